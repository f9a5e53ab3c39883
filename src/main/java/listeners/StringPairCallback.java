package listeners;

/**
 * Marker for callbacks that also serve as a popup menu's item-click listener.
 */
public interface StringPairCallback extends widget.PopupItemClickListener {
}
