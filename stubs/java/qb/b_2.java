// Stand-in for OkHttp's internal Util (only the empty byte array).
package qb;

public final class b_2 {
    public static final byte[] a = new byte[0];
}
