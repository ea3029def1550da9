/*
 * Opens the system dialer prefilled with a number, either directly or when a colored TextView is
 * clicked.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class PhoneDialer {

    public static void bindDialLink(Context context, TextView phoneLink, int linkColorId) {
        if (context == null || phoneLink == null) {
            return;
        }
        phoneLink.setTextColor(context.getResources().getColor(linkColorId));
        // The text is read at click time, so later changes to the view's text are what gets
        // dialed.
        phoneLink.setOnClickListener(view -> dialTextViewContent(context, phoneLink, view));
    }

    private static void dialTextViewContent(Context context, TextView content, View view) {
        dial(context, content.getText());
    }

    public static void dial(Context context, CharSequence number) {
        // ACTION_DIAL only fills in the number without calling; with no dialer app the exception
        // is printed and nothing else happens.
        Uri phoneUri = Uri.parse("tel:" + number);
        Intent getContent = new Intent(Intent.ACTION_DIAL, phoneUri);
        try {
            context.startActivity(getContent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
