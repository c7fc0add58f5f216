/*
 * An empty model class with no members.
 */
package love.yipai.yp.model;

public class DemandModelImpl {
}
