/*
 * Makes an ImageView open its picture full size when tapped. The click listener wraps the given
 * URL in an image attachment on a one-item P2P image message and hands that message to a
 * MediaWatchDialog anchored on the view. A null or empty URL makes the tap do nothing.
 */
package com.netease.nim.uikit.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewLargerImageHelper {
	/**
	 * Replaces any click listener already on ivv, and builds a new dialog and message on every
	 * tap, so no state is kept between taps.
	 */
	public static final void viewLargerImage(ImageView ivv, final String origImgUrl) {
		ivv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MediaWatchDialog dialog = new MediaWatchDialog(ivv.getContext());
				File file = new File("");
				IMMessage message = MessageBuilder.createImageMessage(null, SessionTypeEnum.P2P, file, null);
				ImageAttachment imgAttachment = new ImageAttachment();
				if(!TextUtils.isEmpty(origImgUrl)) {
					imgAttachment.setUrl(origImgUrl);
					ivv.setTag(R.string.prepare_data, ivv);
					message.setAttachment(imgAttachment);
					List<IMMessage> medias = new ArrayList<>(1);
					medias.add(message);
					// The one message is both the list to browse and the item shown first.
					dialog.initData(medias, message);
					dialog.show(ivv);
				}
			}});
	}
}
