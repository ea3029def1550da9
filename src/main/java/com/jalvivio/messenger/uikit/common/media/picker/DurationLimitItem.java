/*
 * Rejects videos longer than a set duration while picking from the gallery, and carries that limit
 * through a Parcel. PickerBuilder.addDurationLimit creates it, and writeExtra writes it after the
 * base type tag. The Parcel constructor rebuilds it after ExtraItem.readFromParcel has read that
 * tag.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.R;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

public class DurationLimitItem extends ExtraItem {
    public long maxDurationMs;
    public String limitMessage;

    DurationLimitItem(long maxDurationMs, String limitMessage) {
        // Tag 1 is the value ExtraItem.readFromParcel maps back to this class, so the two must
        // stay equal.
        super(1);
        this.maxDurationMs = maxDurationMs;
        this.limitMessage = limitMessage;
    }

    DurationLimitItem(Parcel in) {
        super(1);
        // Reads in the same order as writeExtra: the long limit, then the message, after the tag
        // the caller has already read.
        this.maxDurationMs = in.readLong();
        this.limitMessage = in.readString();
    }

    /**
     * Returns a cause only for a video and the value exceeds the limit; null lets the
     * item through. Both sides are truncated to whole seconds. With maxDurationMs 15500 the limit
     * is 15, so a value of 15999 passes and 16000 is rejected.
     */
    @Override
    public IncapableCause filter(Context context, Item item) {
        long second = item.duration / 1000;
        long maxSecond = maxDurationMs / 1000;
        if (item.isVideo() && second > maxSecond) {
            String message = limitMessage;
            // An empty message falls back to the localized default text, including the empty
            // string that writeExtra stores for null.
            if (TextUtils.isEmpty(limitMessage)) {
                message = context.getString(R.string.video_duration_limit, durationText(context));
            }
            return new IncapableCause(message);
        }
        return null;
    }

    private String durationText(Context context) {
        // Uses the largest whole unit below the limit and truncates. 90000 ms gives 1 minute,
        // 5400000 ms gives 1 hour, and anything under 1000 ms shows as 1 second.
        if (maxDurationMs < 1000) {
            return context.getString(R.string.in_second, "1");
        }
        if (maxDurationMs < 1000 * 60) {
            return context.getString(R.string.in_second, String.valueOf(maxDurationMs / 1000));
        }
        if (maxDurationMs < 1000 * 3600) {
            return context.getString(R.string.in_minute, String.valueOf(maxDurationMs / (1000 * 60)));
        }
        return context.getString(R.string.in_hour, String.valueOf(maxDurationMs / (1000 * 3600)));
    }

    @Override
    public void writeExtra(Parcel dest, int flags) {
        super.writeExtra(dest, flags);
        dest.writeLong(maxDurationMs);
        // Null is written as an empty string, so a parcelled item comes back with an empty
        // message, not null.
        dest.writeString(limitMessage == null ? "" : limitMessage);
    }
}
