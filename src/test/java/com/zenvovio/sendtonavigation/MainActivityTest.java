package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.relex.circleindicator.CircleIndicator3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithHowToPagerAndThreeButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals(13, activity.pagerAdapter.a());
        TextView message = activity.pager.findViewById(R.id.messageText);
        assertEquals(activity.getString(R.string.howtouse00), message.getText().toString());
        assertEquals(13, ((CircleIndicator3) activity.findViewById(R.id.indicator)).getChildCount());
        for (int id : new int[] {R.id.btnExit, R.id.btnStartmaps, R.id.btnFavorites}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }
}
