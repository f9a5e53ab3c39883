package app.navi;

import android.util.Log;

/**
 * Coordinate helpers used by the coordinate formats: power, range check and degree-minute-second
 * text.
 */
public final class CoordinateConversion {
    public CoordinateConversion(int unused) {
    }

    public static double power(CoordinateConversion helper, double x, double n) {
        return Math.pow(x, n);
    }

    // UTM covers latitudes -80..84. A point outside is only logged; the formats are still computed.
    public static void checkUtmRange(CoordinateConversion helper, double lat, double lon) {
        if (lat < -80.0d || lat > 84.0d || lon < -180.0d || lon > 180.0d) {
            Log.w("CoordinateConversion", "coordinate outside the UTM range: " + lat + "," + lon);
        }
    }

    // |v| as D°M'S.S", rounded to a tenth of a second. Example: 41.0082 gives 41°0'29.5".
    public static String toDms(double v) {
        long tenths = Math.round(Math.abs(v) * 36000.0d);
        return tenths / 36000 + "\u00b0" + tenths % 36000 / 600 + "'" + tenths % 600 / 10.0d + "\"";
    }
}
