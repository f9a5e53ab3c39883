// Stand-in for the ads SDK's flag registry (compile-only shape; every flag reads false).
package adsconfig;

public class FlagRegistry {
    public static FlagRegistry instance = new FlagRegistry();
    public final FlagRegistry flags = this;
    public Object read(Object key) { return Boolean.FALSE; }
}
