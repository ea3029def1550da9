/*
 * Checks the system clipboard when getClipboard is called. If the first clip item's text is 50 to
 * 200 characters long, differs from the stored watch word and contains the stored delimiter, it is
 * passed to PassphraseUtil.resolvePassHandle along with the current activity. The callback given
 * to that call removes the first clip item: it replaces the primary clip with an empty plain-text
 * item followed by the old items 1 to n. The ClipboardManager is fetched lazily by getClipboard
 * and is shared by the check and the callback through the single holder-created instance.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.passphrase.PassphraseUtil;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ClipboardHelper {

    /**
     * Null until the first getClipboard call; checkClipboard and the clearing callback both return
     * without acting while it is null.
     */
    private ClipboardManager clipboardManager;

    private ClipboardHelper() {}

    /**
     * The holder class creates INSTANCE when getInstance first touches it, and JVM class
     * initialisation runs that creation once.
     */
    private static class SingletonHolder {
        private static ClipboardHelper INSTANCE = new ClipboardHelper();
    }

    public static ClipboardHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every guard returns silently, and any exception is caught and printed, so a call never
     * throws to its caller.
     */
    private void checkClipboard(boolean isOnStart) {
        try {
            if (clipboardManager == null) {
                return;
            }

            if (!clipboardManager.hasPrimaryClip()) {
                return;
            }

            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() < 1) {
                return;
            }

            // Only the first item is inspected here; any further items are left alone.
            ClipData.Item item = clipData.getItemAt(0);

            CharSequence charSequence = item.getText();
            if (charSequence == null) {
                return;
            }

            String word = charSequence.toString();
            if (TextUtils.isEmpty(word)) {
                return;
            }
            // The window is inclusive: 50 and 200 characters pass, while 49 or 201 return.
            if (word.length() < 50 || word.length() > 200) {
                return;
            }

            String watchWord = MessengerPrefs.getUserWatchWord();
            String currentWatchDelimiter = MessengerPrefs.getKeyUserWatchDelimiter();

            // The match is exact against the stored watch word, so text that equals it is skipped
            // even when it contains the delimiter.
            if (!TextUtils.isEmpty(word) && !word.equals(watchWord) && word.contains(currentWatchDelimiter)) {
                // PassphraseUtil receives the text, the current activity from ActivityStackManager
                // and a callback; the clipboard changes only when that callback is invoked.
                PassphraseUtil.INSTANCE.resolvePassHandle(word, ActivityStackManager.getInstance().getCurrentActivity(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return clearClipboardExtras();
                    }

                    // Drops the first clip item and keeps any further items.
                    public Unit clearClipboardExtras() {
                        if (null != clipboardManager) {
                            try {
                                ClipData clipData = clipboardManager.getPrimaryClip();
                                // Item 0 of the rebuilt clip is an empty plain-text entry. For
                                // example, a clip of three items becomes empty text plus the old
                                // items 1 and 2.
                                ClipData newClipData = ClipData.newPlainText(null, "");

                                int itemCount = clipData.getItemCount();
                                if (null != clipData) {
                                    if (itemCount > 1) {
                                        for (int i = 1; i < itemCount; i++) {
                                            ClipData.Item item = clipData.getItemAt(i);
                                            newClipData.addItem(item);
                                        }
                                    }
                                }

                                clipboardManager.setPrimaryClip(newClipData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Null is the Unit result handed back through Function0.
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point: fetches the system ClipboardManager from the application context on first use,
     * then runs the check.
     */
    public void getClipboard() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        checkClipboard(true);
    }

}
