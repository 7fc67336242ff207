/* Stand-in for the commons-lang3 copy that CraftBukkit ships (stubs/): the one member the plug-in calls. */
package org.bukkit.craftbukkit.libs.org.apache.commons.lang3.reflect;

import java.lang.reflect.Field;

public class FieldUtils {
    public static Field getDeclaredField(Class<?> type, String name, boolean forceAccess) {
        try {
            Field f = type.getDeclaredField(name);
            if (forceAccess) f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
