/*
 * Adapts menu items to grid cells built in code, and reuses a recycled cell when one is passed in.
 * When the item has an icon, each bound cell gets the item's title and lets the item fill the icon
 * view itself. Otherwise the icon is cleared and hidden.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class GridPopMenuStandardAdapter
  extends ArrayAdapter<SmartisanMenuItem>
{
  public GridPopMenuStandardAdapter(Context context, int resource, List<SmartisanMenuItem> items)
  {
    super(context, resource, items);
  }

  public GridPopMenuStandardAdapter(Context context, int resource, SmartisanMenuItem[] items)
  {
    super(context, resource, items);
  }

  public GridPopMenuStandardAdapter(Context context, List<SmartisanMenuItem> items)
  {
    // Resource 0 is passed because getView builds its cells itself and never inflates this
    // resource.
    super(context, 0, items);
  }

  public GridPopMenuStandardAdapter(Context context, SmartisanMenuItem[] items)
  {
    super(context, 0, items);
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    PopupMenuStandardGridItem itemView;
    if (convertView == null)
    {
      itemView = new PopupMenuStandardGridItem(getContext());
      convertView = itemView;
    }
    else
    {
      // Recycled views are expected to be cells this adapter made; any other view type would fail
      // this cast.
      itemView = (PopupMenuStandardGridItem)convertView;
    }
    SmartisanMenuItem menuItem = getItem(position);
    if (menuItem != null)
    {
      if (menuItem.hasMenuIcon())
      {
        itemView.getIconView().setVisibility(0);
        menuItem.setMenuIcon(itemView.getIconView());
      }
      else
      {
        itemView.setMenuIcon(null);
      }
      itemView.setMenuTitle(menuItem.getTitle());
    }
    return convertView;
  }
}
