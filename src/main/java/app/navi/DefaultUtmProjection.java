/*
 * Concrete UtmProjection that adds nothing beyond passing the helper to the parent.
 */
package app.navi;

public final class DefaultUtmProjection extends UtmProjection {

    public DefaultUtmProjection(CoordinateConversion helper) {
        super(helper);
    }
}
