// Stand-in for AndroidX ItemTouchHelper.RecoverAnimation (never created: drops are not animated).
package m1;

public class u_2 {
    public l1_2 e;
}
