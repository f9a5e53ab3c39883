/*
 * Projects a latitude and longitude into UTM terms. projectLatLon derives the zone offset and five
 * series terms from the point. computeNorthing combines three of those terms with the hemisphere
 * offset, and formatZone produces the zone label separately.
 */
package app.navi;

/**
 * projectLatLon overwrites the per-point state and computeNorthing reads it. Calls must pair per point,
 * and one instance cannot serve two threads at once.
 */
public class UtmProjection {

    /**
     * Used only for its power call in computeNorthing.
     */
    public final CoordinateConversion helper;

    public final double equatorialRadius;
    public final double scaleFactor;
    public final double eccentricity;
    public final double eccentricityPrimeSquared;
    public double radiusOfCurvature;
    public final double arcCoefficientA;
    public final double arcCoefficientB;
    public final double arcCoefficientC;
    public final double arcCoefficientD;
    public final double arcCoefficientE;
    public double deltaLongitude;
    public final double secondsToRadians;
    public double termI;
    public double termII;
    public double termIII;
    public double termIV;
    public double termV;

    public UtmProjection(CoordinateConversion helper) {
        this.helper = helper;
        this.equatorialRadius = 6378137.0d;
        this.scaleFactor = 0.9996d;
        // The eccentricity e is derived from the fixed constant. The second eccentricity squared
        // then follows as e squared over (1 - e squared), and feeds the polynomials in termIII and
        // termV.
        this.eccentricity = Math.sqrt(1.0d - Math.pow(0.996647189296812d, 2.0d));
        double eccentricitySquared = this.eccentricity * this.eccentricity;
        this.eccentricityPrimeSquared = eccentricitySquared / (1.0d - eccentricitySquared);
        this.radiusOfCurvature = 6389236.914d;
        this.arcCoefficientA = 6367449.146d;
        this.arcCoefficientB = 16038.42955d;
        this.arcCoefficientC = 16.83261333d;
        this.arcCoefficientD = 0.021984404d;
        this.arcCoefficientE = 3.12705E-4d;
        this.deltaLongitude = -0.483084d;
        this.secondsToRadians = 4.84814E-6d;
        // Calling computeNorthing before any projectLatLon uses these constructor values.
        this.termI = 5101225.115d;
        this.termII = 3750.291596d;
        this.termIII = 1.397608151d;
        this.termIV = 214839.3105d;
        this.termV = -2.995382942d;
    }

    // Two-digit UTM zone number for the given longitude.
    public static String formatZone(double longitude) {
        double lonZone;
        double offset;

        // West longitudes count zones from -180 starting at 1, east ones from 0 starting at 31. So
        // -74 gives 106 / 6 = 17.67, plus 1, which is zone 18, and 3 gives 0.5 + 31, which is zone
        // 31.
        if (longitude < 0.0d) {
            lonZone = (longitude + 180.0d) / 6.0d;
            offset = 1.0d;
        } else {
            lonZone = longitude / 6.0d;
            offset = 31.0d;
        }

        String zone = String.valueOf((int) (lonZone + offset));
        // Single digits gain a leading zero, so -177 yields "01".
        return zone.length() == 1 ? "0".concat(zone) : zone;
    }

    // Northing from the terms set by projectLatLon; southern latitudes get the false northing.
    public final double computeNorthing(double latitude) {
        // latitude only picks the hemisphere offset. Every other input comes from the last
        // projectLatLon call, which must have used the same point.
        double termI = this.termI;
        double termII = this.termII;
        double deltaLongitude = this.deltaLongitude;
        double termIII = this.termIII;
        // The value is termI + termII * d^2 + termIII * d^4 with d = deltaLongitude. termIV and
        // termV are not read here.
        double value = CoordinateConversion.power(this.helper, deltaLongitude, 4.0d) * termIII + (termII * deltaLongitude * deltaLongitude + termI);
        // Southern latitudes add a 10,000,000 m false northing.
        return latitude < 0.0d ? value + 1.0E7d : value;
    }

    public final void projectLatLon(double lat, double lon) {
        double latRad = Math.PI * lat / 180.0d;

        double ecc = this.eccentricity;
        double denominator = Math.pow(1.0d - Math.pow(Math.sin(latRad) * ecc, 2.0d), 0.5d);
        // Computes the prime vertical radius a / sqrt(1 - e^2 sin^2 lat), overwriting the
        // constructor value.
        this.radiusOfCurvature = this.equatorialRadius / denominator;

        // This uses the same zone formula as formatZone, so the two must change together.
        int zone = lon < 0.0d ? (int) ((lon + 180.0d) / 6.0d) + 1 : (int) (lon / 6.0d) + 31;
        // This is the offset from the zone's central meridian (zone * 6 - 183 degrees), in
        // arcseconds divided by 10^4. For lon 13.4 the zone is 33 and the meridian 15, giving
        // (13.4 - 15) * 3600 / 10000 = -0.576.
        this.deltaLongitude = (lon - (zone * 6.0d - 183.0d)) * 3600.0d / 10000.0d;

        // The meridian arc is a sine series in 2, 4, 6 and 8 times the latitude. Scaled by k0, it
        // becomes termI.
        double arc = this.arcCoefficientA * latRad - Math.sin(latRad * 2.0d) * this.arcCoefficientB;
        arc = Math.sin(latRad * 4.0d) * this.arcCoefficientC + arc - Math.sin(latRad * 6.0d) * this.arcCoefficientD;
        arc = Math.sin(8.0d * latRad) * this.arcCoefficientE + arc;
        double k0 = this.scaleFactor;
        this.termI = arc * k0;

        double nu = this.radiusOfCurvature;
        double nuSinCos = Math.cos(latRad) * (Math.sin(latRad) * nu);
        double secRad = this.secondsToRadians;
        // The factors 1e8, 1e16, 1e4 and 1e12 in termII to termV offset the 10^4 division of
        // deltaLongitude, raised to powers 2, 4, 1 and 3.
        this.termII = Math.pow(secRad, 2.0d) * nuSinCos * k0 * 1.0E8d / 2.0d;

        double factorIII = Math.pow(secRad, 4.0d) * this.radiusOfCurvature;
        factorIII = Math.sin(latRad) * factorIII;
        factorIII = Math.pow(Math.cos(latRad), 3.0d) * factorIII / 24.0d;
        double polyIII = 5.0d - Math.pow(Math.tan(latRad), 2.0d);
        double ePrime2 = this.eccentricityPrimeSquared;
        polyIII = Math.pow(Math.cos(latRad), 2.0d) * (9.0d * ePrime2) + polyIII;
        double ePrime4 = Math.pow(ePrime2, 2.0d) * 4.0d;
        this.termIII = (Math.pow(Math.cos(latRad), 4.0d) * ePrime4 + polyIII) * factorIII * k0 * 1.0E16d;

        double nuIV = this.radiusOfCurvature;
        this.termIV = Math.cos(latRad) * nuIV * secRad * k0 * 10000.0d;

        double cosCubed = Math.pow(Math.cos(latRad) * secRad, 3.0d);
        double factorV = this.radiusOfCurvature / 6.0d * cosCubed;
        double polyV = 1.0d - Math.pow(Math.tan(latRad), 2.0d);
        this.termV = (Math.pow(Math.cos(latRad), 2.0d) * ePrime2 + polyV) * factorV * k0 * 1.0E12d;
    }
}
