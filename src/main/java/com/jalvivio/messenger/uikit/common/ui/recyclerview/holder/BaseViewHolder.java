package com.jalvivio.messenger.uikit.common.ui.recyclerview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * ViewHolder that caches child views by id. It records which child ids take click, long-click,
 * background and spannable handling.
 */
@SuppressWarnings("unchecked")
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;

    // Views indexed with their IDs
    private final SparseArray<View> viewCache = new SparseArray<View>();

    // 注册了子view点击事件的ID
    private final LinkedHashSet<ViewIdItem> childClickViewIds = new LinkedHashSet<>();

    private final LinkedHashSet<ViewIdItem> backGroundViewIds = new LinkedHashSet<>();

    private final LinkedHashSet<Integer> itemChildLongClickViewIds = new LinkedHashSet<>();

    private final LinkedHashSet<Integer> childSpannableSelectedIds = new LinkedHashSet<>();

    Object associatedObject;//数据

    private boolean firstExpandMsg;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public boolean isFirstExpandMsg() {
        return firstExpandMsg;
    }

    public void setFirstExpandMsg(boolean firstExpandMsg) {
        this.firstExpandMsg = firstExpandMsg;
    }

    /**
     * This getter and the others hand out the live sets typed as HashSet. The backing
     * LinkedHashSet keeps insertion order, and changes made through it reach the holder.
     */
    public HashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }

    public HashSet<ViewIdItem> getChildClickViewIds() {
        return childClickViewIds;
    }

    /**
     * Equality uses both expanded and viewId, so one id registered with different expanded flags
     * counts as two set entries.
     */
    public static class ViewIdItem {

        public ViewIdItem(boolean expanded, Integer id) {
            this.expanded = expanded;
            this.viewId = id;
        }

        public boolean isExpanded() {
            return expanded;
        }

        private boolean expanded;

        public Integer getId() {
            return viewId;
        }

        private Integer viewId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewIdItem id = (ViewIdItem) o;

            if (expanded != id.expanded) return false;
            return viewId != null ? viewId.equals(id.viewId) : id.viewId == null;

        }

        @Override
        public int hashCode() {
            // Hashes the same two fields as equals. For example, expanded=true with id 5 gives
            // 31*1+5 = 36.
            int result = (expanded ? 1 : 0);
            result = 31 * result + (viewId != null ? viewId.hashCode() : 0);
            return result;
        }
    }

    public LinkedHashSet<ViewIdItem> getBackGroundViewIds() {
        return backGroundViewIds;
    }

    public HashSet<Integer> getChildSpannableSelectedIds() {
        return childSpannableSelectedIds;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Will set text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        // This setter and the ones below throw NullPointerException when the id is not found under
        // convertView.
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will set text of a TextView.
     *
     * @param viewId The view id.
     * @param resId  The text to put in the text view.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setTextResource(int viewId, @StringRes int resId) {
        TextView view = findView(viewId);
        view.setText(resId);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param res
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setImageResource(int viewId, @DrawableRes int res) {
        ImageView view = findView(viewId);
        view.setImageResource(res);
        return this;
    }

    /**
     * Will set the background of a view from a resource id.
     */
    public BaseViewHolder setBackgroundResource(int viewId, @DrawableRes int res) {
        View view = findView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    /**
     * Will set visibility of a view to VISIBLE or GONE.
     *
     * @param viewId The view id.
     * @param visible True for VISIBLE, false for GONE.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // False uses GONE, which also removes the view from layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Adds the id to the set of views that take item child click events.
     *
     * @param viewId The view id.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder addChildClickViewId(int viewId) {
        // Always registers with expanded=false. Adding the same id again leaves the set unchanged.
        childClickViewIds.add(new ViewIdItem(false,viewId));
        return this;
    }

    public BaseViewHolder addBackGroundViewId(int viewId) {
        backGroundViewIds.add(new ViewIdItem(false,viewId));
        return this;
    }

    /**
     * add a childClickViewId as long click event。
     *
     * @param viewId The view id.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder addItemChildLongClickViewId(int viewId) {
        itemChildLongClickViewIds.add(viewId);
        return this;
    }


    /**
     * 登记需要spannable点击的view id
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder addChildSpannableSelectedId(int viewId) {
        childSpannableSelectedIds.add(viewId);
        return this;
    }

    /**
     * @param viewId The view id.
     * @return The view with type of parameter specified.
     */
    public <T extends View> T findView(int viewId) {
        // convertView is searched only on the first request for an id. A null result is stored but
        // still reads back as null, so a missing id is searched again every time.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setAssociatedObject(Object obj) {
        associatedObject = obj;
    }

    public Context getContext() {
        // convertView is a public field and may be null, so this returns null instead of throwing.
        return convertView == null ? null : convertView.getContext();
    }
}
