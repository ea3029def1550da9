// Stand-in for the IM SDK's NosThumbImageUtil: thumbnail urls. The local file store keeps originals only, so the url is the image's own.
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public final class NosThumbImageUtil {
    private NosThumbImageUtil() {
    }

    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        return url;
    }
}
