// Stand-in for AndroidX FragmentStateAdapter: page count and page factory for ViewPager2.
package androidx.viewpager2.adapter;

public abstract class e_2 {
    public e_2(androidx.fragment.app.v_2 activity) {
    }

    // getItemCount
    public abstract int a();

    public abstract androidx.fragment.app.s_2 createFragment(int position);
}
