// Stand-in for AndroidX Fragment: only the create, create-view and save-state hooks that ViewPager2 calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class s_2 {
    public s_2() {
    }

    // onCreate
    public void u(Bundle savedInstanceState) {
    }

    // onCreateView
    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // onSaveInstanceState
    public void B(Bundle outState) {
    }
}
