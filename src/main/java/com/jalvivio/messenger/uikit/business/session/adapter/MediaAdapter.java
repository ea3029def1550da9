/*
 * Shows image and video messages interleaved with month headers in a RecyclerView. Each MediaItem
 * in the caller's list is either a header, whose time is formatted as year and month, or a media
 * entry, whose attachment thumbnail is loaded with Glide and whose tap opens a picture or video
 * viewer. getItemViewType turns the item's date flag into view type 0 or 1, and onCreateViewHolder
 * and onBindViewHolder branch on that same value, so a header row always gets DateTipViewHolder.
 * The list is stored as passed, so the caller's later changes appear only after it notifies the
 * adapter.
 */
package com.jalvivio.messenger.uikit.business.session.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.WatchMessagePictureActivity;
import com.jalvivio.messenger.uikit.business.session.activity.WatchVideoActivity;
import com.jalvivio.messenger.uikit.business.session.viewholder.media.DateTipViewHolder;
import com.jalvivio.messenger.uikit.business.session.viewholder.media.MediaViewHolder;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loads and for starting the viewer activities from click handlers.
     */
    private Context context;
    private List<MediaItem> items;

    public MediaAdapter(Context context, List<MediaAdapter.MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the header layout; any other value, including 1 from getItemViewType,
        // gets the media cell layout.
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_media_item_date, parent, false);
            return new DateTipViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_media_item_normal, parent, false);
            return new MediaViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).date ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position) == 0){
            DateTipViewHolder dateTipViewHolder = (DateTipViewHolder)holder;
            // Header rows read only the time set through setTime; a header item that never had
            // setTime called shows the month of epoch time 0.
            dateTipViewHolder.dateTipView.setText(TimeFormatter.formatDate(items.get(position).getTime(), "yyyy年MM月"));

        }else {
            final IMMessage message = items.get(position).getMessage();
            // Only image and video messages are bound; any other message type leaves the holder as
            // it was.
            if(message.getMsgType()==MsgTypeEnum.image){
                MediaViewHolder mediaHolder = (MediaViewHolder)holder;
                // Holders are reused between image and video rows, so each bind sets the play
                // badge again: hidden here, shown in the video branch.
                mediaHolder.playImage.setVisibility(View.GONE);
                ImageAttachment imageAttachment = (ImageAttachment)message.getAttachment();

                // Prefers the thumbnail path, then the full file path; if both are empty, an empty
                // string is passed to Glide.
                String url = "";
                if(!TextUtils.isEmpty(imageAttachment.getThumbPath())){
                    url = imageAttachment.getThumbPath();
                }else if(!TextUtils.isEmpty(imageAttachment.getPath())){
                    url = imageAttachment.getPath();
                }

                Glide.with(this.context).load(url).into(mediaHolder.mediaImage);

                // A new listener replaces whatever a recycled holder carried and captures this
                // row's message for the viewer.
                mediaHolder.mediaImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Reports the click to the Sensors Data analytics SDK before opening the
                        // viewer.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        WatchMessagePictureActivity.start(context, message, false);
                    }
                });

            }else if(message.getMsgType()==MsgTypeEnum.video){
                MediaViewHolder mediaHolder = (MediaViewHolder)holder;
                mediaHolder.playImage.setVisibility(View.VISIBLE);
                VideoAttachment videoAttachment = (VideoAttachment)message.getAttachment();

                String url = "";
                if(!TextUtils.isEmpty(videoAttachment.getThumbPath())){
                    url = videoAttachment.getThumbPath();
                }else if(!TextUtils.isEmpty(videoAttachment.getPath())){
                    url = videoAttachment.getPath();
                }

                Glide.with(this.context).load(url).into(mediaHolder.mediaImage);

                mediaHolder.mediaImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        WatchVideoActivity.start(context, message, false);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * Reports whether the row at position is a month header, using the same type 0 that selects
     * the header layout.
     */
    public boolean isDateItem(int position){
        return getItemViewType(position) == 0;
    }

    /**
     * One adapter row: a header when date is true, which uses only time, or a media entry, which
     * uses only message.
     */
    public static class MediaItem{

        private long time;
        private IMMessage message;

        private boolean date;

        /**
         * time is not set here and stays 0 until setTime is called.
         */
        public MediaItem(IMMessage message, boolean date) {
            this.date = date;
            this.message = message;
        }

        public void setDate(boolean date) {
            this.date = date;
        }

        public IMMessage getMessage() {
            return message;
        }

        public void setMessage(IMMessage message) {
            this.message = message;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }
}
