package app.navi;

/**
 * Marks the screen that owns a FavorAdapter; it declares no methods.
 */
public interface FavorCallback {
}
