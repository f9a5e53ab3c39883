/*
 * Holds one saved favorite place as seven strings fixed in the constructor: an id, a place name,
 * the same position in four coordinate notations, and an address name. There are no setters, so a
 * Favor never changes after it is built.
 */
package com.zenvovio.sendtonavigation;

@SuppressWarnings("WeakerAccess")
public class Favor {
    private String favor_id;
    private String favor_poi_name;
    private String favor_coor_latlon;
    private String favor_coor_dms;
    private String favor_coor_utm;
    private String favor_coor_mgrs;
    private String favor_adr_name;

    /**
     * No argument is checked, so any value may be null and each getter returns exactly what was
     * stored.
     */
    public Favor(String favor_id, String favor_poi_name, String favor_coor_latlon, String favor_coor_dms, String favor_coor_utm, String favor_coor_mgrs, String favor_adr_name) {
        this.favor_id = favor_id;
        this.favor_poi_name = favor_poi_name;
        this.favor_coor_latlon = favor_coor_latlon;
        this.favor_coor_dms = favor_coor_dms;
        this.favor_coor_utm = favor_coor_utm;
        this.favor_coor_mgrs = favor_coor_mgrs;
        this.favor_adr_name = favor_adr_name;
    }

    public final String getId() {
        return favor_id;
    }

    public final String getPoiName() {
        return favor_poi_name;
    }

    public final String getCoordinateLatLon() {
        return favor_coor_latlon;
    }

    public final String getCoordinateDms() {
        return favor_coor_dms;
    }

    public final String getCoordinateUtm() {
        return favor_coor_utm;
    }

    public final String getCoordinateMgrs() {
        return favor_coor_mgrs;
    }

    public final String getAddressName() {
        return favor_adr_name;
    }
}
