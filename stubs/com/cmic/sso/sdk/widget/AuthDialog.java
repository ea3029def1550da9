// Stand-in for China Mobile one-tap login's clause dialog: a plain dialog.
package com.cmic.sso.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class AuthDialog extends Dialog {
    public AuthDialog(Context context) {
        super(context);
    }
}
