/*
 * The base row that can be selected and dragged, with an icon, a title from a string resource or a
 * name, text at the right, and an optional inline EditText for renaming. bindBaseView records the
 * bound view, and setSelected, setRightText and finishEditing touch that view only while its tag
 * is still this item. In editing mode the edit field replaces the title. finishEditing stores the
 * edited text as the name, tells the change listener that the adapter installs on each bind, and
 * binds again. unbind clears the selection, editing state, view reference and listener.
 */
package smartisan.tablet.navigationlist;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import smartisan.tablet.R;

public class TextItem extends NavigationItem {

    int textResId;
    String name;
    int id;

    int iconResId;
    /**
     * Starts empty, so binding shows no right-side text until setRightText is called.
     */
    String rightText = "";
    /**
     * The view from the latest bind; it may since have been reused for another item, hence the tag
     * checks.
     */
    View boundView;
    ColorStateList contentTextColor;

    boolean selected;
    boolean editing;

    public TextItem(int id, int textResId, int iconResId) {
        this.id = id;
        this.textResId = textResId;
        this.iconResId = iconResId;
    }

    public TextItem(int id, String text, int iconResId) {
        this.id = id;
        this.name = text;
        this.iconResId = iconResId;
    }

    public TextItem(int id, String text, int iconResId, String rightText) {
        this(id, text, iconResId);
        this.rightText = rightText;
    }

    public void setContentTextColorList(ColorStateList colors) {
        contentTextColor = colors;
    }

    public void setRightText(String text) {
        this.rightText = text;
        if (boundView != null && boundView.getTag() == this) {
            TextView subContent = boundView.findViewById(R.id.sub_content);
            subContent.setText(rightText);
        }
    }

    public View getBindView() {
        if (boundView != null && boundView.getTag() == this) {
            return boundView;
        }
        return null;
    }

    @Override
    public void bindView(int position, View view) {
        bindBaseView(position, view);

        TextView subContent = view.findViewById(R.id.sub_content);
        subContent.setText(rightText);
    }

    protected void bindBaseView(int position, View view) {
        boundView = view;
        // Without an icon resource, fall back to the bitmap from getLeftIcon().
        ImageView leftIcon = view.findViewById(R.id.left_icon);
        if (iconResId > 0) {
            leftIcon.setImageResource(iconResId);
        } else {
            leftIcon.setImageBitmap(getLeftIcon());
        }

        TextView content = view.findViewById(R.id.content);
        if (textResId > 0) {
            // The resource text is written into name on every bind, so getName returns it
            // afterwards.
            name = content.getContext().getString(textResId);
        }
        content.setText(name);
        if (contentTextColor != null) {
            content.setTextColor(contentTextColor);
        }
        // The selected look comes from the activated state, which setSelected and onItemClicked
        // also set.
        view.setActivated(selected);

        EditText editText = view.findViewById(R.id.content_edit);
        // Layouts without a content_edit field skip the editing setup entirely.
        if (editText == null) {
            return;
        }
        editText.setText(name);
        if (editing) {
            content.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            // Puts the cursor at the end, for example at 5 for the name "Inbox".
            editText.setSelection(name.length());
            editText.setImeActionLabel(editText.getResources().getText(R.string.btn_done), EditorInfo.IME_ACTION_DONE);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        finishEditing();
                    }
                    // Returning false leaves the editor's default handling of the action in place.
                    return false;
                }
            });
            // The editing row uses the same background the float view shows past the middle of a
            // drag.
            view.setBackgroundResource(R.drawable.nav_item_new);
        } else {
            content.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.nav_list_item_selector);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.nav_list_item_layout, parent, false);
    }

    @Override
    public void onItemClicked(View view) {
        // Only sets the flag; the adapter clears the previous selection when the click is on
        // another id.
        selected = true;
        view.setActivated(selected);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSelectable() {
        // HeaderListAdapter.canDrag relies on this, so every TextItem row can start a drag.
        return true;
    }

    /**
     * Used when iconResId is not positive; subclasses can override it to supply a bitmap.
     */
    public Bitmap getLeftIcon() {
        return null;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (boundView != null && boundView.getTag() == this) {
            boundView.setActivated(selected);
        }
    }

    public String getName() {
        return this.name;
    }

    public void finishEditing() {
        if (editing) {
            editing = false;
            // If the view now shows another item, editing ends without reading the field and the
            // name stays the same.
            if (boundView == null || boundView.getTag() != this) {
                return;
            }
            EditText editText = boundView.findViewById(R.id.content_edit);
            if (editText != null) {
                String newName = editText.getText().toString();
                // The listener is called only when the text actually changed, with nulls compared
                // safely by TextUtils.equals.
                if (!TextUtils.equals(name, newName)) {
                    name = newName;
                    if (changeListener != null) {
                        changeListener.onItemChanged(this);
                    }
                }
            }
            // Binding again restores the title and normal background; bindBaseView ignores the
            // position.
            bindBaseView(-1, boundView);
        }
    }

    /**
     * Clears the view reference and listener, so later updates stop touching any view until the
     * next bind.
     */
    public void unbind() {
        selected = false;
        boundView = null;
        editing = false;
        changeListener = null;
    }

    public interface OnItemChangedListener {
        void onItemChanged(TextItem item);
    }

    /**
     * Set by HeaderListAdapter on each bind and cleared by unbind.
     */
    private OnItemChangedListener changeListener;

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.changeListener = listener;
    }
}
