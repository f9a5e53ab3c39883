// Stand-in for OkHttp's byte-array RequestBody: media type y, byte count w, bytes z, offset x_3.
package androidx.activity.result;

public final class h_2 {
    public pb.q_2 y;
    public int w;
    public byte[] z;
    public int x_3;
}
