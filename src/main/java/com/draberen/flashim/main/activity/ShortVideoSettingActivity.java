/*
 * Settings screen for recording short videos. Every control writes its choice to MessengerPrefs
 * the moment it is clicked, and every control takes its starting state from those same prefs. Two
 * pairs of check items act as radio pairs: rear or front camera, and send video with translation
 * or video only. A switch toggles beauty. A horizontal filter list is inflated once; its filters
 * are loaded on a pool thread through FilterResourceManager, then shown on the UI thread with the
 * saved default selected by file name.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.adapter.FilterAdapter;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.callback.FilterCallback;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.callback.SpacingDecoration;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.FilterResourceManager;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.settingitem.ListContentItemCheck;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;

import java.io.File;

import smartisan.slide.R;

/**
 * 短视频设置
 */
public class ShortVideoSettingActivity extends UI {

    private ListContentItemCheck sendVideoAndTranslationCheck;
    private ListContentItemCheck sendOnlyVideoCheck;
    private ListContentItemCheck openRearCameraCheck;
    private ListContentItemCheck openFrontCameraCheck;
    private ListContentItemSwitch openBeautySwitch;
    private ViewGroup filterContainer;
    private View filterView;
    private FilterAdapter filterAdapter;

    /**
     * 设置加滤镜页面，是否初始化的标志。保证只初始化一次。
     */
    private boolean filtersLoaded;
    /**
     * The "no filter" tile. It is selected when no default filter is saved; tapping it clears the
     * saved filter and the adapter's selection, and choosing a filter deselects it.
     */
    private View noFilterMaskView;

