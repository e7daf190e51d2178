/*
 * invokeMethod and invokeStaticMethod both resolve the method through findMethod, which matches
 * only name and argument count, then hand the args to Method.invoke.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * Calls public methods found by name and number of arguments. Whatever fails is thrown.
 */
public class ReflectUtil {

    public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
        // A null args array throws before any lookup. Arguments of the wrong type fail inside
        // invoke.
        return findMethod(target.getClass(), methodName, args.length).invoke(target, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        // If the matched method is not static, invoke with a null target throws.
        return findMethod(Class.forName(className), methodName, args.length).invoke(null, args);
    }

    private static Method findMethod(Class<?> cls, String methodName, int argCount) throws NoSuchMethodException {
        // getMethods lists public methods, inherited ones included, in no fixed order. Among
        // overloads with the same count, which one is picked is not defined.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }
}
