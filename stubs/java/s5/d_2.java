// Stand-in for NavigationView.OnNavigationItemSelectedListener as the activity implements it.
package s5;

public interface d_2 extends navigation.ItemSelectedListener {
}
