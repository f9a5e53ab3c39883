package app.navi;

import com.zenvovio.sendtonavigation.Navi;

import java.util.ArrayList;

import reflect.TypeCapture;

/**
 * This subclass keeps the ArrayList<Navi> type argument available at runtime for Gson parsing.
 */
class NaviCloudTypeToken extends TypeCapture<ArrayList<Navi>> {
    public NaviCloudTypeToken() {
    }
}
