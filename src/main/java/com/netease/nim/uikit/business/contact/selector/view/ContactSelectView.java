/*
 * A RelativeLayout that hosts a title bar, a header slot, a two-sided contact picker and a voice
 * search view, and passes picking and title clicks on to registered listeners. Only the
 * constructor that takes an Intent runs initView, which looks up the child views and configures
 * them. Callers must use that constructor before calling the setters that delegate to
 * mImPickContactView or mNimTitlebar. In single-select mode a tap on a contact is reported at once
 * as the whole picked result. Otherwise each check re-evaluates whether the right title button is
 * enabled, comparing the pick count with mMinSelectNum.
 */
package com.netease.nim.uikit.business.contact.selector.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.TeamLockFilter;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.pick.view.IMPickContactView;
import com.netease.nim.uikit.business.contact.pick.view.PickContactView;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultRightOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.NimTitleBar;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.widget.MultiVoiceRecognizeResultView;
import com.netease.nim.uikit.common.ui.widget.VoiceRecognizeResultView;
import com.netease.nim.uikit.common.ui.widget.VoiceSearchView;

import java.util.ArrayList;

public class ContactSelectView extends RelativeLayout {

    /**
     * Callers receive either per-item toggles through onCheckContact or a finished list through
     * pickedContact; single-select taps arrive as a one-element list.
     */
    public interface OnContactPickListener {
        void onCheckContact(AbsContactItem item, View v);
        void pickedContact(ArrayList<SelectContactItem> items);
    }

    /**
     * Receives clicks from the title bar buttons built in initTitleBar; a button is only built
     * while its visibility flag is true.
     */
    public interface onTitleClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    /**
     * Intent extra holding a string resource id for the title; a missing extra reads as -1, and
     * any value of 0 or below keeps the default title.
     */
    public static final String TITLE_RES = "TITLE_RES";
    public static final String HANDLE_SELECT_RESULT_ACT = "HANDLE_SELECT_RESULT_ACT";


    private IMPickContactView mImPickContactView;
    private NimTitleBar mNimTitlebar;
    private VoiceSearchView mVoiceSearchView;
    private String maxSelectedTip; //超出最大选择数量的提示文字

    /**
     * Both flags are read only when initTitleBar builds the bar, so changing them afterwards does
     * not add or remove a button unless the bar is rebuilt.
     */
    private boolean mTitleRightVisible = true;
    private boolean mTitleLeftVisible = true;

    /**
     * Copied into each voice recognize result view when it is created, which is why setIncludeTeam
     * rebuilds that view.
     */
    private boolean isIncludeTeam = false;

    protected OnContactPickListener mPickListener;
    protected onTitleClickListener mTitleClickListener;

    /**
     * With the default of 1, the right title button stays disabled until at least one contact is
     * picked.
     */
    private int mMinSelectNum = 1; //最小选择数量
    /**
     * Only stored and returned by getMaxSelectNum; nothing in this class enforces it.
     */
    private int mMaxSelectNum = 1; //最大选择数量
    private int mLeftBtnTextId = R.string.btn_back;
    private int mLeftBtnBgId = R.drawable.nim_titlebar_back_button_selector;

    private Intent mIntent;

    public ContactSelectView(Context context){
        this(context, null);
    }

    public ContactSelectView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Sets a fixed view id and inflates the layout into this view, but does not look up or
     * configure the children.
     */
    public ContactSelectView(Context context, AttributeSet attributeSet, int index){
        super(context, attributeSet, index);
        setId(R.id.contact_select_view);
        LayoutInflater.from(context).inflate(R.layout.im_contacts_select_view,this);
    }

    /**
     * The delegating constructor inflates the layout first so that initView can find the children,
     * and mIntent is set before initView because initTitleBar reads the title extra from it.
     */
    public ContactSelectView(Intent intent, Context context){
        this(context);
        mIntent = intent;
        initView();
    }

    private void initView(){
        mNimTitlebar = findViewById(R.id.toolbar);
        mImPickContactView = findViewById(R.id.pick_contact);
        mVoiceSearchView = findViewById(R.id.voice_search_view);
        LinearLayout header = findViewById(R.id.header);
        initTitleBar(mNimTitlebar);
        initHeader(header);
        initPickContactView(mImPickContactView);
        initVoiceSearchView(mVoiceSearchView);
    }

