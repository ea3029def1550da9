/*
 * Displays a text chip whose background, text colour list, height and text shadow are chosen from
 * an integer type. The constructor reads the type, clickable, gravity and maxLines attributes,
 * applies them, and then calls setType, which stores the type and runs applyTypeStyle.
 * drawableStateChanged reads the same type field on every state change to pick a shadow offset.
 * applyShadow then colours the shadow for the current drawable state, so this one field drives
 * both the static styling and the state-dependent shadow.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Chips标签
 */
public class ChipsView extends TextView {

    /**
     * 定义标签类型 -- 最近
     */
    private static final int TYPE_HISTORY = 144;

    /**
     * 定义标签类型 -- 热门
     */
    private static final int TYPE_HOT = 145;

    /**
     * 定义标签类型 -- 推荐
     */
    private static final int TYPE_RECOMMENDED = 146;

    /**
     * 定义标签类型 -- 浅色
     */
    private static final int TYPE_LIGHT = 147;

    /**
     * Zero is the attribute default and matches no case in applyTypeStyle, so a chip of type 0
     * keeps the normal resources.
     */
    private int type = 0;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipsView,
                defStyleAttr, 0);
        // This local variable shadows the field. The field is assigned only when setType runs
        // below.
        int type = a.getInt(R.styleable.ChipsView_type, 0);
        boolean clickable = a.getBoolean(R.styleable.ChipsView_android_clickable, true);
        int gravity = a.getInt(R.styleable.ChipsView_android_gravity,
                Gravity.START | Gravity.CENTER_VERTICAL);
        int maxLines = a.getInt(R.styleable.ChipsView_android_maxLines, 1);
        // The float overload of setTextSize treats 13.5 as scaled pixels.
        setTextSize(13.5f);
        setClickable(clickable);
        setGravity(gravity);
        setMaxLines(maxLines);
        // Only a limit of one line switches to single-line mode. Larger values keep wrapping up to
        // maxLines.
        if (maxLines == 1) {
            setSingleLine();
        }
        setType(type);
        a.recycle();
    }

    /**
     * <p>Sets the type of this Chips view and applies the matching style.</p>
     *
     * @param type the chips type
     */
    public void setType(int type){
        this.type = type;
        applyTypeStyle();
    }

    public int getType() {
        return type;
    }

    /**
     * 根据type不同响应样式切换
     * @see #TYPE_HISTORY
     * @see #TYPE_HOT
     * @see #TYPE_RECOMMENDED
     * @see #TYPE_LIGHT
     */
    private void applyTypeStyle(){
        // The normal resources are the fallback for any type without a case. For example, types 0,
        // 3, 7, 8 and 11 all render as normal chips.
        int backgroundResId = R.drawable.chips_normal_selector;
        int colorListResId = R.color.chips_normal_colorlist;
        int heightDimenId = R.dimen.chips_normal_height;
        switch (type) {
            // VIP
            case 1:
            // Cases that set only the background keep the normal colour list, so these chips share
            // the normal text colours.
            case 9:
                backgroundResId = R.drawable.chips_vip_selector;
                heightDimenId = R.dimen.chips_normal_height;
                break;
            // REMOVE
            case 2:
            case 10:
                backgroundResId = R.drawable.chips_remove_selector;
                heightDimenId = R.dimen.chips_normal_height;
                break;
            // 错误标签
            case 4:
            case 12:
                backgroundResId = R.drawable.chips_error_selector;
                colorListResId = R.color.chips_error_colorlist;
                heightDimenId = R.dimen.chips_normal_height;
                break;
            // VIP&错误标签
            case 5:
                backgroundResId = R.drawable.chips_vip_error_selector;
                colorListResId = R.color.chips_error_colorlist;
                heightDimenId = R.dimen.chips_normal_height;
                break;
            // REMOVE&错误标签
            case 6:
                backgroundResId = R.drawable.chips_remove_error_selector;
                colorListResId = R.color.chips_error_colorlist;
                heightDimenId = R.dimen.chips_normal_height;
                break;
            // The four named types switch to the large height, while every numbered case above
            // keeps the normal height.
            case TYPE_HISTORY:
                backgroundResId = R.drawable.chips_history_selector;
                colorListResId = R.color.chips_history_colorlist;
                heightDimenId = R.dimen.chips_large_height;
                break;
            case TYPE_HOT:
                backgroundResId = R.drawable.chips_hot_selector;
                colorListResId = R.color.chips_hot_colorlist;
                heightDimenId = R.dimen.chips_large_height;
                break;
            case TYPE_RECOMMENDED:
                backgroundResId = R.drawable.chips_recommended_selector;
                colorListResId = R.color.chips_recommended_colorlist;
                heightDimenId = R.dimen.chips_large_height;
                break;
            case TYPE_LIGHT:
                backgroundResId = R.drawable.chips_light_selector;
                colorListResId = R.color.chips_light_colorlist;
                heightDimenId = R.dimen.chips_large_height;
                break;
        }
        // Background, text colours and height are all set on every call, so calling setType again
        // fully replaces the previous style.
        setBackgroundResource(backgroundResId);
        setTextColor(getResources().getColorStateList(colorListResId));
        setHeight(getResources().getDimensionPixelSize(heightDimenId));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Types TYPE_LIGHT, 0, 1, 2, 8, 9 and 10 draw their shadow 2 pixels above the text. Every
        // other type gets no vertical offset.
        switch (type){
            case TYPE_LIGHT:
            case 0:
            case 1:
            case 2:
            case 8:
            case 9:
            case 10:
                applyShadow(-2);
                break;
            default:
                applyShadow(0);
        }
    }

    private void applyShadow(float dy){
        ColorStateList shadowColor = getResources()
                .getColorStateList(R.color.chips_shadow_colorlist);
        // If the colour list is null, the method returns early and leaves the previous shadow in
        // place.
        if(shadowColor == null){
            return;
        }

        // The shadow colour is looked up for the current drawable state, with 0 (transparent) as
        // the fallback when no entry matches. invalidate then triggers a redraw with the new
        // shadow.
        setShadowLayer(0.1f, 0, dy, shadowColor.getColorForState(getDrawableState(), 0));
        invalidate();
    }
}
