/*
 * Shows a vertical stack of primary title, subtitle and message text views inflated from a layout,
 * each filled from a matching attribute. Every CharSequence setter sets the text and toggles
 * visibility in one step. The int overloads resolve a string resource and delegate to those
 * setters, so text and visibility always change together.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹窗中的 Section 组，包含主标题、副标题和消息
 */
public class DialogPatternSectionGroup extends LinearLayout {

    private TextView primaryTitleView;
    private TextView subtitleView;
    private TextView messageView;

    public DialogPatternSectionGroup(Context context) {
        this(context, null);
    }

    public DialogPatternSectionGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPatternSectionGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dlg_pattern_section_group_layout, this);

        primaryTitleView = v.findViewById(R.id.section_primary_title);
        subtitleView = v.findViewById(R.id.section_subtitle);
        messageView = v.findViewById(R.id.section_message);

        // 初始化属性
        TypedArray attr = context.obtainStyledAttributes(
                attrs, R.styleable.DialogPatternSectionGroup, defStyleAttr, 0);
        String primaryTitle = attr.getString(
                R.styleable.DialogPatternSectionGroup_section_primary_title);
        // A missing attribute yields null, which the setters treat as empty. For example, a
        // section declared with only a message shows just the message, and both title views are
        // GONE.
        setPrimaryTitle(primaryTitle);
        String subtitle = attr.getString(R.styleable.DialogPatternSectionGroup_section_subtitle);
        setSubtitle(subtitle);
        String message = attr.getString(R.styleable.DialogPatternSectionGroup_section_message);
        setMessage(message);

        attr.recycle();
    }

    public void setPrimaryTitle(int titleRes) {
        setPrimaryTitle(getResources().getString(titleRes));
    }

    public void setPrimaryTitle(CharSequence title) {
        primaryTitleView.setText(title);

        // GONE is used rather than INVISIBLE so an empty line takes up no space and the remaining
        // lines close up.
        int visibility = TextUtils.isEmpty(title) ? GONE : VISIBLE;
        primaryTitleView.setVisibility(visibility);
    }

    public void setSubtitle(int titleRes) {
        setSubtitle(getResources().getString(titleRes));
    }

    public void setSubtitle(CharSequence title) {
        subtitleView.setText(title);

        int visibility = TextUtils.isEmpty(title) ? GONE : VISIBLE;
        subtitleView.setVisibility(visibility);
    }

    public void setMessage(int messageRes) {
        setMessage(getResources().getString(messageRes));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);

        int visibility = TextUtils.isEmpty(message) ? GONE : VISIBLE;
        messageView.setVisibility(visibility);
    }
}
