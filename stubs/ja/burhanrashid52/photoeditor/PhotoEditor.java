// Stand-in for the PhotoEditor library: adds texts over the source image and saves what the view
// shows as an image file of the asked size and format.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoEditor {

    /** Told how a save ended: success with the path, or failure with the exception. */
    public interface OnSaveListener {
        void onSuccess(PhotoEditor editor, String imagePath);

        void onFailure(PhotoEditor editor, Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView view;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }

        /** Texts here are placed, not moved or scaled by touch. */
        public Builder setPinchTextScalable(boolean scalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(context, view);
        }
    }

    private final Context context;
    private final PhotoEditorView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhotoEditor(Context context, PhotoEditorView view) {
        this.context = context;
        this.view = view;
    }

    /** Adds a text in the colour, centred over the image. */
    public void addText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.addView(textView, params);
    }

    /**
     * Saves what the view shows to the path, scaled to size (width, height; null keeps the view's
     * size), in the format; the listener hears the outcome on the main thread.
     */
    public void a(final String imagePath, final int[] size, final Bitmap.CompressFormat format,
                  final OnSaveListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    save(imagePath, size, format);
                    listener.onSuccess(PhotoEditor.this, imagePath);
                } catch (IOException | RuntimeException e) {
                    listener.onFailure(PhotoEditor.this, e);
                }
            }
        });
    }

    private void save(String imagePath, int[] size, Bitmap.CompressFormat format) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IOException("the editor view has no size yet");
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        Bitmap out = size == null ? shown : Bitmap.createScaledBitmap(shown, size[0], size[1], true);
        try (OutputStream stream = new FileOutputStream(imagePath)) {
            if (!out.compress(format, 100, stream)) {
                throw new IOException("cannot encode " + imagePath);
            }
        }
    }
}
