/*
 * Dialog that sits at the bottom of the screen at full width, using the bottom layout.
 * onViewAttached finds the title view. show() first lets the base show the dialog and center it,
 * then moves it to the bottom. On an extended screen in tablet mode, when the dialog was flagged
 * as opened from the take-video-or-image action, show() also lifts it above the navigation bar.
 */
package com.draberen.libstyle.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvivio.libcommonutil.device.TabletModeHolder;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.draberen.libstyle.R;

public class BulletStyleBottomDialog extends BulletStyleDialog implements DialogInterface {

    private TextView titleView;

    boolean fromTakeVideoOrImageAction = false;

    public BulletStyleBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.bullet_style_bottom_dialog;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        titleView = findViewById(R.id.bullet_title);
    }

    @Override
    public void show() {
        super.show();
        // Replaces the CENTER gravity that BulletStyleDialog.show set.
        getWindow().setGravity(Gravity.BOTTOM);
        //全面屏平板适配
        if (ScreenUtil.isExtendScreen(getContext()) && TabletModeHolder.getIsTabletMode() && fromTakeVideoOrImageAction
        ) {
            // Lift equals the nav bar height plus twice (button height minus top margin). Example:
            // a 100px bar, 48px button and 8px margin give 100 + 40 × 2 = 180px. The new y value
            // is set straight on the attributes and reaches the window through the setLayout call
            // below.
            getWindow().getAttributes().y = ScreenUtil.getNavBarHeight(getContext())
                    + (getContext().getResources().getDimensionPixelOffset(R.dimen.btoom_dialog_button_height) -
                    getContext().getResources().getDimensionPixelOffset(R.dimen.bottom_dialog_button_margin_t_m)
            ) * 2;
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // Writes to titleView directly, so the dialog must already be created.
        titleView.setText(charSequence);
    }

    @Override
    public void setTitle(int r) {
        super.setTitle(r);
    }

    /**
     * Read only in show(), so it must be set before showing.
     */
    public void setIsFromTakeVideoOrImageAction(boolean fromTakeVideoOrImageAction) {
        this.fromTakeVideoOrImageAction = fromTakeVideoOrImageAction;
    }
}