    /**
     * The view is null when initView never ran, so the null check lets setIncludeTeam skip the
     * rebuild in that case.
     */
    private void updateVoiceSearch(){
        if (mVoiceSearchView !=null )
            initVoiceSearchView(mVoiceSearchView);
    }

    protected IMPickContactView getImPickContactView(){
        return mImPickContactView;
    }

    protected Intent getIntent(){
        return mIntent;
    }

    public int getMaxSelectNum(){
        return mMaxSelectNum;
    }

    public String getMaxSelectedTip(){
        return maxSelectedTip;
    }

    /**
     * Returns 0 when the picker was never looked up, so updateTitleState then disables the right
     * button for any minimum above 0.
     */
    public int getPickContactCount(){
       return mImPickContactView != null ? mImPickContactView.getPickContact().size() : 0;
    }

    public NimTitleBar getTitleBar(){
        return mNimTitlebar;
    }

    /**
     * Empty hook called from initView with the header container, for subclasses to fill.
     */
    public void initHeader(LinearLayout header){

    }

    public void initPickContactView(IMPickContactView pickContactView){
        pickContactView.registerPickListener(new IMPickContactView.OnPickedListener() {
            @Override
            public void OnCheckContact(AbsContactItem item, View view) {
                if (mPickListener != null){
                    // In single-select mode a ContactItem tap completes the pick immediately;
                    // items of any other class fall through to the toggle branch.
                    if (!mImPickContactView.isMultiple() && item instanceof ContactItem){
                        ContactItem tmp = (ContactItem) item;
                        SelectContactItem pickedContactItem = new SelectContactItem(tmp.getContact());
                        ArrayList<SelectContactItem> tmps = new ArrayList<>();
                        tmps.add(pickedContactItem);
                        mPickListener.pickedContact(tmps);
                    } else {
                        // Refreshes the right button before notifying, so the listener sees the
                        // button state that matches the new pick count.
                        updateTitleState();
                        mPickListener.onCheckContact(item, view);
                    }
                }
            }

            @Override
            public void OnPickedContact(ArrayList<SelectContactItem> contactItems) {
                if (mPickListener != null){
                    mPickListener.pickedContact(contactItems);
                }
            }
        });
    }

    /**
     * Builds the title bar from the current flags and left-button resources; setLeftBtnBgId and
     * setLeftBtnTextId only matter if they are called before this runs.
     */
    public void initTitleBar(NimTitleBar nimTitleBar){
        int titleRes = R.string.contact_select_title;
        if (mIntent != null){
            int res =  mIntent.getIntExtra(TITLE_RES, -1);
            // Example: when the extra is absent, res is -1 and the title stays
            // contact_select_title.
            if (res > 0) titleRes = res;
        }
        TitleBarOptions.Builder builder = new TitleBarOptions.Builder();
        builder.titleAction(new DefaultTitleOptions(getContext(),titleRes));
        if (mTitleLeftVisible){
            builder.leftAction(new DefaultLeftOptions(getContext(),
                    mLeftBtnBgId, mLeftBtnTextId){
                @Override
                public void onClick(View v) {
                    if (mTitleClickListener != null){
                        mTitleClickListener.onLeftClick(v);
                    }
                }
            });
        }

        if (mTitleRightVisible){
            builder.rightAction(new DefaultRightOptions(getContext(),R.string.ok){
                @Override
                public void onClick(View v) {
                    if (mTitleClickListener != null){
                        mTitleClickListener.onRightClick(v);
                    }
                }
            });
        }

        setTitleBar(builder);
    }

