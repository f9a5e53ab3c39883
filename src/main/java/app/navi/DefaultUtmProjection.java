package app.navi;

import com.google.android.gms.internal.ads.du;

/**
 * Adds nothing; all constants and formulas come from UtmProjection.
 */
public final class DefaultUtmProjection extends UtmProjection {

    public DefaultUtmProjection(du LocationMapper) {
        super(LocationMapper);
    }
}
