/*
 * Shows one walkthrough page, an image and a message. The pager adapter sets their resource ids as
 * public fields, the state bundle saves them under two keys and reads them back when present, and
 * both are then bound to the views of the inflated layout.
 */
package app.navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovio.sendtonavigation.R;

public final class MainFragment extends androidx.fragment.app.s_2 {
    /**
     * Stays 0 until the adapter or a restored bundle sets it.
     */
    public int drawableResId = 0;
    public int messageResId = 0;

    @Override
    public void B(Bundle outState) {
        outState.putInt("MainFragment:drawable", drawableResId);
        outState.putInt("MainFragment:message", messageResId);
    }

    @Override
    public void u(Bundle savedInstanceState) {
        super.u(savedInstanceState);
        // With no saved bundle the values set by the adapter are kept; Bundle.getInt returns 0 for
        // a missing key.
        if (savedInstanceState != null) {
            drawableResId = savedInstanceState.getInt("MainFragment:drawable");
            messageResId = savedInstanceState.getInt("MainFragment:message");
        }
    }

    @Override
    public View v(final LayoutInflater inflater, final ViewGroup container) {
        // Inflate the layout resource that'll be returned
        final View rootView = inflater.inflate(R.layout.main_page_fragment, container, false);
        ((TextView) rootView.findViewById(R.id.messageText)).setText(messageResId);
        ((ImageView) rootView.findViewById(R.id.screenshotImage)).setImageResource(drawableResId);
        return rootView;
    }
}
