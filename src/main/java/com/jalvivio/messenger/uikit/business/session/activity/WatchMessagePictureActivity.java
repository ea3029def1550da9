/*
 * start packs the message into the intent, adding FLAG_ACTIVITY_NEW_TASK when the context is not
 * an activity; onCreate reads it back, closes when it carries no image attachment, and lets Glide
 * load the picture into a view that closes the screen on a tap.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvivio.messenger.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The picture of an image message on the whole screen: the local file when there is one, else its url. */
public class WatchMessagePictureActivity extends AppCompatActivity {
    static final String EXTRA_MESSAGE = "INTENT_EXTRA_IMAGE";
    static final String EXTRA_SHOW_MENU = "INTENT_EXTRA_MENU";

    public static void start(Context context, IMMessage message, boolean showMenu) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_message_picture_activity);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        ImageView imageView = findViewById(R.id.watch_image_view);
        // The tap listener is set before the check below, which may finish the screen at once.
        imageView.setOnClickListener(v -> finish());
        // A missing extra or a non-image attachment closes the screen at once.
        if (message == null || !(message.getAttachment() instanceof ImageAttachment)) {
            finish();
            return;
        }
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // An empty or null path falls back to the url, so an image without a local file loads from
        // its url.
        String source = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        Glide.with(this).load(source).into(imageView);
    }
}
