/*
 * Custom layout that shows a bar of tabs and, after a long press, an edit bar plus an overlay
 * panel for rearranging them. setTabModel fills both radio groups from a TabModel and builds one
 * TabButtonController per group, which the panel then drives. Entering edit mode grows the edit
 * bar by animation and attaches the panel when the animation ends. Cancel or submit shrinks the
 * bar and removes the panel. Then it either reloads and rebuilds both groups from the model, or
 * saves the model. Selection is tracked by both id and position, so it can be restored after
 * editing.
 */
package smartisan.widget.tabswitcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import smartisan.widget.R;
import smartisan.widget.tabswitcher.data.Tab;
import smartisan.widget.tabswitcher.data.TabModel;

public class TabSwitcher extends RelativeLayout implements View.OnClickListener,
        View.OnLongClickListener,
        RadioGroup.OnCheckedChangeListener {
    private final Context context;
    private List<Tab> tabs;
    private List<Tab> moreTabs;
    private final RadioGroup tabWidget;
    /**
     * Id of the last real selection; onCheckedChanged never stores a negative id here.
     */
    private int checkedId;
    /**
     * Like tabController, null until setTabModel runs, so showPanel needs a model first.
     */
    private BaseTabController editableController;
    /**
     * Overlay added to the activity content while editing; finishEdit sets it to null, so the next
     * showPanel builds a new one.
     */
    private AnimationPanel editPanel;
    private float topPadding;
    private final ViewGroup editBar;
    private BaseTabController tabController;
    /**
     * Edit bar height captured at first layout; target of the grow animation, and still 0 if that
     * layout has not happened yet.
     */
    private int editBarHeight;
    private boolean editable = true;
    private final RadioGroup editableTabGroup;
    private final LayoutInflater inflater;
    private TabModel tabModel;
    private final View editShadow;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Position of the selected button in tabWidget; finishEdit uses it to reselect by position
     * after tabs have moved.
     */
    private int checkedIndex = 0;

    public TabSwitcher(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.getContext());
        // Inflates into this view itself, so the ids looked up below are children of this layout.
        this.inflater.inflate(R.layout.sb_switch_bar, this, true);

        this.editBar = findViewById(R.id.sb_edit);
        this.editableTabGroup = findViewById(R.id.sb_editableTabContainer);
        this.tabWidget = findViewById(R.id.sb_rg_tabwidget);
        this.tabWidget.setOnCheckedChangeListener(this);
        findViewById(R.id.sb_btn_cancel).setOnClickListener(this);
        findViewById(R.id.sb_btn_submit).setOnClickListener(this);
        editShadow = findViewById(R.id.sb_edit_layout_bg);


        // Runs once: after the first layout it lines the edit bar up with the 'more' group,
        // records the bar's height, and only then hides it.
        this.editableTabGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        editableTabGroup.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        editBar.setTop(editableTabGroup.getTop());
                        editBarHeight = editBar.getMeasuredHeight();
                        TabSwitcher.this.editBar.setVisibility(GONE);
                    }
                });

    }

    public TabSwitcher(Context context) {
        this(context, null, 0);
    }

    public TabSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
	private void populateTabs(RadioGroup container, List<Tab> tabs, boolean more) {
        // Clearing first makes repeated binds replace the buttons rather than add to them.
        container.removeAllViews();
        for (Tab tab : tabs) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.sb_tab_item, container,
                    false);
            button.setText(tab.getTextResId());
            // 根据 more 使用不同的tab 图片
            int drawableId = more ? tab.getMoreTabDrawableResId() : tab.getDrawableResId();
            Drawable drawable = getResources().getDrawable(drawableId);
            // setCompoundDrawables uses the bounds as given, so they are set here from the minimum
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, drawable, null, null);

            // 未指定文字颜色时使用默认颜色
            int textColorResId = tab.getTextColorResId();
            if (textColorResId == 0) {
                textColorResId = R.color.tab_bar_text_color;
            }

            if (more) {
                // 更多页面的图文间距与背景
                button.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(
                        R.dimen.smartisan_switch_bar_top_drawablePadding));
                button.setBackground(getResources().getDrawable(
                        R.drawable.sb_tabbar_item_selector));
            } else {
                // 标签页的图文间距与背景
                button.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(
                        R.dimen.smartisan_switch_bar_drawablePadding));
                button.setBackground(getResources().getDrawable(R.drawable.smartisan_tab_bar_rb_bg_selector));
            }
            button.setTextColor(getResources().getColorStateList(textColorResId));
            button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            button.setVisibility(View.VISIBLE);
            // Every tab button enters edit mode on a long press.
            button.setOnLongClickListener(this);
            // The tab id becomes the view id, which RadioGroup.check and onCheckedChanged use to
            // name the tab.
            button.setId(tab.getId());
            container.addView(button);
        }
    }

    /**
     * The controllers are created after populating, because each one snapshots its group's
     * children when built, so every call replaces both controllers.
     */
    private void bindTabs() {
        // 初始化标签页
        populateTabs(tabWidget, tabs, false);
        // 勾选当前选中的标签
        tabWidget.check(checkedId);

        // 初始化更多页面
        populateTabs(editableTabGroup, moreTabs, true);

        topPadding = context.getResources()
                .getDimension(R.dimen.sb_tab_bar_top_padding);
        // 更多页面 TabButtonController
        editableController = new TabButtonController(editableTabGroup, tabModel, true);
        // 标签页 TabButtonController
        tabController = new TabButtonController(tabWidget, tabModel, false);
    }

    /**
     * Needs bindTabs to have run. The panel gets the current controllers, and its height is the
     * sum of the laid-out group heights, e.g. 120 + 150 = 270 px.
     */
    private void createPanel() {
        editPanel = new AnimationPanel(context, editableController,
                tabController, topPadding);

        // 面板高度为两个标签栏高度之和，贴底显示
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, editableTabGroup.getHeight() + this.tabWidget
                .getHeight());
        params.gravity = Gravity.BOTTOM;
        editPanel.setLayoutParams(params);
    }

    public void showPanel() {
        if (editPanel == null) {
            createPanel();
        }
        ViewGroup content = (ViewGroup) getRootView().findViewById(
                android.R.id.content);

        // 添加到 activity 的 content 之前可能已经有了 parent，如果有则先移除
        ViewParent parent = editPanel.getParent();
        if (null != parent) {
            ((ViewGroup) parent).removeView(editPanel);
        }

        content.addView(editPanel);

        // Both controllers re-read their lists from a freshly reloaded model before dragging
        // starts.
        editableController.refresh();
        tabController.refresh();
        // Clearing fires onCheckedChanged with -1, which it ignores, so checkedId and checkedIndex
        // survive for finishEdit.
        tabWidget.clearCheck();
    }

    /**
     * Hides v, removes and drops the panel, and hides the shadow and the edit bar. When
     * checkStateChanged is false, as on submit, the selection is restored by position, so with
     * checkedIndex 2 the third button is checked whatever tab now sits there. When it is true, as
     * on cancel, the check is left to the later rebind.
     */
    public void finishEdit(View v, int height, boolean checkStateChanged) {
        v.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            params.height = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        }
        if (editPanel != null) {
            ViewGroup content = (ViewGroup) getRootView().findViewById(
                    android.R.id.content);
            content.removeView(editPanel);
            editPanel = null;
        }
        setEditBarShadowVisibility(false);
        editBar.setVisibility(GONE);
        if (!checkStateChanged) {
            // An index out of range leaves the group unchecked, as showPanel left it.
            if (checkedIndex < 0 || checkedIndex >= tabWidget.getChildCount()) {
                return;
            }

            int checkedId = tabWidget.getChildAt(checkedIndex).getId();
            // 重新设置 tab 选中状态
            if (checkedId != this.checkedId) {
                this.checkedId = checkedId;
            }

            // Falls back to the last button if the id is not found in tabWidget.
            if (null == tabWidget.findViewById(this.checkedId)) {
                this.checkedId = tabWidget.getChildAt(tabWidget.getChildCount() - 1).getId();
            }
            tabWidget.check(this.checkedId);
        }
    }

    /**
     * With reload true the groups are rebuilt from the model after the bar hides; with false the
     * model is saved instead.
     */
    private void animateEditBar(boolean reload) {
        createHideAnimator(editBar, reload).start();
    }

    public boolean isEditBarShown() {
        return editBar.isShown();
    }

    /**
     * Grows view from zero to height and shows the shadow as it starts. The panel is attached only
     * when the animation ends normally, not when it is cancelled. Without layout params, only the
     * shadow and panel side effects happen.
     */
    private Animator createShowAnimator(final View view,
            final int height) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (params != null) {
                    params.height = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
                setEditBarShadowVisibility(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (params != null) {
                    params.height = MeasureSpec.makeMeasureSpec(height,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
                showPanel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (params != null) {
                    params.height = MeasureSpec.makeMeasureSpec(height,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (params != null) {
                    int value = (Integer) animation.getAnimatedValue();
                    params.height = MeasureSpec.makeMeasureSpec(value,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }

    private Animator createHideAnimator(final View view, final boolean reload) {
        // Captured before animating, so finishEdit receives the height the bar had.
        final int height = view.getHeight();
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (params != null) {
                    params.height = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
                // finishEdit runs before the save or reload, so the check is restored against the
                // buttons still on screen; a cancelled animation only finishes the edit and
                // neither saves nor reloads.
                finishEdit(view, height, reload);
                if (!reload) {
                    tabModel.save();
                } else {
                    tabModel.reload();
                    tabs = tabModel.getTabs();
                    moreTabs = tabModel.getMoreTabs();
                    bindTabs();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (params != null) {
                    params.height = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
                finishEdit(view, height, reload);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (params != null) {
                    int value = (Integer) animation.getAnimatedValue();
                    params.height = MeasureSpec.makeMeasureSpec(value,
                            MeasureSpec.EXACTLY);
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics tracking call; the ids below decide cancel versus submit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // 取消动画
        if (id == R.id.sb_btn_cancel) {
            animateEditBar(true);
            // 提交动画
        } else if (id == R.id.sb_btn_submit) {
            animateEditBar(false);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing off while the edit bar is showing takes the save path, so the current
        // edits are kept.
        if (!editable && isEditBarShown()) {
            animateEditBar(false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (editable) {
            enterEditMode();
            // Returning true consumes the long press, so no click follows it.
            return true;
        } else {
            return false;
        }
    }

    private void enterEditMode() {
        createShowAnimator(editBar, editBarHeight).start();
        editBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setEditBarShadowVisibility(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        editShadow.setVisibility(visibility);
        // Marked clickable so that, while shown, the shadow takes touches instead of the views
        // under it.
        editShadow.setClickable(true);
    }

    /**
     * Sets where the tabs come from and fills both bars from it.
     */
    public void setTabModel(TabModel tabModel) {
        this.tabModel = tabModel;
        tabs = tabModel.getTabs();
        moreTabs = tabModel.getMoreTabs();
        // Until this runs both groups are empty and both controllers are null.
        bindTabs();
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @SuppressLint("ResourceType")
	@Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        // Ignores repeats of the stored id and negative ids such as the -1 from clearCheck.
        if (this.checkedId != checkedId && checkedId >= 0) {
            View view = group.findViewById(checkedId);
            if (view == null) {
                return;
            }

            // A button that is not checked is ignored, so only a real selection is recorded and
            // passed on.
            if ((view instanceof RadioButton) && !((RadioButton) view).isChecked()) {
                return;
            }

            this.checkedId = checkedId;
            // No break: if ids repeat, the last matching position wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    checkedIndex = i;
                }
            }
            // The outside listener hears only changes that passed the checks above.
            if (null != checkedChangeListener) {
                checkedChangeListener.onCheckedChanged(group, checkedId);
            }
        }
    }
}
