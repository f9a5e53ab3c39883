package app.navi;

import com.zenvovio.sendtonavigation.Navi;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<Navi> in the generic superclass signature, where it can be read
 * back.
 */
class NaviListTypeToken2 extends e7.a_2<ArrayList<Navi>> {
    public NaviListTypeToken2() {}
}
