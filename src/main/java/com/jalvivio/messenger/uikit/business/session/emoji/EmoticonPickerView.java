/*
 * Shows an emoji picker with two top tabs (built-in emoji and custom emoticons), a row of category
 * icons for the chosen tab, and a ViewPager of emoticon pages. findViews wires the tabs and builds
 * one EmojiCategoryGroup per tab. A tab click calls showCategory to rebuild the icon row,
 * highlightTab to mark an icon, and showEmoticonPage to move the pager, whose EmojiPanel is
 * created on first use. The panel reports page moves back through onSizeChanged, which keeps tabs
 * and icons in step. The add button asks the EmoticonProcessor to run galleryAction, which leads
 * from an image pick to the edit screen and then to a reload of the custom category.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.activity.EditEmoticonActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmoticonPickerView extends LinearLayout implements SizeListener{
    private Context context;

    private ViewPager viewPager;
    private EmojiPanel emoticonPagerAdapter;

    private LinearLayout bottomLayout;

    private EmojiHost listener;

    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;

    private TextView emojiTab;
    private TextView customTab;
    private TextView addCustomButton;

    private boolean started = false;

    private EmoticonProcessor emoticonProcessor;

    /**
     * selectedCategory is the highlighted icon within the shown group, and selectedPage is the
     * index of the shown group in categories. Both are -1 until set, so showCategory does not skip
     * index 0 on first use.
     */
    private int selectedCategory = -1;
    private int selectedPage = -1;

    private boolean withSticker;

    private Handler mainHandler;

    public EmoticonPickerView(Context context) {
        super(context);
        init(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Main-looper handler used by setSelectedVisible to post scroll work.
        mainHandler = new Handler(context.getMainLooper());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
            .LAYOUT_INFLATER_SERVICE);
        // Children are inflated into this view itself; looking them up waits for onFinishInflate.
        inflater.inflate(R.layout.nim_emoji_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setListener(EmojiHost listener){
        // A null listener is logged and ignored, and any earlier listener is kept.
        if(listener != null){
            this.listener = listener;
        }else{
            LogUtil.logInfo("sticker", "listener is null");
        }
    }

    public void setEmoticonProcess(EmoticonProcessor emoticonProcessor){
        this.emoticonProcessor = emoticonProcessor;
    }

    protected void findViews(){
        viewPager = findViewById(R.id.scrPlugin);
        bottomLayout = findViewById(R.id.layout_scr_bottom);


        tabContainer = findViewById(R.id.emoj_tab_view);
        tabScroll = findViewById(R.id.emoj_tab_view_container);
        emojiTab = findViewById(R.id.emoticon_emoji);
        emojiTab.setOnClickListener(tabClickListener);
        customTab = findViewById(R.id.emoticon_custom);
        customTab.setOnClickListener(tabClickListener);
        addCustomButton = findViewById(R.id.add_custom_emoticon);
        addCustomButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Without a processor the button does nothing.
                if (emoticonProcessor != null) {
                    emoticonProcessor.triggerAction(galleryAction);
                }
            }
        });
        findViewById(R.id.top_divider_line).setVisibility(VISIBLE);

        // The emoji tab's group holds the emoji and the custom tab's group the custom emoticons.
        EmojiCategoryGroup emojiGroup = new EmojiCategoryGroup();
        // pageIndex equals the group's position in categories; showCategory shows the add button
        // only when it is 1.
        emojiGroup.categories = Collections.<EmojiCategory>singletonList(new EmojiDataSource());
        emojiGroup.pageView = emojiTab;
        emojiGroup.pageIndex = 0;
        categories.add(emojiGroup);
        EmojiCategoryGroup customGroup = new EmojiCategoryGroup();
        // customCategory is a field initializer, which runs before the constructor body, so it
        // already exists here.
        customGroup.categories = Collections.<EmojiCategory>singletonList(customCategory);
        customGroup.pageView = customTab;
        customGroup.pageIndex = 1;
        categories.add(customGroup);
    }

    private ImageView createTabIcon(final ViewGroup parentPanel, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
 // 设置大小及边距

        Resources resources = context.getResources();
        // StateListDrawable uses the first state that matches, so the empty state set, which
        // matches everything, must come last; pressed and checked share the pressed look.
        StateListDrawable selector = new StateListDrawable();// 选择器
        selector.addState(new int[] { android.R.attr.state_pressed }, resources.getDrawable(R.drawable
                .nim_sticker_button_background_pressed_layer_list));
        selector.addState(new int[] { android.R.attr.state_checked }, resources.getDrawable(R.drawable
                .nim_sticker_button_background_pressed_layer_list));
        selector.addState(new int[] {}, resources.getDrawable(R.drawable
                .nim_sticker_button_background_normal_layer_list));// 默认

        imageView.setBackground(selector);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int p = ScreenUtil.dpToPx(7.0F);
        imageView.setPadding(p, p, p, p);
        int w = ScreenUtil.dpToPx(50.0F);
        int h = ScreenUtil.dpToPx(44.0F);
        // The view is added before its layout params are read, because addView supplies the
        // parent's default params.
        parentPanel.addView(imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    /**
     * integer is an icon index, which createTabIcon stored as the view id; the pager moves to that
     * category of the current group.
     */
    private void onTabSelected(int integer) {
        highlightTab(integer);
        showEmoticonPage(selectedPage, integer);
    }

    /**
     * 显示一个表情类别
     * @param index
     */
    private void showCategory(int index){
        // Selecting the group already shown returns here without rebuilding the icon row.
        if(index >= categories.size() || index == selectedPage){
            return;
        }

        selectedPage = index;
        for(int i = 0 ; i < categories.size() ; i ++){
            EmojiCategoryGroup categoryGroup = categories.get(i);
            View childView = categoryGroup.pageView;
            childView.setSelected(i == index);
            if(childView instanceof Checkable){
                ((Checkable)childView).setChecked(i == index);
            }
        }

        EmojiCategoryGroup categoryGroup = categories.get(index);
        if(categoryGroup.pageIndex == 1){
            addCustomButton.setVisibility(VISIBLE);
        }else{
            addCustomButton.setVisibility(GONE);
        }

        // The icon row is rebuilt for the new group, and each icon's id is its category index,
        // which tabClickListener reads back.
        tabContainer.removeAllViews();
        for(int i = 0 ; i < categoryGroup.getCategorySize() ; i ++){
            EmojiCategory emojiCategory = categoryGroup.categories.get(i);
            ImageView iconView = createTabIcon(tabContainer, i);
            iconView.setOnClickListener(tabClickListener);
            iconView.setImageDrawable(emojiCategory.getCoverDrawable());
        }
    }

    /**
     * Marks only the icon at index; an index with no icon clears every mark.
     */
    private void highlightTab(int index) {
        selectedCategory = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == index);
            }
        }
    }

    private void showEmoticonPage(int category, int style) {
        if (emoticonPagerAdapter == null) {
            // Built once, so a listener set later never reaches the panel; setListener has to come
            // before the first page is shown.
            emoticonPagerAdapter = new EmojiPanel(context, viewPager, this, listener, categories);
        }
        emoticonPagerAdapter.selectPage(category, style);
    }

    private void showPickerView() {
        if (listener == null) {
            LogUtil.logInfo("sticker", "show picker view when listener is null");
        }
        // Opens the first category of the current group.
        showEmoticonPage(selectedPage, 0);
    }

    private BaseAction galleryAction = new BaseAction(0,0) {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Prefers the stock gallery app and clears the package when no activity resolves it,
            // so any image picker can answer.
            intent.setPackage("com.android.gallery3d");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                intent.setPackage(null);
            }
            getActivity().startActivityForResult(intent, 0x100);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if(requestCode == 0x100){
                if(resultCode == Activity.RESULT_OK){
                    ArrayList<Uri> uris = new ArrayList<Uri>();

                    // Multiple selections arrive in ClipData, while a single pick may set only
                    // getData.
                    ClipData clipData = data.getClipData();
                    if(clipData != null){
                        for(int i = 0 ; i < clipData.getItemCount() ; i ++){
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    }else if(data.getData() != null){
                        uris.add(data.getData());
                    }
                    // The picked URIs go to the edit screen, whose result comes back here as
                    // request code 0x101.
                    EditEmoticonActivity.start(getActivity(), null, uris, 0x101);
                }
            }else if(requestCode == 0x101){
                // refresh runs for every result from the edit screen, but the custom list reloads
                // only on RESULT_OK.
                emoticonProcessor.refresh();
                if(resultCode == Activity.RESULT_OK){
                    customCategory.dispatchChanged();
                }
            }
        }
    };

    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Both top tabs highlight icon 0 before showing the page, so a group always opens on
            // its first category.
            if(v == emojiTab){
                showCategory(0);
                highlightTab(0);
                showPickerView();
            }else if(v == customTab){
                showCategory(1);
                highlightTab(0);
                showPickerView();
            }else{
                // Any other view is an icon from the row, whose id is its category index.
                onTabSelected(v.getId());
            }
        }
    };

    /**
     * 设定选中项为可见
     */
    private void setSelectedVisible(final int position){
        // Runs 100 ms later so the icon row has had time to lay out.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                int moveX = -1;
                // A zero width means layout hasn't happened yet, so the check is posted again.
                if (tabScroll.getChildAt(0).getWidth() == 0){
                    //防止还没来得及布局
                    mainHandler.postDelayed(this, 100);
                }
                View leftSib = tabContainer.getChildAt(position);
                if(leftSib != null && leftSib.getRight() > tabScroll.getWidth()){
                    // Scrolls just far enough for the icon's right edge to meet the visible edge:
                    // an icon ending at 400 px in a 360 px scroll view scrolls to 40.
                    moveX = leftSib.getRight() - tabScroll.getWidth();
                }


                if(moveX != -1){
                    tabScroll.smoothScrollTo(moveX, 0);
                }
            }
        };
        mainHandler.postDelayed(r, 100);
    }

    @Override
    public void onSizeChanged(int pageIndex, int indexInCategory) {
        // Receives the group and category of the page the pager moved to. A different group
        // rebuilds the icon row, while the same group only moves the highlight when the category
        // differs.
        if(pageIndex != selectedPage){
            showCategory(pageIndex);
            highlightTab(indexInCategory);
        }else{
            if(indexInCategory != selectedCategory){
                highlightTab(indexInCategory);
            }
        }
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * These fields are initialized with the declarations, before the constructor body runs, so
     * init and findViews can already use both.
     */
    private List<EmojiCategoryGroup> categories = new ArrayList<EmojiCategoryGroup>(2);
    private CustomEmoticonCategory customCategory = new CustomEmoticonCategory("custom");

    /**
     * refresh() runs after every return from the edit screen. triggerAction receives
     * galleryAction, which handles both request codes.
     */
    public static interface EmoticonProcessor{

        public void refresh();
        public void triggerAction(BaseAction action);
    }

}
