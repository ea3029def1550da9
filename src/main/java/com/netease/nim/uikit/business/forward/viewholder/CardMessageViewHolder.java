/*
 * Binds file and location models into one shared card layout, switching the icon, labels and
 * thumbnail per kind. configView sets the rounded root background and dispatches on the runtime
 * type to fillByFile or fillByLocation. A recycled holder can alternate between kinds, so each
 * fill sets thumbnail visibility and the icon background itself. The location path restores that
 * background from defaultIconBg, captured at construction. The nested Companion is the
 * ViewHolderFactory that the adapter returns for these models.
 */
package com.netease.nim.uikit.business.forward.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.widgetkit.viewholder.ViewHolderFactory;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.data.ForwardMsgModel;
import com.netease.nim.uikit.business.forward.data.NIMFileObject;
import com.netease.nim.uikit.business.forward.data.NIMLocationObject;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import smartisan.cloud.im.log.ImLogger;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public final class CardMessageViewHolder extends BaseMessageViewHolder<ForwardMsgModel> {
    public static final Companion Companion = new Companion();
    private static final String TAG;
    /**
     * The icon_background drawable as inflated, taken before any bind. fillByFile replaces it with
     * a per-extension resource, so the location path needs this reference to undo that.
     */
    private final Drawable defaultIconBg;

    private final void fillByFile(NIMFileObject fileObject) {
        View view = this.itemView;
        MsgThumbImageView msgThumbImageView = (MsgThumbImageView) view.findViewById(R.id.thumb_image_view);
        // 4 is View.INVISIBLE: the map thumbnail is hidden but keeps its layout space.
        msgThumbImageView.setVisibility(4);
        View view2 = this.itemView;
        ((FrameLayout) view2.findViewById(R.id.icon_background)).setBackgroundResource(NimUIKitImpl.getOptions().getIconBg(fileObject.extension));
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.icon_view)).setBackgroundResource(NimUIKitImpl.getOptions().getIcon(fileObject.extension));
        View view4 = this.itemView;
        TextView textView = (TextView) view4.findViewById(R.id.file_name);
        textView.setText(fileObject.displayName);
        View view5 = this.itemView;
        TextView textView2 = (TextView) view5.findViewById(R.id.file_des);
        textView2.setText(FileUtil.formatFileSize(fileObject.fileLength));
        View view6 = this.itemView;
        TextView textView3 = (TextView) view6.findViewById(R.id.file_type);
        View view7 = this.itemView;
        Context context = view7.getContext();
        // getFileTypeText yields a string resource id, which is resolved through the item's
        // context.
        textView3.setText(context.getString(NimUIKitImpl.getOptions().getFileTypeText(fileObject.extension)));
    }

    private final void fillByLocation(NIMLocationObject locationObject) {
        // The icon background is reset to defaultIconBg before the fixed location icon is set.
        // This undoes any per-extension background left by an earlier file bind.
        View view = this.itemView;
        ((FrameLayout) view.findViewById(R.id.icon_background)).setBackground(defaultIconBg);
        ((ImageView) view.findViewById(R.id.icon_view)).setBackgroundResource(R.drawable.ic_bubbles_ablum_location);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.file_name);
        textView.setText(locationObject.title);
        View view3 = this.itemView;
        TextView textView2 = (TextView) view3.findViewById(R.id.file_des);
        // The title fills both the name and the description lines, and the type line shows the
        // address string.
        textView2.setText(locationObject.title);
        View view4 = this.itemView;
        TextView textView3 = (TextView) view4.findViewById(R.id.file_type);
        View view5 = this.itemView;
        Context context = view5.getContext();
        textView3.setText(context.getString(R.string.address));
        View view6 = this.itemView;
        MsgThumbImageView msgThumbImageView = (MsgThumbImageView) view6.findViewById(R.id.thumb_image_view);
        // 0 is View.VISIBLE, reversing the INVISIBLE that fillByFile sets on a reused holder.
        msgThumbImageView.setVisibility(0);
        // Loads a static map image for the coordinates, sized MAP_SHOT_SIZE by MAP_SHOT_SIZE.
        View view7 = this.itemView;
        ((MsgThumbImageView) view7.findViewById(R.id.thumb_image_view)).loadAsUrl(LocationHelper.getStaticMapUrl(locationObject.latitude, locationObject.longitude), MsgViewHolderLocation.MAP_SHOT_SIZE, MsgViewHolderLocation.MAP_SHOT_SIZE, 0);
    }

    @Override
    public final void configView(@NotNull ForwardMsgModel forwardMsgModel) {
        View view = this.itemView;
        ((ConstraintLayout) view.findViewById(R.id.card_root_layout)).setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        // Location is tested before file. Any other model gets only the rounded background set
        // above and a debug log entry; its other views stay as the previous bind left them.
        if (forwardMsgModel instanceof NIMLocationObject) {
            fillByLocation((NIMLocationObject) forwardMsgModel);
        } else if (forwardMsgModel instanceof NIMFileObject) {
            fillByFile((NIMFileObject) forwardMsgModel);
        } else {
            ImLogger.d(TAG, "message type not for CardMessageViewHolder!!!!");
        }
    }

    /**
     * Stateless factory singleton that supplies the layout, holder class and view type.
     * Construction is delegated to ViewHolderFactory.DefaultImpls.creator, and the checked
     * exceptions it declares pass through to the caller unchanged.
     */
    public static final class Companion implements ViewHolderFactory<CardMessageViewHolder> {
        private Companion() {
        }

        @Override
        @NotNull
        public final CardMessageViewHolder creator(@NotNull ViewGroup viewGroup) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            return ViewHolderFactory.DefaultImpls.creator(this, viewGroup);
        }

        @Override
        public final int getLayoutId() {
            return R.layout.layout_msg_card;
        }

        @Override
        @NotNull
        public final Class<?> getViewHolderClass() {
            return CardMessageViewHolder.class;
        }

        @Override
        public final int getViewType() {
            // The view type is this singleton's identity hash code. It is fixed for the life of
            // the process but not guaranteed across runs, so it should not be persisted.
            return hashCode();
        }
    }

    static {
        String name = CardMessageViewHolder.class.getName();
        TAG = name;
    }

    public CardMessageViewHolder(@NotNull View view) {
        super(view);
        // Captured right after inflation and before any bind, so it holds the layout's own
        // background.
        defaultIconBg = view.findViewById(R.id.icon_background).getBackground();
    }
}
