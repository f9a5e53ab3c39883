/*
 * Handles a click on a list row; mode picks the behaviour, and owner must match it. Mode 0 shows a
 * popup menu from menu_favor anchored to the clicked view and sends item clicks to a
 * ResponseCallback that wraps this listener, which is how later handlers reach owner and index.
 * Any other mode builds an information dialog for the NaviAdapter row at index, with a message
 * that depends on the row's info key. For the two navi_need_stn_compatible keys, optional buttons
 * open the search and help video URLs through FavorDialogClickListener.
 */
package app.navi;

import android.view.View;

import com.google.android.gms.internal.ads.ip0;
import com.zenvovio.sendtonavigation.R;

import dialog.DialogParams;
import inflater.MenuXmlInflater;
import menu.MenuPopupController;
import popup.AnchoredPopupMenu;
import recycler.ItemAdapter;

public final class NaviMenuClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This is the row position in the owner's list, which the handlers that receive this listener
     * read back.
     */
    public final int index;
    public final ItemAdapter owner;

    public NaviMenuClickListener(ItemAdapter owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ItemAdapter k0 = this.owner;
        switch (i) {
            case 0:
                AnchoredPopupMenu popupMenu = new AnchoredPopupMenu( ((FavorAdapter) k0).context, view);
                new MenuXmlInflater(popupMenu.context).inflate(R.menu.menu_favor, popupMenu.menu);
                // This uses ResponseCallback mode 2 with this as owner; FavorDialogClickListener
                // and FavorRenameListener reach the FavorAdapter and the row index through that
                // chain.
                popupMenu.itemClickListener = new ResponseCallback(2, this);
                popupMenu.menu.iconsVisible = true;
                MenuPopupController helper = popupMenu.helper;
                // Show the popup unless it is already showing
                if ( !helper.isShowing() ) {
                    // A helper that is already showing is left as it is, and one without an anchor
                    // throws IllegalStateException instead of showing.
                    if (helper.anchor != null) {
                        helper.showPopup(0, 0, false, false);
                        return;
                    }
                    throw new IllegalStateException( "MenuPopupHelper cannot be used without an anchor" );
                }
                return;
            default:
                NaviAdapter adapter = (NaviAdapter) k0;
                String infoKey = adapter.navis.get( index ).getInfoKey();
                // The row's Zparam1, Zparam2 and Zparam3 serve here as the help keywords, search
                // URL and help video URL.
                String helpKeywords = adapter.navis.get( index ).getZparam1();
                String searchUrl = adapter.navis.get( index ).getZparam2();
                String helpVideoUrl = adapter.navis.get( index ).getZparam3();
                ip0 dialogBuilder = new ip0( adapter.context );
                if (infoKey.equals("navi_discontinued")) {
                    dialogBuilder.r(adapter.context.getResources().getString(R.string.navigon_discontinued));
                } else if (infoKey.equals("dont_accept_loc_transfer")) {
                    dialogBuilder.r(adapter.context.getResources().getString(R.string.dont_accept_loc_transfer));
                } else if (infoKey.equals("navi_need_stn_compatible_free") || infoKey.equals("navi_need_stn_compatible_pro")) {
                    dialogBuilder.r(adapter.context.getResources().getString(R.string.navi_need_stn_compatible) + "\n\n" + adapter.context.getResources().getString(R.string.keywords) + ":\n" + helpKeywords + "\n\n" + adapter.context.getResources().getString(R.string.unknown_sources_alert));
                } else {
                    // Any unlisted info key gets the same message as dont_accept_loc_transfer.
                    dialogBuilder.r(adapter.context.getResources().getString(R.string.dont_accept_loc_transfer));
                }
                dialogBuilder.u(adapter.context.getResources().getString(R.string.app_name));
                if (infoKey.equals("navi_need_stn_compatible_free") || infoKey.equals("navi_need_stn_compatible_pro")) {
                    // An empty URL leaves its button out; a null getter value would throw
                    // NullPointerException from equals.
                    if (!searchUrl.equals("")) {
                        FavorDialogClickListener listener = new FavorDialogClickListener(0, this, searchUrl);
                        dialogBuilder.s(R.string.search_on_web, listener);
                    }
                    if (!helpVideoUrl.equals("")) {
                        FavorDialogClickListener watchListener = new FavorDialogClickListener(1, this, helpVideoUrl);
                        // The neutral button is set directly on the builder's DialogParams, with
                        // its text taken from the params context and a FavorDialogClickListener in
                        // mode 1.
                        DialogParams params = (DialogParams) dialogBuilder.y;
                        params.neutralText = params.context.getText(R.string.watch_help_video);
                        params.neutralListener = watchListener;
                    }
                }
                // The cancel button gets a DialogActionListener in mode 2 with this as owner for
                // every info key.
                dialogBuilder.t(android.R.string.cancel, new DialogActionListener(2, this));
                dialogBuilder.q();
                dialogBuilder.x();
                return;
        }
    }
}
