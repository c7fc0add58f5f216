/*
 * Empty serializable class with no fields or methods.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class OfferOrder implements Serializable {
}
