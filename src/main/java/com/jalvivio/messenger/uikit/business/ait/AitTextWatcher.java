/*
 * A TextWatcher that also exposes the current mention name-to-account map.
 */
package com.jalvivio.messenger.uikit.business.ait;

import android.text.TextWatcher;

import java.util.Map;

public interface AitTextWatcher extends TextWatcher {

    Map<String, String> getAit();
}
