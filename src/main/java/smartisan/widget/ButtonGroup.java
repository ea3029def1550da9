/*
 * Builds a horizontal bar of weighted ShadowButton children. The number of buttons and the gap
 * mode come from XML attributes. The three-argument constructor reads button_count (default 3) and
 * has_button_gap (default true) and rejects counts that are not positive. It then calls
 * createButtons, which adds the children and calls styleButtons to choose between the standard
 * look and the joined filter look. The buttons array and buttonCount do not change after
 * construction, and setButtonActivated walks the array to mark at most one button as active.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 按钮组
 */
public class ButtonGroup extends LinearLayout {

    /**
     * Holds the child buttons in left-to-right order. Its length equals buttonCount, and
     * createButtons fills it once during construction.
     */
    private ShadowButton[] buttons;
    private int buttonCount;
    private boolean hasButtonGap;

    public ButtonGroup(Context context) {
        this(context, null);
    }

    public ButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 水平排列
        setOrientation(HORIZONTAL);

        // 自适应父容器宽度
        LayoutParams params = (LayoutParams) getLayoutParams();
        // The bar height is forced to the secondary bar dimension whether or not layout params
        // already exist. The width is set to MATCH_PARENT only when no params exist yet.
        final int btnsH = getResources().getDimensionPixelSize(R.dimen.secondary_bar_height);
        if(params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, btnsH);
        } else {
            params.height = btnsH;
        }
        setLayoutParams(params);

        // 垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
        // 背景
        setBackgroundResource(R.drawable.secondary_bar);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonGroup,
                defStyleAttr, 0);
        buttonCount = a.getInt(R.styleable.ButtonGroup_button_count, 3);
        hasButtonGap = a.getBoolean(R.styleable.ButtonGroup_has_button_gap, true);
        a.recycle();

        // Validation runs before createButtons, so a zero or negative count fails with
        // IllegalArgumentException instead of producing an empty bar.
        checkButtonCount(buttonCount);
        createButtons();
    }

    /**
     * 创建并添加子Button
     */
    private void createButtons() {
        // Without gaps the filter buttons sit edge to edge, so the group itself gets the same
        // padding on its left and right sides. The existing top and bottom padding is kept.
        if (!hasButtonGap) {
            int padding2x = getResources().getDimensionPixelSize(R.dimen.button_group_left_right_padding);
            setPadding(padding2x, getPaddingTop(), padding2x, getPaddingBottom());
        }
        buttons = new ShadowButton[buttonCount];
        // 获取按按钮间距
        int gap = getResources().getDimensionPixelSize(R.dimen.button_group_btn_gap);

        for (int i = 0; i < buttonCount; i++) {
            buttons[i] = new ShadowButton(getContext());
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // 所有按钮同等充满父容器
            params.weight = 1;
            // With gaps on, every button after the first gets a negative left margin of gap
            // pixels, which pulls it left over its neighbour. Each button still has weight 1, so
            // all of them share the leftover width equally.
            if (hasButtonGap && i != 0) {
                params.leftMargin = -gap;
            }
            buttons[i].setLayoutParams(params);
            addView(buttons[i]);
        }

        // Styling indexes into the array, so it must run after the loop has created every button.
        styleButtons();
    }
    
    private void checkButtonCount(int count) {
        if (count <= 0) {
            throw new IllegalArgumentException(
                    "the count must be a positive value, but count=" + count);
        }
    }
    
    /**
     * 返回本组中按钮的个数
     *
     * @return count
     */
    public int getButtonCount() {
        return buttonCount;
    }

    /**
     * 应用指定的样式
     */
    private void styleButtons() {
        for (int i = 0; i < buttonCount; i++) {
            // A single button always uses the standard style, even when gaps are off, because
            // there are no neighbours to join into a segmented filter.
            if(hasButtonGap || buttonCount <= 1) {
                //设置默认样式
                buttons[i].setTextAppearance(getContext(),
                        R.style.SmallButton_Standard);
                buttons[i].setBackgroundResource(R.drawable.selector_small_btn_standard);
            } else {
                //设置筛选样式
                buttons[i].setTextAppearance(getContext(),
                        R.style.SmallButton_Filter);
                //选择器背景
                if(i == 0) {
                    // In the filter style the first and last buttons get end-cap selectors and the
                    // rest get the middle selector. For example, with a count of 3, index 0 is
                    // left, 1 is middle and 2 is right.
                    buttons[i].setBackgroundResource(R.drawable.selector_small_btn_filter_left);
                } else if(i == buttonCount - 1) {
                    buttons[i].setBackgroundResource(R.drawable.selector_small_btn_filter_right);
                } else {
                    buttons[i].setBackgroundResource(R.drawable.selector_small_btn_filter_middle);
                }
                //阴影
                ColorStateList shadowColors = getResources()
                        .getColorStateList(R.color.filter_button_text_shadow_colors);
                // Filter buttons also get a shadow whose colour comes from a state list, so the
                // shadow colour can vary with button state.
                buttons[i].setShadow(shadowColors, 0.1f, 0, -2.0f);
            }
            buttons[i].setMaxLines(1);
        }
    }

    /**
     * 设置按钮状态
     * @param position =-1代表所有按钮都不被选中，position位置按钮为active状态，
     * 其他均为inactive状态
     */
    public void setButtonActivated(int position) {
        for (int i = 0; i < buttonCount; i++) {
            // The button at position is activated and all others are deactivated. Passing -1, or
            // any index outside 0 to buttonCount-1, matches no button, so every button ends up
            // inactive.
            buttons[i].setActivated(i == position);
        }
    }

}
