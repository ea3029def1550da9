/*
 * Static helpers that show a confirm dialog with two buttons or with one, each built by
 * CustomDialogBuilder through the transparent-theme factory with dialog_alert_layout as its
 * content. Every button handler dismisses the dialog, before or after handing off to the caller,
 * so callers never need a reference to the dialog. The resource-id overloads resolve their strings
 * and delegate to the string overloads. Each call builds, creates and shows a new dialog at once.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class DialogCreator {
    public static void showAlert(final Context context,
                                                     int titleResourceId,
                                                     int textResourceId,
                                                     final int positiveBtnResId,
                                                     final int negativeBtnResId,
                                                     final DialogClickEventCallback clickEventCallback){
        // Resolves the title and text to strings and delegates to the private overload, which
        // takes the button labels as resource ids.
        showAlert(context,
                context.getString(titleResourceId),
                context.getString(textResourceId),
                positiveBtnResId,
                negativeBtnResId,
                clickEventCallback);
    }
    public static void showAlert(final Context context, int titleResourceId,
                                 int textResourceId, final DialogClickEventCallback clickEventCallback){
        // Delegates to the string overload, which uses fixed button labels.
        showAlert(context,
                context.getString(titleResourceId),
                context.getString(textResourceId),
                clickEventCallback);
    }
    private static void showAlert(final Context context, String title,
                                  String content, final int positiveBtnResId,
                                  final int negativeBtnResId,
                                  final DialogClickEventCallback clickEventCallback){
        // Inflated without a parent; setContentView then adds this view to the builder's content
        // container.
        final CustomDialogBuilder builder = CustomDialogBuilder.createCustomDialogBuilder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_alert_layout, null);
        TextView textView = (TextView)contentView.findViewById(R.id.alert_text_view);
        textView.setText(content);
        // create() must run before show() and before any click, because builder.dismiss() acts
        // only on the dialog that create() stored.
        builder.setContentView(contentView).setTitle(title).setPositiveAndNegativeButton(positiveBtnResId, new View.OnClickListener() {
            public final void onClick(View view)
            {
                // Dismisses first, so the callback runs while the dialog is already closing; a
                // null clickEventCallback makes the click throw.
                builder.dismiss();
                clickEventCallback.onPositive();
            }
        }, negativeBtnResId, new View.OnClickListener() {
            public final void onClick(View view)
            {
                builder.dismiss();
                clickEventCallback.onNegative();
            }
        }).create().show();
    }
    public static void showAlert(final Context context, String title, String content,
                                 final DialogClickEventCallback clickEventCallback){
        final CustomDialogBuilder builder = CustomDialogBuilder.createCustomDialogBuilder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_alert_layout, null);
        TextView textView = (TextView)contentView.findViewById(R.id.alert_text_view);
        textView.setText(content);
        // The left button is labelled R.string.cancel and reports onPositive; the right button is
        // labelled R.string.btn_ok and reports onNegative.
        builder.setContentView(contentView).setTitle(title).setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
            public final void onClick(View view)
            {
                builder.dismiss();
                clickEventCallback.onPositive();
            }
        }, R.string.btn_ok, new View.OnClickListener() {
            public final void onClick(View view)
            {
                builder.dismiss();
                clickEventCallback.onNegative();
            }
        }).create().show();
    }
    public static void showSingleBtnAlert(final Context context, String title, String content,
                                          final int buttonRes,
                                          final View.OnClickListener clickEventCallback) {
        final CustomDialogBuilder builder = CustomDialogBuilder.createCustomDialogBuilder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_alert_layout, null);
        TextView textView = (TextView)contentView.findViewById(R.id.alert_text_view);
        textView.setText(content);
        // One button, so setSingleButton's confirm background is used.
        builder.setContentView(contentView).setTitle(title).setSingleButton(buttonRes, new View.OnClickListener() {
            public final void onClick(View view)
            {
                // Here the caller's listener runs before the dismissal and receives the clicked
                // button view.
                clickEventCallback.onClick(view);
                builder.dismiss();
            }
        }).create().show();
    }
    /**
     * Both hooks default to doing nothing, so callers override only the outcome they care about.
     */
    public abstract static class DialogClickEventCallback {
        public void onPositive(){}
        public void onNegative(){}
    }
}
