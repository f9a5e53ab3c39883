/*
 * Captures the generic type ArrayList<Favor> for Gson despite type erasure.
 */
package app.navi;

import com.google.gson.reflect.TypeToken;
import com.zenvovio.sendtonavigation.Favor;

import java.util.ArrayList;

class FavorListTypeToken extends TypeToken<ArrayList<Favor>> {
    public FavorListTypeToken() {}
}
