/*
 * A search bar that switches between an idle state and a search state. Clicking the field or its
 * container enters search, and the cancel button leaves it. The inflated child views are
 * configured from XML attributes, and either a cancel button or a right-side image view (never
 * both) sits right of the edit area. Entering and exiting change the editor's focusability; when
 * animation is on, they also slide the edit area's right edge and the cancel button, fade the
 * right view, and then show or hide the soft keyboard. The shared focused and animating flags
 * block repeated transitions, and events go both to the deprecated SearchCallback and to the
 * single-purpose listeners.
 */
package smartisan.widget;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A search input view with entrance animation and a customizable layout per consumer's requirement
 */
public class SearchBar extends RelativeLayout implements View.OnClickListener {

    private static final String LOG_TAG = SearchBar.class.getSimpleName();

    /**
     * Each listener slot holds at most one listener, and each setter replaces the previous one;
     * these fire alongside searchCallback, not instead of it.
     */
    private CancelClickListener cancelClickListener;
    private AnimationListener animationListener;
    private EditorClickListener editorClickListener;
    private FilterClickListener filterClickListener;
    private SearchIconClickListener searchIconClickListener;

    private TextView cancelView;
    private ImageView rightView;
    private View editLayout;
    private View leftIcon;
    private View clearView;

    private ImageView shadowView;
    private RelativeLayout parentLayout;

    private EditText searchEditor;
    private SearchCallback searchCallback;
    /**
     * True while the bar is in the search state. enterSearch returns early when it is already
     * true, and exitSearch returns early when it is false.
     */
    private boolean focused = false;
    /**
     * Set when the animator set starts and cleared in its end listener. While it is true,
     * enterSearch(true) and exitSearch(true) are ignored; calls with needAnim false still get
     * through.
     */
    private boolean animating = false;

    /**
     * Cached natural widths used by computeTranslation; they stay 0 until measureViews first runs.
     */
    private int cancelWidth;
    private int rightViewWidth;
    /**
     * Gap kept right of the edit layout when neither the cancel button nor the right view is
     * shown.
     */
    private int rightContainerMargin;
    private boolean hasRightView = false;
    private boolean hasLeftIcon = true;
    private boolean hasCancelButton = false;
    private boolean focusableInit = false;
    private boolean searchEnabled = true;
    private boolean autoFocus = true;
    private boolean withAnimation = true;
    private boolean hasShadow = true;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must happen before initViews, because initViews looks up the inflated children
        // by id.
        LayoutInflater.from(context).inflate(R.layout.search_bar, this, true);
        rightContainerMargin =
                getResources().getDimensionPixelOffset(R.dimen.right_container_margin);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        cancelView = findViewById(R.id.search_bar_cancel_button);
        rightView = findViewById(R.id.search_bar_right_view);
        editLayout = findViewById(R.id.search_bar_edit_layout);
        leftIcon = findViewById(R.id.search_bar_left_icon);
        clearView = findViewById(R.id.search_bar_clear_text);
        searchEditor = findViewById(R.id.search_bar_edit_text);

        // The attributes must be read before updateRightLayout and initFocus run at the end of
        // initViews, since both depend on the flags read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        Drawable searchBarBg = typedArray.getDrawable(R.styleable.SearchBar_searchBarBackground);
        if (null != searchBarBg) {
            setBackground(searchBarBg);
        } else {
            // Without a searchBarBackground attribute, the bar falls back to the default selector
            // drawable.
            setBackgroundResource(R.drawable.search_bar_bg_selector);
        }

        Drawable editBgDrawable = typedArray.getDrawable(R.styleable.SearchBar_editBackground);
        if (null != editBgDrawable) {
            editLayout.setBackground(editBgDrawable);
        }

        Drawable cancelDrawable = typedArray.getDrawable(R.styleable.SearchBar_cancelBackground);
        if (null != cancelDrawable) {
            cancelView.setBackground(cancelDrawable);
        }

        Drawable leftDrawable = typedArray.getDrawable(R.styleable.SearchBar_leftIcon);
        if (null != leftDrawable) {
            leftIcon.setBackground(leftDrawable);
        }

        Drawable rightDrawable = typedArray.getDrawable(R.styleable.SearchBar_rightIcon);
        if (null != rightDrawable) {
            rightView.setImageDrawable(rightDrawable);
        }

