/*
 * Shows a conversation's files in a two-page pager: page 0 holds the file list and page 1 the
 * media list, each switched by a text tab that stays in sync with swiping. The screen is opened
 * either for one session (account and session-type extras) or for recent files (a boolean flag),
 * and those extras go unchanged to both pages. addMessagesWithDateLabels sorts messages
 * newest-first and fills a MessageAdapter with the messages plus date-label strings. Activity
 * results are forwarded to both pages through the pager adapter.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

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

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.fragment.SessionFileFragment;
import com.jalvivio.messenger.uikit.business.session.fragment.SessionMediaFileFragment;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.jalvivio.messenger.uikit.common.util.message.FileAttachmentUtil;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.jalvivio.messenger.uikit.common.util.file.FileIconMap;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.util.FileUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owns the tab views and pager. The shared Calendar field is used only while building date labels.
 */
public class AdvancedSessionFileActivity extends UI {
    private FilePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<TabLayout.Tab> tabs = new ArrayList<TabLayout.Tab>();
    private TextView leftTab;
    private TextView rightTab;
    /**
     * The tab view currently marked selected. It is set to leftTab in onCreate, so it is never
     * null once the click listeners can fire.
     */
    private View selectedTab;

    /**
     * The id goes in the "account" extra and the session type as its int value. setupToolbar reads
     * that value back to pick the title.
     */
    public static void startSession(Context context, String messageId, SessionTypeEnum type) {
        Intent intent = new Intent(context, AdvancedSessionFileActivity.class);
        intent.putExtra("account", messageId);
        intent.putExtra("type", type.getValue());
        context.startActivity(intent);
    }

