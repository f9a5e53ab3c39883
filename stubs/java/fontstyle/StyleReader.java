// Stand-in for AndroidX's font StyleExtractor (compile-only shape).
package fontstyle;

public interface StyleReader {
    boolean isEnabledFlag(Object o);
    int getPayloadCode(Object o);
}
