/*
 * Shows the chat input panel's action buttons in a RecyclerView. The given actions are reordered
 * once, at construction, into a fixed preferred order by class name. Each item is inflated from
 * the caller's layout and bound with the action's title, icon and optional background. A click
 * goes first to the optional listener, and the action handles the click itself only when there is
 * no listener or the listener returns false.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.AVChatAction;
import com.netease.nim.uikit.business.session.actions.AlbumOrVideoAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CardAction;
import com.netease.nim.uikit.business.session.actions.FileAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.TakeVideoOrImageAction;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActionsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Layout inflated for every item; binding looks up action_name and action_icon in it, and
     * action_layout only when an action has a nonzero background.
     */
    @LayoutRes
    private int mActionLayout;
    private OnActionListener mActionListener;
    /**
     * Sorted copy built by sortActions; the caller's list keeps its own order.
     */
    private List<BaseAction> mActionData;

    /**
     * 常用功能的排列顺序，按类名匹配
     * 平板对应的Action以类名字符串给出
     */
    private static final List<String> actionNames = new ArrayList<String>();
    static {
        // Each tablet entry sits just before its phone counterpart, so either variant takes the
        // same slot. Matching is by exact fully qualified class name, so a renamed or moved class
        // drops to the tail.
        actionNames.add("smartisan.lstablet.common.actions.TabletAlbumOrVideoAction");
        actionNames.add(AlbumOrVideoAction.class.getName());
        actionNames.add("smartisan.lstablet.common.actions.TabletTakeVideoOrImageAction");
        actionNames.add(TakeVideoOrImageAction.class.getName());
        actionNames.add(FileAction.class.getName());
        actionNames.add("smartisan.lstablet.common.actions.TabletLocationAction");
        actionNames.add(LocationAction.class.getName());
        actionNames.add("smartisan.lstablet.common.actions.TabletCardAction");
        actionNames.add(CardAction.class.getName());
        actionNames.add(AVChatAction.class.getName());
    }

    public ActionsAdapter(@LayoutRes int itemLayout, List<BaseAction> actions) {
        mActionLayout = itemLayout;
        // The actions list must be non-null, because sortActions copies it with the ArrayList copy
        // constructor, which throws on null.
        mActionData = sortActions(actions);
    }

    /**
     * Returns true only when a listener is set and it consumed the click.
     */
    private boolean callActionClick(View v, BaseAction action){
        if (mActionListener != null){
            return mActionListener.onActionClick(v, action);
        } else {
            return false;
        }
    }

    /*
     * 按actionNames的顺序排列，未列出的Action保持原顺序排在后面
     */
    private List<BaseAction> sortActions(List<BaseAction> actions){
        // Removals happen on a copy, so the caller's list is untouched. For example, [FileAction,
        // X, AlbumOrVideoAction] gives AlbumOrVideoAction on its name pass and FileAction on a
        // later pass, then X is appended: [AlbumOrVideoAction, FileAction, X]. Each name takes
        // only the first matching instance, so duplicates of a class stay in the tail in their
        // original order.
        List<BaseAction> tmpActions = new ArrayList<BaseAction>(actions);
        List<BaseAction> sortedActions = new ArrayList<BaseAction>();
        for (int i = 0; i < actionNames.size(); i++){
            String actionName = actionNames.get(i);
            int index = -1;
            for (int j = 0; j < tmpActions.size(); j++){
                if(TextUtils.equals(tmpActions.get(j).getClass().getName(),actionName)){
                    index = j;
                    break;
                }
            }
            if (index != -1){
                sortedActions.add(tmpActions.get(index));
                tmpActions.remove(index);
            }
            // Stop scanning names once every action has been placed.
            if (tmpActions.isEmpty()){
                break;
            }
        }
        sortedActions.addAll(tmpActions);
        return sortedActions;
    }

    @Override
    public int getItemCount() {
        return mActionData == null ? 0 : mActionData.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseAction action = mActionData.get(position);
        holder.setText(R.id.action_name, action.getTitleId());
        holder.setImageResource(R.id.action_icon,action.getIconResId());
        // Zero means the action has no background, so the item layout keeps its own.
        if(action.getBackgroundId() != 0){
            holder.setBackgroundRes(R.id.action_layout,action.getBackgroundId());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mActionLayout, parent, false));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it matches the item's
                // current place in the layout.
                BaseAction action = mActionData.get(holder.getLayoutPosition());
                if (!callActionClick(v, action)){
                    action.onClick(v);
                }
            }
        });
        return holder;
    }

    public void setOnActionListener(OnActionListener listener){
        mActionListener = listener;
    }

    /**
     * Return true to consume the click and skip the action's own onClick.
     */
    public interface OnActionListener{
        boolean onActionClick(View v, BaseAction action);
    }
}
