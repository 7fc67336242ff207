package me.PM2.AdvancedCrates.nbt;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.utils.VersionUtils;
import me.PM2.AdvancedCrates.utils.MappedNameResolver;

import org.bukkit.entity.Player;

public class ReflectionUtilities {

  private static final Map<Object, Object> objectCache = new HashMap<>();
  private static final HashMap<Class<?>, HashMap<String, Field>> fieldCache = new HashMap<>();
  private static final HashMap<String, Class<?>> classCache = new HashMap<>();
  private static final HashMap<String, Class<?>> versionedClassCache = new HashMap<>();
  private static HashMap<String, Constructor<?>> constructorCache = new HashMap<>();
  private static HashMap<String, Method> methodCache = new HashMap<>();
  private static HashMap<Player, Object> playerHandleCache = new HashMap<>();
  private static HashMap<Player, Method> playerMethodCache = new HashMap<>();

  public static Map<Object, Object> getObjectCache(){
    return objectCache;
  }

  public static void clearCaches(){
    objectCache.clear();
    versionedClassCache.clear();
    classCache.clear();
    fieldCache.clear();
    playerHandleCache.clear();
    playerMethodCache.clear();
  }

  public static Field findField(Class<?> clazz, String key){
    try {
      Field f = clazz.getDeclaredField(MappedNameResolver.resolveFieldName(clazz, key));
      f.setAccessible(true);
      return f;
    } catch (Exception ex){
      ex.printStackTrace();
      return null;
    }
  }

  public static Method findMethod(Class<?> clazz, String name, Class<?>... params){
    try {
      Method m = clazz.getDeclaredMethod(MappedNameResolver.resolveMethodName(name, clazz, params), params);
      m.setAccessible(true);
      return m;
    } catch (NoSuchMethodException ex){
      ex.printStackTrace();
      return null;
    }
  }

  public ReflectionUtilities() {
    try {

      boolean newerThan1_17 = MinecraftVersion.a(MinecraftVersion.MC1_17_R1);
      if (newerThan1_17){
        // nothing is registered from 1.17 on
        return;
      }

      constructorCache.put(strings[23],
          getVersionedClass(strings[28])
              .getConstructor(getVersionedClass(strings[30]),
                  double.class, double.class, double.class));
      constructorCache.put(strings[6],
          getVersionedClass(strings[13])
              .getConstructor(float.class, float.class, float.class));
      constructorCache.put(strings[18],
          getVersionedClass(strings[19])
              .getConstructor(getVersionedClass(strings[29])));
      constructorCache.put(strings[16],
          getVersionedClass(strings[8]).getConstructor(int[].class));
      constructorCache.put(strings[31],
          getVersionedClass(strings[0]).getConstructor(int.class,
              getVersionedClass(strings[17]), boolean.class));
      constructorCache.put(strings[24],
          getVersionedClass(strings[1]).getConstructor(getVersionedClass(strings[10])));

      Class<?> clazz = getVersionedClass(strings[28]);
      Class<?>[] params = {boolean.class};
      methodCache.put(strings[27],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[27], clazz, params), params));