    /**
     * Sets only the recent-files flag, with no account or type, so setupToolbar takes its
     * recent-files title branch.
     */
    public static void startRecentFiles(Context context) {
        Intent intent = new Intent(context, AdvancedSessionFileActivity.class);
        intent.putExtra("extra_list_all_file", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_file_activity);
        setupToolbar();
        // The whole extras bundle becomes the arguments of both fragments. The starters above
        // always put at least one extra, so it is not empty.
        pagerAdapter = new FilePagerAdapter(getSupportFragmentManager(), getIntent().getExtras());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        leftTab = findViewById(R.id.left_tab);
        rightTab = findViewById(R.id.right_tab);
        // The left tab starts selected to match the pager's default first page.
        selectedTab = leftTab;
        selectedTab.setSelected(true);
        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                viewPager.setCurrentItem(0, false);
            }
        });
        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                viewPager.setCurrentItem(1, false);
            }
        });
        // A view keeps only its last click listener, so the handlers installed here are the ones
        // that run on a tab tap. They update the highlight first and then move the page.
        setupTabListener(findViewById(R.id.left_tab));
        setupTabListener(findViewById(R.id.right_tab));
        // Swiping does not go through the tab click handlers, so onPageSelected is what keeps the
        // highlight in step with the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    /**
     * Clears the old highlight, marks the tapped view and jumps to its page without animation. The
     * jump then fires onPageSelected, whose selectTab marks the same view again, which changes
     * nothing.
     */
    private void setupTabListener(final View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                selectedTab.setSelected(false);
                selectedTab = v;
                selectedTab.setSelected(true);
                if (v == leftTab) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Position 0 maps to the left tab and any other position to the right tab, which covers the
     * pager's two pages.
     */
    private void selectTab(int position) {
        TextView selectV = (position == 0 ? leftTab : rightTab);
        selectedTab.setSelected(false);
        selectedTab = selectV;
        selectedTab.setSelected(true);
    }

    /**
     * The recent-files flag takes priority. Otherwise the stored type int is compared with the
     * Team value, and a missing type (the -1 default) gets the generic file title.
     */
    private void setupToolbar() {
        int titleId;
        if (getIntent() != null && getIntent().hasExtra("extra_list_all_file")
                && getIntent().getBooleanExtra("extra_list_all_file", false)) {
            titleId = R.string.activity_title_recent_file;
        } else {
            int type = getIntent().getIntExtra(
                    "type", -1);
            titleId = (type == SessionTypeEnum.Team.getValue() ? R.string.activity_title_group_file
                    : R.string.activity_title_file);
        }

        // The back action just calls onBackPressed, so it behaves like the system back key.
        setToolBar(R.id.toolbar, new TitleBarActions.Builder().
                setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                }).
                setTopAction(new TitleBarTitleButton(this, titleId)).build());
    }

    /**
     * Sorts the given list in place, newest first, then appends labels and messages to the adapter
     * without clearing it. The newest message is labeled "recent week" if its year, month and
     * week-of-year match now; otherwise it gets a year-month label. A later message gets a
     * year-month label when its year or month differs from the last one labeled and it is either
     * in a different week than the newest message or at least 8 days older. Example: newest is
     * this week, so preYear stays 0; the next message, earlier this month in a different week,
     * gets this month's label.
     */
    public void addMessagesWithDateLabels(List<IMMessage> messages, MessageAdapter messageAdapter) {
        // The raw Comparator casts each element to IMMessage, so the list must hold only messages.
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByTime((IMMessage) o1, (IMMessage) o2);
            }

            public int compareByTime(IMMessage lhs, IMMessage rhs) {
                // A later time on lhs returns -1, which orders newer messages first.
                // Collections.sort is stable, so equal times keep their incoming order.
                if (rhs.getTime() < lhs.getTime()) {
                    return -1;
                } else if (rhs.getTime() == lhs.getTime()) {
                    return 0;
                }
                return 1;
            }
        });

        // The field Calendar is reused for "now" and for every message. It uses the default time
        // zone, and WEEK_OF_YEAR follows the default locale's first day of week.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int thisYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12 for the label and for comparisons.
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        int thisWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // Zero never equals a real year, so after a "recent week" start the year check always
        // differs.
        int preYear = 0;
        int preMonth = 0;
        int preWeek = 0;
        // Labels are inserted before the message that starts a new group, so each label lands
        // directly above its messages.
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            calendar.setTimeInMillis(message.getTime());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            if (i == 0) {
                if (year == thisYear && month == thisMonth && week == thisWeek) {
                    messageAdapter.addItem(getString(R.string.recent_week));
                } else {
                    messageAdapter.addItem(getString(R.string.year_and_month, year, month));
                    preYear = year;
                    preMonth = month;
                }
                // preWeek is set only here, from the newest message. Every later week test
                // compares against that week, not against the previous label.
                preWeek = week;
            } else if ((preYear != year || preMonth != month) && (week != preWeek
                    || messages.get(0).getTime() - message.getTime() >= 8L * 24 * 60 * 60 * 1000)) {
                // a new month gets a label unless it is still in the first message's week
                messageAdapter.addItem(getString(R.string.year_and_month, year, month));
                // Only year and month are tracked after a label, so the next label waits for
                // another month change.
                preYear = year;
                preMonth = month;
            }

            // Each message is appended right after any label chosen for it.
            messageAdapter.addItem(message);

        }

        // addItem does not notify, so this single full refresh makes the whole batch visible.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Every result is also handed to both fragments, whichever one started the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves a flat list that mixes IMMessage rows with String date labels and picks the row
     * layout from each item's runtime type.
     */
    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<? super Object> items = new ArrayList<>();
        /**
         * Media thumbnails route their clicks through this registry. File rows open
         * FileDownloadActivity themselves instead.
         */
        public ItemListenerRegistry<IMMessage> clickHandler = new ItemListenerRegistry<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Image and video share the media layout and file messages use the file row. All other
            // view types, including the -1 returned for labels, get the label row.
            if (viewType == MsgTypeEnum.image.getValue() || viewType == MsgTypeEnum.video.getValue()) {
                return MediaViewHolder.create(parent);
            } else if (viewType == MsgTypeEnum.file.getValue()) {
                return FileViewHolder.create(parent);
            }
            return LabelViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == MsgTypeEnum.image.getValue() || viewType == MsgTypeEnum.video.getValue()) {
                MediaViewHolder mediaHolder = (MediaViewHolder) holder;
                // The click listener is rebound on every bind, so a recycled holder always reports
                // the message now shown.
                mediaHolder.bind((IMMessage) items.get(position));
                mediaHolder.bindClick(clickHandler, (IMMessage) items.get(position));
            } else if (viewType == MsgTypeEnum.file.getValue()) {
                FileViewHolder fileHolder = (FileViewHolder) holder;
                fileHolder.bind((IMMessage) items.get(position));
            } else {
                LabelViewHolder labelHolder = (LabelViewHolder) holder;
                labelHolder.bind((String) items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A message row's view type is its message type's int value. A non-message item returns
         * -1, which onCreateViewHolder treats as a label.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof IMMessage) {
                return ((IMMessage) item).getMsgType().getValue();
            }
            return -1;
        }

        /**
         * Appends without any notify call. The caller must refresh the adapter after a batch, as
         * addMessagesWithDateLabels does.
         */
        public void addItem(Object item) {
            items.add(item);
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Scans every item and compares UUIDs, so if duplicates exist the last match is replaced.
         * With no match the list is left as it is and no refresh happens.
         */
        public void updateMessage(IMMessage message) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof IMMessage) {
                    if (TextUtils.equals(((IMMessage) items.get(i)).getUuid(), message.getUuid())) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                items.set(index, message);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds equal spacing around message cells and none around date labels, so labels sit flush.
     */
    public static class MessageSpacingDecoration extends RecyclerView.ItemDecoration {
        private int padding;

        public MessageSpacingDecoration() {
            // 2dp is converted to pixels once per decoration and used on all four sides.
            padding = ScreenUtil.dpToPx(2.0F);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Looks up the item behind the view through the layout manager's position. The cast
            // requires the RecyclerView's adapter to be a MessageAdapter.
            int position = parent.getLayoutManager().getPosition(view);
            MessageAdapter adapter = (MessageAdapter) parent.getAdapter();
            if (!(adapter.getItem(position) instanceof IMMessage)) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(padding,
                    padding,
                    padding,
                    padding);
        }
    }

    /**
     * One row of a non-media file: icon and name from the display name, send time, and then either
     * the size or the size with the session name.
     */
    private static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView nameLabel;
        private TextView timeLabel;
        private TextView statusLabel;
        private ImageView iconImage;
        private ProgressBar progressBar;

        private static FileViewHolder create(ViewGroup parent) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.nim_team_file_list_item, parent, false));
        }

        private FileViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.message_item_file_icon_image);
            nameLabel = itemView.findViewById(R.id.message_item_file_name_label);
            timeLabel = itemView.findViewById(R.id.message_item_file_time_lable);
            progressBar = itemView.findViewById(R.id.message_item_file_transfer_progress_bar);
            statusLabel = itemView.findViewById(R.id.message_item_file_status_label);
        }

        /**
         * The file path tells the two display modes apart. Either way, a tap opens the download
         * screen for this message.
         */
        public void bind(final IMMessage message) {
            FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
            showNameAndTime(fileAttachment, message.getTime());

            if (TextUtils.isEmpty(FileAttachmentUtil.getFilePath(fileAttachment))) {// 未下载
                showSize(fileAttachment);
            } else {
                showStatus(message);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    FileDownloadActivity.start(v.getContext(), message);
                }
            });
        }

        private void showNameAndTime(FileAttachment attachment, long time) {
            iconImage.setImageResource(FileIconMap.getFileIcon(attachment.getDisplayName()));
            nameLabel.setText(attachment.getDisplayName());
            // Formats the message time in local time, to the minute.
            timeLabel.setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
        }

        private void showSize(FileAttachment attachment) {
            statusLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusLabel.setText(FileUtil.formatFileSize(attachment.getSize()));
        }

        /**
         * Used only when the file has a local path. def, fail and transferred show the size with
         * the session name, while transferring hides both the status text and the progress bar.
         */
        private void showStatus(IMMessage message) {
            // The session name is resolved for every status, including transferring, where it is
            // not displayed.
            String fromWhere = UserInfoHelper.getSessionName(message.getSessionId(), message.getSessionType());
            AttachStatusEnum status = message.getAttachStatus();
            switch (status) {
                case def:
                case fail:
                case transferred:
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    showSizeAndSession(attachment, fromWhere);
                    break;
                case transferring:
                    statusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }

        private void showSizeAndSession(FileAttachment attachment, String session) {
            statusLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            String size = FileUtil.formatFileSize(attachment.getSize());
            // Two spaces separate the formatted size from the session name.
            statusLabel.setText(size + "  " + session);
        }
    }

    /**
     * Holds a date-label row. Its bind takes the label string that addMessagesWithDateLabels
     * stored in the item list.
     */
    private static class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;

        private static LabelViewHolder create(ViewGroup parent) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.nim_team_file_list_label_item, parent, false));
        }

        private LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.message_item_file_label_layout);
        }

        private void bind(String labelTime) {
            labelText.setText(labelTime);
        }
    }

    /**
     * A square thumbnail cell for image and video messages, with a play icon shown only for video.
     */
    private static class MediaViewHolder extends RecyclerView.ViewHolder {
        private static int thumbSize;
        private MsgThumbImageView thumbImage;
        private ImageView playButton;

        static {
            // 70dp in pixels, computed once when the class loads and shared by all holders for the
            // thumbnail load size.
            thumbSize = ScreenUtil.dpToPx(70.0F);
        }

        private static MediaViewHolder create(ViewGroup parent) {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.nim_team_media_file_list_item, parent, false));
        }

        private MediaViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.message_item_file_image);
            thumbImage.setFixedSize(true);
            playButton = itemView.findViewById(R.id.play_button);
        }

        /**
         * An image uses INVISIBLE for the play icon so the layout keeps its space; a video shows
         * it. Other message types change nothing.
         */
        private void bind(IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                loadImage(message);
                playButton.setVisibility(View.INVISIBLE);
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment video = (VideoAttachment) message.getAttachment();
                loadVideoThumb(video);
                playButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The thumbnail's view id is passed to the registry along with the message.
         */
        private void bindClick(ItemListenerRegistry<IMMessage> clickRegistry, IMMessage message) {
            thumbImage.setOnClickListener(clickRegistry.createClickListener(message, R.id.message_item_file_image));
        }

        private void loadImage(IMMessage message) {
            thumbImage.loadImage(MediaMessageUtil.getImageThumbUrl(message), thumbSize, thumbSize, 0);
        }

        /**
         * Any exception while loading the video thumbnail is caught and ignored, so the cell stays
         * as it was.
         */
        private void loadVideoThumb(VideoAttachment video) {
            try {
                thumbImage.loadImage(video.getThumbUrl(), thumbSize, thumbSize, 0);
            } catch (Exception e) {
            }
        }
    }

    private Calendar calendar = Calendar.getInstance();

    /**
     * Builds both pages up front and keeps them in a list. Index 0 is the file list and index 1
     * the media list, matching the left and right tabs.
     */
    private static class FilePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        private FilePagerAdapter(FragmentManager fm, Bundle bundle) {
            super(fm);
            Fragment fileFragment = new SessionFileFragment();
            // The same Bundle instance is set as the arguments of both fragments.
            fileFragment.setArguments(bundle);
            Fragment mediaFragment = new SessionMediaFileFragment();
            mediaFragment.setArguments(bundle);
            fragments.add(fileFragment);
            fragments.add(mediaFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // 实际上是FileFragment和MediaFileFragment的onActivityResult
        public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
            // Every page receives every result unfiltered, so the request code is what tells a
            // page whether the result is its own.
            for (Fragment fragment: fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
