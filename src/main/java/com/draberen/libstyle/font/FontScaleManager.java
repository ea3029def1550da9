package com.draberen.libstyle.font;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.jalvivio.libcommonutil.log.FlashimLog;

/**
 * Flashim's font scale engine
 */

public enum FontScaleManager {
    INSTANCE;

    /**
     * Must be set through setProvider before any scaled context is created. createScaledContext
     * calls it without a null check.
     */
    private static FontScaleProvider provider;

    public static FontScaleManager setProvider(@NonNull FontScaleProvider interceptor) {
        provider = interceptor;
        return INSTANCE;
    }

    // The scaled Context created by applyScale; the FreeScale views are built with it.
    private Context preparedContext;

    @Nullable
    public Context getPreparedContext() {
        return preparedContext;
    }

    public void applyScale(int mode, Context context) {
        Context configContext = createScaledContext(mode, context);
        // A failed creation keeps the previous prepared context instead of clearing it.
        if (configContext != null) {
            this.preparedContext = configContext;
        }
    }

    /**
     * Creates a scaled context with scale mode 0.
     *
     * @param sourceContext where to create the mirror context from
     * @return The newly created Context, or null if a new Context could not
     * be created.
     */
    @Nullable
    public Context createDefaultScaledContext(Context sourceContext) {
        return createScaledContext(0, sourceContext);
    }

    /**
     * Determine the scale of text by mode and source context.
     *
     * @param mode scale mode
     * @return Context with the configuration of the supplied context and the new font scale,
     * or null if it could not be created.
     */
    @Nullable
    public Context createScaledContext(int mode, Context sourceContext) {
        if (sourceContext == null) {
            return null;
        }
        Resources res = sourceContext.getResources();
        if (res == null) {
            return null;
        }

        final Configuration srcConfig = res.getConfiguration();
        if (srcConfig == null) {
            return null;
        }

        FlashimLog.log("FontScaleManager", "createConfigContext: " + sourceContext);

        // Works on a copy, so the source configuration keeps its own fontScale.
        final Configuration originConfig = new Configuration(srcConfig);
        int scaleLevel = provider.getScaleLevel(sourceContext);

        //reset scale size
        originConfig.fontScale = FontScaleTable.getScale(mode, scaleLevel);
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Writes to the metrics of the source resources. For example, fontScale 1.2 with density 3
        // gives scaledDensity 3.6.
        metrics.scaledDensity = originConfig.fontScale * metrics.density;

        Context context = null;
        try {
            // Any failure here is only printed, and the method returns null as documented.
            context = sourceContext.createConfigurationContext(originConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    public interface FontScaleProvider {
        /**
         * @return font scale level from 0 to 4
         */
        int getScaleLevel(Context context);
    }
}
