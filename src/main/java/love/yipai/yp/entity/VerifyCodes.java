/*
 * Adds nothing to CommonEntity. It only gives that response a distinct type.
 */
package love.yipai.yp.entity;

public class VerifyCodes extends CommonEntity {
}
