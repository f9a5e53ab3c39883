// Stand-in for OkHttp's OkHttpClient.Builder (only its network interceptor list).
package pb;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    public final List<p_2> e = new ArrayList<>();
}