      clazz = getVersionedClass(strings[28]);
      params = new Class<?>[] {getVersionedClass(strings[13])};
      methodCache.put(strings[7],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[7], clazz, params), params));

      boolean newerThan1_9 = MinecraftVersion.a(MinecraftVersion.MC1_9_R1);
      if (newerThan1_9){
        clazz = getVersionedClass(strings[28]);
        params = new Class<?>[0];
        methodCache.put(strings[12],
            clazz.getMethod(MappedNameResolver.resolveMethodName(strings[12], clazz, params), params));
      } else {
        // older versions register a different method under the same key
        clazz = getVersionedClass(strings[28]);
        params = new Class<?>[] {int.class};
        methodCache.put(strings[12],
            clazz.getMethod(MappedNameResolver.resolveMethodName(strings[5], clazz, params), params));
      }

      clazz = getVersionedClass(strings[28]);
      params = new Class<?>[] {boolean.class};
      methodCache.put(strings[9],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[9], clazz, params), params));

      clazz = getVersionedClass(strings[10]);
      params = new Class<?>[] {double.class, double.class, double.class, float.class, float.class};
      methodCache.put(strings[2],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[2], clazz, params), params));

      clazz = getVersionedClass(strings[28]);
      params = new Class<?>[] {boolean.class};
      methodCache.put(strings[11],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[11], clazz, params), params));
      try {
        Class<?> stringClass = getVersionedClass(strings[28]);
        Class<?>[] stringParams = {String.class};
        methodCache.put(strings[14],
            stringClass.getMethod(MappedNameResolver.resolveMethodName(strings[14], stringClass, stringParams), stringParams));
      } catch (NoSuchMethodException ignored){
        Class<?> fallbackClass = getVersionedClass(strings[28]);
        Class<?>[] fallbackParams = {getVersionedClass(strings[26])};
        methodCache.put(strings[14],
            fallbackClass.getMethod(MappedNameResolver.resolveMethodName(strings[14], fallbackClass, fallbackParams), fallbackParams));
      }

      clazz = getVersionedClass(strings[28]);
      params = new Class<?>[0];
      methodCache.put(strings[32],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[32], clazz, params), params));

      clazz = getVersionedClass(strings[10]);
      params = new Class<?>[0];
      methodCache.put(strings[25],
          clazz.getMethod(MappedNameResolver.resolveMethodName(strings[25], clazz, params), params));
    } catch (NoSuchMethodException | SecurityException ignored) {
    }
  }

  public static void setField(Object object, String key, Object value) {

    Class<?> clazz = object.getClass();
    Field f;
    try {
      f = clazz.getDeclaredField(MappedNameResolver.resolveFieldName(clazz, key));

      f.setAccessible(true);

      f.set(object, value);

    } catch (NoSuchFieldException | IllegalAccessException ex) {
      throw sneakyThrow(ex);
    }
  }

  public static Object getField(Object object, String key) {

    Class<?> clazz = object.getClass();
    Field f;
    try {
      f = clazz.getDeclaredField(MappedNameResolver.resolveFieldName(clazz, key));

      f.setAccessible(true);

      return f.get(object);

    } catch (NoSuchFieldException | IllegalAccessException ex) {
      throw sneakyThrow(ex);
    }
  }

  public static Class<?> getVersionedClass(String name) {
    final Class<?> cachedClass;
    if ((cachedClass = versionedClassCache.get(name)) != null) {
      return cachedClass;
    }
    final String fullName =
        strings[15] + VersionUtils.getServerVersion()
             + "." + name;
    Class<?> clazz = null;

    try {
      clazz = Class.forName(MappedNameResolver.resolveClassName(fullName));
    } catch (Exception e) {
      e.printStackTrace();
    }

    versionedClassCache.put(name, clazz);

    return clazz;
  }

  public static Class<?> findClass(String name) {
    final Class<?> cachedClass;
    if ((cachedClass = classCache.get(name)) != null) {
      return cachedClass;
    }
    final String fullName =
        strings[3] + VersionUtils.getServerVersion()
             + "." + name;
    Class<?> clazz = null;

    try {
      clazz = Class.forName(MappedNameResolver.resolveClassName(fullName));
    } catch (Exception e) {
      e.printStackTrace();
    }

    classCache.put(name, clazz);

    return clazz;
  }

  public static Object getHandle(Object obj) {
    Object ret = objectCache.get(obj);
    if (ret != null) return ret;
    try {
      ret = findMethod(obj.getClass(), strings[4]).invoke(obj);
      objectCache.put(obj, ret);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return ret;
  }

  public static Field getCachedField(Class<?> clazz, String key) {
    HashMap<String, Field> objFields = fieldCache.computeIfAbsent(clazz, k -> new HashMap<>());
    Field field = objFields.get(key);
    if (field != null) return field;

    field = findField(clazz, key);
    fieldCache.get(clazz).put(key, field);

    return field;
  }

  public static Constructor<?> getConstructor(String key) {
    return (constructorCache.get(key));
  }

  public static Method getMethod(String key) {
    return (methodCache.get(key));
  }

  public static Object getPlayerHandle(Player player) {
    Object ret = playerHandleCache.get(player);
    if (ret != null) return ret;
    try {
      Class<?> _class = getHandle(player).getClass();
      ret = _class.getField(MappedNameResolver.resolveFieldName(_class, strings[21])).get(getHandle(player));
      playerHandleCache.put(player, ret);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    return ret;
  }

  public static Method getPlayerMethod(Player player) {
    Method m = playerMethodCache.get(player);
    if (m != null) return m;
    try {
      Class<?> _class = getPlayerHandle(player).getClass();
      Class<?>[] params = {getVersionedClass(strings[20])};
      m = _class.getMethod(MappedNameResolver.resolveMethodName(strings[22], _class, params), params);
      playerMethodCache.put(player, m);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    return m;
  }

    private static int[] flags;
    private static final String[] strings;

    // decodes the string table from two encoded blobs, each a run of length-prefixed chunks
    static {
        String[] decoded = new String[33];
        int count = 0;
        String encoded = "o\u001b\u000bkj&\nS\u001b\u0011Oz&\u001fQ\u000e\u0001tv\u001f?K\u001b\u000ca{3\u001eo\u001b\u000bkj&\nS\u001b\u0011Oz&\u0009O\u001b\u001fnJ<.V\u000e\u0011Lf$3Q\u001d\u000bL\u001f\u001cL`1;K\u0013\u0007n\u0017P\u0008\u000f.m'1T\u0013\u001c.l ;Y\u000e\nud93KT\u0009X\u001f\u001cHn<>S\u001f\u0001F\u0008i\u001f\u000bt` iY\u000bL\u001f\u001cHj3>o\u0015\u001be\u001ao\u001b\u000bkj&\nS\u001b\u0011Oz&\u001fQ\u000e\u0001tv\u0016?L\u000e\u001aov\u000cL\u001f\u001cIa$3L\u0013\nlj\u000cz\u0014\u001ci{+\u0016V\u000c\u0001nh\u0008L\u001f\u001cSb36S\u0005X\u001f\u001cIk\u0008i\u001f\u000bt` iY\rL\u001f\u001cCz!.P\u0017&ab7\u0015Q\u001f\u001c.b;4Z\u0019\u001aai&tL\u001f\u001avj t";
        int length = "o\u001b\u000bkj&\nS\u001b\u0011Oz&\u001fQ\u000e\u0001tv\u001f?K\u001b\u000ca{3\u001eo\u001b\u000bkj&\nS\u001b\u0011Oz&\u0009O\u001b\u001fnJ<.V\u000e\u0011Lf$3Q\u001d\u000bL\u001f\u001cL`1;K\u0013\u0007n\u0017P\u0008\u000f.m'1T\u0013\u001c.l ;Y\u000e\nud93KT\u0009X\u001f\u001cHn<>S\u001f\u0001F\u0008i\u001f\u000bt` iY\u000bL\u001f\u001cHj3>o\u0015\u001be\u001ao\u001b\u000bkj&\nS\u001b\u0011Oz&\u001fQ\u000e\u0001tv\u0016?L\u000e\u001aov\u000cL\u001f\u001cIa$3L\u0013\nlj\u000cz\u0014\u001ci{+\u0016V\u000c\u0001nh\u0008L\u001f\u001cSb36S\u0005X\u001f\u001cIk\u0008i\u001f\u000bt` iY\rL\u001f\u001cCz!.P\u0017&ab7\u0015Q\u001f\u001c.b;4Z\u0019\u001aai&tL\u001f\u001avj t"
                .length();
        char chunkLength = '\u001b';
        int key = 71;
        boolean secondPart = false;
        setFlags(new int[2]);
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decryptString(key, toXorChars(encoded.substring(index, index + chunkLength)));
            if ((index += chunkLength) < length) {
                chunkLength = encoded.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "\u0009mi\u0006\u000fOQ\u000b\u0009in\u0013*A\\.`\u007f\u0000\u0008\u0019mv\u0017\rOZ9\u001b\u001diy\u0019\u0018Tx!ic=\u0008Tm#|s\u0006\u0004tM!mj\u001d\u000fT\u0006\u001diy\u0019\u0018T\u0010=d{\u000b\u0018Rk\"ft\u0017\u001eTA\"f\n>mt\u0016-AK&mn\n\u000czw\u001d\u000fs\\,f~\u000b\u001ex{\u0005\u0013lA;at\u0015\u000f*mn0\u0008KC$|_\u001c\u0009I\\4\u0012\u0004Kr\u0013\u0009bI>mY\u001d\u0010PG#mt\u0006\u0009>mn?\u001cRC(z\u0010\u0008fn\u001b\u0009Yi?eu\u0000.TI#l\u0006\u0008fn\u001b\u0009Y\u0005\u001agh\u001e\u0019\u0008\u0000mn\u0013\u0019A\\,\u000e*mn6\u001cTI\u001ain\u0011\u0015EZ";
            length = "\u0009mi\u0006\u000fOQ\u000b\u0009in\u0013*A\\.`\u007f\u0000\u0008\u0019mv\u0017\rOZ9\u001b\u001diy\u0019\u0018Tx!ic=\u0008Tm#|s\u0006\u0004tM!mj\u001d\u000fT\u0006\u001diy\u0019\u0018T\u0010=d{\u000b\u0018Rk\"ft\u0017\u001eTA\"f\n>mt\u0016-AK&mn\n\u000czw\u001d\u000fs\\,f~\u000b\u001ex{\u0005\u0013lA;at\u0015\u000f*mn0\u0008KC$|_\u001c\u0009I\\4\u0012\u0004Kr\u0013\u0009bI>mY\u001d\u0010PG#mt\u0006\u0009>mn?\u001cRC(z\u0010\u0008fn\u001b\u0009Yi?eu\u0000.TI#l\u0006\u0008fn\u001b\u0009Y\u0005\u001agh\u001e\u0019\u0008\u0000mn\u0013\u0019A\\,\u000e*mn6\u001cTI\u001ain\u0011\u0015EZ"
                    .length();
            chunkLength = '\u0007';
            key = 53;
            secondPart = true;
            index = -1;
        }
        strings = decoded;
    }

    public static void setFlags(int[] newFlags) {
        flags = newFlags;
    }

    public static int[] getFlags() {
        return flags;
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x1D);
        }
        return chars;
    }

    private static String decryptString(int key, char[] chars) {
        int index = 0;
        int length = chars.length;
        char[] result = chars;
        int seed = key;
        while (length > index) {
            result[index] = (char)(result[index] ^ (seed ^ switch (index % 7) {
                case 0 -> 120;
                case 1 -> 61;
                case 2 -> 47;
                case 3 -> 71;
                case 4 -> 72;
                case 5 -> 21;
                default -> 29;
            }));
            ++index;
        }
        return new String(result).intern();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
