// Stand-in for Material's NavigationView: app:headerLayout on top, then one clickable row per item of app:menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callbacks.DelegatingHandler;

public class NavigationView extends ScrollView {
    // menu presenter: x holds the inflated header
    public static class Presenter {
        public LinearLayout x;
    }

    public final Presenter E = new Presenter();
    public navigation.ItemSelectedListener F;
    public final DelegatingHandler itemCallback = new DelegatingHandler(0, this);

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true); // taps on the drawer do not reach the content below
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        E.x = new LinearLayout(context);
        E.x.setOrientation(LinearLayout.VERTICAL);
        list.addView(E.x);
        int headerRes = attrRes(attrs, "headerLayout");
        if (headerRes != 0) {
            LayoutInflater.from(context).inflate(headerRes, E.x, true);
        }
        int menuRes = attrRes(attrs, "menu");
        if (menuRes == 0) {
            return;
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        float dp = getResources().getDisplayMetrics().density;
        TypedValue ripple = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        // Only visible top-level items become rows here, with no checked-item highlight and no
        // submenu contents, unlike Material's NavigationView, which highlights the checked item
        // and lists submenu items under a header.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Text and icon colors are fixed here; app:itemTextColor and app:itemIconTint are not
            // read, as they are in Material's NavigationView.
            row.setTextColor(0xDE000000);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * dp));
            row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
            row.setCompoundDrawablePadding(Math.round(32 * dp));
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, Math.round(24 * dp), Math.round(24 * dp));
                row.setCompoundDrawablesRelative(icon, null, null, null);
                row.setCompoundDrawableTintList(ColorStateList.valueOf(0x8A000000));
            }
            if (ripple.resourceId != 0) {
                row.setBackgroundResource(ripple.resourceId);
            }
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> itemCallback.onOptionsItemClick(null, item));
            list.addView(row);
        }
    }

    // a reference attribute of the app namespace, looked up by name (app:headerLayout, app:menu)
    public static int attrRes(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))
                    && !"http://schemas.android.com/apk/res/android".equals(attrs.getAttributeNamespace(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public void setNavigationItemSelectedListener(s5.d_2 listener) {
        F = listener;
    }
}
