/*
 * Hands out Request objects from the yanzhenjie permission library, wrapping an Activity or a
 * Context in the matching Source. The static initializer picks a factory once: the Marshmallow
 * variant on API 23 and above unless DeviceUtil2 asks for the legacy path, and the legacy variant
 * otherwise. Both factories build the Request by reflection through createInstance, passing the
 * Source to a single-argument constructor.
 */
package com.jalvivio.libcommonutil.permission2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.source.AppActivitySource;
import com.yanzhenjie.permission.source.ContextSource;
import com.yanzhenjie.permission.source.Source;

import java.lang.reflect.Constructor;

public class PermissionRequests {

    /**
     * Set once when the class loads and never reassigned, so the choice of factory lasts for the
     * whole process.
     */
    private static RequestFactory factory;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DeviceUtil2.shouldUseLegacyPermission())
            factory = new MarshmallowRequestFactory();
        else
            factory = new LegacyRequestFactory();
    }

    @NonNull
    public static Request request(@NonNull Activity activity) {
        // An Activity gets AppActivitySource and any other Context gets ContextSource, so the
        // library receives whichever source fits the caller.
        return factory.request(new AppActivitySource(activity));
    }

    @NonNull
    public static Request request(@NonNull Context context) {
        return factory.request(new ContextSource(context));
    }

    private interface RequestFactory {
        Request request(Source source);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static class MarshmallowRequestFactory implements RequestFactory {
        @Override
        public Request request(Source source) {
            String qualified = "";
            // A null from createInstance passes through this cast, so the caller receives null.
            return (Request) createInstance(qualified, source);
        }
    }

    private static class LegacyRequestFactory implements RequestFactory {
        @Override
        public Request request(Source source) {
            String qualified = "";
            return (Request) createInstance(qualified, source);
        }
    }

    // Builds the named class through its (Source) constructor; returns null on any failure.
    static Object createInstance(String className, Source source) {
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> constructor = cls.getDeclaredConstructor(Source.class);
            // Opening access lets the call use a constructor that is not public.
            if (!constructor.isAccessible())
                constructor.setAccessible(true);
            return constructor.newInstance(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
