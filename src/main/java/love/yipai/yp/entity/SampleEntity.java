/*
 * An empty entity class with no fields or behavior.
 */
package love.yipai.yp.entity;

public class SampleEntity {

}
