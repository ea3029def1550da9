/*
 * A dialog base that holds share settings: a message per instance, plus static paths shared by
 * every instance.
 */
package smartisan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

public class ShareView extends Dialog {
    public static String shareDir;
    public static String shareImagePath = "";
    public static String readShareAssetImage = "";
    private String shareMessage;

    static {
        // Set once when the class loads, pointing to a folder under the external storage
        // directory.
        ShareView.shareDir = Environment.getExternalStorageDirectory().getPath() + "/acmevendor/share/";
    }

    protected ShareView(Context context) {
        super(context);
    }

    public void setShareMessage(final String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShareDir(final String shareDir) {
        // This is an instance method, but it overwrites the static directory used by every
        // ShareView.
        ShareView.shareDir = shareDir;
    }

    public void setShareImage(final String shareImagePath) {
        // The path is built when this is called. Example: directory "/d/" and name "a.png" give
        // "/d/a.png", and a later setShareDir does not change it.
        ShareView.shareImagePath = ShareView.shareDir + shareImagePath;
    }

    public void setReadShareAssetImage(final String readShareAssetImage) {
        ShareView.readShareAssetImage = readShareAssetImage;
    }
}
