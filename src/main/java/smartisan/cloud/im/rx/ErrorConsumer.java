/*
 * Handles errors from Rx streams by logging them. For exceptions it asks ErrorHelper for a code
 * and a message, and shows the message as a short toast when a Context was given. Other throwables
 * go to handleOtherError, an empty hook that subclasses can override.
 */
package smartisan.cloud.im.rx;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import smartisan.cloud.im.ErrorHelper;

public class ErrorConsumer implements Consumer<Throwable> {
    private Context context;
    private String tag = ErrorConsumer.class.getSimpleName();

    public ErrorConsumer() {
    }

    public ErrorConsumer(Context context) {
        this.context = context;
        // The log tag becomes the context's class name. The no-argument constructor keeps this
        // class's name and has no context, so it never shows a toast.
        tag = context.getClass().getSimpleName();
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        // String.valueOf keeps a null message from failing the log call; it logs the text null
        // instead.
        Log.i(tag, String.valueOf(throwable.getMessage()));
        if (throwable instanceof Exception) {
            final Exception exception = (Exception) throwable;
            int errorCode = ErrorHelper.getErrorCode(exception);
            String errorMsg = ErrorHelper.describeException(exception);
            Log.i(tag, "code:" + errorCode + " error msg:" + errorMsg);
            showToast(errorCode, errorMsg);
        } else {
            handleOtherError(throwable);
        }
    }

    public void showToast(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            if (context != null) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void handleOtherError(Throwable throwable) {

    }
}
