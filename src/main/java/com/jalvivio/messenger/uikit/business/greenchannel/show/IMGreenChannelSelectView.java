package com.jalvivio.messenger.uikit.business.greenchannel.show;

import android.content.Context;

import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;

/**
 * The contact picker of quick capture: a ContactSelectView laid over the capture screen, where the
 * user picks whom the recognised text goes to.
 */
public class IMGreenChannelSelectView extends ContactSelectView {

    public IMGreenChannelSelectView(Context context) {
        super(null, context);
    }
}