        String hintText = typedArray.getString(R.styleable.SearchBar_hintText);
        // The hint is set even when the attribute is missing, in which case getString returns null
        // and the editor shows no hint.
        searchEditor.setHint(hintText);
        String cancelText = typedArray.getString(R.styleable.SearchBar_cancelText);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        editLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        searchEditor.setOnClickListener(this);
        clearView.setOnClickListener(this);

        searchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action only hides the keyboard. Returning false lets the editor's
                // default action handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });

        searchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback receives trimmed text: typing "  ab " delivers "ab", and typing
                // only spaces delivers "".
                if (null != searchCallback) {
                    searchCallback.onTextChanged(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the untrimmed length, so text made only of spaces still shows the
                // clear button.
                clearView.setVisibility(editable.length() == 0 ? GONE : VISIBLE);
            }
        });

        hasLeftIcon = typedArray.getBoolean(R.styleable.SearchBar_hasLeftIcon, true);
        leftIcon.setVisibility(hasLeftIcon ? VISIBLE : GONE);
        // hasCancelButton and hasRightView must not both be true, or updateRightLayout throws
        // IllegalArgumentException while the view is being inflated.
        hasCancelButton = typedArray.getBoolean(R.styleable.SearchBar_hasCancelButton, false);
        focusableInit = typedArray.getBoolean(R.styleable.SearchBar_focusableInit, false);
        hasRightView = typedArray.getBoolean(R.styleable.SearchBar_hasRightIcon, false);
        autoFocus = typedArray.getBoolean(R.styleable.SearchBar_autoFocus, true);
        withAnimation = typedArray.getBoolean(R.styleable.SearchBar_withAnimation, true);
        hasShadow = typedArray.getBoolean(R.styleable.SearchBar_hasShadow, true);
        updateRightLayout();
        initFocus();

        // The shadow is added on the first global layout, because the parent is not yet known
        // inside the constructor.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        typedArray.recycle();
    }

    /**
     * Adds a shadow image view to the parent RelativeLayout, anchored below this bar by its id.
     * With any other parent, it logs a warning and adds nothing.
     */
    public void showShadow() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof RelativeLayout) {
            parentLayout = (RelativeLayout) viewParent;
        } else {
            Log.w(LOG_TAG, "SearchBar's parent must be a RelativeLayout when showing the shadow.");
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // set the position of shadow
        layoutParams.addRule(RelativeLayout.BELOW, getId());

        shadowView = new ImageView(getContext());
        shadowView.setId(R.id.id_searchbar_shadow);
        shadowView.setBackgroundResource(R.drawable.secondary_bar_shadow);
        parentLayout.addView(shadowView, layoutParams);
    }

    /**
     * A one-shot listener: it removes itself on the first global layout, then adds the shadow if
     * hasShadow is set.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    SearchBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

                    if (hasShadow) {
                        showShadow();
                    }
                }
            };

    /**
     * According to whether have right view, adjusts the layout of search edit layout, follows:
     * 1. if the cancel button is visible, then set the right pivot of edit layout with cancel,
     * 2. otherwise, if the right view is visible, then set it with right view,
     * 3. if both invisible, then set it with the cancel view and right margin {rightContainerMargin}.
     */
    private void updateRightLayout() {
        // Both flags at once are rejected. This applies from XML and also from
        // setHasSearchRightView(true) when a cancel button is configured.
        if (hasCancelButton && hasRightView) {
            throw new IllegalArgumentException("The cancel button and the filter " +
                    "button can not be presented at the same time.");
        }
        rightView.setVisibility(hasRightView ? VISIBLE : GONE);
        cancelView.setVisibility(hasCancelButton ? VISIBLE : GONE);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        // Example: when only the right view is shown, the edit layout is anchored left of it with
        // a right margin of 0. When neither is shown, it is anchored left of the gone cancel
        // button and keeps rightContainerMargin as its gap.
        if (hasCancelButton || hasRightView) {
            layoutParams.rightMargin = 0;
            layoutParams.addRule(
                    RelativeLayout.LEFT_OF, hasCancelButton ? cancelView.getId() : rightView.getId());
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, cancelView.getId());
            layoutParams.rightMargin = rightContainerMargin;
        }
    }

    /**
     * Force to initialize as focused state, when the focusableInit is true.
     */
    private void initFocus() {
        // This only runs when focusableInit is true. It puts the bar in the search state without
        // any animation or callbacks, so a later enterSearch returns early.
        if (!focusableInit) {
            return;
        }
        focused = true;
        updateFocusState();
    }

    public View getSearchEditor() {
        return searchEditor;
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

    public void setSearchLeftIcon(Drawable drawable) {
        leftIcon.setBackground(drawable);
    }

    public void setSearchLeftIcon(int id) {
        leftIcon.setBackgroundResource(id);
    }

    public void setCancelViewVisibility(int visibility) {
        cancelView.setVisibility(visibility);
    }

    public void setSearchRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /**
     * Set whether this view may enter the search state
     *
     * @param enable whether it can search
     */
    public void setSearchEnable(boolean enable) {
        // This flag only gates enterSearch. exitSearch and the other click handlers ignore it.
        searchEnabled = enable;
    }

    /**
     * Propagates the enabled state to every child view that takes clicks, not just to this layout.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editLayout.setEnabled(enabled);
        searchEditor.setEnabled(enabled);
        rightView.setEnabled(enabled);
        cancelView.setEnabled(enabled);
        leftIcon.setEnabled(enabled);
        clearView.setEnabled(enabled);
    }

    public void setHasSearchRightView(boolean hasRight) {
        // Setting the current value again does nothing. Otherwise the visibility and anchor rules
        // are rebuilt by updateRightLayout.
        if (hasRightView == hasRight) {
            return;
        }
        hasRightView = hasRight;
        updateRightLayout();
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isWithAnimation() {
        return this.withAnimation;
    }

    public void setWithAnimation(boolean enable) {
        this.withAnimation = enable;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each click is first passed to the analytics click tracker, then routed by which child
        // was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v == searchEditor || v == editLayout) {
            enterSearch(true);
        } else if (v == rightView) {
            onRightViewClick();
        } else if (v == cancelView) {
            exitSearch(true);
        } else if (v == clearView) {
            clearText();
        } else if (v == leftIcon) {
            onLeftIconClick();
        }
    }

    /**
     * Show this search view and enter the search state
     *
     * @param needAnim whether need animation or not
     */
    public void enterSearch(boolean needAnim) {
        // The callbacks fire on every call, even when the guard below stops the state change.
        if (null != searchCallback) {
            searchCallback.onEnterSearch();
        }
        if (null != editorClickListener) {
            editorClickListener.onClick(searchEditor);
        }
        // needAnim only decides whether a running animation blocks this call. Whether the entry
        // animates is decided by withAnimation.
        if (!searchEnabled || focused || (animating && needAnim)) {
            return;
        }

        focused = true;
        // When autoFocus is false, the bar is marked focused, but the editor is left unfocusable
        // and does not take focus.
        if (isAutoFocus()) {
            updateFocusState();
        }

        if (isWithAnimation()) {
            animateEditLayout(true);
        }
    }

    private void onRightViewClick() {
        if (null != searchCallback) {
            searchCallback.onRightViewClick();
        }
        if (null != filterClickListener) {
            filterClickListener.onClick(rightView);
        }
    }

    /**
     * Setting null text empties the editor, and the text watcher then hides the clear button.
     */
    private void clearText() {
        searchEditor.setText(null);
    }

    private void onLeftIconClick() {
        if (null != searchCallback) {
            searchCallback.onLeftIconClick();
        }
        if (null != searchIconClickListener) {
            searchIconClickListener.onClick(leftIcon);
        }
    }

    /**
     * Focusability, cursor and touch focus all follow the focused flag. On exit,
     * TextKeyListener.clear removes pending key-input state spans from the text without deleting
     * the text itself.
     */
    private void updateFocusState() {
        searchEditor.setFocusable(focused);
        searchEditor.setCursorVisible(focused);
        searchEditor.setFocusableInTouchMode(focused);
        if (focused) {
            searchEditor.requestFocus();
        } else {
            TextKeyListener.clear(searchEditor.getText());
        }
    }

    /**
     * animate the edit layout when entering or exiting the search state
     *
     * @param enter enter the search or not
     */
    public void animateEditLayout(final boolean enter) {
        // Widths must be known before computeTranslation runs, because it uses the cached values.
        measureViews();
        int translation = computeTranslation(enter);

        AnimatorSet animatorSet = new AnimatorSet();
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

        // animate the edit layout, set start time
        ObjectAnimator editAnimator = ObjectAnimator.ofInt(
                editLayout, "right", editLayout.getRight(), editLayout.getRight() + translation);
        // With a right view on entry, the edit layout and cancel button wait 200 ms while the
        // right view fades out over the first 200 ms. On exit they start at once.
        editAnimator.setStartDelay(hasRightView ? (enter ? 200 : 0) : 0);
        editAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // With a right view: on entry, the edit layout's final anchor is set once its
                // slide ends. On exit, the right view is made visible at the 200 ms mark so its
                // delayed fade-in can be seen.
                if (hasRightView) {
                    if (enter) {
                        updateEditLayoutMargin(enter);
                    } else {
                        rightView.setVisibility(VISIBLE);
                    }
                } else {
                    // Without a right view, leaving search hides the cancel button after it has
                    // slid out. In both directions, the layout rule then replaces the animated
                    // edge.
                    if (!enter) {
                        cancelView.setVisibility(GONE);
                    }
                    updateEditLayoutMargin(enter);
                }
            }
        });

        // animate the cancel button
        ObjectAnimator cancelAnimator = ObjectAnimator.ofFloat(
                cancelView, View.TRANSLATION_X, enter ? cancelWidth : 0, enter ? 0 : cancelWidth);
        cancelAnimator.setStartDelay(hasRightView ? (enter ? 200 : 0) : 0);

        // animate the alpha of right view
        Animator rightAnimator = null;
        if (hasRightView) {
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat(
                    View.ALPHA, enter ? 1f : 0f, enter ? 0f : 1f);
            rightAnimator = ObjectAnimator.ofPropertyValuesHolder(rightView, propertyValuesHolder);
            // The fade-out on entry runs from 0 to 200 ms; the fade-in on exit runs from 200 to
            // 400 ms, after the edit layout and cancel button have moved.
            rightAnimator.setStartDelay(enter ? 0 : 200);
            rightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // On entry, the cancel button appears when the fade ends at 200 ms, just as
                    // its own delayed slide begins. On exit, it is hidden, and the edit layout is
                    // anchored back to the right view.
                    rightView.setVisibility(enter ? INVISIBLE : VISIBLE);
                    if (enter) {
                        cancelView.setVisibility(VISIBLE);
                    } else {
                        cancelView.setVisibility(GONE);
                        updateEditLayoutMargin(enter);
                    }
                }
            });
        }

        // A duration set on the AnimatorSet applies to every child animator, so each one lasts 200
        // ms plus its own start delay.
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (null != searchCallback) {
                    searchCallback.onAnimationStart();
                }
                if (null != animationListener) {
                    animationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != searchCallback) {
                    searchCallback.onAnimationEnd();
                }
                if (null != animationListener) {
                    animationListener.onAnimationEnd();
                }
                // The keyboard change is posted so that it runs after the current animation
                // callback returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (enter) {
                            showKeyboard();
                        } else {
                            hideKeyboard();
                        }
                    }
                });
                animating = false;
            }
        });

        AnimatorSet.Builder animatorBuilder = animatorSet.play(editAnimator);
        if (null != cancelAnimator) {
            animatorBuilder.with(cancelAnimator);
        }
        if (null != rightAnimator) {
            animatorBuilder.with(rightAnimator);
        }

        // Entering without a right view makes the hidden cancel button visible first, then starts
        // the animation only after this bar's next layout pass, once the button has been laid out.
        if (enter && !hasRightView && cancelView.getVisibility() != VISIBLE) {
            cancelView.setVisibility(VISIBLE);
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    SearchBar.this.removeOnLayoutChangeListener(this);
                    animatorSet.start();
                }
            });
        } else {
            animatorSet.start();
        }
    }

    /**
     * Measure width of the views those will show in the animation
     */
    private void measureViews() {
        // Both widths are measured again whenever either is still 0, and they are cached after
        // that.
        if (cancelWidth == 0 || rightViewWidth == 0) {
            cancelWidth = measureWidth(cancelView);
            rightViewWidth = measureWidth(rightView);
        }
    }

    /**
     * Final anchoring after an animation. Entry anchors left of the cancel button with no margin.
     * Exit with a right view anchors left of the right view with no margin. Exit without a right
     * view anchors left of the cancel button with rightContainerMargin.
     */
    private void updateEditLayoutMargin(boolean enter) {
        RelativeLayout.LayoutParams editLayoutParams =
                (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        editLayoutParams.addRule(RelativeLayout.LEFT_OF,
                enter || (!hasRightView) ? cancelView.getId() : rightView.getId());
        editLayoutParams.rightMargin = enter || hasRightView ? 0 : rightContainerMargin;
    }

    /**
     * Returns how far the edit layout's right edge moves. Negative values shrink the edit layout.
     */
    private int computeTranslation(boolean enter) {
        // exit from the right of the right view
        int rightLayoutId = (enter ? cancelWidth : rightViewWidth);
        // enter from the right of the right view
        int leftLayoutId = (enter ? rightViewWidth : cancelWidth);
        int margin = enter ? rightContainerMargin : -rightContainerMargin;
        // Example: with cancelWidth 120 and rightContainerMargin 24 and no right view, entry gives
        // -120 + 24 = -96 and exit gives 120 - 24 = 96. With a right view 80 wide, entry gives 80
        // - 120 = -40 and exit gives 120 - 80 = 40.
        return hasRightView ?
                (leftLayoutId - rightLayoutId) : ((enter ? -cancelWidth : cancelWidth) + margin);
    }

    /**
     * Exit this search and close the search state
     *
     * @param needAnim whether need animation or not
     */
    public void exitSearch(boolean needAnim) {
        // As in enterSearch, the callbacks fire before the guard, even when the bar is not in the
        // search state.
        if (null != searchCallback) {
            searchCallback.onExitSearch();
        }
        if (null != cancelClickListener) {
            cancelClickListener.onClick(cancelView);
        }
        if (!focused || (animating && needAnim)) {
            return;
        }

        focused = false;
        // The focus state is dropped at once. The animation is posted so that it starts after the
        // pending focus changes have been handled.
        updateFocusState();
        if (isWithAnimation()) {
            post(new Runnable() {
                @Override
                public void run() {
                    animateEditLayout(false);
                }
            });
        }
    }

    /**
     * Measure width or height of view, if not measured
     */
    private int measureSize(View view, boolean width) {
        if (view == null) {
            return 0;
        }
        // A view that has not been measured yet is measured with UNSPECIFIED specs, so it reports
        // its natural size. Visibility is not checked, so a gone view is measured too.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, w);
        }
        return width ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    private int measureWidth(View view) {
        return measureSize(view, true);
    }

    @Deprecated
    public interface SearchCallback {
        void onAnimationStart();

        void onTextChanged(String text);

        void onAnimationEnd();

        void onEnterSearch();

        void onExitSearch();

        void onRightViewClick();

        void onLeftIconClick();
    }

    @Deprecated
    public static class SearchCallbackAdapter implements SearchCallback {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onTextChanged(String text) {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onEnterSearch() {
        }

        @Override
        public void onExitSearch() {
        }

        @Override
        public void onRightViewClick() {
        }

        @Override
        public void onLeftIconClick() {
        }
    }

    @Deprecated
    public void setListener(SearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * hide the virtual keyboard
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the editor's window token. HIDE_NOT_ALWAYS does not hide a keyboard that the user
        // opened explicitly.
        imm.hideSoftInputFromWindow(searchEditor.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * show the virtual keyboard
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the editor with no flags. This is called
        // after the entry animation ends.
        inputMethodManager.showSoftInput(searchEditor, 0);
    }

    /**
     * A listener to be notified of animation events
     */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * Replaces any previously set listener; it is told when the enter or exit animation set starts
     * and ends.
     */
    public void setAnimationListenr(AnimationListener animationl) {
        this.animationListener = animationl;
    }

    public interface EditorClickListener {
        void onClick(View v);
    }

    public void setOnEditorClickListener(EditorClickListener l) {
        this.editorClickListener = l;
    }

    public interface CancelClickListener {
        void onClick(View v);
    }

    public void setOnCancelClickListener(CancelClickListener l) {
        this.cancelClickListener = l;
    }

    public interface FilterClickListener {
        void onClick(View v);
    }

    public void setOnFilterClickListener(FilterClickListener l) {
        this.filterClickListener = l;
    }

    public interface SearchIconClickListener {
        void onClick(View v);
    }

    public void setOnSearchIconClickListener(SearchIconClickListener l) {
        this.searchIconClickListener = l;
    }
}
