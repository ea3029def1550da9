// Stand-in for the IM SDK's NosThumbParam: how a thumbnail is cut from an image.
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        Internal, Crop, External
    }
}
