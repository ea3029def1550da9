/*
 * A horizontal bottom tab bar. It inflates a layout that holds a left container, a right container
 * and a global switch view. addTab builds one item view per TabItem and places it on one side. A
 * tap on an item runs onClick, which reports the index to the OnTabCheckListener, passes the tab's
 * text to the switch as its source and highlights the tab through selectTab. Horizontal drags
 * across the bar are intercepted and handed to the switch. tabViews and tabItems are parallel
 * lists filled together by addTab, so an index means the same tab in both.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.global.FlashGlobalSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BottomTabView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private LinearLayout leftContainer, rightContainer;

    private FlashGlobalSwitch globalSwitch;

    private List<TabItem> tabItems;

    /**
     * Counts only the tabs placed in the left container. Once it reaches 2, later tabs go to the
     * right container, unless the switch is gone.
     */
    private int leftCount = 0;

    private OnTabCheckListener tabCheckListener;


    /**
     * Item views in the order they were added; parallel to tabItems.
     */
    private List<View> tabViews;

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.tabCheckListener = listener;
    }

    public BottomTabView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Runs from every constructor. It must finish before addTab or any touch handling, because it
     * creates both lists and looks up the containers and the switch.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_view, this, true);
        leftContainer = findViewById(R.id.left_container);
        rightContainer = findViewById(R.id.right_container);
        globalSwitch = findViewById(R.id.global_switch);
        globalSwitch.addFlag(1).removeFlag(6);
        globalSwitch.setSource("对话");

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        tabViews = new ArrayList<>();
        tabItems = new ArrayList<>();
    }


    public void addTab(TabItem item) {
        View tabItem = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab_item_layout, null);
        TextView title = tabItem.findViewById(R.id.bottom_tab_text);
        ImageView image = tabItem.findViewById(R.id.bottom_tab_icon);
        image.setImageResource(item.iconRes);
        title.setText(item.text);

        // The tag is the index this view gets in tabViews. onClick casts it back to int and uses
        // it to read tabItems at the same position.
        tabItem.setTag(tabViews.size());
        tabItem.setOnClickListener(this);
        // Each item has its own double-tap detector. That detector returns false from onTouch, so
        // the normal click still reaches onClick.
        tabItem.setOnTouchListener(new DoubleClickTouchListener(item.doubleClickListener));
        tabViews.add(tabItem);
        tabItems.add(item);

        // Zero width with weight 1 makes the tabs in one container share its width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        tabItem.setLayoutParams(layoutParams);
        // Example with the switch visible: tab 0 (leftCount 0) and tab 1 (leftCount 1) go left.
        // Tab 2 sees leftCount 2 and goes right, as do all later tabs. The switch's visibility is
        // read only here, so changing it later does not move tabs that were already added.
        if (leftCount == 0 || leftCount == 1 || globalSwitch.getVisibility() == View.GONE) {
            leftContainer.addView(tabItem);
            leftCount++;
        } else {
            rightContainer.addView(tabItem);
        }
    }

    /**
     * Returns the internal list itself, so caller changes affect the list that onClick and
     * updateBadge index into.
     */
    public List<TabItem> getmTabs() {
        return tabItems;
    }

    /**
     * Position of the last ACTION_DOWN seen in onInterceptTouchEvent, compared against during
     * ACTION_MOVE.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;

    //拦截水平滑动事件，交给全局开关处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the switch gone, nothing is intercepted and the tab items get every event.
        if (globalSwitch.getVisibility() == View.GONE) {
            return false;
        }
        boolean result = false;
        int touchX = (int) ev.getX();
        int touchY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                FlashimLog.logInfo("Global_button", "action start----------------------------------------------");

                FlashimLog.logInfo("Global_button", "parent receive action down, touchX: " + touchX);
                touchDownX = touchX;
                touchDownY = touchY;
                break;

            case MotionEvent.ACTION_MOVE:
                //如果X轴位移大于30 且 X轴位移大于Y轴位移，就拦截事件给子View处理
                int deltaX = touchX - touchDownX;
                int deltaY = touchY - touchDownY;
                // Example: down at (100, 50), move to (140, 60). deltaX 40 exceeds deltaY 10 and
                // also exceeds 30, so the result is true. The framework then cancels the child's
                // gesture and sends the rest of it to onTouchEvent.
                result = Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 30;
                if (result) {
                    FlashimLog.logInfo("Global_button", "parent receive action horizontal move");
                }
                break;
            case MotionEvent.ACTION_UP:
                FlashimLog.logInfo("Global_button", "parent receive action up, touchX: " + touchX);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (globalSwitch.getVisibility() == View.GONE) {
            return super.onTouchEvent(ev);
        }
        // The event is forwarded with this bar's coordinates unchanged, and the switch's return
        // value decides whether the gesture is consumed.
        return globalSwitch.onTouchEvent(ev);
    }

    public void setCurrentItem(int index) {
        // An out-of-range index falls back to 0; for example, index 5 with 3 tabs selects tab 0.
        // At least one tab must have been added, or get(0) throws.
        if (index >= tabItems.size() || index < 0) {
            index = 0;
        }
        // performClick runs onClick, which notifies the listener and updates the switch source
        // before the selection is applied.
        tabViews.get(index).performClick();
        selectTab(index);
    }

    public void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            // Both the item and its text view get the selected state, so state selectors on either
            // can react. Only the tab at index is selected, and none is when no tab has that
            // index.
            view.setSelected(i == index);
            TextView textView = view.findViewById(R.id.bottom_tab_text);
            textView.setSelected(i == index);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int index = (int) v.getTag();
        // The switch source changes only when a listener is set; the highlight is applied either
        // way.
        if (tabCheckListener != null) {
            tabCheckListener.onTabCheck(v, index);
            TabItem tabItem = tabItems.get(index);
            String text = tabItem.getText();
            globalSwitch.setSource(text);
        }
        selectTab(index);
    }

    /**
     * index must be a valid tab. An urgentUnreadCount of 2 always takes the numeric branch,
     * whatever the badge type. A badgeType other than 1 or 2, with any other urgent value, leaves
     * the badge views untouched.
     */
    public void updateBadge(int index, int unreadCount, int urgentUnreadCount) {
        View tabView = tabViews.get(index);
        TabItem tabItem = tabItems.get(index);
        TextView textView = tabView.findViewById(R.id.bottom_tab_unread_number_tip);
        if (tabItem.badgeType == 1 && urgentUnreadCount != 2) {
            View badgeView = tabView.findViewById(R.id.bottom_tab_badge);
            // The number view is hidden first, so the dot depends only on the unread count.
            textView.setVisibility(View.GONE);
            badgeView.setVisibility(textView.getVisibility() != View.VISIBLE && unreadCount > 0 ? View.VISIBLE : View.GONE);
        } else if (tabItem.badgeType == 2 || urgentUnreadCount == 2) {
            View badgeView = tabView.findViewById(R.id.bottom_tab_badge);
            badgeView.setVisibility(View.GONE);
            // Example: unreadCount 7 shows "7" on the single background. 25 uses the double
            // background, and 150 shows "99+" on the double background. 0 hides the number.
            textView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            if (unreadCount > 0) {
                textView.setBackgroundResource(unreadCount >= 10
                        ? R.drawable.tabbar_notification_count_double
                        : R.drawable.tabbar_notification_count);
                textView.setPadding(0, 0, 0, 0);
                String num = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
                textView.setText(num);
            }
        }
    }

    /**
     * Fluent description of one tab; each setter except setDoubleClickListener returns this for
     * chaining. Its values are read once by addTab, except text and badgeType, which onClick and
     * updateBadge read later.
     */
    public static class TabItem {

        /**
         * Left at 0, updateBadge only changes this tab when urgentUnreadCount is 2.
         */
        private int badgeType = 0;

        public TabItem setBadgeType(int badgeType) {
            this.badgeType = badgeType;
            return this;
        }

        private int iconRes;

        private String text;

        private OnDoubleClickListener doubleClickListener;

        public TabItem setText(String text) {
            this.text = text;
            return this;
        }

        public TabItem setIconResource(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public String getText() {
            return text;
        }


        public void setDoubleClickListener(OnDoubleClickListener mDoubleClickListener) {
            this.doubleClickListener = mDoubleClickListener;
        }
    }

    /**
     * Counts ACTION_DOWN events on one view and reports a double tap when exactly two downs arrive
     * before the first delayed check runs.
     */
    public static class DoubleClickTouchListener implements OnTouchListener {
        /**
         * 两次点击时间间隔，单位毫秒
         */
        private int delay = 400;

        /**
         * 点击次数
         */
        private int clickCount = 0;

        private OnDoubleClickListener mDoubleClickListener;
        private Handler handler;

        public DoubleClickTouchListener(OnDoubleClickListener mDoubleClickListener) {
            this.mDoubleClickListener = mDoubleClickListener;
            // The no-argument Handler binds to the looper of the thread that creates it; here that
            // is the thread calling addTab.
            handler = new Handler();

        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Trace: the first down sets count 1 and schedules a check in 400 ms. A second
                // down within that time sets count 2 and schedules another check. When the first
                // check runs, count is 2, so onDoubleClick fires. A third down before the check
                // makes the count 3, so no double tap is reported.
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 2 && mDoubleClickListener != null) {
                            mDoubleClickListener.onDoubleClick(view);
                        }
                        // A null token removes every pending runnable of this handler, so later
                        // checks from the same burst never run. Then the count restarts at zero.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, delay);
            }
            // Returning false leaves the event unconsumed, so click handling proceeds normally.
            return false;
        }
    }

    public interface OnDoubleClickListener {
        public void onDoubleClick(View view);
    }

    public interface OnTabCheckListener {
        /**
         * position is the tab's index as stored in its view tag.
         */
        void onTabCheck(View view, int position);
    }
}
