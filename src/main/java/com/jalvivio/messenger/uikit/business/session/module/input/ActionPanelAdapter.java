/*
 * Feeds action buttons to a RecyclerView grid. The constructor reorders the given actions into a
 * fixed preferred order, then pads the list with null slots to one full row of four or two rows of
 * eight. Each bound cell shows the action's title, its icon and an optional background. A click
 * goes first to an optional ActionClickListener, and the action's own onClick runs only when that
 * listener is absent or returns false. Null slots are bound as blank cells with no click handler.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CallAction;
import com.jalvivio.messenger.uikit.business.session.action.CameraAction;
import com.jalvivio.messenger.uikit.business.session.action.CardAction;
import com.jalvivio.messenger.uikit.business.session.action.FileAction;
import com.jalvivio.messenger.uikit.business.session.action.ImageAction;
import com.jalvivio.messenger.uikit.business.session.action.LocationAction;
import com.jalvivio.messenger.uikit.business.session.action.RedAction;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ActionPanelAdapter extends RecyclerView.Adapter{

    @LayoutRes
    private int layoutId;
    private List<BaseAction> actions;
    private ActionClickListener actionListener;

    /**
     * The preferred display order, matched against each action's exact runtime class name. The
     * string entries name classes that are not imported here.
     */
    static private final List<String> orderedActionNames= new ArrayList<>();
    static {
        // 保证一些action的排序
        orderedActionNames.add("smartisan.lstablet.common.actions.TabletAlbumOrVideoAction");
        orderedActionNames.add(ImageAction.class.getName());
        orderedActionNames.add("smartisan.lstablet.common.actions.TabletTakeVideoOrImageAction");
        orderedActionNames.add(CameraAction.class.getName());
        orderedActionNames.add(FileAction.class.getName());

        orderedActionNames.add("smartisan.lstablet.common.actions.TabletLocationAction");
        orderedActionNames.add(LocationAction.class.getName());
        orderedActionNames.add("smartisan.lstablet.common.actions.TabletCardAction");
        orderedActionNames.add(CardAction.class.getName());
        orderedActionNames.add(RedAction.class.getName());
        orderedActionNames.add(CallAction.class.getName());

    }


    /**
     * The actions list must be non-null, and so must each of its elements. The adapter keeps its
     * own sorted copy, so the padding below never touches the caller's list.
     */
    public ActionPanelAdapter(@LayoutRes int layoutId, List<BaseAction> actions){
        this.layoutId = layoutId;

        //在这里对actions进行从新排序！
        this.actions = sortActions(actions);
        //不足四个，添加空的填充
        if(this.actions.size() < 4){
            // The size is read once before the loop because each add grows the list. Reading the
            // live size in the loop condition would cut the padding short.
            int size = this.actions.size();
            for(int i = 0; i < 4-size; i++){
                this.actions.add(null);
            }
        }

        //等于8不用再添加
        //大于4，小于8（5，6，7）才需要补齐
        if(this.actions.size() > 4 && this.actions.size() < 8){
            int size = this.actions.size();
            for(int i = 0; i < 8-size; i++){
                this.actions.add(null);
            }
        }
    }

    /**
     * Returns a new list. For each name in orderedActionNames, it moves over the first remaining
     * action whose getClass().getName() equals that name exactly; a subclass does not match. The
     * unmatched rest is then appended in its original order. A second action of the same class is
     * not matched again and ends up among the leftovers. Example: [CallAction, X, ImageAction]
     * becomes [ImageAction, CallAction, X].
     */
    private List<BaseAction> sortActions(List<BaseAction> actions) {
        List<BaseAction> reset = new ArrayList<>(actions);
        List<BaseAction> sorted = new ArrayList<>();
        for (int i = 0; i < ActionPanelAdapter.orderedActionNames.size(); i++) {
            String name = ActionPanelAdapter.orderedActionNames.get(i);
            int actionIndex = -1;
            for(int j = 0; j < reset.size(); j++) {
                BaseAction action = reset.get(j);
                if (TextUtils.equals(action.getClass().getName(), name)) {
                    actionIndex = j;
                    break;
                }
            }

            if(actionIndex != -1) {
                sorted.add(reset.get(actionIndex));
                reset.remove(actionIndex);
            }
            // Stops scanning names as soon as every input action has been placed.
            if (reset.isEmpty()) {
                break;
            }
        }
        //加入可能剩余的
        sorted.addAll(reset);

        return sorted;
    }

    public interface ActionClickListener {
        // 处理需要自行处理的action，如果返回true则不再进行adapter默认的处理
        boolean onActionClick(View v, BaseAction action);
    }

    public void setOnActionListener(ActionClickListener l) {
        actionListener = l;
    }

    private boolean dispatchActionClick(View v, BaseAction action) {
        if (actionListener != null) {
            return actionListener.onActionClick(v, action);
        }
        return false;
    }

    public BaseViewHolder createActionViewHolder(ViewGroup parent, int viewType){
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false));
    }

    /**
     * Null padding slots return before any listener, text or image is set. When clicked, the
     * handler looks the action up again by the bound position.
     */
    public void bindAction(BaseViewHolder holder, final int position){
        final BaseAction action = actions.get(position);
        if (action == null)
            return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Records the click with the analytics auto-track helper before the click is
                // dispatched.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                BaseAction action = actions.get(position);
                if (!dispatchActionClick(v, action)) {
                    action.onClick(v);
                }
            }
        });
        holder.setTextResource(R.id.action_name, action.getTitleId());
        holder.setImageResource(R.id.action_icon, action.getIconResId());
        // A background id of 0 means none, so the cell keeps its layout's own background.
        if (action.getBackgroundId() != 0) {
            holder.setBackgroundResource(R.id.action_layout, action.getBackgroundId());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAction((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActionViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Null padding slots are counted too, so blank cells still take up grid positions.
        return actions == null ? 0 : actions.size();
    }

}