    public static void launch(Context context){
        // No flags are added, so the screen opens in the caller's task.
        Intent intent = new Intent(context, ShortVideoSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_video_setting_layout);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
            .setLeftAction(new TitleBarBackButton(this) {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The click is reported to the analytics helper before the screen closes.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ShortVideoSettingActivity.this.finish();
                }
            })
            .setTopAction(new TitleBarTitleButton(this, R.string.setting_short_video))
            .build());
    }

    private void initViews() {
        ScrollView scrollView = (ScrollView) findView(R.id.scroll_view);
        ViewUtils.replaceEdgeGlow(scrollView);

        openRearCameraCheck = findViewById(R.id.open_rear_camera);
        openRearCameraCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The pref is saved first, then both checks are redrawn, so exactly one of the
                // pair shows as checked.
                MessengerPrefs.setShortVideoOpenBackCamera(true);
                setCameraMode(true);
            }
        });
        openFrontCameraCheck = findViewById(R.id.open_front_camera);
        openFrontCameraCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MessengerPrefs.setShortVideoOpenBackCamera(false);
                setCameraMode(false);
            }
        });
        // The pair starts from the stored choice; true means rear camera.
        setCameraMode(MessengerPrefs.getShortVideoOpenBackCamera());
        sendVideoAndTranslationCheck = findViewById(R.id.send_video_and_translation);
        sendOnlyVideoCheck = findViewById(R.id.send_only_video);
        sendVideoAndTranslationCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MessengerPrefs.setShortVideoSendTranslation(true);
                setSendMode(true);
            }
        });
        sendOnlyVideoCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MessengerPrefs.setShortVideoSendTranslation(false);
                setSendMode(false);
            }
        });
        // The pair starts from the stored choice; true checks the send-with-translation item.
        setSendMode(MessengerPrefs.getShortVideoSendTranslation());


        openBeautySwitch = findViewById(R.id.open_beauty);
        // The state is set before the listener is attached, so loading the stored value does not
        // write it back.
        openBeautySwitch.setChecked(MessengerPrefs.getShortVideoOpenBeauty());
        openBeautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                MessengerPrefs.setShortVideoOpenBeauty(isChecked);
            }
        });

        filterContainer = findViewById(R.id.setting_add_filter);
        showFilterView(filterContainer);
    }

    /**
     * Keeps the two send checks opposite each other.
     */
    private void setSendMode(boolean sendVideoAndTranslation){
        sendVideoAndTranslationCheck.setChecked(sendVideoAndTranslation);
        sendOnlyVideoCheck.setChecked(!sendVideoAndTranslation);
    }

    /**
     * Keeps the two camera checks opposite each other.
     */
    private void setCameraMode(boolean rearCamera){
        openRearCameraCheck.setChecked(rearCamera);
        openFrontCameraCheck.setChecked(!rearCamera);
    }

    /**
     * On the first call it inflates the filter view, wires both click paths, attaches the adapter
     * and fills it. A later call only refreshes the list and the selection from the already loaded
     * filters.
     */
    private void initFilterView() {
        if (filterView == null) {
            filterView = LayoutInflater.from(this).inflate(R.layout.short_video_filter_view, null);
            RecyclerView rvList = filterView.findViewById(R.id.effect_list_filter);
            noFilterMaskView = filterView.findViewById(R.id.no_filter_mask_view);
            rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            filterAdapter = new FilterAdapter(this);
            filterAdapter.setOnItemClickListener(new FilterCallback() {
                @Override
                public boolean onFilterSelected(String filterPath) {
                    noFilterMaskView.setSelected(false);
                    if (TextUtils.isEmpty(filterPath)) {
                        MessengerPrefs.setShortVideoDefaultFilter("");
                    } else {
                        // Only the file name is stored, so a path ending in warm.png saves
                        // "warm.png"; selectDefaultFilter matches list items by that name.
                        MessengerPrefs.setShortVideoDefaultFilter(new File(filterPath).getName());
                    }
                    return true;
                }
            });
            noFilterMaskView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    v.setSelected(true);
                    MessengerPrefs.setShortVideoDefaultFilter("");
                    if (filterAdapter != null) {
                        filterAdapter.clearSelection();
                    }
                }
            });

            rvList.setAdapter(filterAdapter);
            rvList.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.short_video_list_item_space)));

            // The first fill waits for initFilters to call back, because the color filter list is
            // not ready before that.
            if (!filtersLoaded) {
                loadFilters(new Runnable() {
                    @Override
                    public void run() {
                        // The load began on a pool thread, so adapter updates are posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filterAdapter.setDataList(FilterResourceManager.getColorFilterList());
                                selectDefaultFilter();
                            }
                        });
                    }
                });
            } else {
                filterAdapter.setDataList(FilterResourceManager.getColorFilterList());
                selectDefaultFilter();
            }
        } else {
            filterAdapter.setDataList(FilterResourceManager.getColorFilterList());
            selectDefaultFilter();
        }
    }

    private void loadFilters(final Runnable runnable) {
        // The flag is set before the task starts, so a later call does not start a second load.
        filtersLoaded = true;
        AsyncTask<Object, Object, Object> initTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                FilterResourceManager.initFilters(ShortVideoSettingActivity.this,
                    runnable);
                return null;
            }
        };
        // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queueing on AsyncTask's
        // default serial executor.
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 如果用户没有设置滤镜，默认选中不加滤镜
     * 如果有设置，找到配置的滤镜并选中
     */
    private void selectDefaultFilter() {
        String defaultFilter = MessengerPrefs.getShortVideoDefaultFilter();
        // The mask is selected only when nothing is saved and the list has items. Otherwise the
        // first item whose file name equals the saved name is selected, and if no name matches,
        // nothing is selected.
        if (TextUtils.isEmpty(defaultFilter) && filterAdapter.getItemCount() > 0) {
            noFilterMaskView.setSelected(true);
        } else {
            for (int i = 0; i < filterAdapter.getItemCount(); i++) {
                String path = filterAdapter.getFilter(i);
                String name = new File(path).getName();
                if (TextUtils.equals(defaultFilter, name)) {
                    filterAdapter.setSelectedFilter(path);
                    break;
                }
            }
        }
    }

    private void showFilterView(ViewGroup parent) {
        initFilterView();
        // The view is removed from the container before it is added, because adding a view that
        // already has a parent throws IllegalStateException.
        hideFilterView();
        parent.addView(filterView);
    }

    private void hideFilterView() {
        filterContainer.removeView(filterView);
    }
}
