/*
 * Shows a session's shared files in a two-page pager, with one fragment for file messages and one
 * for media, each given the activity's launch extras as arguments. Two text tabs and the pager
 * keep each other in sync: a tab click switches the page without animation, and a page change
 * moves the selection highlight, with checkedTabView holding the selected tab. Results delivered
 * to the activity are forwarded to both fragments. sortFile orders messages newest first and feeds
 * them, with month label strings between them, into a MediaFileAdapter, whose mixed row list picks
 * one of three view holders per row. FileListItemDecoration pads message rows and leaves label
 * rows flush.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.fragment.SessionFileFragment;
import com.netease.nim.uikit.business.session.fragment.SessionMediaFileFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.VHEventConfig;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileIcons;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.message.FileAttachmentUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import smartisan.cloud.im.tracking.PageLifecycleTracker;

/**
 * Page 0 is the file list and page 1 the media list; leftTab and rightTab map to these positions
 * in both directions.
 */
public class AdvancedSessionFileActivity extends UI {

    private ViewPager viewPager;

    private TextView leftTab;
    private TextView rightTab;
    /**
     * The tab currently marked selected; every switch clears it before replacing it, so it must be
     * set before any click or page change arrives, which onCreate does.
     */
    private View checkedTabView;

    private TeamFileViewPagerAdapter fileAdapter;

    private List<TabLayout.Tab> tabs = new ArrayList<>();

    /**
     * Reused by sortFile for every millisecond to year and month conversion, so its state is
     * overwritten on each call.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Installs the click handler that moves the selection highlight to the clicked view and then
     * shows its page; any view other than leftTab selects page 1.
     */
    private void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedTabView.setSelected(false);
                checkedTabView = v;
                checkedTabView.setSelected(true);

                if (v == leftTab) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Called from onPageSelected so that swiping keeps the highlight in step; position 0 maps to
     * leftTab and every other position to rightTab. After a tab click it may run again for the
     * same tab, which just reapplies the selection.
     */
    private void checkTab(int position) {
        TextView tempTab = (position == 0) ? leftTab : rightTab;
        checkedTabView.setSelected(false);
        checkedTabView = tempTab;
        checkedTabView.setSelected(true);
    }

