/*
 * Base for selection filters kept in GalleryPickConfig. Each is parcelled as an int type tag
 * followed by subclass data, and readFromParcel reads the tag and builds the matching subclass.
 * Only tag 1 is mapped.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.content.Context;
import android.os.Parcel;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

abstract public class ExtraItem {
    private int type;

    ExtraItem(int type) {
        this.type = type;
    }

    void writeExtra(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    static ExtraItem readFromParcel(Parcel in) {
        int type = in.readInt();
        switch (type) {
            case 1:
                return new DurationLimitItem(in);
        }
        return null;
    }

    abstract public IncapableCause filter(Context context, Item item);
}
