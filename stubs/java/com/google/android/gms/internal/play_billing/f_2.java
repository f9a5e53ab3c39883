// Stand-in for Play Billing's internal ImmutableList, as a plain list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public class f_2 extends ArrayList<Object> {
    public static f_2 o(Collection<?> items) {
        f_2 list = new f_2();
        list.addAll(items);
        return list;
    }
}
