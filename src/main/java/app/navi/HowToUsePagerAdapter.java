/*
 * Supplies a paged walkthrough in which each page index maps to one drawable and one string
 * resource, held in two parallel arrays. createFragment hands both ids to a new MainFragment,
 * which displays them. The page count comes from the image array alone, so the two arrays must
 * stay the same length.
 */
package app.navi;

import com.zenvovio.sendtonavigation.R;

public final class HowToUsePagerAdapter extends androidx.viewpager2.adapter.e_2 {
    /**
     * Thirteen entries, index 0 through 12; entry p pairs with textResIds[p].
     */
    public final int[] imageResIds;
    public final int[] textResIds;
    public final int pageCount;

    public HowToUsePagerAdapter(final androidx.fragment.app.v_2 activity) {
        super(activity);

        imageResIds = new int[]{
                R.drawable.logo,
                R.drawable.img01,
                R.drawable.img02,
                R.drawable.img03,
                R.drawable.img04,
                R.drawable.img05,
                R.drawable.img06,
                R.drawable.img07,
                R.drawable.img08,
                R.drawable.img09,
                R.drawable.img10,
                R.drawable.img11,
                R.drawable.logo3
        };

        textResIds = new int[]{
                R.string.howtouse00,
                R.string.howtouse01,
                R.string.howtouse02,
                R.string.howtouse03,
                R.string.howtouse04,
                R.string.howtouse05,
                R.string.howtouse06,
                R.string.howtouse07,
                R.string.howtouse08,
                R.string.howtouse09,
                R.string.howtouse10,
                R.string.howtouse11,
                R.string.howtouse12
        };

        // Only the image array sets the count, so an image added without a matching string makes
        // createFragment throw ArrayIndexOutOfBoundsException on the last page.
        pageCount = imageResIds.length;
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public androidx.fragment.app.s_2 createFragment(int p) {
        MainFragment fragment = new MainFragment();
        fragment.drawableResId = imageResIds[p];
        fragment.messageResId = textResIds[p];
        return fragment;
    }
}
