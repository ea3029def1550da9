package com.jalvivio.messenger.uikit.common.media.picker;

import java.io.Serializable;

/**
 * How a picture is picked: the picker's title, whether the camera is offered, and whether and to
 * what size the picked picture is cropped.
 */
public class PickerOptions implements Serializable {
    public int titleRes;
    public boolean showCamera = true;
    public boolean cropEnabled;
    public int cropWidth;
    public int cropHeight;
    /** Whether the original file is kept beside the cropped one. */
    public boolean keepOriginal = true;
}
