/*
 * Shows a contact-selection view that carries a recognised text and a recorded audio file, and
 * reports a single picked contact back to a listener. The constructor makes the view transparent
 * and registers a pick callback on it. show() stores the audio file, fills the view's message when
 * there is text and a file, then animates the view in. A later pick hands the listener the
 * contact, the view's current text and the file from the most recent show() call. Picks made
 * before setListener() are dropped.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.show;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenChannelPresenter {

    public interface GreenChannelListener {
        void onContactsSelected(List<ContactItem> items, String result, File file);
    }

    private IMGreenChannelSelectView mResultView;

    private GreenChannelListener mResultListener;

    private File mRecordFile;

    /**
     * resultView is dereferenced straight away, so it must not be null, even though later methods
     * check mResultView for null.
     */
    public GreenChannelPresenter(IMGreenChannelSelectView resultView) {
        mResultView = resultView;
        mResultView.setBackgroundColor(mResultView.getResources().getColor(android.R.color.transparent));
        mResultView.registerContactPickListener(new ContactSelectView.ContactPickListener() {

            @Override
            public void onItemPicked(ContactItem item, View checkView) {
                if (mResultListener != null) {
                    // The single contact is wrapped in a one-element list; mRecordFile is null if
                    // show() has not run yet.
                    mResultListener.onContactsSelected(Arrays.asList(item), mResultView.getTextResult(), mRecordFile);
                }
            }

            @Override
            public void onItemsPicked(ArrayList<SelectContactItem> resultData) {

            }
        });
    }

    /**
     * Only acts when show is true; passing false leaves the view as it is rather than hiding it.
     */
    private void show(boolean show, Rect rect) {
        if (mResultView != null && show) {
            mResultView.showWithAnim(rect);
        }
    }

    public boolean isShow() {
        return mResultView != null && mResultView.getVisibility() == View.VISIBLE;
    }

    public void setListener(GreenChannelListener listener) {
        mResultListener = listener;
    }

    public void show(String result, File audioFile, Rect rect) {
        // The file is replaced even when null, so a later pick reports null.
        mRecordFile = audioFile;
        // The message is set only when both text and file are present; otherwise the view keeps
        // its previous message but is still shown.
        if (!TextUtils.isEmpty(result) && mRecordFile != null) {
            mResultView.setMessage(result, mRecordFile.getPath());
        }
        show(true, rect);
    }
}
