/*
 * Binds a forwarded text message by writing its text into msgContentView; the nested Companion is
 * the factory the adapter returns for text models.
 */
package com.netease.nim.uikit.business.forward.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.widgetkit.viewholder.ViewHolderFactory;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.data.NIMTextObject;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public final class TextMessageViewHolder extends BaseMessageViewHolder<NIMTextObject> {
    public static final Companion Companion = new Companion();

    @Override
    public final void configView(@NotNull NIMTextObject textObject) {
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.msgContentView);
        // A null text shows as empty, since TextView.setText treats null that way. The sender row
        // is filled by the base class.
        textView.setText(textObject.text);
    }

    /**
     * Stateless singleton: it gives layout_msg_text as the layout, this class as the holder and
     * its own identity hash as the view type, and delegates creation to
     * ViewHolderFactory.DefaultImpls.creator.
     */
    public static final class Companion implements ViewHolderFactory<TextMessageViewHolder> {
        private Companion() {
        }

        @Override
        @NotNull
        public final TextMessageViewHolder creator(@NotNull ViewGroup viewGroup) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            return ViewHolderFactory.DefaultImpls.creator(this, viewGroup);
        }

        @Override
        public final int getLayoutId() {
            return R.layout.layout_msg_text;
        }

        @Override
        @NotNull
        public final Class<?> getViewHolderClass() {
            return TextMessageViewHolder.class;
        }

        @Override
        public final int getViewType() {
            // This value is stable only within one process run.
            return hashCode();
        }
    }

    public TextMessageViewHolder(@NotNull View view) {
        super(view);
    }
}
