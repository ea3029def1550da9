/*
 * Maps each forwarded-message model to the view holder factory that builds and binds its row, for
 * an adapter built on BaseModelAdapter. getViewHolderFactoryByModel tests the model's runtime type
 * in a fixed order. Text, image and video each have their own holder, while file, location and
 * SMCardAttachment models all share the card holder. Any other type ends the call with an
 * undeclared ClassNotFoundException raised through sneakyThrow, with TAG in its message.
 */
package com.netease.nim.uikit.business.forward.adapter;

import com.example.widgetkit.adapter.BaseModelAdapter;
import com.example.widgetkit.viewholder.BaseViewHolder;
import com.example.widgetkit.viewholder.ViewHolderFactory;
import com.netease.nim.uikit.business.forward.data.NIMFileObject;
import com.netease.nim.uikit.business.forward.data.NIMImageObject;
import com.netease.nim.uikit.business.forward.data.NIMLocationObject;
import com.netease.nim.uikit.business.forward.data.NIMTextObject;
import com.netease.nim.uikit.business.forward.data.NIMVideoObject;
import com.netease.nim.uikit.business.forward.data.SMCardAttachment;
import com.netease.nim.uikit.business.forward.viewholder.CardMessageViewHolder;
import com.netease.nim.uikit.business.forward.viewholder.ImageMessageViewHolder;
import com.netease.nim.uikit.business.forward.viewholder.TextMessageViewHolder;
import com.netease.nim.uikit.business.forward.viewholder.VideoMessageViewHolder;

import org.jetbrains.annotations.NotNull;

public final class ForwardMsgAdapter extends BaseModelAdapter {
    /**
     * Companion has no members and a private constructor, so this field holds its sole instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Fully qualified class name, set once in the static block and used only in the unknown-type
     * exception message.
     */
    private static final String TAG;

    static {
        String name = ForwardMsgAdapter.class.getName();
        TAG = name;
    }

    @Override
    @NotNull
    public final ViewHolderFactory<BaseViewHolder<?>> getViewHolderFactoryByModel(@NotNull Object obj) {
        ViewHolderFactory<BaseViewHolder<?>> factory;
        // The first matching instanceof wins; the order only matters if one of these model types
        // extends another. The same factory instance is returned for every matching item.
        if (obj instanceof NIMTextObject) {
            factory = (ViewHolderFactory) TextMessageViewHolder.Companion;
        } else if (obj instanceof NIMImageObject) {
            factory = (ViewHolderFactory) ImageMessageViewHolder.Companion;
        } else if (obj instanceof NIMVideoObject) {
            factory = (ViewHolderFactory) VideoMessageViewHolder.Companion;
        } else if (obj instanceof NIMFileObject) {
            // Files, locations and card attachments all render through the one card layout;
            // CardMessageViewHolder.configView then tells files and locations apart.
            factory = (ViewHolderFactory) CardMessageViewHolder.Companion;
        } else if (obj instanceof NIMLocationObject) {
            factory = (ViewHolderFactory) CardMessageViewHolder.Companion;
        } else if (obj instanceof SMCardAttachment) {
            factory = (ViewHolderFactory) CardMessageViewHolder.Companion;
        } else {
            // ClassNotFoundException is checked but escapes without a throws clause. Writing throw
            // before the call lets the compiler treat this branch as ending the method, so factory
            // is definitely assigned at the return.
            throw sneakyThrow(new ClassNotFoundException(TAG + " know data type!!!!"));
        }
        return factory;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. At the call site T is inferred as RuntimeException, which is why callers need
        // no throws clause.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
