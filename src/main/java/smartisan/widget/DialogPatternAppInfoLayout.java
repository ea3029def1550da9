/*
 * Inflates an icon, title and summary row into this horizontal LinearLayout and fills it from the
 * appInfoTitle, appInfoSummary and appInfoIcon attributes. The int overloads resolve a resource
 * and delegate to the CharSequence or Drawable overloads. Those overloads write to the view
 * references found during construction, so the setters work only once the constructor has inflated
 * the layout.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹窗中的APP信息栏
 */
public class DialogPatternAppInfoLayout extends LinearLayout{

    private ImageView icon;
    private TextView title;
    private TextView summary;

    public DialogPatternAppInfoLayout(Context context) {
        this(context, null);
    }

    public DialogPatternAppInfoLayout(Context context,
                                      AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPatternAppInfoLayout(Context context,
                                      AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Because a non-null parent is passed, the layout is attached to this view and the
        // returned root is this layout itself. The lookups below therefore search the newly
        // inflated children.
        View root = inflater.inflate(R.layout.dlg_pattern_app_info_layout, this);

        icon = root.findViewById(R.id.app_info_icon);
        title = root.findViewById(R.id.app_info_title);
        summary = root.findViewById(R.id.app_info_summary);

        //初始化属性
        TypedArray attr = context.obtainStyledAttributes(
                attrs, R.styleable.DialogPatternAppInfoLayout, defStyleAttr,
                0);
        //title
        String titleText = attr.getString(R.styleable.DialogPatternAppInfoLayout_appInfoTitle);
        // Title and summary are set even when their attributes are absent, in which case the views
        // receive null text.
        setTitle(titleText);
        //summary
        String summaryText = attr.getString(R.styleable.DialogPatternAppInfoLayout_appInfoSummary);
        setSummary(summaryText);
        //icon
        Drawable iconDrawable =
                attr.getDrawable(R.styleable.DialogPatternAppInfoLayout_appInfoIcon);
        // The icon is changed only when the attribute supplies a drawable. Otherwise the image
        // view keeps whatever it had after inflation.
        if(iconDrawable != null){
            setIcon(iconDrawable);
        }
        attr.recycle();
    }

    public void setIcon(int drawableRes){
        setIcon(getResources().getDrawable(drawableRes));
    }

    public void setIcon(Drawable iconDrawable){
        icon.setImageDrawable(iconDrawable);
    }

    public void setTitle(CharSequence titleText){
        title.setText(titleText);
    }

    public void setTitle(int titleRes){
        setTitle(getResources().getString(titleRes));
    }

    public void setSummary(CharSequence summaryText){
        summary.setText(summaryText);
    }

    public void setSummary(int summaryRes){
        setSummary(getResources().getString(summaryRes));
    }

}
