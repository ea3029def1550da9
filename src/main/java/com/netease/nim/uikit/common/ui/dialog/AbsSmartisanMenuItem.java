/*
 * Base menu item that leaves only the title abstract; by default it shows an icon, is never
 * selected, and sets no icon image.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.widget.ImageView;

public abstract class AbsSmartisanMenuItem
  implements SmartisanMenuItem
{
  public abstract String getTitle();

  public boolean hasMenuIcon()
  {
    return true;
  }

  public boolean isSelected()
  {
    return false;
  }

  public void setMenuIcon(ImageView iconView)
  {
  }
}
