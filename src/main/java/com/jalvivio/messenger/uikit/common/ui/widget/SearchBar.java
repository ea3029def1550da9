/*
 * Search bar widget that inflates its own layout, reads styled attributes for backgrounds, icons,
 * hint, text size and which side views appear, then sends every child click through one onClick
 * dispatcher. Its state lives in two flags: active (search mode on) and animating (a transition is
 * running). startSearch, cancelSearch and right-view clicks do nothing while animating is set.
 * Entering search makes the edit box focusable and animates its right edge so the cancel button
 * slides in, fading out the right view if one is configured. Leaving reverses this and clears the
 * text. Events go to the combined SearchListener first, then to the single-purpose listeners.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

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
import android.util.TypedValue;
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

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 搜索栏
 *
 */

public class SearchBar extends RelativeLayout implements View.OnClickListener {
    //编辑框外层
    private View editLayout;
    //编辑框
    private EditText searchEditText;
    //右侧图标
    private ImageView rightView;
    //左侧搜索
    private View leftIcon;
    //取消
    private TextView cancelView;
    //清空
    private View clearView;

    //     搜索事件响应
    private SearchListener searchListener;
    //编辑框点击事件
    private EditorClickListener editorClickListener;
    //取消按钮点击事件
    private CancelClickListener cancelClickListener;
    //筛选按钮点击事件
    private FilterClickListener filterClickListener;
    //左侧搜索按钮响应事件
    private SearchIconClickListener searchIconClickListener;
    //动画监听
    private AnimationListener animationListener;

    /**
     * True while search mode is on. startSearch and applyInitialFocus set it and cancelSearch
     * clears it; updateEditFocus reads it to decide whether the edit box is focusable.
     */
    private boolean active = false;
    /**
     * Set when the animator set actually starts and cleared only in the runnable posted after it
     * ends, so it stays true until the keyboard has been shown or hidden.
     */
    private boolean animating = false;
    //当前是否展示右侧视图
    private boolean hasRightView = false;
    //是否有左侧图标
    private boolean hasLeftIcon = true;
    //是否有取消按钮
    private boolean hasCancelButton = false;
    //初始化时是否获取焦点
    private boolean focusableInit = false;


    /**
     * 取消视图宽度
     */
    private int cancelViewWidth;
    /**
     * 右侧视图宽度
     */
    private int rightViewWidth;

    /**
     * 是否可用
     */
    private boolean searchEnabled = true;
    /**
     * 是否自动获取焦点
     */
    private boolean autoFocus = true;
    /**
     * 是否需要动画
     */
    private boolean withAnimation = true;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and attached to this view before initViews, which looks up the
     * children by id.
     */
    public SearchBar(final Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.search_bar, this, true);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        cancelView = findViewById(R.id.search_bar_cancel_button);
        rightView = findViewById(R.id.search_bar_right_view);
        editLayout = findViewById(R.id.search_bar_edit_layout);
        leftIcon = findViewById(R.id.search_bar_left_icon);
        clearView = findViewById(R.id.search_bar_clear_text);
        searchEditText = findViewById(R.id.search_bar_edit_text);

        // Every attribute is read from this array before it is recycled at the end of initViews.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SearchBar);

        Drawable background = typedArray
                .getDrawable(R.styleable.SearchBar_searchBarBackground);

        // Without a searchBarBackground attribute the bar falls back to the default search bar
        // drawable.
        if (background != null) {
            this.setBackgroundDrawable(background);
        } else {
            this.setBackgroundResource(R.drawable.searchbar_bg);
        }

        Drawable editBackground = typedArray.getDrawable(R.styleable.SearchBar_editBackground);

        if (editBackground != null) {
            editLayout.setBackgroundDrawable(editBackground);
        }

        Drawable cancelButtonBackground = typedArray
                .getDrawable(R.styleable.SearchBar_cancelBackground);
        if (cancelButtonBackground != null) {
            cancelView.setBackgroundDrawable(cancelButtonBackground);
        }

        Drawable searchLeftIcon = typedArray.getDrawable(R.styleable.SearchBar_leftIcon);
        if (searchLeftIcon != null) {
            leftIcon.setBackgroundDrawable(searchLeftIcon);
        }

        Drawable rightIconDrawable = typedArray.getDrawable(R.styleable.SearchBar_rightIcon);
        if (rightIconDrawable != null) {
            rightView.setImageDrawable(rightIconDrawable);
        }

