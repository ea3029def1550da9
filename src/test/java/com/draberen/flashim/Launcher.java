package com.draberen.flashim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import localserver.feed.FeedServer;
import updateserver.UpdateServer;
import yuntuserver.YuntuServer;
import java.io.FileOutputStream;

/**
 * The start command (README "Starting the program"): Robolectric is the host. It creates the
 * manifest's Application (NimApplication), starts the activity of the launcher intent, follows
 * the screens that one opens, prints the view tree of the screen left showing with its texts, and
 * writes a PNG of it to target/screen.png (or -Dlauncher.png=FILE). Then it logs a new number in
 * through the login screens and does the same for the main screen that follows
 * (target/screen-main.png, or -Dlauncher.main.png=FILE), after a friend has written first. The
 * app's server is the in-process stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The app's server is the in-process stand-in (stubs/localserver), set before the
        // Application starts. The update check asks the update stand-in on loopback (no release
        // published: no offer).
        System.setProperty(UpdateServer.PROP_URL, new UpdateServer().start());
        // The outside services' stand-ins (README "Stand-ins"): config files, the nearby table, the feed.
        System.setProperty(ConfigServer.PROP_URL, ConfigServer.start());
        System.setProperty(YuntuServer.PROP_URL, YuntuServer.start());
        FeedServer feed = new FeedServer();
        feed.start();
        feed.pointAppAtThis();
        Activity shown = NewUser.launch();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root, 0);
        writePng(root, new File(System.getProperty("launcher.png", "target/screen.png")));

        // Then a new number logs in through the login screens (code login, naming) on the stand-ins.
        Activity main = NewUser.logIn(shown, "+8613900009999", "Alice");
        friendWritesFirst(Client.current().getAccount());
        System.out.println("Screen after login: " + main.getClass().getName());
        print(main.getWindow().getDecorView(), 0);
        writePng(main.getWindow().getDecorView(), new File(System.getProperty("launcher.main.png", "target/screen-main.png")));
    }

    /**
     * A friend, a second account of the IM stand-in with a client session of its own, names
     * itself, adds the new user and writes first, so the chats list shows the sender's row.
     */
    private static void friendWritesFirst(String me) {
        NimServer.get().register(FRIEND, FRIEND + "-token");
        Client friend = new Client();
        friend.login(new LoginInfo(FRIEND, FRIEND + "-token"));
        Map<UserInfoFieldEnum, Object> name = new HashMap<>();
        name.put(UserInfoFieldEnum.Name, "Bob");
        friend.getService(UserService.class).updateUserInfo(name);
        friend.getService(FriendService.class).addFriend(new AddFriendData(me, VerifyType.DIRECT_ADD, ""));
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "Hello Alice"), false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static final String FRIEND = "launcher-bob";

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                line.append(" hint \"").append(hint).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getPath());
    }
}
