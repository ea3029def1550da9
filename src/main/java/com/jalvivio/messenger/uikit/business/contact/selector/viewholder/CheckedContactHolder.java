/*
 * Selectable contact row that always shows its check box state.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.viewholder;

/**
 * 可选择联系人
 */

public class CheckedContactHolder extends SelectableContactHolder {

    public CheckedContactHolder() {
        super(true);
    }
}
