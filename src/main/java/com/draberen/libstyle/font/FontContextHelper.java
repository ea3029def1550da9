/*
 * Lets the FreeScale views read their attributes through the scaled Context prepared by
 * FontScaleManager, then gives each view back the caller's Context. A view calls resolveContext
 * for its super constructor and injectContext right after it.
 */
package com.draberen.libstyle.font;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Helpers for building views with the scaled Context and putting the original Context back
 * into the view afterwards.
 */

public final class FontContextHelper {

    @NonNull
    public static Context resolveContext(@NonNull Context context) {
        Context ctx = FontScaleManager.INSTANCE.getPreparedContext();
        if (ctx != null) {
            return ctx;
        }
        return context;
    }

    public static void injectContext(View view, Context context) {

        Class<?> clazz = view.getClass();
        // Walks up to View itself, where the mContext field is declared; any reflection failure is
        // only printed.
        while (clazz != View.class) {
            clazz = clazz.getSuperclass();
        }

        try {
            Field mContext = clazz.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dimensionToPixels(@NonNull View view, int dimensionRes) {
        // The cast truncates, so 10.7 px becomes 10.
        return (int) view.getResources().getDimension(dimensionRes);
    }
}
