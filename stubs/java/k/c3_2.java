// Stand-in for AppCompat's SearchView.OnQueryTextListener, the framework listener.
package k;

public interface c3_2 extends android.widget.SearchView.OnQueryTextListener {
}
