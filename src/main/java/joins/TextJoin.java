package joins;

public final class TextJoin {
    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }
}
