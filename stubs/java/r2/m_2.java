// Stand-in for Play Billing's ProductDetails; the stand-in makes one up per queried product.
package r2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public JSONObject b = new JSONObject();
    public String c;
    public String d;
    public String f = "";
    public String g;
    public List h = new ArrayList();

    public m_2(String productId, String type) {
        c = productId;
        d = type;
        ArrayList<k_2> phases = new ArrayList<>();
        phases.add(new k_2("n/a (stand-in)"));
        h.add(new l_2("stand-in-offer", new t_2(phases)));
    }

    // One-time purchase offer; the stand-in only has subscriptions.
    public j_2 a() {
        return null;
    }
}
