/*
 * Requests Android runtime permissions for an Activity and reports the outcome by calling
 * annotated methods on that object. A caller chains from, setRequestCode and setPermissions, then
 * calls request. Only permissions still denied go to the system, and if there are none the granted
 * callback runs at once. The Activity must forward its own permission result to
 * onRequestPermissionsResult, which sorts the outcome into granted, denied or never-ask-again.
 * Each outcome is matched by annotation type and request code to a no-argument method on the
 * target's class, and that method is invoked by reflection.
 */
package com.jalvivio.libcommonutil.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalvivio.libcommonutil.annotation.ErrorCode2;
import com.jalvivio.libcommonutil.annotation.RequestCode;
import com.jalvivio.libcommonutil.annotation.ResultCode;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求类
 */
public class PermissionRequester extends PermissionUtil {

    /**
     * Receives the callbacks and is the object whose requestPermissions is called. The constructor
     * takes any object, but from only passes an Activity.
     */
    private Object target;
    /**
     * Defaults to 0 when setRequestCode is not called. The callback annotations must carry the
     * same code.
     */
    private int requestCode;
    private String[] permissions;

    private PermissionRequester(Object target) {
        this.target = target;
    }

    public static PermissionRequester from(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 增加权限申请，请注意显示声明授权
     *
     * @param permissions 权限
     * @return 当前请求对象
     */
    public PermissionRequester setPermissions(String... permissions) {
        // The array is stored as given, without copying.
        this.permissions = permissions;
        return this;
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        requestWithCheck(target, requestCode, permissions);
    }

    /**
     * 底层，请求权限
     *
     * @param target      请求目标，支持Activity和Fragment
     * @param requestCode 授权回馈
     * @param permissions 请求权限集合
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestWithCheck(Object target, int requestCode, String[] permissions) {

        // Where runtime permissions are not supported, the result is reported as granted without
        // asking the user.
        if (!isRuntimePermissionSupported()) {
            invokeGranted(target, requestCode);
            return;
        }

        List<String> deniedPermissions = findDeniedPermissions(getActivity(target), permissions);

        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            // Only the denied subset is requested. With CAMERA granted and RECORD_AUDIO denied,
            // the system asks for RECORD_AUDIO alone, and the answer comes back through the
            // target's own result callback.
            if (target instanceof Activity) {
                ((Activity) target).
                        requestPermissions(deniedPermissions.
                                toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(
                        deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);

            } else {
                // Any target other than an Activity or a support-library Fragment is rejected.
                throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
            }
        } else {
            invokeGranted(target, requestCode);
        }
    }

    /**
     * 请求之后回调
     *
     * @param activity 界面
     * @param requestCode 授权回馈
     * @param permissions 请求权限集合
     * @param grantResults 请求结果集合
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults) {
        handleRequestResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 请求结果处理
     *
     * @param target 界面
     * @param requestCode 授权回馈
     * @param permissions 请求权限集合
     * @param grantResults 请求结果集合
     */
    private static void handleRequestResult(Object target, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //拒绝授权
        List<String> deniedPermissions = new ArrayList<>();
        // An empty grantResults array means the request was interrupted and is reported as denied.
        if (grantResults.length == 0) {
            invokeDenied(target, requestCode);
            return;
        }
        // grantResults[i] belongs to permissions[i]. For [CAMERA, RECORD_AUDIO] with results
        // [GRANTED, DENIED], only RECORD_AUDIO is collected.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        //有被拒权限时区分拒绝与不再询问，否则视为授予
        if (deniedPermissions.size() > 0) {
            // hasNeverAskAgain receives every denied permission. A true result reports
            // never-ask-again for the whole request instead of a plain denial.
            if (hasNeverAskAgain(getActivity(target), deniedPermissions)) {
                invokeNeverAsk(target, requestCode);
            } else {
                invokeDenied(target, requestCode);
            }
        } else {
            invokeGranted(target, requestCode);
        }
    }

    /**
     * 回调授权成功
     *
     * @param target      目标界面
     * @param requestCode 授权回馈
     */
    private static void invokeGranted(Object target, int requestCode) {
        // ResultCode marks the granted callback, RequestCode the denied one and ErrorCode2 the
        // never-ask-again one.
        Method granted = findCallbackMethod(target.getClass(), ResultCode.class, requestCode);
        invokeMethod(target, granted);
    }

    /**
     * 回调授权拒绝
     */
    private static void invokeDenied(Object target, int requestCode) {
        Method denied = findCallbackMethod(target.getClass(), RequestCode.class, requestCode);
        invokeMethod(target, denied);
    }

    /**
     * 回调授权彻底拒绝
     */
    private static void invokeNeverAsk(Object target, int requestCode) {
        Method neverAsk = findCallbackMethod(target.getClass(), ErrorCode2.class, requestCode);
        invokeMethod(target, neverAsk);
    }

    /**
     * 查找带有指定注解且请求码匹配的回调方法
     */
    private static <A extends Annotation> Method findCallbackMethod(Class clazz, Class<A> callBackAnnotations, int requestCode) {
        // getDeclaredMethods covers only the target's own class, so callbacks declared in a
        // superclass are not found. With several matches the first one returned is used, and that
        // array order is unspecified.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getAnnotation(callBackAnnotations) != null) {
                if (matchesRequestCode(method, callBackAnnotations, requestCode)) {
                    return method;
                }
            }
        }
        // When no method matches, this returns null, which invokeMethodWithArgs skips, so that
        // outcome produces no callback.
        return null;
    }

    private static boolean matchesRequestCode(Method method, Class annotationClass, int requestCode) {
        boolean result = false;
        // Reads value() from the annotation type being searched. Any other annotation class never
        // matches.
        if (annotationClass.equals(RequestCode.class)) {
            result = requestCode == method.getAnnotation(RequestCode.class)
                    .value();
        } else if (annotationClass.equals(ResultCode.class)) {
            result = requestCode == method.getAnnotation(ResultCode.class)
                    .value();
        } else if (annotationClass.equals(ErrorCode2.class)) {
            result = requestCode == method.getAnnotation(ErrorCode2.class)
                    .value();
        }
        return result;
    }

    /**
     * 调用函数，无函数参数
     */
    private static void invokeMethod(Object target, Method method) {
        // Passes an empty argument list, so callback methods must declare no parameters.
        invokeMethodWithArgs(target, method);
    }

    /**
     * 反射调用
     */
    private static void invokeMethodWithArgs(Object target, Method method, Object... args) {

        if (null != method) {
            try {
                // Allows private callback methods to be invoked.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
