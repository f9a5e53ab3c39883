// Stand-in for AppCompat's PopupMenu.OnMenuItemClickListener; the click handling lives in DelegatingHandler kind 3.
package widget;

public interface PopupItemClickListener {
}
