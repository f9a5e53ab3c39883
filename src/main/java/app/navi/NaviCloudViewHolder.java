/*
 * Holds a navigation-app row's views, which NaviAdapter assigns after inflating the row.
 */
package app.navi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import m1.l1_2;

public final class NaviCloudViewHolder extends l1_2 {
    public TextView numberText, nameText, packageText;
    public Button selectButton,infoButton;

    public NaviCloudViewHolder(View itemView) {
        super(itemView);
    }
}
