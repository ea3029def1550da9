/*
 * Adapts menu items to list rows built in code, binding an icon, a title and a check mark taken
 * from each item's isSelected(). A row is reused when one is passed in. A null item leaves the
 * recycled row unchanged.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ListPopMenuStandardAdapter
  extends ArrayAdapter<SmartisanMenuItem>
{
  public ListPopMenuStandardAdapter(Context context, int resource, List<SmartisanMenuItem> items)
  {
    super(context, resource, items);
  }

  public ListPopMenuStandardAdapter(Context context, int resource, SmartisanMenuItem[] items)
  {
    super(context, resource, items);
  }

  public ListPopMenuStandardAdapter(Context context, List<SmartisanMenuItem> items)
  {
    super(context, 0, items);
  }

  public ListPopMenuStandardAdapter(Context context, SmartisanMenuItem[] items)
  {
    super(context, 0, items);
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    PopupMenuStandardListItem itemView;
    if (convertView == null)
    {
      itemView = new PopupMenuStandardListItem(getContext());
      convertView = itemView;
    }
    else
    {
      itemView = (PopupMenuStandardListItem)convertView;
    }
    SmartisanMenuItem menuItem = getItem(position);
    if (menuItem != null)
    {
      if (menuItem.hasMenuIcon())
      {
        // The icon is made visible first because an earlier setMenuIcon(null) on this recycled row
        // may have hidden it; the item then sets the image.
        itemView.getIconView().setVisibility(0);
        menuItem.setMenuIcon(itemView.getIconView());
      }
      else
      {
        itemView.setMenuIcon(null);
      }
      // Set on every bind, so a recycled row does not keep the previous item's check state.
      itemView.setChecked(menuItem.isSelected());
      itemView.setMenuTitle(menuItem.getTitle());
    }
    return convertView;
  }
}
