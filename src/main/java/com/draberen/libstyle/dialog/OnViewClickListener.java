/*
 * Click callback that receives both the dialog and the view that was clicked.
 */
package com.draberen.libstyle.dialog;

import android.content.DialogInterface;
import android.view.View;

public interface OnViewClickListener {

    void onClick(DialogInterface dialog, View view);
}
