/*
 * Shows and hides overlay windows keyed by layout resource id, through a lazily created,
 * process-wide singleton. A caller uses register to get a Config, sets gravity, offsets, size or
 * whole params on it, then calls the static show to add or remove the view via WindowManager.
 * mViews holds the view currently shown per id, or null when hidden. mParams holds any custom
 * params. mCaches keeps soft references to removed views so a later show can reuse them instead of
 * inflating again. Until register has created the singleton, show does nothing and get returns
 * null.
 */
package com.netease.nim.uikit.common.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.SoftReference;

public class FloatView {

    private static FloatView sMe;

    private SparseArray<SoftReference<View>> mCaches;
    /**
     * Always an application context, set by getFloatView.
     */
    private Context mContext;
    private SparseArray<WindowManager.LayoutParams> mParams;
    private SparseArray<View> mViews;
    private WindowManager mWindowManager;

    private FloatView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mCaches = new SparseArray<>();
        mViews = new SparseArray<>();
        mParams = new SparseArray<>();
    }

    /**
     * Uses stored params or fresh defaults. If addView throws, the slot is reset to null so the id
     * counts as hidden again.
     */
    private void addShow(int id) {
        View v = mViews.get(id);
        WindowManager.LayoutParams layoutParams = mParams.get(id);
        layoutParams = layoutParams == null ? getDefaultParams(id) : layoutParams;
        try {
            mWindowManager.addView(v, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            mViews.put(id, null);
        }
    }

    private void cache(int id, View v) {
        mCaches.put(id, new SoftReference<View>(v));
    }

    /**
     * Returns the shown view cast to whatever type the caller expects. It returns null when the id
     * is hidden or no singleton exists. A wrong T fails with ClassCastException at the caller's
     * assignment.
     */
    public static <T> T get(int id) {

        View v = sMe == null ? null : sMe.getView(id);

        if (v != null) {
            //noinspection unchecked
            return (T) v;
        }

        return null;
    }

    private WindowManager.LayoutParams getDefaultParams(int id) {

        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays. Earlier versions
        // use TYPE_SYSTEM_ALERT.
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        // Default windows sit at the bottom right, and the id becomes the window title.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.setTitle(String.valueOf(id));
        params.packageName = mContext.getPackageName();

        return params;
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    private static FloatView getFloatView(Context context) {

        if (sMe == null) {
            synchronized (FloatView.class) {
                if (sMe == null) {
                    sMe = new FloatView(context.getApplicationContext());
                }
            }
        }

        return sMe;
    }

    private View getFromCache(int id) {
        SoftReference<View> view = mCaches.get(id);
        return view == null ? null : view.get();
    }

    private View getFromId(int id) {
        return View.inflate(mContext, id, null);
    }

    /**
     * Default params are built fresh on each call and are kept only once putParams stores them, as
     * location and paramsWH do.
     */
    private WindowManager.LayoutParams getParams(int id) {
        WindowManager.LayoutParams params = mParams.get(id);
        return params == null ? getDefaultParams(id) : params;
    }

    private View getView(int id) {
        return mViews.get(id);
    }

    /**
     * A null argument keeps whatever params were stored before.
     */
    private void putParams(int id, WindowManager.LayoutParams params) {
        if (params != null) {
            mParams.put(id, params);
        }
    }

    public static Config register(Context context, int id) {
        return new Config(getFloatView(context), id);
    }

    /**
     * Ids of 0 or below are not entered. Registering marks the id as hidden.
     */
    private void register(int id) {
        if (id > 0) {
            mViews.put(id, null);
        }
    }

    /**
     * The view is cached and the slot cleared even when removeViewImmediate throws.
     */
    private void removeShow(int id) {
        View view = mViews.get(id);
        try {
            mWindowManager.removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache(id, view);
        mViews.put(id, null);
    }

    public static void show(int id, boolean show) {
        if (sMe != null) {
            sMe.showView(id, show);
        }
    }

    private void showView(int id, boolean show) {

        View view = mViews.get(id);

        // Parsed as (view != null) != show, so it acts only when the requested state differs from
        // the current one. show=true with no view adds it, show=false with a view removes it, and
        // any other combination is a no-op.
        if (view != null != show) {
            if (show) {

                view = getFromCache(id);

                // Inflates with no parent when nothing was cached or the soft reference was
                // cleared by GC.
                view = view == null ? getFromId(id) : view;

                mViews.put(id, view);

                addShow(id);

            } else {
                removeShow(id);
            }
        }
    }

    /**
     * Fluent setup for one id. Constructing it registers the id with the singleton.
     */
    public static class Config {

        private FloatView mFloatView;
        private int mResId;

        public Config(FloatView floatView, int resId) {
            mFloatView = floatView;
            mResId = resId;
            mFloatView.register(resId);
        }

        public int id() {
            return mResId;
        }

        /**
         * Gravity and x/y offsets go into the stored or default params, which are then saved.
         * Nothing here calls the window manager, so the settings are read when the view is next
         * added.
         */
        public Config location(int gravity, int x, int y) {

            WindowManager.LayoutParams params = mFloatView.getParams(mResId);

            params.gravity = gravity;
            params.x = x;
            params.y = y;

            mFloatView.putParams(mResId, params);

            return this;
        }

        public Config params(WindowManager.LayoutParams params) {
            mFloatView.putParams(mResId, params);
            return this;
        }

        /**
         * Same read-modify-store pattern as location, for width and height only.
         */
        public Config paramsWH(int width, int height) {
            WindowManager.LayoutParams params = mFloatView.getParams(mResId);
            params.width = width;
            params.height = height;
            mFloatView.putParams(mResId, params);
            return this;
        }
    }
}
