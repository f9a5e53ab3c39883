/*
 * Captures the generic type ArrayList<Navi> for Gson despite type erasure.
 */
package app.navi;

import com.google.gson.reflect.TypeToken;
import com.zenvovio.sendtonavigation.Navi;

import java.util.ArrayList;

class NaviListBackupTypeToken extends TypeToken<ArrayList<Navi>> {
    public NaviListBackupTypeToken() {}
}
