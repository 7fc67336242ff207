package me.PM2.AdvancedCrates.utils;

import org.bukkit.Chunk;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

public class KeepLoaded implements Listener {

  private final Chunk chunk;
  private static final String reflectedMethodName = xorDecode(73, toXorChars("\u0006\u000bU>No\u0002\u0010\u0002M\u0018K"));

  public KeepLoaded(Chunk chunk) {
    this.chunk = chunk;
  }

  @EventHandler(priority = EventPriority.HIGH)
  public void onChunkUnload(ChunkUnloadEvent event) throws ReflectiveOperationException {
    try {
      String[] flags = Utils.getFlags();
      boolean matches = event.getChunk().equals(chunk);
      if (flags == null) {
        return;
      }
      if (!matches) {
        return;
      }
      if (Utils.isLegacyVersion()) {
        ChunkUnloadEvent.class.getMethod(reflectedMethodName, boolean.class).invoke(event, true);
      } else {
        event.getChunk().load(true);
      }
    } catch (IllegalAccessException t) {
      throw wrapException(t);
    }
  }

  private static IllegalAccessException wrapException(IllegalAccessException e) {
    return e;
  }

  private static char[] toXorChars(final String input) {
    final char[] chars = input.toCharArray();
    if (chars.length < 2) {
      chars[0] = (char) (chars[0] ^ 40);
    }
    return chars;
  }

  private static String xorDecode(final int key, final char[] chars) {
    final int length = chars.length;
    final char[] out = chars;
    for (int i = 0; i < length; i++) {
      switch (i % 7) {
        case 0:
          out[i] = (char) (out[i] ^ (key ^ 60));
          continue;
        case 1:
          out[i] = (char) (out[i] ^ (key ^ 39));
          continue;
        case 2:
          out[i] = (char) (out[i] ^ (key ^ 104));
          continue;
        case 3:
          out[i] = (char) (out[i] ^ (key ^ 52));
          continue;
        case 4:
          out[i] = (char) (out[i] ^ (key ^ 102));
          continue;
        case 5:
          out[i] = (char) (out[i] ^ (key ^ 72));
          continue;
        default:
          out[i] = (char) (out[i] ^ (key ^ 40));
      }
    }
    return new String(out).intern();
  }

}
