/*
 * An edit text that passes itself to WebLinkFormatter after every text change, and that becomes
 * selectable on extended screens. Each of the three constructors installs the same watcher, so the
 * formatting applies however the view is created.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;

public class ImBrowserWebLinkEditText extends AppCompatEditText {

  public ImBrowserWebLinkEditText(Context context) {
    super(context);
    setupLinkWatcher(this);
  }

  public ImBrowserWebLinkEditText(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setupLinkWatcher(this);
  }

  public ImBrowserWebLinkEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupLinkWatcher(this);
  }

  private void setupLinkWatcher(TextView textView) {
    if (ScreenUtil.isExtendScreen(getContext())) {
      setTextIsSelectable(true);
    }

    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after each edit; if format changes the text, this callback runs again for that
        // change.
        WebLinkFormatter.format(textView);
      }
    });
  }
}
