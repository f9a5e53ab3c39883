// Stand-in for AndroidX's font FontInfo (compile-only shape).
package fontfile;

public class FontFileEntry {
    public int code;
    public boolean enabled;
}
