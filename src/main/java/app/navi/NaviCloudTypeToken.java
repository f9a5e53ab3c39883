/*
 * Gson type token that keeps the ArrayList<Navi> element type available at runtime despite
 * erasure.
 */
package app.navi;

import com.google.gson.reflect.TypeToken;
import com.zenvovio.sendtonavigation.Navi;

import java.util.ArrayList;

class NaviCloudTypeToken extends TypeToken<ArrayList<Navi>> {
    public NaviCloudTypeToken() {
    }
}
