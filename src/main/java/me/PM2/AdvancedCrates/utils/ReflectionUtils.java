package me.PM2.AdvancedCrates.utils;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Utility class with NMS-oriented methods and fields.
 */
public final class ReflectionUtils {
    public static final String nmsVersion;
    public static final int majorVersion;
    public static final String nmsPackagePrefix;
    public static final String minecraftPackagePrefix;

    private static final MethodHandle playerConnectionField;
    private static final MethodHandle getHandleMethod;
    private static final MethodHandle sendPacketMethod;

    private static final String[] lookupNames;

    static
    {
        // Decoding the packed lookup strings
        String[] decoded = new String[16];
        int count = 0;
        String encoded = "?U4K\nQQ\u001bQ.\u0005\rD\u001f\u0018X?\u0005\nCQ\u0012A6IEU\u001d\u001dM?W\u0010\u0012Q.R\nW\u001aRD(J\u0011J\u0012\u0013X\u0010,X;\\\u0000W2\u0013Z4@\u0006Q\u0018\u0013Z(?U4K\nQQ\u001bQ.\u0005\u0011M\u0014\\W5K\u000b@\u0012\u0008]5KEJ\u0017\\Z/I\u0009\u0005\u0001\u0010U#@\u0017\u000e\u0012Q.\u000b\u0008L\u001f\u0019W(D\u0003Q_\u0015\u0012Q.\u000b\u0008L\u001f\u0019W(D\u0003Q_\u000fQ(S\u0000W_\u0009\u001bQ.m\u0004K\u0015\u0010Q\u000c\u000fQ(S\u0000W_\u0010Q,@\u0009\u000e\u000fQ(S\u0000W_\u0012Q.R\nW\u001a\u0002 \u001a\u0012\u0019Z.L\u0011\\_?F;C\u0011u\u001d\u001dM?W\u000c9Z.L\u0011\\!\u0010U#@\u0017\u0010\u000cX;\\\u0000W2\u0013Z4@\u0006Q\u0018\u0013Z\u0006,U9N\u0000Q";
        int encodedLength = "?U4K\nQQ\u001bQ.\u0005\rD\u001f\u0018X?\u0005\nCQ\u0012A6IEU\u001d\u001dM?W\u0010\u0012Q.R\nW\u001aRD(J\u0011J\u0012\u0013X\u0010,X;\\\u0000W2\u0013Z4@\u0006Q\u0018\u0013Z(?U4K\nQQ\u001bQ.\u0005\u0011M\u0014\\W5K\u000b@\u0012\u0008]5KEJ\u0017\\Z/I\u0009\u0005\u0001\u0010U#@\u0017\u000e\u0012Q.\u000b\u0008L\u001f\u0019W(D\u0003Q_\u0015\u0012Q.\u000b\u0008L\u001f\u0019W(D\u0003Q_\u000fQ(S\u0000W_\u0009\u001bQ.m\u0004K\u0015\u0010Q\u000c\u000fQ(S\u0000W_\u0010Q,@\u0009\u000e\u000fQ(S\u0000W_\u0012Q.R\nW\u001a\u0002 \u001a\u0012\u0019Z.L\u0011\\_?F;C\u0011u\u001d\u001dM?W\u000c9Z.L\u0011\\!\u0010U#@\u0017\u0010\u000cX;\\\u0000W2\u0013Z4@\u0006Q\u0018\u0013Z\u0006,U9N\u0000Q".length();
        char partLength = ' ';
        int offset = -1;
        decoding:
        while (true) {
            int key = 60;
            offset++;
            String part = encoded.substring(offset, offset + partLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, toCharArray(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += partLength) < encodedLength) {
                            partLength = encoded.charAt(offset);
                            break;
                        }
                        break decoding;
                    default:
                        decoded[count++] = value;
                        if ((offset += partLength) < encodedLength) {
                            partLength = encoded.charAt(offset);
                            continue decoding;
                        }
                        // continue with the second packed block
                        encoded = "\u0018M6\u0000\u000c[\u0011\u001cV%\u0000\r\\\u001b\u0011K3[\u0005E\u0013\u0003\u0011\n\u0004Z?J>O\u0019\u001cZ%";
                        encodedLength = "\u0018M6\u0000\u000c[\u0011\u001cV%\u0000\r\\\u001b\u0011K3[\u0005E\u0013\u0003\u0011\n\u0004Z?J>O\u0019\u001cZ%".length();
                        partLength = '\u0017';
                        offset = -1;
                        break;
                }
                key = 55;
                offset++;
                part = encoded.substring(offset, offset + partLength);
                stage = 0;
            }
        }
        lookupNames = decoded;

        // Initializing fields
        String obc = Bukkit.getServer().getClass().getPackage().getName();
        nmsVersion = obc.split(lookupNames[9])[3];
        majorVersion = Integer.parseInt(nmsVersion.substring(1).split("_")[1]);

        nmsPackagePrefix = lookupNames[14] + nmsVersion + '.';
        minecraftPackagePrefix = MinecraftVersion.a(MinecraftVersion.MC1_17_R1) ? lookupNames[4] : lookupNames[5] + nmsVersion + '.';

        final Class<?>
                entityPlayerClass = loadVersionedClass(lookupNames[7], lookupNames[11]),
                craftPlayerClass = loadNmsClass(lookupNames[10]),
                packetListenerClass = loadVersionedClass(lookupNames[8], lookupNames[2]);

        MethodHandle packetSender = null, handleGetter = null, connectionGetter = null;
        MethodHandles.Lookup lookup = MethodHandles.lookup();

        try {
            // Initializing PlayerConnection field
            String playerConnectionFieldName = MinecraftVersion.a(MinecraftVersion.MC1_17_R1) ? "b" : lookupNames[12];
            connectionGetter = lookup.findGetter(entityPlayerClass,
                    MappedNameResolver.resolveFieldName(entityPlayerClass, playerConnectionFieldName),
                    packetListenerClass);

            // Initializing the handle getter of the player
            String getHandleMethodName = lookupNames[6];
            MethodType getHandleMtype = MethodType.methodType(entityPlayerClass);
            getHandleMethodName = MappedNameResolver.resolveMethodName(getHandleMethodName, craftPlayerClass, getHandleMtype.parameterArray());
            handleGetter = lookup.findVirtual(craftPlayerClass, getHandleMethodName, getHandleMtype);

            // Initializing the packet sending method of the connection
            String sendPacketMethodName = lookupNames[15];
            MethodType sendPacketMtype = MethodType.methodType(void.class, loadVersionedClass(lookupNames[1], lookupNames[13]));
            sendPacketMethodName = MappedNameResolver.resolveMethodName(sendPacketMethodName, packetListenerClass, sendPacketMtype.parameterArray());
            packetSender = lookup.findVirtual(packetListenerClass, sendPacketMethodName, sendPacketMtype);
        } catch (NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        playerConnectionField = connectionGetter;
        sendPacketMethod = packetSender;
        getHandleMethod = handleGetter;
    }

    private ReflectionUtils() {
        // Suppresses external instantiation
    }

    /**
     * Checks if the version of NMS of the server is equal to or greater than the given NMS version.
     * @param version the version to compare with the version of the server
     * @return true if the version of NMS of the server is equal to or greater than the given NMS version
     */
    public static boolean isVersionAtLeast(int version){
        return ReflectionUtils.majorVersion >= version;
    }

    /**
     * Loads a versioned NMS class.
     * <p>From MC1_17_R1 on, the package is put in front of the class name.
     *
     * @param packageName package of the class, used from MC1_17_R1 on
     * @param className name of the class
     * @return a versioned NMS class, or null if it is not found
     */
    @Nullable
    public static Class<?> loadVersionedClass(@Nonnull String packageName, @Nonnull String className){
        if(MinecraftVersion.a(MinecraftVersion.MC1_17_R1))
            className = packageName + '.' + className;
        return loadMinecraftClass(className);
    }

    /**
     * Loads a class below {@link #minecraftPackagePrefix}.
     *
     * @param clazz the name of the class
     * @return the class, or null if it is not found
     */
    @Nullable
    public static Class<?> loadMinecraftClass(@Nonnull String clazz){
        try {
            return Class.forName(MappedNameResolver.resolveClassName(minecraftPackagePrefix + clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends packet(s) to the given Player asynchronously, using its PlayerConnection instance.
     *
     * @param player a Player instance
     * @param packets packet(s) to send
     * @return a CompletableFuture
     */
    @Nonnull
    public static CompletableFuture<Void> sendPacketAsync(@Nonnull Player player, @Nonnull Object... packets){
        return CompletableFuture.runAsync(() -> sendPacket(player, packets)).exceptionally(ex -> {ex.printStackTrace(); return null;});
    }

    /**
     * Sends packet(s) to the given Player, using its PlayerConnection instance.
     * <p>Stops at the first packet that can not be sent.
     *
     * @param player a Player instance
     * @param packets packet(s) to send
     */
    public static void sendPacket(@Nonnull Player player, @Nonnull Object... packets){
        try {
            Object craftPlayer = getHandleMethod.invoke(player); // gets its EntityPlayer instance
            Object pCon = playerConnectionField.invoke(craftPlayer); // gets its PlayerConnection instance
            if(pCon != null)
                for(Object packet : packets)
                    sendPacketMethod.invoke(pCon, packet);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Gets the handle to the EntityPlayer instance of the given Player.
     *
     * @param player a Player instance
     * @return a handle to its EntityPlayer instance
     */
    @Nullable
    public static Object getHandle(@Nonnull Player player){
        Objects.requireNonNull(player, lookupNames[0]);
        try {
            return getHandleMethod.invoke(player);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
    /**
     * Gets the handle to the PlayerConnection instance of the given Player.
     *
     * @param player a Player instance
     * @return a handle to its PlayerConnection instance
     */
    @Nullable
    public static Object getPlayerConnection(@Nonnull Player player){
        Objects.requireNonNull(player, lookupNames[3]);
        try {
            return playerConnectionField.invoke(getHandleMethod.invoke(player));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a class below {@link #nmsPackagePrefix}.
     *
     * @param clazz the name of the class
     * @return the class, or null if it is not found
     */
    @Nullable
    public static Class<?> loadNmsClass(@Nonnull String clazz){
        try {
            return Class.forName(MappedNameResolver.resolveClassName(nmsPackagePrefix + clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x4d;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for(int index = 0; index < chars.length; index++) {
            int mask;
            switch(index % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 77;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
