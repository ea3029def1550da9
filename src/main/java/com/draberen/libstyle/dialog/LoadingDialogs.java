/*
 * Builds a progress dialog tied to an Activity and closes it when that Activity is destroyed.
 * createProgressDialog makes a ProgressBuilderImpl and attaches the Activity, which also loads the
 * default message. It then registers an application-wide lifecycle callback and finally builds the
 * ProgressMsgDialog. Callers use the returned builder's setters and then show or dismiss it
 * through DialogController. Both show and dismiss post their work to the host Activity's UI
 * thread.
 */
package com.draberen.libstyle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;

import com.jalvivio.libcommonutil.lifecycle.activity.SimpleActivityLifecycleCallbacks;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.logger.Preconditions;
import com.draberen.libstyle.R;
import com.draberen.libstyle.progress.ProgressMsgDialog;

public class LoadingDialogs {

    /**
     * bindLifecycle must run before build: build passes getHostActivity() to ProgressMsgDialog and
     * applies the message that attachActivity loaded. In the other order both would still be null.
     */
    public static ProgressBuilder createProgressDialog(Activity ctx) {
        ProgressBuilderImpl builder = new ProgressBuilderImpl();
        bindLifecycle(builder, ctx);
        return builder.build();
    }

    /**
     * The cast works only for BaseBuilder subclasses. The callback is registered on the
     * Application, so it sees every Activity. It unregisters itself after handling the host, so
     * the Application does not keep holding this builder.
     */
    private static void bindLifecycle(final DialogController controller, final Activity ctx) {
        ((BaseBuilder) controller).attachActivity(ctx);
        ctx.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Activities are compared by reference, so destroy events of other activities are
                // ignored.
                if (activity == ctx) {
                    if (controller != null) {
                        controller.dismiss();
                    }
                    if (ctx != null) {
                        ctx.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            }
        });

    }

    /**
     * Shared base for the builders: it keeps the host Activity and the Dialog that a subclass's
     * build step assigns. show and dismiss throw if attachActivity was never called.
     */
    private abstract static class BaseBuilder implements DialogController {

        private Activity hostActivity;

        protected Dialog dialog;

        protected final Activity getHostActivity() {
            return hostActivity;
        }

        protected void attachActivity(@NonNull Activity hostActivity) {
            this.hostActivity = Preconditions.requireNonNull(hostActivity);
        }

        /**
         * Returns itself as a DialogController; ProgressBuilderImpl's override casts the result
         * back to ProgressBuilder. The dialog must already be built.
         */
        public final DialogController setCanceledOnTouchOutside2(boolean dismiss) {
            dialog.setCanceledOnTouchOutside(dismiss);
            return this;
        }

        @Override
        public Window getWindow() {
            // Called before build, this logs and returns null rather than throwing.
            if (dialog == null) {
                Logger.logErrorAlways("dialog must be build first");
                return null;
            }
            return dialog.getWindow();
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * show() has already rejected a null host, so the host is non-null when this runs. The
         * result is true only when the host is not finishing, not destroyed and still has a
         * window.
         */
        private boolean canShow() {
            boolean isActivityNull = hostActivity == null;
            boolean activityFinish = hostActivity.isFinishing();
            boolean activityDestroy = false;
            // isDestroyed exists only from API 17. On older versions the destroyed state counts as
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activityDestroy = hostActivity.isDestroyed();
            }
            boolean windowNull = hostActivity.getWindow() == null;
            return !isActivityNull && !activityFinish && !activityDestroy && !windowNull;
        }

        /**
         * When canShow is false the call does nothing at all: it does not log or throw.
         */
        @Override
        public final void show() {
            if (hostActivity == null) {
                throw new NullPointerException("host activity is null");
            }
            if (canShow()) {
                showDialog();
            }
        }

        private void showDialog() {
            // runOnUiThread runs the task at once when called on the UI thread and queues it
            // otherwise. The missing-build check therefore throws on the UI thread. A second show
            // while visible only logs.
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog == null) {
                        throw new RuntimeException(" must do build first");
                    } else {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        } else {
                            Logger.logErrorAlways("dialog is showing");
                        }
                    }
                }
            });
        }


        /**
         * Unlike show(), this also runs while the host is finishing or destroyed, so the dialog's
         * window goes with its host.
         */
        @Override
        public final void dismiss() {
            // Only a missing host throws. A finishing or destroyed host still gets the dismiss.
            if (hostActivity == null) {
                throw new NullPointerException("host activity is null");
            }
            dismissDialog();
        }

        /**
         * A null or hidden dialog only logs. So a manual dismiss followed by the lifecycle
         * callback's dismiss does not throw.
         */
        private void dismissDialog() {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            Logger.logErrorAlways("Dialog is not showing");
                        }
                    } else {
                        Logger.logErrorAlways("Dialog is null");
                    }
                }
            });

        }

    }

    public interface DialogController {

        boolean isShowing();

        void show();

        void dismiss();

        Window getWindow();
    }

    /**
     * The setters act on the dialog that build already made and return the same builder for
     * chaining.
     */
    public interface ProgressBuilder extends DialogController {

        ProgressBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener);

        ProgressBuilder setMessage(String message);

        ProgressBuilder setInterceptBackKey(boolean flag);

        ProgressBuilder setCanceledOnTouchOutside(boolean dismiss);

    }

    static final class ProgressBuilderImpl extends BaseBuilder implements ProgressBuilder {

        private ProgressMsgDialog progressDialog;
        /**
         * Default message resource, read once in attachActivity.
         */
        private final int messageResId = R.string.progress_dialog_message;

        private String message;

        ProgressBuilderImpl() {
        }

        @Override
        protected void attachActivity(@NonNull Activity hostActivity) {
            super.attachActivity(hostActivity);
            message = getHostActivity().getString(messageResId);
        }

        /**
         * Repeat calls reuse the same ProgressMsgDialog and re-apply the stored message field.
         * setMessage never changes that field, so a rebuild shows the default text again.
         */
        ProgressBuilder build() {
            if (progressDialog == null) {
                progressDialog = new ProgressMsgDialog(getHostActivity());
            }
            progressDialog.setMessage(message);
            dialog = progressDialog;
            return this;
        }

        @Override
        public ProgressBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            // Replaces any dismiss listener already on the dialog.
            this.dialog.setOnDismissListener(dismissListener);
            return this;
        }

        @Override
        public ProgressBuilder setMessage(String message) {
            // Writes to the dialog only; the stored message used by build stays the default.
            this.progressDialog.setMessage(message);
            return this;
        }

        @Override
        public ProgressBuilder setCanceledOnTouchOutside(boolean dismiss) {
            return (ProgressBuilder) super.setCanceledOnTouchOutside2(dismiss);
        }

        @Override
        public ProgressBuilder setInterceptBackKey(boolean flag) {
            // Passing false installs nothing and leaves an earlier key listener in place.
            // Returning true for BACK consumes both its down and up events, so Back no longer
            // cancels the dialog. All other keys return false and keep their normal handling.
            if (flag) {
                this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            return this;
        }
    }
}
