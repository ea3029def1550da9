/*
 * Lets the user browse, select and delete their custom expressions in a 4-column grid, and add new
 * ones from images returned to this screen. The right title-bar button switches between view mode
 * and edit mode. Leaving edit mode either just resets the bar, or first commits the adapter's
 * pending changes through CustomExpressionManager and waits for its callback. Changes from the
 * adapter and from the manager both end in updateRightButton, and adapter changes also refresh the
 * title. Listeners are attached only between onStart and onStop.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.adapter.ExpressionManagerAdapter;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiShopManager;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * 自定义表情管理
 */
public class CustomExpressionManagerActivity extends UI implements CustomExpressionManager.ChangeListener{
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,CustomExpressionManagerActivity.class);
        activity.startActivity(intent);
    }

    private RecyclerView recyclerView;
    private NimTitleBar titleBar;
    private ExpressionManagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTitleBar runs before setupRecyclerView because the adapter observer added there
        // calls updateRightButton and updateTitle, and both read titleBar. The adapter must exist
        // before onStart uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_custom_expression_manager_activity);
        initTitleBar();
        findRecyclerView();
        setupRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners are removed here and added again in onStart.
        adapter.unregisterListener();
        CustomExpressionManager.getInstance().removeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.registerListener();
        CustomExpressionManager.getInstance().addListener(this);
        // Listeners are detached while stopped, so changes made then are missed; the button state
        // is recomputed here to catch up.
        updateRightButton();
    }

    private void findRecyclerView(){
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onChanged() {
        updateRightButton();
    }

    private void setupRecyclerView() {
        GridLayoutManager glm = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(glm);
        adapter =new ExpressionManagerAdapter(this);
        // AdapterDataObserver.onChanged fires on notifyDataSetChanged only, not on range
        // notifications, so the title and button refresh only after full data-set changes.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateRightButton();
                updateTitle();
            }
        });
        recyclerView.addItemDecoration(new ItemOffsetDecoration(ScreenUtil.dpToPx(2.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Gives every cell, first row included, a fixed top gap; left, right and bottom stay at 0.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int topOffset;

        public ItemOffsetDecoration(int topOffset) {
            this.topOffset = topOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = topOffset;
        }
    }

    private void initTitleBar() {
        final TitleBarBackButton backButton = new TitleBarBackButton(this){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        };

        // Cancel replaces the back button while in edit mode.
        final TitleBarTextButton cancelButton = new TitleBarTextButton(this, R.drawable.nim_titlebar_express_button_selector, R.string.customexpression_cancel, R.color.color_E){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //点击取消 刷新为原始状态 并且激活 完成按钮 恢复原来正常的表情列表
                adapter.revertChanges();
                // Simulates a tap on the right-hand view so the done handler below runs after the
                // revert; if the adapter then reports no changes, that handler leaves edit mode
                // without committing.
                titleBar.getRightView().performClick();
            }
        };
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                    .setLeftAction(backButton)
                    .setBottomAction(new TitleBarTextButton(this,R.string.customexpression_rightbutton){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // The clicked view may be a container; its first child is used as the
                        // label. If no TextView is found, the click does nothing.
                        if(v instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) v;
                            if(vg.getChildCount() > 0) {
                                v = vg.getChildAt(0);
                            }
                        }
                        if(v instanceof TextView) {
                            //编辑状态下完成按钮
                            if(adapter.isEditMode()) {
                                //如果不需要提交数据,则直接返回
                                if(adapter.isUnchanged()) {
                                    ((TextView)v).setText(R.string.customexpression_rightbutton);
                                    // Back to view mode: the cancel button is swapped back for the
                                    // back button, edit mode is cleared and the list reloads.
                                    titleBar.replaceSideViews(new TitleBarActions.Builder()
                                            .setLeftAction(backButton)
                                        .build());
                                    adapter.setIsEditMode(false);
                                    adapter.refreshAsync();
                                }
                                //提交数据,提交成功后才返回
                                else {
                                    // With no network the handler returns and stays in edit mode,
                                    // with the changes still pending.
                                    if(CustomExpressionManager.getInstance().isNetworkUnavailable()){
                                        return;
                                    }
                                    LoadingDialog.showLoading(CustomExpressionManagerActivity.this, AppContextHolder.getContext().getString(R.string.customexpression_manage));
                                    // Copied into a final local so the anonymous callback can set
                                    // the label later.
                                    final View finalV = v;
                                    adapter.commitChanges(new CustomExpressionManager.AddResultCallback() {
                                        @Override
                                        public void onResult(int code) {
                                            // Only code 0 leaves edit mode; any other code shows a
                                            // timeout toast and keeps edit mode and pending
                                            // changes. The loading dialog is dismissed in both
                                            // cases.
                                            if(code == 0) {
                                                EmojiUtil.showToast(AppContextHolder.getContext(),R.string.customexpression_manage_success);
                                                ((TextView)finalV).setText(R.string.customexpression_rightbutton);
                                                titleBar.replaceSideViews(new TitleBarActions.Builder()
                                                    .setLeftAction(backButton)
                                                .build());
                                                adapter.setIsEditMode(false);
                                                adapter.refreshAsync();
                                            }else{
                                                EmojiUtil.showToast(AppContextHolder.getContext(),R.string.network_timeout);
                                            }
                                            LoadingDialog.dismissLoading();
                                        }
                                    });
                                }
                            }
                            //正常状态跳入编辑状态
                            else {
                                ((TextView)v).setText(R.string.customexpression_rightbutton_over);
                                // Entering edit mode: the label becomes the finish text, cancel
                                // replaces back, and the current shop version is stored on the
                                // adapter before the mode flag is set.
                                titleBar.replaceSideViews(new TitleBarActions.Builder()
                                        .setLeftAction(cancelButton)
                                    .build());
                                adapter.setEditVersion(EmojiShopManager.getCurrentVersion());
                                adapter.setIsEditMode(true);
                            }
                        }
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.customexpression_title))
                .build());
        // Assigned only after setToolBar has built the bar; before this, titleBar is null.
        titleBar = getTitleBar();
    }

    /**
     * Enables or disables the view and all its descendants depth first, so a wrapped label greys
     * out with its container.
     */
    private void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if(v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for(int i=0,count=vg.getChildCount();i<count;i++) {
                setEnabledRecursive(vg.getChildAt(i),enabled);
            }
        }
    }

    private void updateRightButton() {
        // In edit mode the button acts as the finish button and must stay as it is.
        if(adapter.isEditMode()) {
            return;
        }
        // Enabled only when the grid has at least one item and the manager's hasData() returns
        // false; for example, 0 items always disables it.
        if(adapter.getItemCount() != 0 && !CustomExpressionManager.getInstance().hasData()) {
            setEnabledRecursive(titleBar.getRightView(),true);
        }else {
            setEnabledRecursive(titleBar.getRightView(),false);
        }
    }

    private void updateTitle() {
        TextView tv = (TextView) titleBar.getTitleView();
        if(adapter.isEditMode()) {
            tv.setText(R.string.customexpression_title2);
        }else {
            // In view mode the title is formatted with the item count, e.g. 5 items fill the
            // string's placeholder with 5.
            tv.setText(getString(R.string.customexpression_title, adapter.getItemCount()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The request code is not checked, so any returning result is
        // handled here.
        if (resultCode == Activity.RESULT_CANCELED) {//cancel
            return;
        }
        //从本地相册选取图片
        if (result != null && result.getBooleanExtra("from_local", false)) {
            List<PickerImage> images = PickerIntentUtils.getPhotoList(result);
            if (images != null && images.size() > 0) {
                LoadingDialog.showLoading(CustomExpressionManagerActivity.this,getResources().getString(R.string.customexpression_imagework));
                // Only the first picked image is added, even when several are returned.
                String path = images.get(0).getFilePath();
                File file = new File(path);
                // Second argument is passed as null; the callback dismisses the loading dialog
                // before showing the toast, with code 0 meaning success.
                CustomExpressionManager.getInstance().addFileEmoji(file, null, new CustomExpressionManager.AddResultCallback() {
                    @Override
                    public void onResult(int code) {
                        LoadingDialog.dismissLoading();
                        if(code == 0) {
                            EmojiUtil.showToast(getApplicationContext(),R.string.customexpression_add_success);
                        }else {
                            EmojiUtil.showToast(getApplicationContext(),R.string.customexpression_add_fail);
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToastRes(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
        }
    }
}
