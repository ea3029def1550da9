/*
 * Supplies topic cards to a list view, picking one of two card layouts per topic: a picture card
 * when the topic has at least one image, and a text-only card otherwise. getView hands the
 * recycled view and the topic to bindItemView. bindItemView reuses the view only when the view
 * holder stored in its tag is of the kind the topic needs. Both holders fill the shared name,
 * owner, count, avatar and text fields. The image holder also loads the first image, and the text
 * holder re-aligns its text before each draw.
 */
package com.draberen.flashim.discovery.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.topics.bean.TopicBean;
import com.jalvivio.messenger.R;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount is 0 until setItems gives a list; setItems keeps the passed list
     * itself rather than a copy.
     */
    List<TopicBean> topics = new ArrayList<>();

    public TopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow a topic when setItems changes
        // the list.
        return position;
    }

    public TopicBean getTopic(int position) {
        return topics.get(position);
    }

    public void setItems(List<TopicBean> topics) {
        this.topics = topics;
        // Makes the list ask for its rows again, so getView reads the new list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return bindItemView(convertView, topics.get(position));
    }

    private View bindItemView(View view, TopicBean topic) {
        // The holder stays null for a fresh row; a recycled row carries the holder that was set in
        // its tag at the end of this method.
        TopicViewHolder holder = null;
        if (view != null) {
            holder = (TopicViewHolder) view.getTag();
        }

        // Topics with images use a different layout than text-only topics
        if (topic.getImages() != null && topic.getImages().size() > 0) {
            // A recycled row of the other kind is dropped and a new card is inflated, because its
            // holder lacks the views this topic needs; the same happens when there is no holder at
            // all.
            if (holder == null || !(holder instanceof ImageViewHolder)) {
                view = LayoutInflater.from(context).inflate(R.layout.card_item_adapter, null);
                holder = new ImageViewHolder(view);
            }
        } else {
            if (holder == null || !(holder instanceof TextViewHolder)) {
                view = LayoutInflater.from(context).inflate(R.layout.card_item_adapter_without_image, null);
                holder = new TextViewHolder(view);
            }
        }

        // Binding runs on every call, reused view or not, so no field of an older topic survives;
        // the tag is set again so the next reuse finds this holder.
        holder.bind(topic);
        view.setTag(holder);
        return view;
    }

    /**
     * Base holder that looks up the views shared by both card layouts once per inflated view, so
     * later binds do no view lookups.
     */
    abstract class TopicViewHolder {
        TextView nameView;
        TextView sponsorCountView;
        TextView contentView;
        View vipView;
        ImageView avatarView;
        TextView userNameView;

        TopicViewHolder(View view) {
            nameView = view.findViewById(smartisan.slide.R.id.name);
            sponsorCountView = view.findViewById(R.id.sponsor_count);
            contentView = view.findViewById(smartisan.slide.R.id.content);
            vipView = view.findViewById(R.id.vip);
            avatarView = view.findViewById(R.id.user_avatar);
            userNameView = view.findViewById(R.id.user_name);
        }

        void bind(TopicBean topic) {
            // The name goes through the topic_suffix string resource, with the topic name as its
            // format argument.
            nameView.setText(context.getString(R.string.topic_suffix, topic.getName()));
            vipView.setVisibility(topic.isShowUserVip() ? View.VISIBLE : View.GONE);
            if (topic.getText() != null) {
                // The server text holds the two characters backslash and n where line breaks
                // belong; each such pair becomes a real newline, so a backslash-n between two
                // words puts them on two lines.
                contentView.setText(topic.getText().replace("\\n", "\n"));
                contentView.setVisibility(View.VISIBLE);
            } else {
                // Topics without text hide the content view entirely, so it takes no space in the
                // card.
                contentView.setVisibility(View.GONE);
            }
            userNameView.setText(topic.getShowUserName());
            sponsorCountView.setText(context.getString(R.string.attendance_number, topic.getInvolvedUserCount()));
            // Glide shows the fallback image when the avatar address is null; otherwise the avatar
            // is cropped to a circle.
            Glide.with(context).load(topic.getShowUserAvatar())
                    .apply(new RequestOptions().circleCrop().fallback(com.jalvivio.feed.R.drawable.default_avatar)).into(avatarView);
        }
    }

    /**
     * Holder for the text-only card, whose only extra work is aligning the content text.
     */
    class TextViewHolder extends TopicViewHolder {

        TextViewHolder(View view) {
            super(view);
            // Multi-line text is left-aligned, a single line is centered
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        contentView.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holder for the picture card, adding the topic image view to the shared fields.
     */
    class ImageViewHolder extends TopicViewHolder {
        ImageView topicImageView;
        View fullHeaderView;

        ImageViewHolder(View view) {
            super(view);
            topicImageView = view.findViewById(R.id.topic_image);
            fullHeaderView = view.findViewById(R.id.full_header);
        }

        @Override
        void bind(TopicBean topic) {
            // Shared fields are bound first; bindItemView gives this holder only topics with at
            // least one image, so get(0) below has an element to read.
            super.bind(topic);
            RequestOptions options = new RequestOptions()
                    .transforms(new Transformation[]{new CenterCrop()});

            // The first image is decoded as a bitmap and centre-cropped to fill the image view.
            Glide.with(context)
                    .asBitmap()
                    .load(topic.getImages().get(0))
                    .apply(options)
                    .into(topicImageView);
        }
    }
}
