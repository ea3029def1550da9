/*
 * Base for the forwarded-message row holders: on each bind it fills the shared sender row, setting
 * the name text and peer avatar from the model's userName and userId, while subclasses bind the
 * payload itself in configView.
 */
package com.netease.nim.uikit.business.forward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.widgetkit.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.data.ForwardMsgModel;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMessageViewHolder<T extends ForwardMsgModel> extends BaseViewHolder<T> {
    /**
     * Both views are looked up on every call. A null model shows an empty name and passes a null
     * user id to AvatarImageLoader.loadP2PAvatar.
     */
    private final void loadUserInfo(T t) {
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.userNameView);
        textView.setText(t != null ? t.userName : null);
        AvatarImageLoader instance = AvatarImageLoader.getInstance();
        View view2 = this.itemView;
        ImageView imageView = (ImageView) view2.findViewById(R.id.userAvatar);
        instance.loadP2PAvatar(imageView, t != null ? t.userId : null);
    }

    @Override
    public void configModel(@NotNull Object obj) {
        super.configModel(obj);
        // Runs after super.configModel has handled obj and reads the model back through getModel.
        // The cast to ForwardMsgModel is checked at runtime, but the cast to T is erased.
        loadUserInfo((T) (ForwardMsgModel) getModel());
    }

    public BaseMessageViewHolder(@NotNull View view) {
        super(view);
    }
}
