/*
 * Finds classes, methods and fields by name and calls or sets them reflectively, turning the
 * checked reflection failures into ReflectionException. Loaded classes are cached by name in a
 * shared synchronized map. Instance calls resolve the method from parameter types built from the
 * arguments, from explicit class/value pairs, or by name alone. Each method path calls
 * setAccessible before invoke, so private methods can be reached. Method lookup uses
 * getDeclaredMethod(s), which sees only methods declared on the class itself, not inherited ones.
 */
package com.valsafen.android.internal.util.reflect;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Reflection {

    /**
     * Only successful loads are stored, so a failed Class.forName is retried on every call.
     */
    private static Map<String, Class> classMap = Collections.synchronizedMap(new HashMap<>());

    public static Class loadClass(String className) throws ReflectionException {
        try {
            if (classMap.containsKey(className)) {
                Class clz = classMap.get(className);
                if (clz != null) {
                    return clz;
                }
            }

            // Class.forName also initializes the class on its first load.
            Class c = Class.forName(className);
            classMap.put(className, c);
            return c;
        } catch (ClassNotFoundException e) {
            throw new ReflectionException("Cannot find class " + className, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Object invokeInstanceMethod(Object self, String methodName, Object... args) throws ReflectionException {
        Class[] parameterTypes;
        if (args == null) {
            // A null varargs array gives null parameter types, which getDeclaredMethod treats as
            // no parameters, so the no-argument overload is looked up.
            parameterTypes = null;
        } else {
            parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; ++i) {
                // Types come from the runtime classes of the arguments, so an int argument becomes
                // Integer and matches only a method declared with Integer. Methods taking
                // primitive or supertype parameters are reached through invokeMethodWithPairs,
                // which takes the types explicitly.
                parameterTypes[i] = args[i].getClass();
            }
        }

        return invokeMethodWithTypes(self, methodName, parameterTypes, args);
    }

    @SuppressWarnings("unchecked")
    public static Object invokeStaticMethod(Class clz, String methodName, Object... args) throws ReflectionException {
        Class[] parameterTypes;
        if (args == null) {
            parameterTypes = null;
        } else {
            parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; ++i) {
                parameterTypes[i] = args[i].getClass();
            }
        }

        try {
            // The method is looked up on clz itself, and invoke with a null receiver requires it
            // to be static.
            java.lang.reflect.Method m = clz.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + clz.getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + clz.getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + clz.getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    public static Object invokeStaticMethodByName(String clzName, String methodName, Object... args) throws ReflectionException {
        Class clz = loadClass(clzName);
        return invokeStaticMethod(clz, methodName, args);
    }

    @SuppressWarnings("unchecked")
    public static Object invokeMethodWithPairs(Object self, String methodName, Pair<Class, Object> ... pairs) throws ReflectionException {
        final Class[] parameterTypes;
        final Object[] args;
        if (pairs == null) {
            args = null;
            parameterTypes = null;
        } else {
            parameterTypes = new Class[pairs.length];
            args = new Object[pairs.length];
            for (int i = 0; i < pairs.length; ++i) {
                Pair<Class, Object> p = pairs[i];
                // Each pair supplies the declared parameter type and its value. For example,
                // Pair(int.class, 5) finds a method taking int, where invokeInstanceMethod would
                // look for Integer.
                parameterTypes[i] = p.first;
                args[i] = p.second;
            }
        }

        return invokeMethodWithTypes(self, methodName, parameterTypes, args);
    }

    private static Object invokeMethodWithTypes(Object self, String methodName, Class[] parameterTypes, Object[] args) throws ReflectionException {
        try {
            // Only methods declared on the runtime class are searched, so a method inherited from
            // a superclass raises the no-such-method error.
            java.lang.reflect.Method m = self.getClass().getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(self, args);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + self.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + self.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + self.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    public static Object invokeFirstMatchingMethod(Object self, String methodName, Object... args) throws ReflectionException {
        try {
            for (java.lang.reflect.Method m : self.getClass().getDeclaredMethods()) {
                // Matching is by name only, so whichever same-named overload getDeclaredMethods
                // returns first is invoked. An argument count or type mismatch then surfaces as
                // IllegalArgumentException from invoke, which is not wrapped.
                if (m.getName().equals(methodName)) {
                    m.setAccessible(true);
                    return m.invoke(self, args);
                }
            }

            throw new ReflectionException("There is no such " + methodName + " method in " + self.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + self.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + self.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    public static void setFieldValue(Object self, Field field, Object value) throws ReflectionException {
        try {
            // No setAccessible here, so a private Field passed in directly must already have been
            // made accessible by the caller.
            field.set(self, value);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot set field value " + field + ", on object " + self.getClass().getCanonicalName(), e);
        }
    }

    public static void setFieldByName(Object self, String fieldName, Object value) throws ReflectionException {
        try {
            // getField finds only public fields, including inherited ones, so a private field is
            // reported as not found.
            Field f = self.getClass().getField(fieldName);
            f.setAccessible(true);
            setFieldValue(self, f, value);
        } catch (NoSuchFieldException e) {
            throw new ReflectionException("Cannot find field  " + fieldName + ", on object " + self.getClass().getCanonicalName(), e);
        }
    }
}
