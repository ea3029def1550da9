/*
 * Builds a search bar from an inflated layout: an edit box with an optional left icon, a
 * clear-text view, an optional right filter icon and a cancel button, all configured from XML
 * attributes in initViews. Tapping the edit area enters search mode and tapping cancel leaves it.
 * Both go through onClick, notify the Listener and the matching single-purpose listener, flip
 * mIsSearchMode, update the editor's focus state and, when animation is on, run startAnimation.
 * startAnimation moves the edit layout and the cancel button and fades the right icon, and
 * mIsPlayingAnimation blocks checked mode changes until the animation set ends.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class SearchBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Used both as the length of every animation in the set and as the start delay that staggers
     * the right icon's fade against the slide.
     */
    private static final long DURATION_200 = 200;

    /**
     * Aggregate callback for every bar event, set through the deprecated setListener. Each method
     * is called before the matching single-purpose listener.
     */
    public interface Listener {
        // 搜索
        void searchText(String text);

        // 搜索完成
        void searchTextEnd(String text);

        // 点击取消按钮
        void onClickCancelButton();

        // 点击搜索框
        void onClickSearchEdit();

        void onClickSearchLeftIcon();

        // 点击搜索框右侧按钮
        void onClickSearchRightView();

        void exeAnimationStart();

        void exeAnimationEnd();
    }

    /**
     * Empty bodies for every Listener method, so a subclass overrides only the events it needs.
     */
    @Deprecated
    public static class ListenerAdapter implements Listener {

        @Override
        public void searchText(String text) {

        }

        @Override
        public void searchTextEnd(String text) {
        }

        @Override
        public void onClickCancelButton() {
        }

        @Override
        public void onClickSearchEdit() {
        }

        @Override
        public void onClickSearchRightView() {
        }

        @Override
        public void exeAnimationStart() {

        }

        @Override
        public void exeAnimationEnd() {

        }

        @Override
        public void onClickSearchLeftIcon() {

        }
    }

    /**
     * isSearchMode is the state from before the click is handled, because this listener runs
     * before the mode changes.
     */
    public interface OnEditorClickListener {
        void onClick(View view, boolean isSearchMode);
    }

    /**
     * As with the editor listener, isSearchMode is the value from before the cancel click changes
     * it.
     */
    public interface OnCancelClickListener {
        void onClick(View view, boolean isSearchMode);
    }

    /**
     * Called on right-view clicks, after Listener.onClickSearchRightView.
     */
    public interface OnFilterClickListener {
        void onClick(View view);
    }

    public interface OnSearchIconClickListener {
        void onClick(View view);
    }

    /**
     * Notified when the whole animation set starts and ends, each time right after the matching
     * Listener callback.
     */
    public interface AnimationListenr {
        void onAnimationStart();

        void onAnimationEnd();
    }

    // 取消按钮View
    private TextView mCancelButton;

    // 右侧搜索图片按钮
    private ImageView mSearchRightView;

    // 搜索框整个布局
    private View mSearchEditLayout;

    // 搜索框左侧图标
    private View mSearchLeftIcon;

    // 清除文字View
    private View mClearTextView;

    // 搜索框
    private EditText mSearchEditor;

    // 搜索页面点击事件监听
    private Listener mListener;

    private OnFilterClickListener onFilterClickListener;
    private OnCancelClickListener onCancelClickListener;
    private OnEditorClickListener onEditorClickListener;
    private OnSearchIconClickListener onSearchIconClickListener;
    private AnimationListenr animationListenr;

    /**
     * Set by the click handlers and by focusableInit, and read by updateEditorStatus to decide
     * whether the editor can take focus.
     */
    private boolean mIsSearchMode = false;

    /**
     * True from the start of the animation set until its end. It blocks mode changes only when the
     * caller passes checkAnimation as true.
     */
    private boolean mIsPlayingAnimation = false;

    /**
     * Selects between the two animation paths in startAnimation and the two anchor rules in
     * resetSearchViewParam.
     */
    private boolean mHasSearchRightView = false;

    private boolean mHasSearchLeftIcon = true;

    /**
     * Read from the hasCancelButton attribute. Only the static layout in initCancelAndRightView
     * uses it.
     */
    private boolean mInitShowCancelButton = false;

    /**
     * When true, the bar starts in search mode with the editor focused, without animation or
     * listener calls.
     */
    private boolean mFocusableInit = false;

    /**
     * When false, editor clicks still notify listeners but never enter search mode.
     */
    private boolean mSearchEnable = true;

    private boolean isAutoFocus = true;

    private boolean isWithAnimation = true;

    /**
     * Measured lazily by initViewWidth on the first animation and zero until then; mRightViewWidth
     * works the same way.
     */
    private int mCancelButtonWidth;

    private int mRightViewWidth;

    /**
     * Gap between the edit layout and the bar's right edge, used only when nothing is anchored
     * beside the box. It is read from a dimension resource in the constructor.
     */
    private int mRightMargin = 0;


    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and the margin is read before initViews, because initViews finds the
     * children by id and initCancelAndRightView applies mRightMargin.
     */
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.search_bar, this, true);

        mRightMargin = getResources().getDimensionPixelOffset(R.dimen.right_container_margin);

        initViews(context, attrs);
    }

    /**
     * Returns how far the edit layout's right edge moves. With a right view, the edge makes room
     * for the cancel button in place of the right view: with right view 40 and cancel 60, entering
     * gives 40 - 60 = -20 and leaving gives +20. Without a right view, entering gives -cancel +
     * margin: with cancel 60 and margin 16 that is -44, because the 16px margin is dropped once
     * the button sits beside the box. Leaving gives 60 - 16 = 44.
     */
    private int getOffsetX(boolean toSearchMode) {
        int viewLength = toSearchMode ? mCancelButtonWidth : mRightViewWidth;
        int rightViewLength = toSearchMode ? mRightViewWidth : mCancelButtonWidth;
        int cancelButtonMargin = toSearchMode ? mRightMargin : -mRightMargin;
        return mHasSearchRightView ? rightViewLength - viewLength : (toSearchMode ? -mCancelButtonWidth + cancelButtonMargin : mCancelButtonWidth + cancelButtonMargin);
    }

    /**
     * Returns 0 for a null view. A view not yet measured, for example one that has stayed GONE, is
     * measured with unspecified specs so its natural size is used. The flag picks width or height.
     */
    private int getShrinkDistance(View view, boolean width) {
        int shrinkDistance = 0;
        if (view != null) {
            if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            shrinkDistance = width ? view.getMeasuredWidth() : view.getMeasuredHeight();
        }
        return shrinkDistance;
    }

    private int getViewWidth(View view) {
        return getShrinkDistance(view, true);
    }

    /**
     * Applies the static layout for the current flags. It shows at most one of the cancel button
     * and the right view and anchors the edit layout to the left of whichever is shown. With
     * neither shown, it anchors to the cancel button's id and restores mRightMargin so the box
     * keeps a gap from the edge.
     */
    private void initCancelAndRightView() {
        if (mInitShowCancelButton && mHasSearchRightView) {
            // Reached also from setHasSearchRightView(true) when the cancel button was configured
            // to show initially.
            throw new IllegalArgumentException("The cancel button and the filter button can not be presented at the same time.");
        }

        mSearchRightView.setVisibility(mHasSearchRightView ? VISIBLE : GONE);
        mCancelButton.setVisibility(mInitShowCancelButton ? VISIBLE : GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSearchEditLayout.getLayoutParams();
        if (mInitShowCancelButton || mHasSearchRightView) {
            layoutParams.rightMargin = 0;
            layoutParams.addRule(RelativeLayout.LEFT_OF, mInitShowCancelButton ? mCancelButton.getId() : mSearchRightView.getId());
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, mCancelButton.getId());
            layoutParams.rightMargin = mRightMargin;
        }
    }

    /**
     * Both widths are measured only while either is still zero, so later animations reuse the
     * cached values. A view that measures to zero width is measured again on each call.
     */
    private void initViewWidth() {
        if (mCancelButtonWidth == 0 || mRightViewWidth == 0) {
            mCancelButtonWidth = getViewWidth(mCancelButton);
            mRightViewWidth = getViewWidth(mSearchRightView);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {

        mCancelButton = findViewById(R.id.search_bar_cancel_button);
        mSearchRightView = findViewById(R.id.search_bar_right_view);
        mSearchEditLayout = findViewById(R.id.search_bar_edit_layout);
        mSearchLeftIcon = findViewById(R.id.search_bar_left_icon);
        mClearTextView = findViewById(R.id.search_bar_clear_text);
        mSearchEditor = findViewById(R.id.search_bar_edit_text);

        // Every attribute is read from this array, which is recycled only at the end of the
        // method, after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        // Only the bar background falls back to a default selector when unset. The other drawables
        // leave the layout's own when their attribute is missing.
        Drawable listDivider = a.getDrawable(R.styleable.SearchBar_searchBarBackground);
        if (listDivider != null) {
            setBackground(listDivider);
        } else {
            setBackgroundResource(R.drawable.search_bar_bg_selector);
        }

        listDivider = a.getDrawable(R.styleable.SearchBar_editBackground);
        if (listDivider != null) {
            mSearchEditLayout.setBackground(listDivider);
        }

        listDivider = a.getDrawable(R.styleable.SearchBar_cancelBackground);
        if (listDivider != null) {
            mCancelButton.setBackground(listDivider);
        }

        listDivider = a.getDrawable(R.styleable.SearchBar_leftIcon);
        if (listDivider != null) {
            mSearchLeftIcon.setBackground(listDivider);
        }

        listDivider = a.getDrawable(R.styleable.SearchBar_rightIcon);
        if (listDivider != null) {
            mSearchRightView.setImageDrawable(listDivider);
        }

        // The hint is applied even when the attribute is absent, in which case the editor ends up
        // with no hint.
        String text = a.getString(R.styleable.SearchBar_hintText);
        mSearchEditor.setHint(text);

        text = a.getString(R.styleable.SearchBar_cancelText);
        if (!TextUtils.isEmpty(text)) {
            mCancelButton.setText(text);
        }

        mSearchEditLayout.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mSearchRightView.setOnClickListener(this);
        mSearchLeftIcon.setOnClickListener(this);
        mSearchEditor.setOnClickListener(this);
        mClearTextView.setOnClickListener(this);
        // On the IME done action, reports the full untrimmed text as finished and hides the
        // keyboard. Returning false lets the editor's default handling run as well.
        mSearchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mListener != null) {
                        mListener.searchTextEnd(mSearchEditor.getText().toString());
                    }
                    hideKeyboard();
                }
                return false;
            }

        });

        //置输入框文本变化监听器
        mSearchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    // Each change is reported trimmed, so text of only spaces reports an empty
                    // string.
                    mListener.searchText(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear view shows whenever the untrimmed text is non-empty, including text of
                // only spaces.
                mClearTextView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);

            }
        });

        // These flags are read after the listeners are attached. initCancelAndRightView must come
        // after the hasCancelButton and hasRightIcon reads because it rejects both being true.
        mHasSearchLeftIcon = a.getBoolean(R.styleable.SearchBar_hasLeftIcon, true);
        mSearchLeftIcon.setVisibility(mHasSearchLeftIcon ? VISIBLE : GONE);
        mInitShowCancelButton = a.getBoolean(R.styleable.SearchBar_hasCancelButton, false);
        mFocusableInit = a.getBoolean(R.styleable.SearchBar_focusableInit, false);
        mHasSearchRightView = a.getBoolean(R.styleable.SearchBar_hasRightIcon, false);
        isAutoFocus = a.getBoolean(R.styleable.SearchBar_autoFocus, true);
        isWithAnimation = a.getBoolean(R.styleable.SearchBar_withAnimation, true);
        initCancelAndRightView();
        initWhenFocusable();

        a.recycle();
    }

    /**
     * Enters search mode directly, skipping the click listeners and the animation.
     */
    private void initWhenFocusable() {
        if (mFocusableInit) {
            mIsSearchMode = true;
            updateEditorStatus();
        }
    }

    private void onClickClearView() {
        // Emptying the text fires the TextWatcher, so listeners receive an empty search and the
        // clear view hides.
        mSearchEditor.setText(null);
    }

    private void onClickSearchLeftIcon() {
        if (mListener != null) {
            mListener.onClickSearchLeftIcon();
        }
        if (onSearchIconClickListener != null) {
            onSearchIconClickListener.onClick(mSearchLeftIcon);
        }
    }

    private void onClickSearchRightView() {
        if (mListener != null) {
            mListener.onClickSearchRightView();
        }
        if (onFilterClickListener != null) {
            onFilterClickListener.onClick(mSearchRightView);
        }

    }

    /**
     * Re-anchors the edit layout after an animation so the next layout pass keeps the animated
     * position. In search mode, or with no right view, the box sits left of the cancel button;
     * otherwise it sits left of the right view. The margin is mRightMargin only when leaving
     * search mode without a right view.
     */
    private void resetSearchViewParam(final boolean toSearchMode) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mSearchEditLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, toSearchMode || !mHasSearchRightView ? mCancelButton.getId() : mSearchRightView.getId());
        layoutParams.rightMargin = toSearchMode || mHasSearchRightView ? 0 : mRightMargin;
    }

    /**
     * Focus, cursor and touch focus are switched together so the editor takes input only in search
     * mode.
     */
    private void updateEditorStatus() {
        mSearchEditor.setFocusable(mIsSearchMode);
        mSearchEditor.setCursorVisible(mIsSearchMode);
        mSearchEditor.setFocusableInTouchMode(mIsSearchMode);
        if (mIsSearchMode) {
            mSearchEditor.requestFocus();
        } else {
            // TextKeyListener.clear empties the text along with its input state, so leaving search
            // mode also fires the TextWatcher with empty text.
            TextKeyListener.clear(mSearchEditor.getText());
        }
    }

    @Deprecated
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public View getCancelView() {
        return mCancelButton;
    }

    public View getClearView() {
        return mClearTextView;
    }

    public View getSearchEditLayout() {
        return mSearchEditLayout;
    }

    public View getSearchEditor() {
        return mSearchEditor;
    }

    public View getSearchLeftIcon() {
        return mSearchLeftIcon;
    }

    public View getSearchRightView() {
        return mSearchRightView;
    }

    public boolean hasSearchRightView() {
        return mHasSearchRightView;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        imm.hideSoftInputFromWindow(mSearchEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean isAutoFocus() {
        return isAutoFocus;
    }

    public boolean isPlayingAnimation() {
        return mIsPlayingAnimation;
    }

    public boolean isSearchMode() {
        return mIsSearchMode;
    }

    public boolean isWithAnimation() {
        return isWithAnimation;
    }

    /**
     * Routes clicks from the six child views by id. The editor and its surrounding layout both
     * count as entering search mode, and clicks from here always pass checkAnimation as true.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_bar_edit_layout || id == R.id.search_bar_edit_text) {
            onClickSearchEditor(true);
        } else if (id == R.id.search_bar_right_view) {
            onClickSearchRightView();
        } else if (id == R.id.search_bar_cancel_button) {
            onClickCancelView(true);
        } else if (id == R.id.search_bar_clear_text) {
            onClickClearView();
        } else if (id == R.id.search_bar_left_icon) {
            onClickSearchLeftIcon();
        }
    }

    /**
     * Listeners are notified on every call, even outside search mode or during an animation; only
     * the state change is guarded. Passing false lets a caller leave search mode while an
     * animation is still playing.
     */
    public void onClickCancelView(boolean checkAnimation) {
        if (mListener != null) {
            mListener.onClickCancelButton();
        }
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(mCancelButton, mIsSearchMode);
        }

        if (!mIsSearchMode) {
            return;
        }

        if (mIsPlayingAnimation && checkAnimation) {
            return;
        }
        mIsSearchMode = false;
        updateEditorStatus();
        if (isWithAnimation()) {
            // The return animation is posted, so it runs after the current event and after
            // updateEditorStatus has cleared the text and focus. With animation off, only the
            // editor state changes and the cancel button and layout params stay as they are.
            post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(false);
                }
            });
        }
    }

    /**
     * Listeners are notified before the mSearchEnable, mode and animation checks, so they hear
     * every click. With autoFocus off, the editor stays unfocusable even though mIsSearchMode
     * becomes true. Unlike cancel, the animation starts at once.
     */
    public void onClickSearchEditor(boolean checkAnimation) {
        if (mListener != null) {
            mListener.onClickSearchEdit();
        }
        if (onEditorClickListener != null) {
            onEditorClickListener.onClick(mSearchEditor, mIsSearchMode);
        }
        if (!mSearchEnable) {
            return;
        }

        if (mIsSearchMode) {
            return;
        }

        if (mIsPlayingAnimation && checkAnimation) {
            return;
        }

        mIsSearchMode = true;
        if (isAutoFocus()) {
            updateEditorStatus();
        }
        if (isWithAnimation()) {
            startAnimation(true);
        }
    }

    public void setAnimationListenr(AnimationListenr animationListenr) {
        this.animationListenr = animationListenr;
    }

    public void setAutoFocus(boolean autoFocus) {
        isAutoFocus = autoFocus;
    }

    public void setCancelViewVisibility(int visibility) {
        mCancelButton.setVisibility(visibility);
    }

    /**
     * Enables each child individually and does not call super, so the bar's own enabled state is
     * left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mSearchEditLayout.setEnabled(enabled);
        mSearchEditor.setEnabled(enabled);
        mSearchRightView.setEnabled(enabled);
        mCancelButton.setEnabled(enabled);
        mSearchLeftIcon.setEnabled(enabled);
        mClearTextView.setEnabled(enabled);
    }

    /**
     * A repeated value is ignored. Otherwise the static layout is reapplied whatever the current
     * search mode.
     */
    public void setHasSearchRightView(boolean hasSearchRightView) {
        if (mHasSearchRightView == hasSearchRightView) {
            return;
        }
        mHasSearchRightView = hasSearchRightView;
        initCancelAndRightView();
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnEditorClickListener(OnEditorClickListener onEditorClickListener) {
        this.onEditorClickListener = onEditorClickListener;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnSearchIconClickListener(OnSearchIconClickListener onSearchIconClickListener) {
        this.onSearchIconClickListener = onSearchIconClickListener;
    }

    public void setSearchEnable(boolean searchEnable) {
        mSearchEnable = searchEnable;
    }

    public void setSearchLeftIcon(int resId) {
        mSearchLeftIcon.setBackgroundResource(resId);
    }


    public void setSearchLeftIcon(Drawable drawable) {
        mSearchLeftIcon.setBackground(drawable);
    }

    public void setSearchRightViewVisibility(int visibility) {
        mSearchRightView.setVisibility(visibility);
    }

    public void setWithAnimation(boolean withAnimation) {
        isWithAnimation = withAnimation;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it.
        imm.showSoftInput(mSearchEditor, 0);
    }

    /**
     * Plays one 200 ms set with decelerate easing. The edit layout's right edge moves by
     * getOffsetX, the cancel button slides by its own width, and with a right view that view also
     * fades. With a right view, entering fades the icon first and delays the slide by 200 ms, and
     * leaving reverses that order. End listeners then fix visibility and re-anchor the layout
     * params.
     */
    public void startAnimation(final boolean toSearchMode) {
        initViewWidth();
        int offsetX = getOffsetX(toSearchMode);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
        // Animating the right bound moves the edge without a layout pass. A later layout would
        // undo it, which is why the end listeners call resetSearchViewParam.
        ObjectAnimator moveAnimator = ObjectAnimator.ofInt(mSearchEditLayout, "right", new int[]{
                mSearchEditLayout.getRight(),
                mSearchEditLayout.getRight() + offsetX
        });
        moveAnimator.setStartDelay(mHasSearchRightView && toSearchMode ? DURATION_200 : 0);

        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With a right view, leaving shows the right view again and entering re-anchors
                // the box beside the cancel button. Without one, leaving hides the cancel button,
                // and both directions re-anchor.
                if (mHasSearchRightView) {
                    if (!toSearchMode) {
                        mSearchRightView.setVisibility(VISIBLE);
                    } else {
                        resetSearchViewParam(toSearchMode);
                    }
                } else {
                    if (!toSearchMode) {
                        mCancelButton.setVisibility(GONE);
                    }
                    resetSearchViewParam(toSearchMode);
                }
            }
        });

        // When entering, the button starts one width to the right and ends in place; with width 60
        // it goes 60 to 0. Leaving runs 0 to 60.
        Animator cancelButtonAnimator = ObjectAnimator.ofFloat(mCancelButton, "translationX", new float[]{
                toSearchMode ? mCancelButtonWidth : 0,
                toSearchMode ? 0 : mCancelButtonWidth
        });
        cancelButtonAnimator.setStartDelay(mHasSearchRightView && toSearchMode ? DURATION_200 : 0);

        Animator rightViewAnimator = null;
        if (mHasSearchRightView) {
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{
                    toSearchMode ? 1f : 0f,
                    toSearchMode ? 0f : 1f
            });
            rightViewAnimator = ObjectAnimator.ofPropertyValuesHolder(mSearchRightView, propertyValuesHolder);
            rightViewAnimator.setStartDelay(toSearchMode ? 0 : DURATION_200);
            // After fading out, the right view becomes INVISIBLE and the cancel button is shown
            // just as the delayed slide begins. On exit the button goes GONE and the box is
            // re-anchored to the right view.
            rightViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSearchRightView.setVisibility(toSearchMode ? INVISIBLE : VISIBLE);
                    if (toSearchMode) {
                        mCancelButton.setVisibility(VISIBLE);
                    } else {
                        mCancelButton.setVisibility(GONE);
                        resetSearchViewParam(toSearchMode);
                    }
                }
            });
        }

        final AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_200);
        set.setInterpolator(interpolator);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set when the set starts, so a mode change with checkAnimation true is refused
                // during the 200 ms delays as well.
                mIsPlayingAnimation = true;
                if (mListener != null) {
                    mListener.exeAnimationStart();
                }
                if (animationListenr != null) {
                    animationListenr.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.exeAnimationEnd();
                }
                if (animationListenr != null) {
                    animationListenr.onAnimationEnd();
                }
                // The keyboard change is posted so it runs after the end callbacks have finished,
                // by which time the flag below is already false.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (toSearchMode) {
                            showKeyboard();
                        } else {
                            hideKeyboard();
                        }
                    }
                });
                mIsPlayingAnimation = false;
            }
        });

        AnimatorSet.Builder builder = set.play(moveAnimator);
        if (cancelButtonAnimator != null) {
            builder.with(cancelButtonAnimator);
        }
        if (rightViewAnimator != null) {
            builder.with(rightViewAnimator);
        }

        // This branch happens only when entering without a right view while the cancel button is
        // hidden.
        if (toSearchMode && !mHasSearchRightView && mCancelButton.getVisibility() != VISIBLE) {
            mCancelButton.setVisibility(VISIBLE);
            // wait for the cancel button to be laid out before animating
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself before starting, so later layouts do not restart
                    // the set.
                    removeOnLayoutChangeListener(this);
                    set.start();
                }
            });
        } else {
            set.start();
        }
    }
}
