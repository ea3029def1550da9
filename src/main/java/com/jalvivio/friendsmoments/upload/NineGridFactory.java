package com.jalvivio.friendsmoments.upload;

import com.jalvivio.feed.moments.bean.ImageInfoBean;
import com.jalvivio.friendsmoments.MomentType;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/** The grid entries of a moment's media: one per url, with the size the moment recorded for it. */
public class NineGridFactory {

    /**
     * A picture shows its url as thumbnail and big image; a video also plays from it. The size of
     * entry i is imageInfo's entry i when there is one. The duration is not shown in the grid.
     */
    public static List<ImageInfo> buildNineGridItems(List<String> images, List<ImageInfoBean> imageInfo, String type, long duration) {
        List<ImageInfo> items = new ArrayList<>();
        if (images == null) {
            return items;
        }
        boolean video = !MomentType.image.name().equals(type);
        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i);
            ImageInfo item = new ImageInfo();
            item.setThumbnailUrl(url);
            item.setBigImageUrl(url);
            if (video) {
                item.g = url;
            }
            if (imageInfo != null && i < imageInfo.size() && imageInfo.get(i) != null) {
                item.imageViewHeight = imageInfo.get(i).getHeight();
                item.imageViewWidth = imageInfo.get(i).getWidth();
            }
            items.add(item);
        }
        return items;
    }
}
