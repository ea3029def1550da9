/*
 * Shows a list row with a check icon, title and summary, inflated into this RelativeLayout. It
 * reads no attributes, so its text and check state are set only through the setters below.
 */
package smartisan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 弹窗样式单选列表项
 */
public class DialogPatternTwoLineSingleChoice extends RelativeLayout {
    private ImageView checkIcon;
    private TextView titleView;
    private TextView summaryView;

    public DialogPatternTwoLineSingleChoice(Context context) {
        this(context, null);
    }

    public DialogPatternTwoLineSingleChoice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPatternTwoLineSingleChoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dlg_pattern_two_line_single_choice_item, this);

        checkIcon = v.findViewById(R.id.item_check);
        titleView = v.findViewById(R.id.item_title);
        summaryView = v.findViewById(R.id.item_summary);
    }

    public void setTitle(int titleRes){
        // Resolves the string resource and delegates to the CharSequence overload. The summary
        // setter below follows the same pattern.
        setTitle(getResources().getString(titleRes));
    }

    public void setTitle(CharSequence title){
        titleView.setText(title);
    }

    public void setSummary(int summaryRes){
        setSummary(getResources().getString(summaryRes));
    }

    public void setSummary(CharSequence summary){
        summaryView.setText(summary);
        // An empty or null summary is set to GONE, which collapses the row to the title line.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked){
        // Unchecked uses INVISIBLE rather than GONE, so the icon keeps its space and the text does
        // not shift when the check state toggles.
        checkIcon.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
