/*
 * Callbacks through which AitManager edits the input text's content.
 */
package com.jalvivio.messenger.uikit.business.ait;

public interface AitTextListener {

    void onInsertText(String content, int position, int length);

    void onDeleteRange(int position, int length);
}
