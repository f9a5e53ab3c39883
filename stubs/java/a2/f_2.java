// Stand-in for the Kotlin string-concatenation helper the shrinker left.
package a2;

public final class f_2 {
    public static String p(String a, String b, String c) {
        return a + b + c;
    }
}
