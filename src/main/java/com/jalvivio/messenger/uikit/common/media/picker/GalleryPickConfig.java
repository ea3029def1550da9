/*
 * Holds every picker option and carries them to the picker Activity as a Parcelable. PickerBuilder
 * fills the fields, and writeToParcel writes them in a fixed order. The private Parcel constructor
 * reads them back in that same order, and each ExtraItem travels as its own tag and data.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickConfig implements Parcelable {
    public enum MediaType {
        ALL, IMAGE, VIDEO;

        /**
         * Maps a parcelled ordinal back to a constant; any value out of range, such as -1 or 3,
         * falls back to ALL.
         */
        static MediaType fromOrdinal(int value) {
            MediaType[] values = values();
            if (value >= 0 && value < values.length)
                return values[value];
            return ALL;
        }
    }
    /**
     * Defaults to a single pick. The value 0 means the per-type limits maxImageCount and
     * maxVideoCount apply instead, as PickerBuilder.setMaxImageAndVideo sets them.
     */
    public int maxSelectCount = 1;
    public boolean showCamera;
    public int maxImageCount;
    public int maxVideoCount;
    public boolean crop;
    public boolean showGif;
    public boolean showOriginal;
    public String title;
    public int cropWidth;
    public int cropHeight;
    public boolean allowPreview;
    public MediaType mediaType = MediaType.ALL;
    public List<ExtraItem> extraItems = new ArrayList<>();
    public boolean multiSelect;
    public boolean compress;
    public int spanCount;

    GalleryPickConfig() {
    }

    public boolean isImageOnly() {
        return mediaType == MediaType.IMAGE;
    }

    public boolean isVideoOnly() {
        return mediaType == MediaType.VIDEO;
    }

    public boolean isAllMedia() {
        return mediaType == MediaType.ALL;
    }

    public boolean allowsMultiple() {
        // True for 0, where per-type limits apply, and for any count above 1; a count of 1 gives
        // false.
        return maxSelectCount == 0 || maxSelectCount > 1;
    }

    private GalleryPickConfig(Parcel in) {
        // The field order here must match writeToParcel exactly; adding, dropping or reordering a
        // field on one side shifts every later read. Booleans travel as ints, and any nonzero
        // value reads as true.
        showCamera = in.readInt() != 0;
        maxSelectCount = in.readInt();
        maxImageCount = in.readInt();
        maxVideoCount = in.readInt();
        crop = in.readInt() != 0;
        showGif = in.readInt() != 0;
        showOriginal = in.readInt() != 0;
        title = in.readString();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        allowPreview = in.readInt() != 0;
        mediaType = MediaType.fromOrdinal(in.readInt());
        int extraItemSize = in.readInt();
        // Entries for which readFromParcel returns null are not added, so the list can come back
        // shorter than the count written.
        for (int i = 0; i < extraItemSize; i++) {
            ExtraItem item = ExtraItem.readFromParcel(in);
            if (item != null) {
                extraItems.add(item);
            }
        }
        multiSelect = in.readInt() != 0;
        compress = in.readInt() != 0;
        spanCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showCamera ? 1 : 0);
        dest.writeInt(maxSelectCount);
        dest.writeInt(maxImageCount);
        dest.writeInt(maxVideoCount);
        dest.writeInt(crop ? 1 : 0);
        dest.writeInt(showGif ? 1 : 0);
        dest.writeInt(showOriginal ? 1 : 0);
        dest.writeString(title);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(allowPreview ? 1 : 0);
        // The enum travels as its ordinal, so the order of the MediaType constants is part of the
        // parcel layout.
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(extraItems.size());
        for (ExtraItem item : extraItems) {
            item.writeExtra(dest, flags);
        }
        dest.writeInt(multiSelect ? 1 : 0);
        dest.writeInt(compress ? 1 : 0);
        dest.writeInt(spanCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryPickConfig> CREATOR = new Creator<GalleryPickConfig>() {
        @Override
        public GalleryPickConfig createFromParcel(Parcel in) {
            return new GalleryPickConfig(in);
        }

        @Override
        public GalleryPickConfig[] newArray(int size) {
            return new GalleryPickConfig[size];
        }
    };
}
