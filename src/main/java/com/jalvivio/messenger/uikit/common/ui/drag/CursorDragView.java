/*
 * Stands in for the text cursor: it inflates its layout into itself, keeps a transparent edit text
 * that starts unfocusable, and starts the blinking cursor image as soon as it is built. The
 * panel's bottom margin is read once at construction and exposed for offset sums, and the position
 * arrays are public so CursorDragHelper can hand out the same instances.
 */
package com.jalvivio.messenger.uikit.common.ui.drag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.R;

/**
 * 代替光标的移动控制
 *
 */
public class CursorDragView extends RelativeLayout {
    // 透明光标
    private EditText editText;

    // 光标图片
    private ImageView cursorImage;
    private ImageView pasteCursorImage;

    // 光标闪动动画
    private AnimationDrawable cursorAnimation;

    public float[] position = new float[2];
    public float[] lastPosition = new float[2];

    private int panelMarginBottom;

    private View panelView;

    private Context context;

    public CursorDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorDragView(Context context) {
        this(context, null);
    }

    public CursorDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews runs before the context field is set, so it has to use getContext().
        initViews();
        this.context = context;
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so panelView is this layout
        // rather than the inflated child.
        panelView = LayoutInflater.from(getContext()).inflate(R.layout.insert_view_layout, this, true);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // 透明光标
        editText = panelView.findViewById(R.id.edit_text);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        // 光标图片
        cursorImage = panelView.findViewById(R.id.cursor_iv);
        pasteCursorImage = panelView.findViewById(R.id.cursor_paste);
        View dragviewPanel = panelView.findViewById(R.id.dragview_panel);
        // The panel's parent in the layout must be a FrameLayout for this cast to hold; later
        // margin changes are not reflected.
        panelMarginBottom = ((FrameLayout.LayoutParams) dragviewPanel.getLayoutParams()).bottomMargin;
        startCursorAnimation();
    }

    public void setOnRequestRectangleOnScreenCallback(CursorEditText.OnRequestRectangleOnScreenCallback callback) {

    }

    public void startCursorAnimation() {
        if (cursorAnimation == null) {
            // The cursor image must hold an AnimationDrawable; it is cached, so later calls
            // restart the same animation.
            cursorAnimation = (AnimationDrawable) cursorImage.getDrawable();
        }
        cursorAnimation.start();
    }

    public float[] getPosition() {
        return position;
    }

    public int getPanelMarginBottom() {
        return panelMarginBottom;
    }
}
