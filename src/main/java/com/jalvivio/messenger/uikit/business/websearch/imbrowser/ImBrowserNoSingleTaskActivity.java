/*
 * Reuses ImBrowserActivity unchanged under a separate activity class.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

public class ImBrowserNoSingleTaskActivity extends ImBrowserActivity {
}
