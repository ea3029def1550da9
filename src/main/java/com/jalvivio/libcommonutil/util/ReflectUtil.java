/*
 * Looks up a class member by name through reflection, makes it accessible, and calls or sets it.
 * Every failure becomes a null result or a silent no-op. Instance calls and both field setters
 * search the target's class and then each superclass in turn, through findMethod and findField.
 * The static call looks only at the named class itself. Null parameter-type and argument arrays
 * are treated as empty, and invokeMethod derives the parameter types from the arguments before
 * handing on to invokeMethodWithTypes.
 */
package com.jalvivio.libcommonutil.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls hidden methods and sets hidden fields by name. Each call returns null (or does nothing)
 * when the class, method or field is not there, as on devices without the vendor API.
 */
public class ReflectUtil {

    public static Object invokeStaticMethodByName(String className, String methodName,
                                                  Class<?>[] paramTypes, Object[] args) {
        try {
            // Only the named class is searched here, not its superclasses, so a static method
            // inherited from a parent is not found and null comes back.
            Method method = Class.forName(className).getDeclaredMethod(methodName,
                    paramTypes != null ? paramTypes : new Class<?>[0]);
            method.setAccessible(true);
            return method.invoke(null, args != null ? args : new Object[0]);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeMethodWithTypes(Object target, String methodName,
                                               Class<?>[] paramTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = findMethod(target.getClass(), methodName,
                    paramTypes != null ? paramTypes : new Class<?>[0]);
            method.setAccessible(true);
            return method.invoke(target, args != null ? args : new Object[0]);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls the method whose parameter types match the arguments' classes. */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        Class<?>[] types = new Class<?>[args != null ? args.length : 0];
        for (int i = 0; i < types.length; i++) {
            // The lookup needs exact types: an Integer argument yields Integer.class, so a method
            // declared with an int parameter is not matched, and a null argument is looked up as
            // Object.
            types[i] = args[i] != null ? args[i].getClass() : Object.class;
        }
        return invokeMethodWithTypes(target, methodName, types, args);
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        if (target == null) {
            return;
        }
        try {
            Field field = findField(target.getClass(), fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Throwable ignored) {
        }
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setStaticFieldValue(Class<?> cls, String fieldName, Object value) {
        try {
            // A null class makes findField throw, and that is swallowed like any other failure.
            Field field = findField(cls, fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable ignored) {
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        // The first class up the chain that declares a matching method wins, so a subclass
        // override is chosen before the parent's; interfaces are not searched.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
