// Stand-in for Material's ExtendedFloatingActionButton, a plain android.widget.Button.
package com.google.android.material.floatingactionbutton;

public class ExtendedFloatingActionButton extends android.widget.Button {
    public int V, W; // extended padding start/end
    public ExtendedFloatingActionButton(android.content.Context c) { super(c); }
    public ExtendedFloatingActionButton(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public int getCollapsedPadding() { return 0; }
}
