/*
 * RecyclerView adapter for push messages. The type of each item's first body picks the row: 0
 * text, 1 image, 4 card, anything else unknown. bindItem sets the time on every row, then fills it
 * by holder class. An image body is read as JSON with width, height and url, and falls back to
 * treating the body as a plain URL. A card nests a CardElementAdapter over all of the message's
 * bodies, and tapping an element opens its link. Long clicks on images and card elements are
 * consumed.
 */
package com.jalvivio.messenger.uikit.business.push.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.model.Message2;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.push.model.ImageBodyModel;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.widgetkit.view.FillListView;
import com.google.gson.Gson;

import java.util.List;

public class PushRecyclerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Held by reference. Changes to it must be followed by the RecyclerView notify calls to
     * refresh the view.
     */
    private List<Message2> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder made by createItemViewHolder extends PushBaseViewHolder, so this cast
        // holds.
        this.bindItem((PushRecyclerAdapter.PushBaseViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return this.createItemViewHolder(viewGroup, viewType);
    }

    public PushRecyclerAdapter(Activity activity, List<Message2> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    public PushRecyclerAdapter.PushBaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        PushRecyclerAdapter.PushBaseViewHolder viewHolder;
        // viewType is the value getItemViewType returns, which is the first body's type.
        if (viewType == 0) {
            // text
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.layout_push_text_item, viewGroup, false);
            viewHolder = new PushRecyclerAdapter.PushTextViewHolder(itemView);
        } else if (viewType == 1) {
            // image
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.layout_push_image_item, viewGroup, false);
            viewHolder = new PushRecyclerAdapter.PushImageViewHolder(itemView);
        } else if(viewType == 4) {
            // card
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.layout_push_card_item, null);
            viewHolder = new PushRecyclerAdapter.PushCardViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.layout_push_unknown_item, null);
            viewHolder = new PushRecyclerAdapter.PushUnknownViewHolder(itemView);
        }
        return viewHolder;
    }

    public void bindItem(@NonNull PushRecyclerAdapter.PushBaseViewHolder viewHolder, int position) {
        Message2 message = this.items.get(position);
        // Every layout must contain tv_msg_time, because this runs for all holders.
        viewHolder.timeView.setText(TimeFormatter.formatTime(message.getCreatedAt(), false));
        if (viewHolder instanceof PushRecyclerAdapter.PushTextViewHolder) {
            ((PushRecyclerAdapter.PushTextViewHolder) viewHolder).textView.setText(message.getMessageBodys(0).getBody());
        } else if (viewHolder instanceof PushRecyclerAdapter.PushImageViewHolder) {
            String messageBody = message.getMessageBodys(0).getBody();
            try {
                Gson gson = new Gson();
                // An empty body makes fromJson return null, so the following getWidth throws. That
                // case falls into the catch block just like malformed JSON, because any Exception
                // is caught.
                ImageBodyModel model = gson.fromJson(messageBody, ImageBodyModel.class);
                // Resizes the view before loading, and uses the max edge as both load bounds.
                this.applyImageSize(model.getWidth(), model.getHeight(), ((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView);
                ((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView.loadImage(model.getUrl(), this.getImageMaxEdge(), this.getImageMaxEdge(), 0);
                ImageClickBinder.setMediaClickListener(((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView, model.getUrl());
            } catch (Exception e){
                // the body is not a JSON model, treat it as a plain image url
                this.applyImageSize(ScreenUtil.dpToPx(200.0F), ScreenUtil.dpToPx(200.0F), ((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView);
                ((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView.loadImage(messageBody, this.getImageMaxEdge(), this.getImageMaxEdge(), 0);
                ImageClickBinder.setMediaClickListener(((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView, messageBody);
            }
            ((PushRecyclerAdapter.PushImageViewHolder) viewHolder).imageView.setOnLongClickListener((view) -> {
                return this.onImageLongClick(view);
            });
        } else if (viewHolder instanceof PushCardViewHolder) {
            ((PushRecyclerAdapter.PushCardViewHolder) viewHolder).cardList.setAdapter(new CardElementAdapter(this.activity, message.getMessageBodysList()));
            ((PushCardViewHolder) viewHolder).cardList
                    .setOnItemClickListener((adapterView, view, itemPosition, itemId) -> {
                        // The item position indexes the same body list the card adapter was built
                        // from, so it names the tapped element.
                        openItemLink(message, adapterView, view, itemPosition, itemId);
                    });

            ((PushCardViewHolder) viewHolder).cardList
                    .setOnItemLongClickListener((adapterView, view, itemPosition, itemId) -> {
                        return onCardLongClick(adapterView, view, itemPosition, itemId);
                    });
        }

    }

    /**
     * Looks the URL up in the body at the tapped position. Matching is case-insensitive: a URL
     * that starts with "HTTPS" lower-cases to "https" and passes the http test. Web links go
     * through BrowserLauncher with NEW_TASK set. "bullet" links are sent as a plain VIEW intent.
     * An empty URL or any other scheme leaves intent null, and nothing starts.
     */
    private void openItemLink(Message2 message, AdapterView<?> adapterView, View view, int position, long id) {
        String url = message.getMessageBodysList().get(position).getUrl();
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                intent = BrowserLauncher.buildBrowserIntent(AppContextHolder.getContext(), url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (url.toLowerCase().startsWith("bullet")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    protected void applyImageSize(int width, int height, View... imageViews) {
        int[] bounds = new int[]{width, height};
        // FileTypeUtil scales the source size against a 216dp maximum and a 60dp minimum edge.
        FileTypeUtil.ScaledImageSize scaledImageSize = FileTypeUtil.getScaledSize(bounds[0], bounds[1], this.getImageMaxEdge(), this.getImageMinEdge());
        this.setViewSize(scaledImageSize.width, scaledImageSize.height, imageViews);
    }

    /**
     * The views must already have layout params. The existing params object is changed and then
     * set again so the new size takes effect.
     */
    protected void setViewSize(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

    }

    /**
     * Converted from dp on each call, so the value follows the screen density.
     */
    public int getImageMaxEdge() {
        return ScreenUtil.dpToPx(216.0F);
    }

    public int getImageMinEdge() {
        return ScreenUtil.dpToPx(60.0F);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every message needs at least one body, since both this and bindItem read index 0.
        return this.items.get(position).getMessageBodys(0).getTypeValue();
    }

    /**
     * Returning true consumes the long press, so no further handling follows it.
     */
    private static boolean onImageLongClick(View view) {
        return true;
    }

    /**
     * Returning true also stops the list's item click from firing after a long press.
     */
    private static boolean onCardLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return true;
    }

    class PushCardViewHolder extends PushRecyclerAdapter.PushBaseViewHolder {

        protected FillListView cardList;

        public PushCardViewHolder(View itemView) {
            super(itemView);
            this.cardList = itemView.findViewById(R.id.card_list_view);
        }
    }

    class PushUnknownViewHolder extends PushRecyclerAdapter.PushBaseViewHolder {
        public PushUnknownViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PushImageViewHolder extends PushRecyclerAdapter.PushBaseViewHolder {
        protected MsgThumbImageView imageView;

        public PushImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.tv_push_image);
        }
    }

    class PushTextViewHolder extends PushRecyclerAdapter.PushBaseViewHolder {
        protected ImBrowserWebLinkTextView textView;

        public PushTextViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_push_content);
            this.textView.setParentView(itemView.findViewById(R.id.text_container));
        }
    }

    /**
     * timeView is bound for every row. avatar is looked up but not set by this adapter.
     */
    class PushBaseViewHolder extends RecyclerView.ViewHolder {
        protected ImageView avatar;
        protected TextView timeView;

        public PushBaseViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.iv_head);
            this.timeView = itemView.findViewById(R.id.tv_msg_time);
        }
    }
}
