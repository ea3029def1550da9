/*
 * A text row with a check control at its right, in the right_icon CheckBox. The checked flag lives
 * in the item and is copied into that control on bind, on click and in setChecked. In check box
 * style the control draws a box drawable and its checked state follows the flag. In check icon
 * style it draws an icon that is visible only while the flag is true.
 */
package smartisan.tablet.navigationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import smartisan.tablet.R;

public class CheckableItem extends TextItem {

    /**
     * Style values that setCheckBoxStyle takes and that every bind and update compares against
     * style.
     */
    public static int STYLE_CHECK_BOX = 0;
    public static int STYLE_CHECK_ICON = 1;

    int style = STYLE_CHECK_BOX;

    boolean checked;

    public CheckableItem(int id, String name, int iconResId, boolean checked) {
        super(id, name, iconResId);
        this.checked = checked;
    }

    public void setCheckBoxStyle(int style) {
        this.style = style;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // boundView may have been reused for another row's item, so the tag check keeps this
        // update from changing that row.
        if (boundView != null && boundView.getTag() == this) {
            CheckBox checkBox = boundView.findViewById(R.id.right_icon);

            if (style == STYLE_CHECK_ICON) {
                // INVISIBLE rather than GONE keeps the icon's space in the row layout, so the text
                // does not shift when the check toggles.
                checkBox.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            } else {
                checkBox.setChecked(checked);
            }
        }
    }

    @Override
    public void bindView(int position, View view) {
        bindBaseView(position, view);

        CheckBox checkBox = view.findViewById(R.id.right_icon);
        if (style == STYLE_CHECK_ICON) {
            checkBox.setButtonDrawable(R.drawable.selector_check_icon);
            checkBox.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        } else {
            checkBox.setButtonDrawable(R.drawable.selector_check_box);
            // An icon-style bind may have hidden this reused check box, so box style has to make
            // it visible again.
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checked);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.nav_checkable_list_item_layout, parent, false);
    }

    @Override
    public void onItemClicked(View view) {
        checked = !checked;
        CheckBox checkBox = view.findViewById(R.id.right_icon);

        if (style == STYLE_CHECK_ICON) {
            checkBox.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        } else {
            checkBox.setChecked(checked);
        }
    }

    @Override
    public int getType() {
        // View type 1 for HeaderListAdapter; being below 4, a click on this row can make it the
        // selected item.
        return 1;
    }
}
