/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ScreenPhoto implements Serializable {
}
