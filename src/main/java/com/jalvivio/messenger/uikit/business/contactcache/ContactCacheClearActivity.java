/*
 * Lists per-contact chat cache entries, lets the user tick entries and deletes the files of the
 * ticked ones. Loading goes through two ContactCacheQuery callbacks: onStart resets the shared
 * cacheInfos list and both size totals, and onComplete fills, sorts and sums them. A row checkbox,
 * a row click, a slide gesture and the select-all box all change the checked flags in cacheInfos.
 * Each change then recomputes selectedSize and refreshes the clear button's label and enabled
 * state. Deletion runs on an io thread and hands each cleared entry to the main thread, which
 * drops it from the list. A ContactCacheRemovedEvent only marks the list stale, so the reload
 * happens in the next onResume.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.FileUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupListMenu;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuItem;
import com.jalvivio.messenger.uikit.common.ui.listview.SlideListView;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.progress.ProgressMsgDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.FileSizeFormatter;

public class ContactCacheClearActivity extends UI {
    private View listHeader;
    private CheckBox selectAllBox;
    private CacheAdapter adapter;
    private SlideListView listView;
    private TextView clearButton;
    private ProgressMsgDialog progressDialog;
    /**
     * Shared between the main thread and the io-thread deletion loop, and null until the first
     * onStart creates it. A copy-on-write list lets deleteSelectedCaches iterate a snapshot while
     * the main thread removes entries from it.
     */
    private CopyOnWriteArrayList<ContactCacheQuery.ContactCacheInfo> cacheInfos;
    private View clearContainer;
    /**
     * Sum of every listed entry's totalSize, while selectedSize below sums only the checked ones.
     * Both are shown formatted in the clear button's label.
     */
    private long totalSize;
    private long selectedSize;
    private PopupListMenu sortMenu;
    /**
     * Always holds one of the two comparator fields, so an identity check shows which sort is
     * active.
     */
    private Comparator<ContactCacheQuery.ContactCacheInfo> sortComparator;
    private boolean needsReload = false;
    /**
     * Kept in a field so updateItemChecked can detach this same instance and reattach it after
     * setting the box programmatically.
     */
    private CompoundButton.OnCheckedChangeListener selectAllListener = (btn, check) -> onSelectAllChanged(btn, check);
    private Comparator<ContactCacheQuery.ContactCacheInfo> sizeComparator = (o1, o2) -> compareBySize(o1, o2);
    private Comparator<ContactCacheQuery.ContactCacheInfo> timeComparator = (o1, o2) -> compareByTime(o1, o2);
    private interface ItemCheckListener {
        void checkChanged(int pos, boolean isChecked);
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactCacheClearActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_clear);
        // The sort action stays hidden until a load finds at least one entry.
        initTitleBar(false);
        initViews();
        // Entries are sorted by size until the user picks another order from the sort menu.
        sortComparator = sizeComparator;
        adapter = new CacheAdapter();
        adapter.setItemCheckListener((pos, isChecked) -> onItemChecked(pos, isChecked));
        listView.setAdapter(adapter);
        listView.setSlideListener(new SlideListView.SlideListener() {
            @Override
            public void onSlideCheck(int position, boolean isChecked) {
                updateItemChecked(position, isChecked);
            }
            @Override
            public boolean isItemChecked(int pos) {
                // Bounds check, because the slide gesture can report positions outside the list.
                if (pos >= 0 && pos < cacheInfos.size()) {
                    return cacheInfos.get(pos).checked;
                }
                return false;
            }
        });
        // Tapping a row toggles its entry, the same as tapping its checkbox.
        listView.setOnItemClickListener((parent, view, pos, id) -> onItemClicked(parent, view, pos, id));
        loadCaches();
        EventBus.getDefault().register(this);
    }
    private void onItemChecked(int position, boolean isChecked) {
        updateItemChecked(position, isChecked);
    }
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < cacheInfos.size()) {
            boolean isChecked = !cacheInfos.get(position).checked;
            updateItemChecked(position, isChecked);
        }
    }
    private void loadCaches() {
        new ContactCacheQuery().queryContacts(new ContactCacheQuery.ContactCacheQueryCallback() {
            @Override
            public void onStart() {
                // The dialog can be cancelled while loading, but not while clearing.
                showProgress(getString(R.string.contact_cache_loading), true);
                if (cacheInfos == null) {
                    cacheInfos = new CopyOnWriteArrayList<>();
                }
                cacheInfos.clear();
                totalSize = 0;
                selectedSize = 0;
                // The select-all listener is still attached, so this also runs
                // setAllSelected(false) over the now empty list.
                selectAllBox.setChecked(false);
                // No recompute is needed here, because both totals were just set to 0 directly.
                refreshSelection(false);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onComplete(List<ContactCacheQuery.ContactCacheInfo> infos) {
                // Appends to the list cleared in onStart, so this relies on onStart running before
                // onComplete.
                cacheInfos.addAll(infos);
                sortCaches();
                updateEmptyState(cacheInfos.isEmpty());
                // Only the total is recomputed here; selectedSize keeps the 0 set in onStart.
                computeTotalSize();
                refreshSelection(false);
                progressDialog.dismiss();
                needsReload = false;
                View emptyView = findView(R.id.empty_view);
                listView.setEmptyView(emptyView);
                // The title bar is rebuilt so the sort action shows only when there are entries.
                initTitleBar(!cacheInfos.isEmpty());
            }
        }, new CacheSizeFilter(10 * 1024));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up removals signalled by ContactCacheRemovedEvent while this screen was not in the
        // foreground.
        if (needsReload) {
            loadCaches();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactCacheRemoved(ContactCacheRemovedEvent event) {
        // This only sets the flag; the reload itself waits for onResume.
        needsReload = true;
    }
    private void updateItemChecked(int position, boolean isChecked) {
        if (position >= 0 && position < cacheInfos.size()) {
            cacheInfos.get(position).checked = isChecked;
            // Without detaching the listener, setChecked would run setAllSelected. For example,
            // unchecking one of three checked entries turns the box false, and that would then
            // uncheck all three.
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(isAllSelected());
            selectAllBox.setOnCheckedChangeListener(selectAllListener);
            refreshSelection(true);
            adapter.notifyDataSetChanged();
        }
    }
    private void refreshSelection(boolean doCompute) {
        // Callers pass false only when selectedSize is already known, such as right after a reset
        // to 0.
        if (doCompute) {
            computeSelectedSize();
        }
        updateClearButton();
        updateSizeText();
    }
    private void updateSizeText() {
        // Label shows the selected size followed by the total size, both formatted.
        clearButton.setText(getString(R.string.clear_selected_cache_format, FileSizeFormatter.formatSize(selectedSize), FileSizeFormatter.formatSize(totalSize)));
    }
    private void computeTotalSize() {
        long total = 0;
        // Example: entries of 2048 and 1024 give a totalSize of 3072.
        for (ContactCacheQuery.ContactCacheInfo attachmentInfo : cacheInfos) {
            total += attachmentInfo.totalSize;
        }
        totalSize = total;
    }
    @SuppressLint("CheckResult")
    private void clearSelectedCaches() {
        // deleteSelectedCaches runs on an io thread, and each entry it emits is handled on the
        // main thread.
        Observable.create(emitter -> deleteSelectedCaches(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private Disposable disposable;
                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so each emitted item is cast back to the cache
                        // entry type.
                        a((ContactCacheQuery.ContactCacheInfo) o);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Shown non-cancelable, so the user cannot dismiss it while files are
                        // being deleted.
                        showProgress(getString(R.string.disk_cache_clearing), false);
                    }
                    // Removes the entry by equality, then recomputes both totals so the label and
                    // the button state track each deletion as it happens.
                    public void a(ContactCacheQuery.ContactCacheInfo info) {
                        cacheInfos.remove(info);
                        adapter.notifyDataSetChanged();
                        computeTotalSize();
                        refreshSelection(true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        loadCaches();
                    }
                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState(cacheInfos.isEmpty());
                        // If every entry was cleared, the sort action is hidden again.
                        if (cacheInfos.isEmpty()) {
                            initTitleBar(false);
                        }
                        ToastUtils.showToastRes(ContactCacheClearActivity.this, R.string.disk_cache_cleared, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    // Deletes the files of every checked entry, emitting each cleared entry before completing.
    private void deleteSelectedCaches(ObservableEmitter emitter) throws Exception {
        // The for-each loop walks a snapshot of the copy-on-write list, so removals made by the
        // main thread do not disturb it. An entry that is null, unchecked or has no paths is
        // skipped and never emitted, so it stays in the list. A checked entry is emitted only
        // after all of its paths were processed. An exception thrown here ends the stream through
        // onError.
        if (cacheInfos != null && cacheInfos.size() > 0) {
            for (ContactCacheQuery.ContactCacheInfo info : cacheInfos) {
                if (info == null || !info.checked || info.allPaths.size() <= 0) {
                    continue;
                }
                for (String path : info.allPaths) {
                    FileUtil.deleteKeepingNoMedia(path);
                }
                emitter.onNext(info);
            }
        }
        emitter.onComplete();
    }
    private void computeSelectedSize() {
        long total = 0;
        for (ContactCacheQuery.ContactCacheInfo info : cacheInfos) {
            // Example: with entries of 2048 (checked) and 1024 (unchecked), selectedSize becomes
            // 2048.
            if (info.checked) {
                total += info.totalSize;
            }
        }
        selectedSize = total;
    }
    /**
     * Returns true for an empty list, because no entry is found unchecked.
     */
    private boolean isAllSelected() {
        for (ContactCacheQuery.ContactCacheInfo info : cacheInfos) {
            if (!info.checked) {
                return false;
            }
        }
        return true;
    }
    private void initViews() {
        listHeader = findView(R.id.list_header);
        selectAllBox = (CheckBox) findView(R.id.select_all);
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
        clearButton = (TextView) findView(R.id.clear_cache_btn);
        // The button stays disabled until updateClearButton sees a selectedSize above 0.
        clearButton.setEnabled(false);
        clearButton.setOnClickListener((view) -> onClearClick(view));
        clearContainer = findView(R.id.clear_btn_container);
        listView = (SlideListView) findView(R.id.listview);
        ViewUtils.replaceEdgeGlow(listView);
    }
    private void onClearClick(View view) {
        clearSelectedCaches();
    }
    private void updateEmptyState(boolean isEmpty) {
        // With no entries, the list header and the clear button container are hidden together.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        clearContainer.setVisibility(visibility);
        listHeader.setVisibility(visibility);
        if (isEmpty) {
            // The select-all listener is attached here, so this also runs setAllSelected(false).
            selectAllBox.setChecked(false);
        }
    }
    private void onSelectAllChanged(CompoundButton btn, boolean check) {
        setAllSelected(check);
    }
    /**
     * Sets every entry at once. Checking the box with entries of 2048 and 1024 gives selectedSize
     * 3072 and enables the clear button.
     */
    private void setAllSelected(boolean selected) {
        for (ContactCacheQuery.ContactCacheInfo ci : cacheInfos) {
            ci.checked = selected;
        }
        refreshSelection(true);
        adapter.notifyDataSetChanged();
    }
    private void updateClearButton() {
        // A selection made up only of entries of size 0 leaves the button disabled.
        clearButton.setEnabled(selectedSize > 0);
    }
    private void showSortMenu(View anchor) {
        // An open menu is dismissed first, so only one is ever shown.
        if (sortMenu != null) {
            sortMenu.dismiss();
        }
        sortMenu = new PopupListMenu(this);
        sortMenu.setArrowVisible(false);
        sortMenu.setAnchorView(anchor);
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return getString(R.string.cache_sort_by_size);
            }
            @Override
            public boolean isChecked() {
                // Marks this entry as checked when the size comparator is the active one.
                return sortComparator == sizeComparator;
            }
            @Override
            public void setMenuIcon(ImageView icon) {
                icon.setImageResource(R.drawable.filter_by_size_icon);
            }
        });
        items.add(new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return getString(R.string.cache_sort_by_time);
            }
            @Override
            public boolean isChecked() {
                return sortComparator == timeComparator;
            }
            @Override
            public void setMenuIcon(ImageView icon) {
                icon.setImageResource(R.drawable.filter_by_date_icon);
            }
        });
        PopupMenuAdapter adapter = new PopupMenuAdapter(this, items);
        sortMenu.setAdapter(adapter);
        sortMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                // Positions follow the order the entries were added: 0 is by size and 1 is by
                // time. Picking the sort already active does nothing.
                switch (position) {
                    case 0: {
                        if (sortComparator != sizeComparator) {
                            sortComparator = sizeComparator;
                            sortCaches();
                        }
                        break;
                    }
                    case 1: {
                        if (sortComparator != timeComparator) {
                            sortComparator = timeComparator;
                            sortCaches();
                        }
                        break;
                    }
                    default:
                        break;
                }
                sortMenu.dismiss();
                // Cleared so the next call does not dismiss a menu that is already closed.
                sortMenu = null;
            }
        });
        // Starts from the minimum width in resources, then widens it to fit the widest entry.
        int w = (int)getResources().getDimension(R.dimen.clear_cache_sort_menu_min_width);
        w = sortMenu.measureMaxContentWidth(adapter, w);
        sortMenu.setContentAreaWidth(w);
        sortMenu.showWithOffsets(-2.0f, 4.0f);
    }
    private void sortCaches() {
        // Sorts a plain copy, then puts the sorted entries back into the same cacheInfos object
        // that the adapter and the slide listener read.
        ArrayList<ContactCacheQuery.ContactCacheInfo> infos = new ArrayList<>(cacheInfos);
        Collections.sort(infos, sortComparator);
        cacheInfos.clear();
        cacheInfos.addAll(infos);
        infos.clear();
        adapter.notifyDataSetChanged();
    }
    private void showProgress(String message, boolean cancelAble) {
        // Created once and reused; later calls only change the message and whether it can be
        // cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressMsgDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setCancelable(cancelAble);
        progressDialog.setMessage(message);
        // Avoids calling show on a dialog that is already visible, for example when a reload
        // starts while it is still open.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    private void initTitleBar(boolean showFilter) {
        TitleBarActions.Builder builder = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                finish();
            }
        });
        // The sort action is added only when there are entries to sort.
        if (showFilter) {
            builder.setBottomAction(new TitleBarActions.DrawableAction(R.drawable.nim_titlebar_filter_selector) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    showSortMenu(view);
                }
            });
        }
        builder.setTopAction(new TitleBarTitleButton(this, R.string.personal_settings_item_clear_chat_cache));
        setToolBar(R.id.titlebar, builder.build());
    }
    /**
     * Sorts in descending order. With sizes 5 and 3 it returns -1, so 5 comes first. A null on
     * either side counts as equal.
     */
    private static int compareBySize(ContactCacheQuery.ContactCacheInfo o1, ContactCacheQuery.ContactCacheInfo o2) {
        if (o1 != null && o2 != null) {
            if (o1.totalSize > o2.totalSize) {
                return -1;
            } else if (o1.totalSize < o2.totalSize) {
                return 1;
            }
        }
        return 0;
    }
    /**
     * Sorts in descending order of lastTime, so the larger value is listed first. A null on either
     * side counts as equal.
     */
    private static int compareByTime(ContactCacheQuery.ContactCacheInfo o1, ContactCacheQuery.ContactCacheInfo o2) {
        if (o1 != null && o2 != null) {
            if (o1.lastTime > o2.lastTime) {
                return -1;
            } else if (o1.lastTime < o2.lastTime) {
                return 1;
            }
        }
        return 0;
    }
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView avatarView;
        CheckBox checkBox;
        TextView sizeText;
        TextView nameText;
        ImageView starIcon;
    }
    private class CacheAdapter extends BaseAdapter {
        private ItemCheckListener itemCheckListener;
        @Override
        public int getCount() {
            // Reports 0 rows before the first load creates the list.
            return cacheInfos == null ? 0 : cacheInfos.size();
        }
        @Override
        public Object getItem(int position) {
            return getCacheInfo(position);
        }
        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it changes when the list is re-sorted or entries
            // are removed.
            return position;
        }
        public ContactCacheQuery.ContactCacheInfo getCacheInfo(int position) {
            return cacheInfos != null ? cacheInfos.get(position) : null;
        }
        public void setItemCheckListener(ItemCheckListener listener) {
            itemCheckListener = listener;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row must be inflated; otherwise the recycled row's
            // tag holds its ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactCacheClearActivity.this).inflate(R.layout.attachment_clear_item_view, null);
                holder = new ViewHolder();
                holder.checkBox = convertView.findViewById(R.id.checkbox);
                holder.avatarView = convertView.findViewById(R.id.avatar);
                holder.starIcon = convertView.findViewById(R.id.contacts_item_star);
                holder.nameText = convertView.findViewById(R.id.contact_name);
                holder.sizeText = convertView.findViewById(R.id.cache_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContactCacheQuery.ContactCacheInfo info = getCacheInfo(position);
            if (info != null) {
                holder.sizeText.setText(info.getFormatSize());
                holder.nameText.setText(info.name);
                // A recycled row's checkbox still carries the listener for its old position.
                // Detaching it keeps setChecked from reporting a change for the wrong entry.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(info.checked);
                holder.checkBox.setOnCheckedChangeListener((btn, check) -> onCheckChanged(position, btn, check));
                // P2P entries load a contact avatar with a default image; every other session type
                // loads a team avatar.
                if (info.sessionType == SessionTypeEnum.P2P) {
                    AvatarLoader.getInstance().loadAvatar(holder.avatarView, info.contactId, R.drawable.default_avatar);
                } else {
                    AvatarLoader.getInstance().loadTeamAvatar(holder.avatarView, info.contactId);
                }
                // The star icon is shown only for starred entries.
                holder.starIcon.setVisibility(info.starred ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
        /**
         * Forwards the row's position and new state to the listener, which ends up in
         * updateItemChecked.
         */
        private void onCheckChanged(int position, CompoundButton button, boolean isChecked) {
            if (itemCheckListener != null) {
                itemCheckListener.checkChanged(position, isChecked);
            }
        }
    }
}
