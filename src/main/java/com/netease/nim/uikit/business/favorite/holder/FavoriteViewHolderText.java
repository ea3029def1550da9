/*
 * Shows a favorited text message with emoji rendering and link handling. The bubble background
 * depends on whether the current user sent the message. Subclasses can change the shown text by
 * overriding getDisplayText.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;

public class FavoriteViewHolderText extends FavoriteViewHolderBase {

    private ImBrowserWebLinkTextView tvTextContent;
    private TextView tvSenderName;

    public FavoriteViewHolderText(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    /**
     * Reads the proto's text datum; override this to display other text with the same layout.
     */
    protected String getDisplayText() {
        return favoriteProto.getText().getText();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTextContent = (ImBrowserWebLinkTextView) convertView.findViewById(R.id.tv_text_content);
        tvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
        // Returning true consumes long presses on the text, so they go no further.
        tvTextContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tvTextContent.setOnClickListener(null);
        // The text view is handed the item view, right after its own click listener is cleared.
        tvTextContent.setParentView(convertView);
    }

    @Override
    public void updateData() {
        super.updateData();
        tvSenderName.setText(senderName);
        // originUid is a number turned into a string (42 becomes "42") and matched against the
        // logged-in account. A match means the item is the user's own.
        if (TextUtils.equals(favoriteProto.getOriginUid() + "", NimUIKit.getAccount())) {
            tvTextContent.setBackgroundResource(R.drawable.nim_favorite_text_item_self);
        } else {
            tvTextContent.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        }
        MoonUtil.identifyFaceExpression(context, tvTextContent, getDisplayText(), 0);
    }
}
