// Stand-in for an OkHttp listener interface (no abstract members are used).
package pb;

public interface k_2 {
}
