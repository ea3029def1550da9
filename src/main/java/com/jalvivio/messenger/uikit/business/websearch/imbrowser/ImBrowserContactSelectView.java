/*
 * Contact picker that adapts the base selector's pick callbacks. Each result reaches the outer
 * pickListener inherited from ContactSelectView. When the pick view is not in "both multiple"
 * mode, a single tap on a ContactItem2 is turned into a one-element batch. This lets the receiver
 * handle it like a multi-pick. setCheckableMode also shows the title's right-hand control whenever
 * checking is enabled.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.view.IMPickContactView;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;

import java.util.ArrayList;

public class ImBrowserContactSelectView extends ContactSelectView {
    public ImBrowserContactSelectView(Intent intent, Context context) {
        super(intent, context);
    }

    public ImBrowserContactSelectView(Context context) {
        super(context);
    }

    public ImBrowserContactSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImBrowserContactSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupPickView(final IMPickContactView pickView) {
        // The listener is attached here so it can read pickView's mode each time a pick happens.
        pickView.registerPickListener(new IMPickContactView.PickListener() {
            @Override
            public void onPicked(ArrayList<SelectContactItem> items) {
                // Batch picks are passed through unchanged when a listener is set.
                if (ImBrowserContactSelectView.this.pickListener != null) {
                    ImBrowserContactSelectView.this.pickListener.onItemsPicked(items);
                }
            }

            @Override
            public void onItemPicked(ContactItem item, View view) {
                if (ImBrowserContactSelectView.this.pickListener != null) {
                    // Single-item delivery is kept in "both multiple" mode and for items that are
                    // not ContactItem2, since only ContactItem2 exposes the contact needed to
                    // build a SelectContactItem.
                    if (pickView.isBothMultiple() || !(item instanceof ContactItem2)) {
                        ImBrowserContactSelectView.this.pickListener.onItemPicked(item, view);
                        return;
                    }
                    if (ImBrowserContactSelectView.this.pickListener != null) {
                        // The tapped contact is wrapped in a one-element list so the receiver gets
                        // onItemsPicked instead of onItemPicked.
                        SelectContactItem selectContactItem = new SelectContactItem(((ContactItem2) item).getContact());
                        ArrayList<SelectContactItem> items = new ArrayList<>();
                        items.add(selectContactItem);
                        ImBrowserContactSelectView.this.pickListener.onItemsPicked(items);
                    }
                }
            }
        });
    }

    @Override
    public void setCheckableMode(boolean checkable, boolean isMultiCheck) {
        super.setCheckableMode(checkable, isMultiCheck);
        // For example, (false, true) still shows it, and only (false, false) hides it.
        setTitleRightVisible(checkable || isMultiCheck);
    }
}
