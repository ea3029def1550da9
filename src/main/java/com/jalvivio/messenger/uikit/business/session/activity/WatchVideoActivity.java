/*
 * Plays a video message full screen. start packs the message and a menu flag into an Intent.
 * onCreate reads the message back and closes at once unless the message carries a video
 * attachment. Otherwise it plays the local file if there is one, or else streams the url, and
 * closes when playback ends.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.VideoView;

import com.jalvivio.messenger.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Plays the video of a video message on the whole screen: the local file when there is one, else its url. */
public class WatchVideoActivity extends AppCompatActivity {
    static final String EXTRA_MESSAGE = "INTENT_EXTRA_VIDEO";
    static final String EXTRA_SHOW_MENU = "INTENT_EXTRA_MENU";

    public static void start(Context context, IMMessage message, boolean showMenu) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_video_activity);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        // A missing extra, or a message of another kind, leaves nothing to play.
        if (message == null || !(message.getAttachment() instanceof VideoAttachment)) {
            finish();
            return;
        }
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // TextUtils.isEmpty treats null and "" alike, so a video with no local path falls back to
        // its url.
        String source = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        VideoView videoView = findViewById(R.id.watch_video_view);
        // The screen lasts for one playback.
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoPath(source);
        videoView.start();
    }
}
