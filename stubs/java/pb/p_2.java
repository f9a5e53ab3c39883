// Stand-in for OkHttp's Interceptor; s_2 runs it as a network interceptor on every hop.
package pb;

public interface p_2 {
    x_2 a(tb.f_2 chain);
}
