/*
 * Builds and reads the Intents that carry picker results between screens. Every method shares
 * three extra keys: "photo_list" for the full image list, "selected_image_list" for images chosen
 * earlier and "is_original" for the original-picture flag. The build methods copy each list into a
 * new ArrayList so it goes in as a Serializable extra, and the get methods read the same keys back
 * through castToList.
 */
package com.jalvivio.messenger.uikit.common.media.picker.model;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerIntentUtils {

    //发imageList，有原图标记
    public static final Intent buildPhotoIntent(List<PickerImage> photoList, boolean originalImg) {
        Intent data = new Intent();
        // The ArrayList copy selects the Serializable putExtra overload, which a plain List could
        // not use, and later changes to the caller's list do not reach the Intent.
        data.putExtra("photo_list", new ArrayList<Serializable>(photoList));
        data.putExtra("is_original", originalImg);
        return data;
    }

    public static final Intent buildSelectedPhotoIntent(List<PickerImage> photoList, List<PickerImage> selectedPhotoList) {
        Intent data = new Intent();
        data.putExtra("photo_list", new ArrayList<Serializable>(photoList));
        data.putExtra("selected_image_list", new ArrayList<Serializable>(selectedPhotoList));
        return data;
    }

    public static final Intent buildPhotoAndSelectedIntent(List<PickerImage> photoList, List<PickerImage> selectedPhotoList, boolean originalImg) {
        Intent data = new Intent();
        data.putExtra("photo_list", new ArrayList<Serializable>(photoList));
        data.putExtra("selected_image_list", new ArrayList<Serializable>(selectedPhotoList));
        data.putExtra("is_original", originalImg);
        return data;
    }

    public static final List<PickerImage> getPhotoList(Intent data) {
        Serializable serializable = data.getSerializableExtra("photo_list");
        return castToList(serializable);
    }

    /**
     * Stores the caller's ArrayList itself, without the copy the build methods make.
     */
    public static final void putPhotoList(Intent data, ArrayList<PickerImage> photoList){
        data.putExtra("photo_list", photoList);
    }

    //之前选中的图片列表
    public static final List<PickerImage> getSelectedPhotoList(Intent thisIntent) {
        Serializable serializable = thisIntent.getSerializableExtra("selected_image_list");
        return castToList(serializable);
    }

    /**
     * Returns null when the extra is absent or is not a List; the cast checks no element types, so
     * a list of other objects fails only when an element is read as PickerImage.
     */
    private static final List<PickerImage> castToList(Serializable serializable) {
        if (serializable != null && serializable instanceof List) {
            return (List<PickerImage>) serializable;
        }
        return null;
    }
}
