/*
 * Turns a list of image addresses into ImageInfo entries for the nine-grid image view, each
 * pairing the full-size address with a thumbnail address; null or empty input gives an empty list.
 */
package com.draberen.flashim.discovery.utils;

import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageGridUtils {

    public static List<ImageInfo> buildImageList(List<String> images) {
        List<ImageInfo> imageInfo = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(url);
                // Thumbnails use the medium image style unless the URL already has a query
                if (!url.contains("?")) {
                    // Example: "a.jpg" gets the thumbnail "a.jpg?x-oss-process=style/medium",
                    // while its big image stays "a.jpg".
                    url += "?x-oss-process=style/medium";
                }
                info.setThumbnailUrl(url);
                imageInfo.add(info);
            }
        }
        return imageInfo;
    }
}