        String hintText = typedArray.getString(R.styleable.SearchBar_hintText);
        searchEditText.setHint(hintText);

        // Despite the attribute's name, this sets the edit box's actual text size in pixels; when
        // the attribute is absent the current size is kept, so a 42px default stays 42px.
        float hintTextSize = typedArray.getDimensionPixelSize(R.styleable.SearchBar_hintText_textSize, (int) searchEditText.getTextSize());
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);

        String cancelText = typedArray.getString(R.styleable.SearchBar_cancelText);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        editLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        clearView.setOnClickListener(this);

        // Only the Done action submits, and it passes the untrimmed text, unlike
        // onSearchTextChanged. Returning false does not consume the action, so the editor's
        // default handling still runs.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchListener != null) {
                        searchListener.onSearchSubmit(searchEditText.getText().toString());
                    }
                    hideKeyboard();
                }

                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchListener != null) {
                    // The text is trimmed before reporting, so "  ab " is reported as "ab".
                    searchListener.onSearchTextChanged(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when there is text; this runs after every change,
                // including the setText(null) in onClearClick.
                clearView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });

        // Side-view flags are read after the listeners are wired; updateLayoutRules and
        // applyInitialFocus below depend on them, so they must run after these reads.
        this.hasLeftIcon = typedArray.getBoolean(R.styleable.SearchBar_hasLeftIcon, true);
        leftIcon.setVisibility(hasLeftIcon ? VISIBLE : GONE);

        this.hasCancelButton = typedArray.getBoolean(R.styleable.SearchBar_hasCancelButton, false);
        this.focusableInit = typedArray.getBoolean(R.styleable.SearchBar_focusableInit, false);
        this.hasRightView = typedArray.getBoolean(R.styleable.SearchBar_hasRightIcon, false);
        this.autoFocus = typedArray.getBoolean(R.styleable.SearchBar_autoFocus, true);
        this.withAnimation = typedArray.getBoolean(R.styleable.SearchBar_withAnimation, true);

        // Throws if hasCancelButton and hasRightIcon are both true in XML, so inflating that
        // combination fails.
        updateLayoutRules();
        applyInitialFocus();

        typedArray.recycle();
    }


    /**
     * Shows at most one of the cancel button and right view and anchors the edit layout's right
     * edge to the shown one; with neither shown, it is anchored to the cancel view's id. addRule
     * replaces any earlier LEFT_OF rule.
     */
    private void updateLayoutRules() {

        if (hasCancelButton && hasRightView) {
            throw new IllegalArgumentException("The cancel button and the filter button can not be presented at the same time.");
        }

        rightView.setVisibility(hasRightView ? VISIBLE : GONE);
        cancelView.setVisibility(hasCancelButton ? VISIBLE : GONE);
        LayoutParams params = (LayoutParams) editLayout.getLayoutParams();

        if (hasCancelButton || hasRightView) {
            params.addRule(RelativeLayout.LEFT_OF, hasCancelButton ? cancelView.getId() : rightView.getId());
        } else {
            params.addRule(RelativeLayout.LEFT_OF, cancelView.getId());
        }
    }


    /**
     * Puts the bar into search mode at construction and requests focus for the edit box, with no
     * animation and no listener callbacks.
     */
    private void applyInitialFocus() {
        if (!focusableInit) {
            return;
        }
        active = true;
        updateEditFocus(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each click is reported to the analytics helper before dispatch by id; clicks on the edit
        // text and on its surrounding layout both start search.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.search_bar_edit_text || id == R.id.search_bar_edit_layout) {
            startSearch(true, true);
        } else if (id == R.id.search_bar_right_view) {
            onRightViewClick();
        } else if (id == R.id.search_bar_cancel_button) {
            cancelSearch(true);
        } else if (id == R.id.search_bar_clear_text) {
            onClearClick();
        } else if (id == R.id.search_bar_left_icon) {
            onLeftIconClick();
        }
    }


    /**
     * Listeners are notified on every call not blocked by a running animation, even when search is
     * already active or disabled. editorClickListener therefore receives the active value from
     * before any change. The automatic argument only decides whether focus is requested;
     * focusability follows active. With animation off, the bar changes only its focus state and
     * the cancel button keeps its visibility.
     */
    public void startSearch(boolean animate, boolean automatic) {
        if (animating) {
            return;
        }

        if (searchListener != null) {
            searchListener.onSearchStart();
        }


        if (editorClickListener != null) {
            editorClickListener.onClick(searchEditText, active);
        }

        // 搜索不可用或已处于搜索状态时直接返回
        if (!searchEnabled || active || (animating && animate)) {
            return;
        }
        // active must be set before updateEditFocus, which reads it.
        active = true;
        if (isAutoFocus()) {
            updateEditFocus(automatic);
        }

        if (isWithAnimation()) {
            animateSearchBar(true);
        }
    }

    /**
     * Ignored mid-animation; otherwise both the combined listener and filterClickListener hear the
     * click.
     */
    private void onRightViewClick() {
        if (animating) {
            return;
        }

        if (searchListener != null) {
            this.searchListener.onFilterClick();
        }

        if (filterClickListener != null) {
            filterClickListener.onClick(rightView);
        }
    }

    /**
     * Emptying the text hides the clear button through afterTextChanged and reports "" to
     * onSearchTextChanged; focus and the keyboard then return to the edit box.
     */
    private void onClearClick() {
        searchEditText.setText(null);
        searchEditText.requestFocus();
        showKeyboard();
    }

    private void onLeftIconClick() {
        if (searchListener != null) {
            searchListener.onLeftIconClick();
        }
        if (searchIconClickListener != null) {
            searchIconClickListener.onClick(leftIcon);
        }
    }


    /**
     * The edit box is focusable, and shows its cursor, only while active. When active, focus is
     * requested only if focused is true. When inactive, the text is cleared, so every cancelSearch
     * that passes its guard empties the query.
     */
    private void updateEditFocus(boolean focused) {
        searchEditText.setFocusable(active);
        searchEditText.setCursorVisible(active);
        searchEditText.setFocusableInTouchMode(active);

        if (active) {
            if (focused) {
                searchEditText.requestFocus();
            }
        } else {
            TextKeyListener.clear(searchEditText.getText());
        }
    }


    /**
     * Runs three animations together for 200ms each with a decelerating curve. The edit layout's
     * right edge moves by computeAnimOffset, the cancel view slides horizontally by its own width,
     * and a configured right view fades. Layout rules change only when the pieces finish, so the
     * animated positions hold until then.
     */
    public void animateSearchBar(final boolean show) {
        measureViews();
        final int offsetWidth = computeAnimOffset(show);

        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

        ObjectAnimator editLayoutAnim = ObjectAnimator.ofInt(editLayout, "right",
                editLayout.getRight(), editLayout.getRight() + offsetWidth);
        // When the right view is being swapped out, the edge and cancel slide wait 200ms, the
        // fade's length, so they begin as it ends; when hiding, the fade waits instead.
        editLayoutAnim.setStartDelay(hasRightView && show ? 200 : 0);
        editLayoutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After showing, the edit layout is re-anchored to the cancel view. After hiding
                // with a right view, the right view is made visible and the re-anchor waits for
                // the fade to end. Without a right view, the cancel view is set GONE before
                // re-anchoring on hide.
                if (hasRightView) {
                    //如果展示filter
                    if (show) {
                        updateEditRule(show);
                    } else {
                        rightView.setVisibility(VISIBLE);
                    }
                } else {
                    if (!show) {
                        cancelView.setVisibility(GONE);
                    }
                    updateEditRule(show);

                }
            }
        });

        // With a cancel width of 120, showing moves translationX from 120 to 0 and hiding moves it
        // from 0 back to 120.
        Animator cancelViewAnim = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_X,
                show ? cancelViewWidth : 0, show ? 0 : cancelViewWidth);
        cancelViewAnim.setStartDelay(hasRightView && show ? 200 : 0);

        Animator filterVeiwAnim = null;
        if (hasRightView) {
            PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat(View.ALPHA,
                    show ? 1.0f : 0.0f, show ? 0.0f : 1.0f);
            filterVeiwAnim = ObjectAnimator.ofPropertyValuesHolder(rightView, pvh1);
            filterVeiwAnim.setStartDelay(show ? 0 : 200);
            // After showing, the right view is left INVISIBLE rather than GONE. After hiding, the
            // cancel view is removed and the edit layout is re-anchored to the right view.
            filterVeiwAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rightView.setVisibility(show ? INVISIBLE : VISIBLE);
                    if (show) {
                        cancelView.setVisibility(VISIBLE);
                    } else {
                        cancelView.setVisibility(GONE);
                        // 重新布局
                        updateEditRule(show);
                    }
                }
            });
        }


        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The flag is raised when the set starts, which may be one layout pass after
                // animateSearchBar was called.
                animating = true;
                if (SearchBar.this.searchListener != null) {
                    SearchBar.this.searchListener.onSearchAnimationStart();
                }
                if (SearchBar.this.animationListener != null) {
                    SearchBar.this.animationListener.onTransitionStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (SearchBar.this.searchListener != null) {
                    SearchBar.this.searchListener.onSearchAnimationEnd();
                }
                if (SearchBar.this.animationListener != null) {
                    SearchBar.this.animationListener.onTransitionEnd();
                }
                // The keyboard change and the clearing of animating are posted to the view's
                // message queue, so they run after the end callbacks return.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (show) {
                            showKeyboard();
                        } else {
                            hideKeyboard();
                        }
                        animating = false;
                    }
                });
            }
        });

        AnimatorSet.Builder builder = animatorSet.play(editLayoutAnim);
        if (cancelViewAnim != null) {
            builder.with(cancelViewAnim);
        }
        if (filterVeiwAnim != null) {
            builder.with(filterVeiwAnim);
        }

        // Without a right view, a GONE cancel view must first become visible. The set starts on
        // the next layout change, once the cancel view takes part in layout. The listener removes
        // itself, so it starts the set only once.
        if (show && !hasRightView && cancelView.getVisibility() != VISIBLE) {
            cancelView.setVisibility(VISIBLE);
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    removeOnLayoutChangeListener(this);
                    animatorSet.start();
                }
            });
        } else {
            animatorSet.start();
        }
    }

    /**
     * Widths are cached and re-measured only while either one is zero. The cancel width includes
     * its right margin, so the slide also covers the margin.
     */
    private void measureViews() {
        if (cancelViewWidth == 0 || rightViewWidth == 0) {
            cancelViewWidth = measureWidth(cancelView) +
                    ((LayoutParams) cancelView.getLayoutParams()).rightMargin;
            rightViewWidth = measureWidth(rightView);
        }
    }

    /**
     * The edit layout is anchored to the right view only after hiding with one configured; in
     * every other case it is anchored to the cancel view.
     */
    private void updateEditRule(boolean show) {
        LayoutParams params = (LayoutParams) editLayout.getLayoutParams();
        int resId = (hasRightView && !show ? rightView.getId() : cancelView.getId());
        params.addRule(RelativeLayout.LEFT_OF, resId);
    }

    /**
     * With a right view, the edge moves by the difference between the arriving and leaving widths.
     * For example, with cancel 120 and right 48, showing gives 48 − 120 = −72 and hiding gives
     * +72. Without one, it moves by the full cancel width: −120 to show, +120 to hide.
     */
    private int computeAnimOffset(boolean show) {
        int start = (show ? cancelViewWidth : rightViewWidth);
        int end = (show ? rightViewWidth : cancelViewWidth);
        if (hasRightView) {
            return end - start;
        } else {
            return show ? -cancelViewWidth : cancelViewWidth;
        }
    }

    /**
     * As in startSearch, listeners hear every unblocked call, with the active value from before
     * the cancel. Clearing active before updateEditFocus removes focusability and empties the
     * text. The hide animation is posted, so it runs after the current event completes.
     */
    public void cancelSearch(boolean animate) {
        if (animating) {
            return;
        }

        if (searchListener != null) {
            searchListener.onCancelClick();
        }

        if (cancelClickListener != null) {
            cancelClickListener.onClick(cancelView, active);
        }

        if (!active || (animating && animate)) {
            return;
        }
        active = false;
        updateEditFocus(true);

        if (isWithAnimation()) {
            post(new Runnable() {
                @Override
                public void run() {
                    animateSearchBar(false);
                }
            });
        }
    }

    /**
     * Returns 0 for null. A view with no measured size yet is measured with UNSPECIFIED specs,
     * which gives its natural size without parent limits; an existing measurement is reused.
     */
    private int measureSize(View view, boolean withWidth) {
        if (view == null) {
            return 0;
        }
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
        }
        return withWidth ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    private int measureWidth(View view) {
        return measureSize(view, true);
    }

    /**
     * Passes the enabled state to each child view. searchEnabled, which startSearch checks, is set
     * separately through setSearchEnable.
     */
    @Override
    public void setEnabled(boolean enable) {
        editLayout.setEnabled(enable);
        searchEditText.setEnabled(enable);
        rightView.setEnabled(enable);
        cancelView.setEnabled(enable);
        leftIcon.setEnabled(enable);
        clearView.setEnabled(enable);
    }

    /**
     * Does nothing when the value is unchanged; otherwise re-runs updateLayoutRules, which throws
     * if the cancel button is also configured.
     */
    public void setHasSearchRightView(boolean hasSearchRightView) {
        if (this.hasRightView == hasSearchRightView) {
            return;
        }
        this.hasRightView = hasSearchRightView;
        updateLayoutRules();
    }


    /**
     * 是否自动获取焦点
     */
    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }


    public boolean isWithAnimation() {
        return withAnimation;
    }

    public void setWithAnimation(boolean withAnimation) {
        this.withAnimation = withAnimation;
    }

    /**
     * 获取编辑框视图
     */
    public View getSearchEditor() {
        return searchEditText;
    }

    public View getSearchEditLayout() {
        return editLayout;
    }

    public View getSearchRightView() {
        return rightView;
    }

    public View getSearchLeftIcon() {
        return leftIcon;
    }

    public View getCancelView() {
        return cancelView;
    }

    public View getClearView() {
        return clearView;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAnimating() {
        return animating;
    }


    public void setSearchLeftIcon(Drawable drawable) {
        leftIcon.setBackgroundDrawable(drawable);
    }

    public void setSearchLeftIcon(int res) {
        leftIcon.setBackgroundResource(res);
    }

    public void setCancelViewVisibility(int visibility) {
        cancelView.setVisibility(visibility);
    }

    public void setSearchRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }


    /**
     * Blocks only the switch into search mode in startSearch; listeners are still notified and the
     * child views keep their enabled state.
     */
    public void setSearchEnable(boolean enable) {
        searchEnabled = enable;
    }

    @Deprecated
    public void setListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEditText, 0);
    }

    public void setAnimationListenr(AnimationListener animListener) {
        this.animationListener = animListener;
    }

    public void setOnEditorClickListener(EditorClickListener listener) {
        editorClickListener = listener;
    }


    public void setOnCancelClickListener(CancelClickListener listener) {
        cancelClickListener = listener;
    }

    public void setOnFilterClickListener(FilterClickListener listener) {
        filterClickListener = listener;
    }


    public void setOnSearchIconClickListener(SearchIconClickListener listener) {
        this.searchIconClickListener = listener;
    }

    /**
     * Combined callbacks. Where a matching single-purpose listener exists, the event is delivered
     * here first and then to that listener.
     */
    public interface SearchListener {
        /**
         * EditText内容改变
         *
         * @param newText 新的文本内容
         */
        public void onSearchTextChanged(String newText);

        /**
         * 用户点击了EditText，准备搜索
         */
        public void onSearchStart();

        /**
         * 用户点击了确定按钮
         *
         * @param text 编辑框中的文本
         */
        public void onSearchSubmit(String text);

        /**
         * 搜索取消，结束
         */
        public void onCancelClick();

        /**
         * 点击右侧按钮
         */
        public void onFilterClick();

        /**
         * 点击左侧搜索图标
         */
        public void onLeftIconClick();

        /**
         * 启动动画
         */
        public void onSearchAnimationStart();

        /**
         * 结束动画
         */
        public void onSearchAnimationEnd();
    }

    /**
     * No-op implementation, so callers can override only the events they need.
     */
    @Deprecated
    public static class EmptySearchListener
            implements SearchListener {


        @Override
        public void onSearchTextChanged(String newText) {

        }

        @Override
        public void onSearchStart() {

        }

        @Override
        public void onSearchSubmit(String text) {

        }

        @Override
        public void onCancelClick() {

        }

        @Override
        public void onFilterClick() {

        }

        @Override
        public void onLeftIconClick() {

        }

        @Override
        public void onSearchAnimationStart() {

        }

        @Override
        public void onSearchAnimationEnd() {

        }
    }


    /**
     * 点击编辑框
     */
    public interface EditorClickListener {
        /**
         * active is the state from before startSearch changes it.
         */
        public void onClick(View view, boolean active);
    }


    /**
     * 点击取消按钮
     */
    public interface CancelClickListener {
        /**
         * active is the state from before cancelSearch clears it.
         */
        public void onClick(View view, boolean active);
    }

    /**
     * 点击filter按钮
     */
    public interface FilterClickListener {
        public void onClick(View view);
    }

    /**
     * 点击搜索图标
     */
    public interface SearchIconClickListener {
        public void onClick(View view);
    }


    /**
     * 动画监听事件
     */
    public interface AnimationListener {
        public void onTransitionStart();

        public void onTransitionEnd();
    }
}