    /**
     * Creates a new result view for each call, wiring voice-recognized items back into the picker
     * as checks.
     */
    public void initVoiceSearchView(VoiceSearchView voiceSearchView){
        VoiceRecognizeResultView<String> recognizeResultView = new MultiVoiceRecognizeResultView(this, new VoiceRecognizeResultView.Select<AbsContactItem>() {
            @Override
            public void select(AbsContactItem item, View view) {
                if (item != null){
                    int mType = item.getItemType();
                    ArrayList<String> accounts =  new ArrayList<>();
                    // Only item types 4 to 9 are cast to ContactItem here; items of any type are
                    // still checked in the picker below.
                    if (mType >= 4 && mType <= 9) {
                        ContactItem contact = (ContactItem)item;
                        String account = contact.getContact().getContactId();
                        accounts.add(account);
                    }
                    // Checks the item in the picker, then re-evaluates the right button against
                    // the new count.
                    mImPickContactView.setChecked(item);
                    updateTitleState();
                }

            }
        });
        recognizeResultView.setIncludeTeam(isIncludeTeam);
        // The include flag and filter are fixed on this result view at creation time.
        recognizeResultView.setItemFilter(new TeamLockFilter());
        voiceSearchView.setVoiceRecognizeResultView(recognizeResultView);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void registerContactPickListener(OnContactPickListener pickListener){
        mPickListener = pickListener;
    }

    public void registerTitleClickListener(onTitleClickListener titleClickListener){
        mTitleClickListener = titleClickListener;
    }

    public void removeChecked(ArrayList<SelectContactItem> item){
        mImPickContactView.removeCheck(item);
    }

    public void sendSelectdContact(){
        mImPickContactView.sendSelectContact();
    }

    /**
     * The same listener is installed for both the left and the right side of the picker.
     */
    public void setConfirmPickListener(PickContactView.OnConfirmPickListener confirmPickListener){
        mImPickContactView.setLeftConfirmPickListener(confirmPickListener);
        mImPickContactView.setRightConfirmPickListener(confirmPickListener);
    }

    /**
     * The same flag is applied to both sides of the picker, and the voice search view is rebuilt
     * so that it matches.
     */
    public void setIncludeTeam(boolean isInclude){
        mImPickContactView.setIncludeTeam(isInclude,isInclude);
        isIncludeTeam = isInclude;
        updateVoiceSearch();
    }

    public void setLeftBtnBgId(int resId){
        mLeftBtnBgId = resId;
    }

    public void setLeftBtnTextId(int resId){
        mLeftBtnTextId = resId;
    }

    public void setLeftContactItemFilter(ContactItemFilter filter,ContactItemFilter dynamicFilter){
        mImPickContactView.setLeftContactItemFilter(filter, dynamicFilter);
    }

    public void setMaxContactNumShouldPicked(int num){
        mMaxSelectNum = num;
    }

    public void setMaxSelectedTip(String tip){
        maxSelectedTip = tip;
    }

    /**
     * Takes effect the next time updateTitleState runs, not immediately.
     */
    public void setMinContactNumShouldPicked(int num){
        mMinSelectNum = num;
    }

    public void setRightContactItemFilter(ContactItemFilter filter,ContactItemFilter dynamicFilter){
        mImPickContactView.setRightContactItemFilter(filter, dynamicFilter);
    }

    public void setShowLabel(boolean isShow, boolean isShowLetter){
        mImPickContactView.setShowLabel(isShow,isShowLetter);
    }

    public void setShowMultiple(boolean isLeftMultiple, boolean isRightMultiple){
        mImPickContactView.setShowMultiple(isLeftMultiple, isRightMultiple);
    }

    /**
     * After building, the right view gets a minimum width from a dimension resource so a short
     * label still leaves a usable tap target.
     */
    public void setTitleBar(TitleBarOptions.Builder builder){
        if (builder != null){
            mNimTitlebar.build(builder.build());

            if (mNimTitlebar.getRightView() != null) {
                int with = getResources().getDimensionPixelSize(R.dimen.contact_select_right_title_min_width);
                mNimTitlebar.getRightView().setMinimumWidth(with);
            }
        }
    }

    public void setTitleBarVisible(int visible){
        mNimTitlebar.setVisibility(visible);
    }

    public void setTitleLeftVisible(boolean visible){
        mTitleLeftVisible = visible;
    }

    /**
     * Assumes the bar was built with a right action; a disabled button is drawn at 30% alpha.
     */
    public void setTitleRightButtonEnable(boolean enable){
        if (mNimTitlebar != null){
            mNimTitlebar.getRightView().setEnabled(enable);
            mNimTitlebar.getRightView().setAlpha(enable ? 1.f : .3f);
        }
    }

    /**
     * Besides updating the flag for later rebuilds, this hides an already built right button with
     * GONE so it takes no space.
     */
    public void setTitleRightVisible(boolean visible){
        mTitleRightVisible = visible;
        if (mNimTitlebar != null && mNimTitlebar.getRightView() != null){
            mNimTitlebar.getRightView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void showHeadLine(boolean isShowHeadLine){
    }

    public void startLoad(){
        mImPickContactView.load();
    }

    /**
     * Example: with mMinSelectNum 2 and one contact picked, 1 >= 2 is false and the button is
     * disabled.
     */
    public void updateTitleState(){
        setTitleRightButtonEnable(getPickContactCount() >= mMinSelectNum);
    }
}
