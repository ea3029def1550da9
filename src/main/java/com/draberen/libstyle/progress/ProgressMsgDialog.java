/*
 * Transparent, untitled dialog whose layout holds a progress bar, an icon and a message view. The
 * views are looked up once in the constructor, and the message can be set as text or as a string
 * resource. show centers the window and sets dimming to zero.
 */
package com.draberen.libstyle.progress;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draberen.libstyle.R;

/**
 * show progress and succeed message
 */

public class ProgressMsgDialog extends Dialog{

    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView messageView;

    public ProgressMsgDialog(@NonNull Context context) {
        super(context, R.style.Theme_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bullet_loading_msg_layout);

        // The views are found after setContentView, because before it the dialog has no content to
        // search.
        progressBar = findViewById(R.id.bullet_progressbar);
        iconView = findViewById(R.id.complete_icon);
        messageView = findViewById(R.id.msg_view);

    }

    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * Resolves the resource with the dialog's Context and passes the text to setMessage.
     */
    public void setMesssage(@StringRes int msg) {
        setMessage(getContext().getResources().getString(msg));
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Same window setup as the loading dialog: centered, with the dim flag on at amount 0, so
        // nothing behind is darkened.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);

    }

}
