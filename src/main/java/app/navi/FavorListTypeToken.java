package app.navi;

import com.zenvovio.sendtonavigation.Favor;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<Favor> in the generic superclass signature, where it can be read
 * back.
 */
class FavorListTypeToken extends e7.a_2<ArrayList<Favor>> {
    public FavorListTypeToken() {}
}
