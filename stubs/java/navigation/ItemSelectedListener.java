// Stand-in for NavigationView.OnNavigationItemSelectedListener (its method is not called through this type).
package navigation;

public interface ItemSelectedListener {
}
