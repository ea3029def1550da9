/*
 * A dialog with a title, indeterminate progress spinner and message on a transparent, title-less
 * window. Setters called before onCreate only store their values; onCreate inflates the views and
 * replays the stored values, and later calls write straight to the views. A null progressBar
 * serves as the not-yet-inflated marker for all three setters.
 */
package smartisan.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import smartisan.widget.R;

public class SmartisanProgressDialog extends Dialog {
    private Context context;
    private ProgressBar progressBar;
    private CharSequence titleText;
    private TextView titleView;
    private Drawable indeterminateDrawable;
    private CharSequence messageText;
    private TextView messageView;

    /**
     * Protected, so it can only be created from this package or a subclass; the stored context is
     * the one returned by getContext().
     */
    protected SmartisanProgressDialog(Context context) {
        super(context);
        this.context = getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.smartisan_progress_dialog, null);
        titleView = dialogContentView.findViewById(R.id.progress_dialog_title);
        progressBar = dialogContentView.findViewById(android.R.id.progress);
        messageView = dialogContentView.findViewById(R.id.message);
        // The title and message views are assigned before the progress bar, so once the setters
        // see it non-null, they can also use those views.
        progressBar.setIndeterminate(true);

        // Only values stored before creation are replayed; at this point progressBar is set, so
        // these calls update the views directly.
        if (titleText != null) {
            setTitle(titleText);
        }

        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }

        if (messageText != null) {
            setMessage(messageText);
        }

        // requestFeature has to come before the window's setContentView, which follows.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Sets the alternate-focusable input method flag on the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setContentView(dialogContentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getText(resId));
    }

    /**
     * Overrides Dialog's title, which the window hides, and shows the text in the custom title
     * view instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (progressBar != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleText = title;
        }
    }

    /**
     * Resolves the drawable immediately, so it is cached before onCreate just like a drawable
     * passed directly.
     */
    public void setIndeterminateDrawableResource(int resId) {
        setIndeterminateDrawable(context.getResources().getDrawable(resId));
    }

    public void setIndeterminateDrawable(Drawable drawable) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(drawable);
        } else {
            this.indeterminateDrawable = drawable;
        }
    }

    public void setMessage(int resId) {
        setMessage(context.getText(resId));
    }

    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            this.messageText = message;
        }
    }
}
