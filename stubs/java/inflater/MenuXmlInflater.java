// Stand-in for AppCompat's SupportMenuInflater, handing on to the framework MenuInflater.
package inflater;

import android.content.Context;
import android.view.MenuInflater;

import menu.MenuModel;

public class MenuXmlInflater {
    public final Context context;

    public MenuXmlInflater(Context context) {
        this.context = context;
    }

    public void inflate(int menuRes, MenuModel model) {
        new MenuInflater(context).inflate(menuRes, model.menu);
    }
}
