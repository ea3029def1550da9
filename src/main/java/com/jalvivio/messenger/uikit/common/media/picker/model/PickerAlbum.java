/*
 * A serializable bean for one album in the media picker: its name, the id, URI and path of one
 * picture that stands for the album, and the list of every picture in it as PickerImage beans. The
 * setters store values as given and the getters hand back the same references, so the image list
 * is shared with whoever set it.
 */
package com.jalvivio.messenger.uikit.common.media.picker.model;

import java.io.Serializable;
import java.util.List;

public class PickerAlbum implements Serializable {

    private static final long serialVersionUID = 1;

    private int imageId;//相册中其中一张图片的id

    private String filePath;//相册中其中一张图片的uri

    private String absolutePath;//相册中其中一张图片的路径

    private String albumName;//相册名

    private List<PickerImage> images;//相册内的所有图片

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<PickerImage> getList() {
        return images;
    }

    public void setList(List<PickerImage> images) {
        this.images = images;
    }
}
