/*
 * Binds PopupMenuItem models to PopupMenuStandardListItem rows for a popup list, creating a new
 * row when no view is recycled.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvivio.messenger.MessengerApp;

import java.util.List;

/**
 * 菜单列
 */
public class PopupMenuAdapter extends ArrayAdapter<PopupMenuItem> {

    public PopupMenuAdapter(Context context, List<PopupMenuItem> menuItems) {
        // Resource id 0 is passed because getView builds rows itself and never inflates one from a
        // resource.
        super(context, 0, menuItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupMenuStandardListItem listItem;
        if (convertView == null) {
            listItem = new PopupMenuStandardListItem(getContext());
        } else {
            // Recycled views are cast directly, so any convertView passed in must be a
            // PopupMenuStandardListItem.
            listItem = (PopupMenuStandardListItem) convertView;
        }

        PopupMenuItem model = getItem(position);
        // A null model returns the row without rebinding it, so a recycled row keeps the previous
        // item's content.
        if (model != null) {
            if (model.hasIcon()) {
                listItem.getIconView().setVisibility(View.VISIBLE);
                // The model draws its own icon into the row's ImageView after the view is made
                // visible. Items without an icon clear it through the row.
                model.setMenuIcon(listItem.getIconView());
            } else {
                listItem.setMenuIcon(null);
            }
            listItem.setChecked(model.isChecked());
            listItem.setMenuTitle(model.getTitle());
            listItem.setRedDotBadgeShow(model.hasRedDot());
            listItem.setUnreadCount(model.getUnreadCount());
            // The margin line and money visibility are bound only in the main app.
            if (MessengerApp.isMainApp) {
                listItem.setMarginLine(model.getStatus());
                listItem.updateMoneyVisibility(model.getTitle());
            }
        }
        return listItem;
    }
}
