// Stand-in for an OkHttp callback interface (no abstract members are used).
package pb;

public interface b_2 {
}
