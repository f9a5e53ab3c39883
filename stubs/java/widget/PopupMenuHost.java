// Stand-in for AppCompat's PopupMenu base: holds the item-click listener (declared only here).
package widget;

public class PopupMenuHost {
    public PopupItemClickListener itemClickListener;
}
