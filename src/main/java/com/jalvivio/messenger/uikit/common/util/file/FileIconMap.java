package com.jalvivio.messenger.uikit.common.util.file;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

/**
 * The icon of a file, from its name's extension.
 */
public class FileIconMap {
    public static int getFileIcon(String fileName) {
        return UIKitImpl.getOptions().getFileIconRes(fileName);
    }
}
