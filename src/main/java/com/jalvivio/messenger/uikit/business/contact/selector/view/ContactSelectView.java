/*
 * Builds a contact-selection screen as a RelativeLayout that inflates its layout and, when created
 * from an Intent, wires a title bar, a pick list, a voice search view and a text search view
 * together. A non-empty text query swaps the pick list for search results. Checks made in either
 * search view are forwarded to the pick view, and the confirm button's enabled state is then
 * recomputed against the minimum count. Picks are reported through ContactPickListener and
 * title-bar taps through TitleClickListener. The configuration setters push values into child
 * views that only the Intent constructor looks up, so they need that constructor to have run.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.device.TabletModeHolder;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.AllowAllFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.CheckedItemFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.view.IMPickContactView;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickContactView;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.widget.MultiVoiceResultView;
import com.jalvivio.messenger.uikit.common.ui.widget.TextSearchView;
import com.jalvivio.messenger.uikit.common.ui.widget.VoiceResultView;
import com.jalvivio.messenger.uikit.common.ui.widget.VoiceSearchView;
import com.jalvivio.messenger.uikit.common.util.animation.ViewAnimations;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectView extends RelativeLayout implements ContactSelectCallback {
    /**
     * Null when built through the standard view constructors; setupTitleBar reads the optional
     * TITLE_RES extra from it.
     */
    private Intent intent;
    private NimTitleBar titleBar;
    /**
     * Read when setupTitleBar builds the actions, which happens once during construction;
     * setTitleRightVisible also toggles an already built right view.
     */
    private boolean titleRightVisible = true, titleLeftVisible = true;
    /**
     * defaultFilter is set in initDefaults, and pickFilter and extraFilter take the left filters
     * passed to setPickFilter and setExtraFilter; passesFilter ORs all three for voice results.
     */
    private ContactFilter defaultFilter, extraFilter, pickFilter;
    protected ContactPickListener pickListener;

    protected TitleClickListener itemClickListener;
    private IMPickContactView pickContactView;
    private VoiceSearchView voiceSearchView;
    protected TextSearchView textSearchView;
    private View coverView;

    /**
     * minContactNum gates the confirm button in updateRightEnable; maxContactNum is only stored
     * and returned by getMaxSelectNum.
     */
    private int minContactNum;
    private int maxContactNum;
    /**
     * sourceTypes is passed as the search source to both the text and voice search views;
     * pickTypes is only stored.
     */
    private int[] pickTypes;
    private int[] sourceTypes;
    private String maxSelectedTip;


    public ContactSelectView(Context context) {
        this(context, null);
    }

    public ContactSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and fixes its id, but looks up no children; initViews
     * does that only on the Intent path.
     */
    public ContactSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setId(R.id.contact_select_view);

        LayoutInflater.from(context).inflate(R.layout.im_contacts_select_view, this);
    }

    /**
     * The intent is stored before initViews because setupTitleBar reads it, and initDefaults runs
     * first so defaultFilter is non-null before passesFilter can be called.
     */
    public ContactSelectView(Intent intent, Context context) {
        this(context);
        this.intent = intent;
        initDefaults();
        initViews();
    }

    protected Intent getIntent() {
        return intent;
    }

    /**
     * Starts as single selection: one contact needed and one allowed, until the setters change
     * these values.
     */
    protected void initDefaults() {
        defaultFilter = new AllowAllFilter();
        minContactNum = 1;
        maxContactNum = 1;
    }

    /**
     * Hook called with the header layout after the title bar is set up and before the pick view;
     * empty here.
     */
    protected void setupHeader(LinearLayout header) {
        // empty
    }

    /**
     * Views are looked up before any setup step because setupSearch and the listeners dereference
     * pickContactView and textSearchView.
     */
    private void initViews() {
        coverView = findViewById(R.id.cover_toolbar);

        titleBar = findViewById(R.id.toolbar);
        pickContactView = findViewById(R.id.pick_contact);
        voiceSearchView = findViewById(R.id.voice_search_view);
        textSearchView = findViewById(R.id.text_search_view);
        LinearLayout header = findViewById(R.id.header);

        setupTitleBar(titleBar);
        setupHeader(header);
        setupPickView(pickContactView);
        setupVoiceSearch(voiceSearchView);
        setupSearch();

        // On an extended screen in tablet mode, top and bottom padding reserve room for the
        // desktop status and navigation bars.
        if (ScreenUtil.isExtendScreen(getContext()) && TabletModeHolder.getIsTabletMode()) {
            setPadding(0, ScreenUtil.getDesktopStatusBarHeight(), 0, ScreenUtil.getDesktopNavBarHeight());
        }

        // When voice recognition stops, the text search keyboard is hidden after a delay.
        voiceSearchView.setStopRecognizeListener(new VoiceSearchView.StopRecognizeListener() {
            @Override
            public void onStopRecognize() {
                if (textSearchView != null) {
                    textSearchView.hideKeyboardDelayed();
                }
            }
        });
    }

    /**
     * The title bar's measured height, or 0 without one, is passed so the text search can place
     * its empty view; for example scrollY 120 with a 56px bar calls adjustEmptyViewMargin(120,
     * animated, 56).
     */
    public void scrollSearchViews(int scrollY, boolean animated) {
        if (voiceSearchView != null) {
            voiceSearchView.scrollTo(0, scrollY);
            voiceSearchView.adjustOffset(scrollY, animated);
        }

        if (textSearchView != null) {
            int parentHeight = 0;
            if(titleBar != null){
                parentHeight = titleBar.getMeasuredHeight();
            }
            textSearchView.adjustEmptyViewMargin(scrollY, animated, parentHeight);
        }
    }

    /**
     * The results and the pick list are mutually exclusive: an empty query shows the pick list and
     * hides results, and a non-empty one does the reverse. Each query change rebuilds the
     * CheckedItemFilter from the currently picked contacts so that results reflect the current
     * selection.
     */
    protected void setupSearch() {
        textSearchView.setTextSearchWatcher(new TextSearchView.SearchTextWatcher() {
            @Override
            public void onQueryChanged(String query) {
                textSearchView.setSearchVisible(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
                pickContactView.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);

                textSearchView.setCheckedItemFilter(new CheckedItemFilter(pickContactView.getPickedContact()));
            }

            @Override
            public void onClear() {
                textSearchView.setSearchVisible(View.GONE);
                pickContactView.setVisibility(VISIBLE);
            }
        });

        // Results start hidden until the first non-empty query.
        textSearchView.setSearchVisible(GONE);

        textSearchView.setCheckListener(item -> onItemChecked(item));

        // The pick view's soft-input request is answered by hiding the search keyboard and
        // returning true.
        pickContactView.setSoftInputListener(() -> {
            return this.hideSearchInput();
        });
    }

    /**
     * Checkable items are checked in the pick view; any other item is removed from the selection
     * as a one-element list. In both cases the confirm button is re-evaluated afterwards.
     */
    private void onItemChecked(ContactItem item) {
        if (item.isCheckable()) {
            pickContactView.setChecked(item);
        } else {
            ArrayList<ContactItem> toDeselect = new ArrayList<>();
            toDeselect.add(item);
            pickContactView.deselectItems(toDeselect);
        }

        updateRightEnable();
    }

    /**
     * 隐藏搜索框
     */
    private boolean hideSearchInput() {
        // Always reports true to the caller after scheduling the keyboard hide.
        this.textSearchView.hideKeyboardDelayed();
        return true;
    }


    /**
     * The title defaults to contact_select_title. A TITLE_RES extra replaces it only when it is
     * positive, so the missing-extra value -1 and 0 are both ignored.
     */
    protected void setupTitleBar(NimTitleBar titleBar) {
        int titleResId = R.string.contact_select_title;

        if (intent != null) {
            int extraTitleResId = intent.getIntExtra("TITLE_RES", -1);
            if (extraTitleResId > 0) {
                titleResId = extraTitleResId;
            }
        }

        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setTopAction(
                new TitleBarTitleButton(getContext(), titleResId));

        if (titleLeftVisible) {
            // The back action first cancels an active search and forwards to the listener only
            // when no search is running.
            builder.setLeftAction(new TitleBarBackButton() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    if (textSearchView.isSearching()) {
                        textSearchView.clearSearch();
                    } else if (itemClickListener != null) {
                        itemClickListener.onLeftClick(view);
                    }
                }
            });
        }


        if (titleRightVisible) {
            // The OK button is placed through setBottomAction and forwards to the listener; both
            // buttons report the click to SensorsData tracking first.
            builder.setBottomAction(new TitleBarTextButton(getContext(), R.string.ok) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    if (itemClickListener != null) {
                        itemClickListener.onRightClick(view);
                    }
                }
            });
        }

        setTitleBar(builder);
    }

    protected void setupPickView(IMPickContactView pickContactView) {
        pickContactView.registerPickListener(new IMPickContactView.PickListener() {

            @Override
            public void onPicked(ArrayList<SelectContactItem> list) {
                if (pickListener != null) {
                    pickListener.onItemsPicked(list);
                }
            }

            @Override
            public void onItemPicked(ContactItem contact, View itemView) {
                if (pickListener != null) {
                    // When hasPickedContact is false and the item is a ContactItem2, the tap is
                    // reported at once as a one-item selection through onItemsPicked without a
                    // confirm step. Otherwise the confirm state is updated and the single item is
                    // forwarded.
                    if (!hasPickedContact() && contact instanceof ContactItem2) {
                        final SelectContactItem item = new SelectContactItem(((ContactItem2) contact).getContact());
                        ArrayList<SelectContactItem> list = new ArrayList<>();
                        list.add(item);
                        pickListener.onItemsPicked(list);
                    } else {
                        updateRightEnable();
                        pickListener.onItemPicked(contact, itemView);
                    }

                }
            }
        });

    }

    /**
     * Returns true only when the pick view exists and reports isBothMultiple; it does not inspect
     * the picked list.
     */
    public boolean hasPickedContact() {
        if (pickContactView != null && pickContactView.isBothMultiple()) {
            return true;
        }

        return false;
    }

    /**
     * 清空已选择联系人
     */
    public void clearPicked() {
        // Delegates to the pick view's clearSearch.
        pickContactView.clearSearch();
    }

    /**
     * Builds a fresh MultiVoiceResultView on every call, so refreshVoiceSearch can apply new
     * sourceTypes. Voice picks go to onContactPicked, and results are limited by passesFilter.
     */
    protected void setupVoiceSearch(VoiceSearchView voiceSearchView) {
        VoiceResultView view = new MultiVoiceResultView(this, (item, itemView) -> onContactPicked(item, itemView));
        view.setSource(sourceTypes);

        view.setItemFilter(contactItem -> passesFilter(contactItem));

        voiceSearchView.setVoiceRecognizeResultView(view);

        voiceSearchView.setShowHideListener(new VoiceSearchView.ShowHideListener() {
            @Override
            public void onShow(boolean needAnim) {
                // The cover view over the toolbar follows the voice view, fading with animation
                // when requested and switching visibility directly otherwise.
                if (needAnim) {
                    ViewAnimations.show(coverView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    coverView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onHide(boolean needAnim) {
                if (needAnim) {
                    ViewAnimations.hide(coverView);
                } else {
                    coverView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Null items are ignored; otherwise the item is checked in the pick view, with item types 4
     * through 9 cast to ContactItem2.
     */
    private void onContactPicked(final ContactItem item, View itemView) {
        if (item != null) {
            int type = item.getItemType();
            List<String> toCheck = new ArrayList();

            if (type >= 4 && type <= 9) {
                ContactItem2 item2 = (ContactItem2) item;
                toCheck.add(item2.getContact().getContactId());
            }

            pickContactView.setChecked(item);
            // 更新右按钮状态
            updateRightEnable();
        }
    }

    private boolean passesFilter(ContactItem contactItem) {
        // An item passes if any filter accepts it; a null pick or extra filter is skipped, while
        // defaultFilter must be non-null.
        return ((pickFilter != null && pickFilter.filter(contactItem)) || (extraFilter != null && extraFilter.filter(contactItem)) || defaultFilter.filter(contactItem));

    }

    public void setTitleRightVisible(boolean visible) {
        this.titleRightVisible = visible;
        if (titleBar != null && titleBar.getRightView() != null) {
            titleBar.getRightView().setVisibility(visible ? View.VISIBLE : GONE);
        }
    }

    public void setTitleLeftVisible(boolean visible) {
        // Only stored, so it affects the back button only if set before setupTitleBar builds it.
        this.titleLeftVisible = visible;
    }

    public void updateRightEnable() {
        // For example, with minContactNum 2 and one contact picked, the confirm button stays
        // disabled.
        setTitleRightEnable(getPickContactCount() >= minContactNum);
    }

    /**
     * 默认至少选择1个才能点击"确定"
     */
    public void setTitleRightEnable(boolean enable) {
        if (titleBar != null && titleBar.getRightView() != null) {
            titleBar.getRightView().setEnabled(enable);
            // A disabled button is drawn at 30% opacity so it still shows but reads as inactive.
            titleBar.getRightView().setAlpha(enable ? 1f : 0.3f);
        }
    }

    /**
     * 刷新已选择UI
     */
    public void resetPicked(){
        pickContactView.notifyPicked();
    }

    /**
     * 统计已选择联系人个数
     */
    public int getPickContactCount() {
        // Returns 0 without a pick view. When exactly one entry is picked, its checked count can
        // raise the total; for example, size 1 with countChecked 3 gives 3. Sizes of 0 or 2 and
        // more are returned as they are.
        int count = 0;
        if (pickContactView != null) {
            count = pickContactView.getPickContact().size();
            if (count == 1) {
                count = Math.max(count, pickContactView.countChecked(pickContactView.getPickContact()));
            }
        }
        return count;
    }

    @Override
    public void onContactsSelected(ArrayList<SelectContactItem> contacts) {
        // Contacts passed in are deselected in the pick view.
        pickContactView.deselectContacts(contacts);
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(TitleBarActions.Builder builder) {
        // A null builder leaves the bar as it is; after populating, the right view gets a minimum
        // width from contact_select_right_title_min_width.
        if (null != builder) {
            titleBar.populate(builder.build());
            if (titleBar.getRightView() != null) {
                int minWidth = getResources().getDimensionPixelSize(R.dimen.contact_select_right_title_min_width);
                titleBar.getRightView().setMinimumWidth(minWidth);
            }
        }
    }

    @Override
    public NimTitleBar getTitleBar() {
        return titleBar;
    }

    //
    //  Listeners
    //

    public interface ContactPickListener {

        /**
         * Receives one item after the confirm state has been refreshed, used when the immediate
         * single-pick path is not taken.
         */
        public void onItemPicked(ContactItem item, View itemView);

        /**
         * Receives a finished selection, either from the pick view or from the immediate
         * single-pick path.
         */
        public void onItemsPicked(ArrayList<SelectContactItem> contacts);
    }

    public interface TitleClickListener {
        public void onLeftClick(View itemView);

        public void onRightClick(View itemView);
    }

    /**
     * A single listener is kept; each call replaces the previous one.
     */
    public void registerContactPickListener(ContactPickListener l) {
        this.pickListener = l;
    }

    public void setItemClickListener(TitleClickListener l) {
        this.itemClickListener = l;
    }

    public void setShowLabels(boolean left, boolean right) {
        pickContactView.setShowLabels(left, right);
        // The text search label is always shown, whatever the arguments.
        textSearchView.setShowLabel(true);
    }

    public void setCheckableMode(boolean leftMultiple, boolean rightMultiple) {
        pickContactView.setShowMultiple(leftMultiple, rightMultiple);
        // 搜索视图使用单选
        textSearchView.setShowMultiple(false);
    }

    private void refreshVoiceSearch() {
        // Skipped until initViews has found the voice view.
        if (voiceSearchView == null) {
            return;
        }

        setupVoiceSearch(voiceSearchView);
    }

    /**
     * Both filters configure the pick view's left side, and only the left one is kept for voice
     * filtering.
     */
    public void setPickFilter(ContactFilter leftFilter, ContactFilter rightFilter) {
        pickContactView.setLeftFilters(leftFilter, rightFilter);
        pickFilter = leftFilter;
    }

    /**
     * Both filters configure the pick view's right side and the text search, and the left one is
     * kept as extraFilter for voice filtering.
     */
    public void setExtraFilter(ContactFilter leftFilter, ContactFilter rightFilter) {
        pickContactView.setRightFilters(leftFilter, rightFilter);
        textSearchView.setFilters(leftFilter, rightFilter);
        extraFilter = leftFilter;
    }


    public void setMinContactNumShouldPicked(int num) {
        minContactNum = num;
    }

    /**
     * Stored only; this class does not enforce it while picking.
     */
    public void setMaxContactNumShouldPicked(int num) {
        maxContactNum = num;
    }

    public void setTitleBarVisible(int visible) {
        titleBar.setVisibility(visible);
    }

    /**
     * The same listener serves both sides of the pick view.
     */
    public void setConfirmPickListener(PickContactView.PickConfirmListener listener) {
        pickContactView.setLeftConfirmPickListener(listener);
        pickContactView.setRightConfirmPickListener(listener);
    }

    public int getMaxSelectNum() {
        return maxContactNum;
    }

    /**
     * 已经选择到达上限
     */
    public String getMaxSelectedTip() {
        return maxSelectedTip;
    }

    public void setMaxSelectedTip(String maxSelectedTip) {
        this.maxSelectedTip = maxSelectedTip;
    }

    public IMPickContactView getImPickContactView() {
        return pickContactView;
    }

    public void setItemTypes(int... types) {
        pickContactView.setItemTypes(types);
    }

    /**
     * Sets pick types
     *
     * @param leftTypes  Left pick Types
     * @param rightTypes Right pick Types, also used as search source
     */
    public void setTypes(int[] leftTypes, int[] rightTypes) {
        // The right types double as the source for text search and, through a rebuilt voice result
        // view, for voice search.
        pickContactView.setItemTypesPerSide(leftTypes, rightTypes);
        this.pickTypes = leftTypes;
        this.sourceTypes = rightTypes;
        textSearchView.setSource(sourceTypes);
        refreshVoiceSearch();
    }

    public void setPickModes(boolean localEnable, boolean remoteEnable) {
        pickContactView.setIncludePhoneContacts(localEnable, remoteEnable);
    }
}
