/*
 * Replaces the default paste of an EditText with a handler that receives the clipboard's items.
 * addPasteProcess installs a single ActionMode callback as both the selection and the insertion
 * callback. When the paste item is tapped, read collects every clipboard item, kindOf tags each
 * one with a kind, and a non-empty list goes to the process function while the menu closes. An
 * empty clipboard leaves the paste to the platform. kindOf takes the content resolver's MIME type
 * and falls back to the Uri's file extension.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes over "paste" in an input: the clipboard's items, each with its kind, go to the process
 * instead of into the text. Kinds: 0 text, 1 image, 2 audio, 3 video, 4 app package, 5 any other file.
 */
public final class ClipPasteHelper {
    /**
     * Holds no state, so one shared instance serves every input.
     */
    public static final ClipPasteHelper INSTANCE = new ClipPasteHelper();

    private ClipPasteHelper() {
    }

    /** One clipboard item and its kind. */
    public static final class ClipEntry {
        /**
         * Boxed, but always filled from the constructor's primitive, so it is never null.
         */
        private final Long type;
        private final ClipData.Item data;

        public ClipEntry(long type, ClipData.Item data) {
            this.type = type;
            this.data = data;
        }

        public Long getType() {
            return type;
        }

        public ClipData.Item getData() {
            return data;
        }
    }

    public void addPasteProcess(final EditText editText, final Function1<List<ClipEntry>, Unit> process) {
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true lets the menu open.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the platform the menu was left unchanged.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Copy, cut, select all and the other items fall through, so the EditText handles
                // them itself.
                if (item.getItemId() != android.R.id.paste) {
                    return false;
                }
                List<ClipEntry> entries = read(editText.getContext());
                // Returning false leaves the item unhandled, so the platform pastes as usual.
                if (entries.isEmpty()) {
                    return false;
                }
                process.invoke(entries);
                // Closes the floating menu once the process has taken the items; the field's text
                // is not touched.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        // Setting the same callback for selection and insertion covers paste from selected text
        // and paste at the cursor.
        editText.setCustomSelectionActionModeCallback(callback);
        editText.setCustomInsertionActionModeCallback(callback);
    }

    /** The clipboard's items with their kinds; empty when the clipboard holds nothing. */
    List<ClipEntry> read(Context context) {
        List<ClipEntry> entries = new ArrayList<>();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // The loop tests the clip first, so a missing clipboard service or an empty clipboard
        // gives an empty list.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            entries.add(new ClipEntry(kindOf(context, item), item));
        }
        return entries;
    }

    private static long kindOf(Context context, ClipData.Item item) {
        Uri uri = item.getUri();
        // An item with no Uri counts as text (0), whatever else it carries.
        if (uri == null) {
            return 0;
        }
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            // Example: a Uri ending in "a.PNG" with no resolver type gives the extension "PNG",
            // which is lowercased to "png", maps to "image/png" and returns 1.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        // When neither the resolver nor the extension gives a type, the item counts as any other
        // file (5).
        if (mime == null) {
            return 5;
        } else if (mime.startsWith("image/")) {
            return 1;
        } else if (mime.startsWith("audio/")) {
            return 2;
        } else if (mime.startsWith("video/")) {
            return 3;
        } else if (mime.equals("application/vnd.android.package-archive")) {
            return 4;
        }
        return 5;
    }
}
