package com.jalvivio.messenger.uikit.business.greenchannel.show;

import android.graphics.Rect;
import android.view.View;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the quick-capture picker with a recognised text (and its recording) and hands the picked
 * contacts, with that text and recording, to the listener.
 */
public class GreenChannelPresenter implements ContactSelectView.ContactPickListener {

    public interface GreenChannelListener {
        void onContactsSelected(List<ContactItem> selected, String content, File audio);
    }

    private final IMGreenChannelSelectView selectView;
    private GreenChannelListener listener;
    private String content;
    private File audio;

    public GreenChannelPresenter(IMGreenChannelSelectView selectView) {
        this.selectView = selectView;
        selectView.registerContactPickListener(this);
    }

    public void setListener(GreenChannelListener listener) {
        this.listener = listener;
    }

    /** rect is where the recognised text stood on the capture screen. */
    public void show(String content, File audio, Rect rect) {
        this.content = content;
        this.audio = audio;
        selectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemPicked(ContactItem item, View itemView) {
        deliver(Collections.singletonList(item));
    }

    @Override
    public void onItemsPicked(ArrayList<SelectContactItem> contacts) {
        List<ContactItem> items = new ArrayList<>();
        for (SelectContactItem contact : contacts) {
            items.add(new ContactItem2(contact, contact.getItemType()));
        }
        deliver(items);
    }

    private void deliver(List<ContactItem> items) {
        if (listener != null) {
            listener.onContactsSelected(items, content, audio);
        }
    }
}
