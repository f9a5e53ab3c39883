/*
 * Holds one navigation app entry as eight strings fixed at construction: an info key, a display
 * name, a package, a scheme and four more parameters. Entries are ordered by name.
 */
package com.zenvovio.sendtonavigation;

@SuppressWarnings("WeakerAccess")
public class Navi implements Comparable {
    private String naviName;
    private String naviPackage;
    private String naviScheme;
    private String naviInfoKey;
    private String naviZparam1;
    private String naviZparam2;
    private String naviZparam3;
    private String naviZparam4;

    /**
     * The info key is the first argument, ahead of the name.
     */
    public Navi(String naviInfoKey, String naviName, String naviPackage, String naviScheme, String naviZparam1, String naviZparam2, String naviZparam3, String naviZparam4) {
        this.naviInfoKey = naviInfoKey;
        this.naviName = naviName;
        this.naviPackage = naviPackage;
        this.naviScheme = naviScheme;
        this.naviZparam1 = naviZparam1;
        this.naviZparam2 = naviZparam2;
        this.naviZparam3 = naviZparam3;
        this.naviZparam4 = naviZparam4;
    }

    public final String getInfoKey() {
        return naviInfoKey;
    }

    public final String getName() {
        return naviName;
    }

    public final String getPackage() {
        return naviPackage;
    }

    @Override
    public final int compareTo(Object p) {
        // Names are lowercased before comparing, so "apple" sorts before "Banana" even though
        // plain String order puts capital B first. A null name throws NullPointerException.
        Navi request = (Navi) p;
        return this.naviName.toLowerCase().compareTo(request.naviName.toLowerCase());
    }

    public final String getScheme() {
        return naviScheme;
    }

    public final String getZparam1() {
        return naviZparam1;
    }

    public final String getZparam2() {
        return naviZparam2;
    }

    public final String getZparam3() {
        return naviZparam3;
    }

    public final String getZparam4() {
        return naviZparam4;
    }
}
