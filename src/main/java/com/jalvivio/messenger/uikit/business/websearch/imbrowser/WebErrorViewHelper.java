/*
 * Fills the title and body text of a web error layout. rootView must contain tv_web_error_title
 * and tv_web_error_content, or findViewById returns null and setText throws.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class WebErrorViewHelper {
    public static void setErrorTexts(View rootView,String titleStr,String contentStr){
        TextView titleTv=rootView.findViewById(R.id.tv_web_error_title);
        titleTv.setText(titleStr);

        TextView contentTv=rootView.findViewById(R.id.tv_web_error_content);
        contentTv.setText(contentStr);
    }
}
