/*
 * Converts between dp, sp and pixels and reports screen, display and view sizes for the app. Most
 * conversions read live metrics through metrics(), which fills the shared appContext from
 * AppContextHolder on first use and falls back to the system resources when neither is set. init
 * also stores width, height, short side and density as static snapshots that are not refreshed
 * afterwards. The desktop methods look for a presentation display through DisplayManager and fall
 * back to this screen's metrics when there is none. The view helpers read positions and draw views
 * into bitmaps.
 */
package com.jalvivio.libcommonutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalvivio.libcommonutil.AppContextHolder;

/**
 * Screen sizes and unit conversions, computed from the DisplayMetrics of the context given to
 * init (or the application context held by AppContextHolder).
 */
public class ScreenUtil {

    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static int shortSide;
    public static int densityDpi;

    public static void init(Context context) {
        // The application context is kept so the static field outlives any activity passed in; the
        // given context is kept only when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // For example, a 1080 x 2400 screen gives a short side of 1080 in either orientation.
        shortSide = Math.min(screenWidth, screenHeight);
        densityDpi = dm.densityDpi;
    }

    private static DisplayMetrics metrics() {
        // The first conversion after startup fills appContext and the snapshot fields when init
        // has not been called yet.
        if (appContext == null && AppContextHolder.getAPPContext() != null) {
            init(AppContextHolder.getAPPContext());
        }
        return appContext != null ? appContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayScreenMin() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getDisplayScreenMax() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Real metrics include areas such as the navigation bar that the resource metrics
            // leave out; without a window manager the resource metrics are copied instead.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    public static int getRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int getRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /** The whole height of the screen, navigation bar included. */
    public static int getFullHeight(Context context) {
        return getRealHeight(context);
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and 0 is returned then.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** The height the navigation bar takes from the activity's display. */
    public static int getSoftButtonsBarHeight(Activity activity) {
        int usable = activity.getResources().getDisplayMetrics().heightPixels;
        int real = getRealHeight(activity);
        // For example, a real height of 2400 and a usable height of 2280 give 120; an equal or
        // smaller real height gives 0.
        return real > usable ? real - usable : 0;
    }

    /** The context is on a display other than the default one (an extended screen). */
    public static boolean isExtendScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        // Compares the display that the context's window manager reports against the default
        // display id.
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }

    /** A desktop display: a second display is attached to the device. */
    public static boolean isTntDisplay() {
        if (appContext == null) {
            return false;
        }
        DisplayManager dm = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
        // Counts presentation-category displays only, so any attached presentation display makes
        // this true; it is false before appContext is set.
        return dm != null && dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }

    private static Display desktopDisplay() {
        if (appContext == null) {
            return null;
        }
        DisplayManager dm = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm != null ? dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION) : null;
        // The first presentation display is taken when several exist.
        return displays != null && displays.length > 0 ? displays[0] : null;
    }

    /** The metrics of the desktop display, or of this screen when there is none. */
    private static DisplayMetrics desktopMetrics() {
        Display display = desktopDisplay();
        if (display == null) {
            return metrics();
        }
        DisplayMetrics dm = new DisplayMetrics();
        // These are the real metrics of the external display, not of the app's own screen.
        display.getRealMetrics(dm);
        return dm;
    }

    public static int getDesktopWidth() {
        return desktopMetrics().widthPixels;
    }

    public static int getDesktopHeight() {
        return desktopMetrics().heightPixels;
    }

    public static int getDesktopStatusBarHeight() {
        // Reads the status bar height from the app context's resources, not from the desktop
        // display.
        return appContext != null ? getStatusBarHeight(appContext) : 0;
    }

    public static int getDesktopNavBarHeight() {
        return appContext != null ? getNavBarHeight(appContext) : 0;
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    public static Rect getViewRectInWindow(View view) {
        int[] l = getViewLocationInWindow(view);
        return new Rect(l[0], l[1], l[0] + view.getWidth(), l[1] + view.getHeight());
    }

    public static RectF getViewRectFInWindow(View view) {
        return new RectF(getViewRectInWindow(view));
    }

    /** Draws the view into a new bitmap of its size. */
    public static Bitmap captureView(View view) {
        // Bitmap.createBitmap rejects zero sizes, so an unmeasured view still gets a 1 x 1 bitmap.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getCacheBitmap(View view) {
        return captureView(view);
    }
}
