package me.PM2.AdvancedCrates.utils;

/**
 * Maps the class, field and method names the code reflects on to the server's runtime names. The servers this
 * plug-in supports are not remapped, so every name is its own runtime name.
 */
public class MappedNameResolver {
    public static String resolve(String className) {
        return className;
    }

    public static String resolveClassName(String className) {
        return className;
    }

    public static String resolveFieldName(Class<?> owner, String field) {
        return field;
    }

    public static String resolveMethodName(String method, Class<?> owner, Class<?>... params) {
        return method;
    }
}
