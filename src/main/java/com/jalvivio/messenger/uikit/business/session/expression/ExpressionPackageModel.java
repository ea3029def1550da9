/*
 * Keys an image request for a pack by the pack and the kind of image. The two factories build icon
 * and thumbnail models. equals and hashCode use only the pack id and the type, so models built
 * from different PackInfo objects for the same pack and kind match.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import com.jalvivio.emoji.PackInfo;

/**
 * A Glide model for a sticker pack's images: the pack's tab icon (normal and selected) and its
 * cover thumbnail. ExpressionPackageLoader loads it.
 */
public class ExpressionPackageModel {

    public enum Type {
        thumbnail,
        sticker,
        sticker_selected
    }

    public final PackInfo packInfo;
    public final Type type;

    private ExpressionPackageModel(PackInfo packInfo, Type type) {
        this.packInfo = packInfo;
        this.type = type;
    }

    public static ExpressionPackageModel getIconModel(PackInfo packInfo) {
        return new ExpressionPackageModel(packInfo, Type.sticker);
    }

    public static ExpressionPackageModel getThumbnailModel(PackInfo packInfo) {
        return new ExpressionPackageModel(packInfo, Type.thumbnail);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExpressionPackageModel)) {
            return false;
        }
        ExpressionPackageModel other = (ExpressionPackageModel) o;
        return type == other.type && packInfo.getPackId().equals(other.packInfo.getPackId());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal models always hash alike, as a cache key
        // needs.
        return packInfo.getPackId().hashCode() * 31 + type.hashCode();
    }
}
