/*
 * Base dialog with a transparent theme, a close button and a container for subclass content.
 * onCreate removes the title feature and sets the layout from getLayoutResId. It then wires the
 * close button, adds whatever createContentView returns, and finally calls onViewAttached, so
 * subclasses look up their views there. show() makes the window centered and full width, and also
 * full height when fullScreen is set.
 */
package com.draberen.libstyle.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.R;

public class BulletStyleDialog extends Dialog {

    private ImageButton closeButton;

    /**
     * Maps each button style to the background drawable it uses.
     */
    public enum BulletButtonStyle {
        WHITE(R.drawable.long_btn_white_bg_selector),
        BLUE(R.drawable.long_btn_blue_bg_selector),
        RED(R.drawable.long_btn_red_bg_selector),
        ;

        public int backgroundRes;

        BulletButtonStyle(int r) {
            this.backgroundRes = r;
        }
    }

    BulletStyleDialog(Context context) {
        super(context, R.style.Theme_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        // Every layout returned by getLayoutResId must contain bullet_close_btn and
        // bullet_container, because both are used without null checks.
        closeButton = findViewById(R.id.bullet_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                BulletStyleDialog.this.cancelAndDismiss();
            }
        });

        FrameLayout container = findViewById(R.id.bullet_container);
        View customView = createContentView();
        if (customView != null) {
            container.addView(customView);
        }
        // Called even when there is no custom view. Subclasses look up their own views through
        // findViewById.
        onViewAttached(customView);
    }

    /**
     * Passing true hides the button. Before onCreate the button is null and the call does nothing.
     */
    public void setCloseButtonVisible(boolean notVisible) {
        if (closeButton != null) {
            closeButton.setVisibility(notVisible ? View.GONE : View.VISIBLE);
        }
    }

    protected int getLayoutResId() {
        return R.layout.bullet_style_dialog;
    }

    public void onViewAttached(View view) {
    }

    public void cancelAndDismiss() {
        // cancel() runs the cancel listener; the explicit dismiss follows it.
        cancel();
        dismiss();
    }

    private boolean fullScreen;

    /** The window takes the whole height too when shown. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show, when the window exists. Height keeps its theme
        // value unless fullScreen is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (fullScreen) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(lp);
    }

    public View createContentView() {
        return null;
    }
}
