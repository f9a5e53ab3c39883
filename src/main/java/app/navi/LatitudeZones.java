package app.navi;

/**
 * UTM latitude band letters, 8 degrees each from 80S; X also covers 72N..84N.
 */
public final class LatitudeZones {
    public final CoordinateConversion helper;

    public LatitudeZones(CoordinateConversion helper) {
        this.helper = helper;
    }

    public String letter(double lat) {
        if (lat >= 72.0d) {
            return "X";
        }
        if (lat < -80.0d) {
            return "C";
        }
        return String.valueOf("CDEFGHJKLMNPQRSTUVWX".charAt((int) Math.floor((lat + 80.0d) / 8.0d)));
    }
}
