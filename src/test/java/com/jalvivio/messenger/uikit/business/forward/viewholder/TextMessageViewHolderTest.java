/*
 * Builds a text row through the view holder's companion factory, binds one TextObject with
 * configModel, and reads the sender name and the message text back from the row's two TextViews.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.forward.model.TextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A forwarded text in the multi-forward viewer: its sender and its text, in the row its factory makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextMessageViewHolderTest {

    @Test
    public void rowShowsSenderAndText() {
        // The parent gives the factory a context and a parent to inflate the row against.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextMessageViewHolder holder = TextMessageViewHolder.Companion.creator(parent);
        TextObject text = new TextObject("bring the keys");
        text.userName = "Ann";
        // userId is set next to the name, though only the name and the text are checked.
        text.userId = "ann";

        holder.configModel(text);

        assertEquals("Ann", ((TextView) holder.itemView.findViewById(R.id.userNameView)).getText().toString());
        assertEquals("bring the keys", ((TextView) holder.itemView.findViewById(R.id.msgContentView)).getText().toString());
    }
}
