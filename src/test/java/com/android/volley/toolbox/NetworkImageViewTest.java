/*
 * Serves a generated PNG from a local HTTP server, points the view at it and waits until the view
 * holds the decoded bitmap.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.draberen.flashim.AppUser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * The view shows the image its URL names, fetched by the image loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkImageViewTest {

    @Test
    public void theImageAtTheUrlIsShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 24×16 and kept in memory as encoded PNG bytes.
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port on loopback; the URL reads the chosen port back
        // from the server.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/face.png", exchange -> {
            // The length is sent before the body and equals the PNG's byte count.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        http.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NetworkImageView view = new NetworkImageView(activity, null);
            // The view is 48×32. The final check expects the bitmap's width to be 24, the image's
            // own width, not the view's.
            activity.setContentView(view, new ViewGroup.LayoutParams(48, 32));
            view.setImageUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + http.getAddress().getPort() + "/face.png", new ImageLoader());
            // await runs the main looper for up to about 6 s. If the image never arrives, the cast
            // below throws instead of the check failing.
            AppUser.await(() -> view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);

            assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        } finally {
            // The server stops in finally even when the test fails; 0 means no wait for open
            // exchanges.
            http.stop(0);
        }
    }
}