    private void initTitleBar() {
        TitleBarOptions options = new TitleBarOptions.Builder()
                .leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View v) {
                        AdvancedSessionFileActivity.this.onBackPressed();
                    }
                })
                .titleAction(new DefaultTitleOptions(this, "群文件")).build();
        setTitleBar(R.id.toolbar, options);
    }

    /**
     * Both extras reach the two pager fragments as arguments, because onCreate hands the whole
     * extras bundle to the pager adapter; the session type travels as its int value.
     */
    public static void launch(Context context, String teamId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, AdvancedSessionFileActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("type", sessionType.getValue());
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to every pager fragment whatever the request code, so each fragment has to ignore
        // codes it did not start; fileAdapter exists from onCreate on, before any result can
        // arrive.
        fileAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_file_activity);

        initTitleBar();

        // The adapter builds both fragments here, each with the same launch extras as arguments.
        fileAdapter = new TeamFileViewPagerAdapter(getSupportFragmentManager(), getIntent().getExtras());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(fileAdapter);
        leftTab = (TextView) findViewById(R.id.left_tab);
        rightTab = (TextView) findViewById(R.id.right_tab);
        // Page 0 is shown first, so the left tab starts selected.
        checkedTabView = leftTab;
        checkedTabView.setSelected(true);
        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, false);
            }
        });
        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);
            }
        });
        // These replace the click listeners set just above, because a view keeps only one
        // OnClickListener; the bindClick version also moves the selection highlight.
        bindClick(findViewById(R.id.left_tab));
        bindClick(findViewById(R.id.right_tab));
        // Keeps the tab highlight in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                checkTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        PageLifecycleTracker.INSTANCE.register(this);
    }

    /**
     * Sorts data in place, newest first, then appends each message to the adapter, preceded by a
     * label whenever its year and month differ from the previous message's. Nothing is cleared
     * first, so calling it twice on one adapter duplicates rows. Example: two messages from the
     * current month and one from two months earlier give five rows: the recent label, the two
     * newer messages, that earlier month's label, then the older message.
     */
    public void sortFile(List<IMMessage> data, MediaFileAdapter adapter) {
        // newest first
        Collections.sort(data, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                // Arguments are swapped so larger timestamps sort first; Long.compare avoids the
                // overflow a subtraction of two longs could cause.
                return Long.compare(rhs.getTime(), lhs.getTime());
            }
        });

        // Calendar.MONTH is zero-based, hence the +1 here and in the loop, giving values 1 to 12.
        cal.setTimeInMillis(System.currentTimeMillis());
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH) + 1;

        // These zero starting values are never compared, because the i == 0 branch handles the
        // first message on its own.
        int preYear = 0;
        int preMonth = 0;
        for (int i = 0; i < data.size(); i++) {
            IMMessage message = data.get(i);
            cal.setTimeInMillis(message.getTime());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;

            if (i == 0) {
                // Only the first row can get the recent label; as the list is newest first, any
                // later message of the current month shares that label instead of getting its own.
                if (year == curYear && month == curMonth) {
                    adapter.add(getString(R.string.recent));
                } else {
                    adapter.add(getString(R.string.year_and_month, year, month));
                }
            } else {
                if (preYear != year || preMonth != month) {
                    adapter.add(getString(R.string.year_and_month, year, month));
                }
            }
            preYear = year;
            preMonth = month;

            adapter.add(message);
        }

        // One full refresh after all rows are appended; an empty list adds no rows but still
        // refreshes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds two fragments created once up front, the file list at position 0 and the media list at
     * 1, and hands out those same instances from getItem.
     */
    private static class TeamFileViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> pagerFragment = new ArrayList<>();

        private TeamFileViewPagerAdapter(FragmentManager fm, Bundle extras) {
            super(fm);
            Fragment fileFragment = new SessionFileFragment();
            fileFragment.setArguments(extras);
            pagerFragment.add(fileFragment);

            Fragment mediaFileFragment = new SessionMediaFileFragment();
            mediaFileFragment.setArguments(extras);
            pagerFragment.add(mediaFileFragment);
        }

        @Override
        public int getCount() {
            return pagerFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pagerFragment.get(position);
        }

        /**
         * Lets the activity reach the fragments it created, passing every result to each of them
         * in page order.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            for (Fragment fragment : pagerFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Rows form one list mixing String month labels and IMMessage items in display order; a row's
     * class and, for messages, its message type choose the view holder.
     */
    public static class MediaFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int LABEL_TYPE = -1;

        /**
         * add and addAll append without notifying, so a notify call has to follow them, as
         * sortFile does at its end.
         */
        private List<? super Object> datas = new ArrayList<>();

        public void add(Object message) {
            datas.add(message);
        }

        public void addAll(List<?> messages) {
            datas.addAll(messages);
        }

        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Messages report their MsgTypeEnum int value as the view type; any other object counts as
         * a label and reports LABEL_TYPE, -1.
         */
        @Override
        public int getItemViewType(int position) {
            Object message = datas.get(position);
            if (message instanceof IMMessage) {
                return ((IMMessage) message).getMsgType().getValue();
            } else {
                return LABEL_TYPE;
            }
        }

        /**
         * Finds a message row by uuid and swaps in the new instance, then refreshes the whole
         * list; label rows are skipped, and if no row matches nothing is changed or notified. With
         * several matches the loop keeps the last index, so only that row is replaced.
         */
        public void notifyDataChange(IMMessage message) {
            int index = -1;

            for (int i = 0; i < datas.size(); i++) {
                if ((datas.get(i) instanceof IMMessage)
                        && TextUtils.equals(((IMMessage) datas.get(i)).getUuid(), message.getUuid())) {
                    index = i;
                }
            }
            if (index != -1) {
                datas.set(index, message);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Image and video rows share the thumbnail holder and get the shared click config,
            // file rows use FileViewHolder, and every other type is bound as a label String, so
            // these branches have to match the choice in onCreateViewHolder.
            int type = getItemViewType(position);
            if (type == MsgTypeEnum.image.getValue() || type == MsgTypeEnum.video.getValue()) {
                ((MediaFileViewHolder) holder).config((IMMessage) datas.get(position));
                ((MediaFileViewHolder) holder).bindEvent(viewHolderEventConfig, (IMMessage) datas.get(position));
            } else if (type == MsgTypeEnum.file.getValue()) {
                ((FileViewHolder) holder).config((IMMessage) datas.get(position));
            } else {
                ((LabelViewHolder) holder).config((String) datas.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == MsgTypeEnum.image.getValue() || viewType == MsgTypeEnum.video.getValue()) {
                return MediaFileViewHolder.creator(parent);
            } else if (viewType == MsgTypeEnum.file.getValue()) {
                return FileViewHolder.creator(parent);
            } else {
                return LabelViewHolder.creator(parent);
            }
        }

        /**
         * Shared by every media row: each thumbnail's click listener is created from it with that
         * row's message and the thumbnail view id.
         */
        public VHEventConfig<IMMessage> viewHolderEventConfig = new VHEventConfig<>();
    }

    /**
     * Renders a file message row: icon and name from the attachment's display name, the message
     * date, and a status line of size plus download state.
     */
    private static class FileViewHolder extends RecyclerView.ViewHolder {

        private ImageView fileIconImageView;

        private TextView fileNameView;

        private TextView timeView;

        private ProgressBar transferProgressBar;

        private TextView fileStatusView;

        private FileViewHolder(View itemView) {
            super(itemView);

            // find views
            fileIconImageView = (ImageView) itemView.findViewById(R.id.message_item_file_icon_image);
            fileNameView = (TextView) itemView.findViewById(R.id.message_item_file_name_label);
            timeView = (TextView) itemView.findViewById(R.id.message_item_file_time_lable);
            transferProgressBar = (ProgressBar) itemView.findViewById(R.id.message_item_file_transfer_progress_bar);
            fileStatusView = (TextView) itemView.findViewById(R.id.message_item_file_status_label);
        }

        private static FileViewHolder creator(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_team_file_list_item, parent, false);
            return new FileViewHolder(view);
        }

        /**
         * Used when the attachment has no local path, so only the formatted size is shown.
         */
        private void updateEmptyFileStatus(FileAttachment attachment) {
            fileStatusView.setVisibility(View.VISIBLE);
            transferProgressBar.setVisibility(View.GONE);
            fileStatusView.setText(FileUtil.formatFileSize(attachment.getSize()));
        }

        private void updateFileLabel(FileAttachment attachment, long fileTime) {
            fileIconImageView.setImageResource(FileIcons.smallIcon(attachment.getDisplayName()));
            fileNameView.setText(attachment.getDisplayName());
            // Shows the message time, not any time of the file itself, as a year, month and day
            // string.
            timeView.setText(DateFormat.format("yyyy年MM月dd", fileTime));
        }

        /**
         * def, transferred and fail all show the size plus whether the file is downloaded;
         * transferring hides both the status text and the progress bar; any other status leaves
         * the views as they were last set.
         */
        private void updateFileStatus(IMMessage message) {
            AttachStatusEnum status = message.getAttachStatus();
            switch (status) {
                case def:
                case transferred:
                case fail:
                    updateFileStatusLabel((FileAttachment) message.getAttachment());
                    break;

                case transferring:
                    fileStatusView.setVisibility(View.GONE);
                    transferProgressBar.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }

        /**
         * Download state comes from whether a file exists at the attachment's local path, not from
         * the transfer status; two spaces separate the size from the state text.
         */
        private void updateFileStatusLabel(FileAttachment attachment) {
            fileStatusView.setVisibility(View.VISIBLE);
            transferProgressBar.setVisibility(View.GONE);

            StringBuilder sb = new StringBuilder();
            sb.append(FileUtil.formatFileSize(attachment.getSize()));
            sb.append("  ");
            String path = FileAttachmentUtils.getPath(attachment);

            if (AttachmentStore.isFileExist(path)) {
                sb.append(itemView.getContext().getString(R.string.file_transfer_state_downloaded));
            } else {
                sb.append(itemView.getContext().getString(R.string.file_transfer_state_undownload));
            }

            fileStatusView.setText(sb.toString());
        }

        /**
         * An empty or null path skips the status switch and shows only the size; otherwise the
         * attach status drives the status line. The click listener is set on each bind, so a
         * recycled row opens the download screen for its current message.
         */
        public void config(IMMessage data) {
            FileAttachment attachment = (FileAttachment) data.getAttachment();
            updateFileLabel(attachment, data.getTime());
            if (TextUtils.isEmpty(FileAttachmentUtils.getPath(attachment))) {
                updateEmptyFileStatus(attachment);
            } else {
                updateFileStatus(data);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileDownloadActivity.start(v.getContext(), data);
                }
            });
        }
    }

    /**
     * 按月分割标签ViewHolder
     */
    private static class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView labelTextView;

        private LabelViewHolder(View itemView) {
            super(itemView);
            this.labelTextView = (TextView) itemView.findViewById(R.id.message_item_file_label_layout);
        }

        private void config(String label) {
            this.labelTextView.setText(label);
        }

        /**
         * Inflated without attaching to the parent, as RecyclerView expects for item views.
         */
        private static LabelViewHolder creator(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nim_team_file_list_label_item, parent, false);
            return new LabelViewHolder(view);
        }
    }

    /**
     * Gives each message row 2 dp of spacing on every side and label rows none; it casts the
     * RecyclerView's adapter to MediaFileAdapter to read the row item, so it only works with that
     * adapter.
     */
    public static class FileListItemDecoration extends RecyclerView.ItemDecoration {

        private static final String TAG = "FileListItemDecoration";
        /**
         * Converted from dp once, when the decoration is created.
         */
        private int paddingInner = ScreenUtil.dip2px(2);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The layout position is used as an index into the adapter's list, so both have to
            // refer to the same row.
            int index = parent.getLayoutManager().getPosition(view);
            Object data = ((MediaFileAdapter) parent.getAdapter()).getItem(index);

            if (!(data instanceof IMMessage)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(paddingInner, paddingInner, paddingInner, paddingInner);
            }
        }

        /**
         * Drawing adds nothing; only the offsets above change the layout.
         */
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) { }
    }

    /**
     * Shows a square thumbnail for an image or video message, with a play icon shown only for
     * video.
     */
    private static class MediaFileViewHolder extends RecyclerView.ViewHolder {

        /**
         * Thumbnail edge length, computed once from 70 dp and shared by all holders.
         */
        private static int size = ScreenUtil.dip2px(70);

        // views
        private MsgThumbImageView imageView;
        private ImageView playButton;

        private MediaFileViewHolder(View itemView) {
            super(itemView);
            this.imageView = (MsgThumbImageView) itemView.findViewById(R.id.message_item_file_image);
            this.playButton = (ImageView) itemView.findViewById(R.id.play_button);
        }

        /**
         * Only the thumbnail is clickable; its listener comes from the adapter's shared config,
         * keyed by the message and the thumbnail view id.
         */
        private void bindEvent(final VHEventConfig<IMMessage> viewHolderEventConfig, final IMMessage data) {
            this.imageView.setOnClickListener(viewHolderEventConfig.createClickListener(data, R.id.message_item_file_image));
        }

        /**
         * INVISIBLE, unlike GONE, keeps the play icon's space, so image and video rows lay out
         * alike; other message types leave the views untouched.
         */
        private void config(IMMessage data) {
            if (data.getMsgType() == MsgTypeEnum.image) {
                fillImageView((ImageAttachment) data.getAttachment());
                playButton.setVisibility(View.INVISIBLE);
            } else if (data.getMsgType() == MsgTypeEnum.video) {
                fillVideoView((VideoAttachment) data.getAttachment());
                playButton.setVisibility(View.VISIBLE);
            }
        }

        private static MediaFileViewHolder creator(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nim_team_media_file_list_item, parent, false);
            return new MediaFileViewHolder(view);
        }

        /**
         * Image and video go through the same loading call at the same square size, differing only
         * in the attachment type whose thumbnail URL is read.
         */
        private void fillImageView(final ImageAttachment image) {
            imageView.loadAsUrl(image.getThumbUrl(), size, size, 0);
        }

        private void fillVideoView(VideoAttachment data) {
            imageView.loadAsUrl(data.getThumbUrl(), size, size, 0);
        }

        /**
         * Opens a media viewer over the given list, starting at shouldShowMessage; the imageView
         * argument only supplies the Context.
         */
        public void showImageWatcher(IMMessage shouldShowMessage, List<IMMessage> list, ImageView imageView) {
            MediaWatchDialog dialog = new MediaWatchDialog(imageView.getContext());
            dialog.initData(list, shouldShowMessage);
            dialog.show();
        }
    }
}
