package me.PM2.AdvancedCrates.listeners;

import java.util.List;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class NPCHologramCleanupTask extends BukkitRunnable {
	final Crate crate;
	final Player player;
	final Location location;
	final NPCRightClickEvent event;
	private static final String[] strings;

	// Decodes the string table used by this task.
	static {
		String[] decoded = new String[3];
		int index = 0;
		String encoded = "\u0012hl\u0003\u0011wm\u0005\u001et`\rF";
		int length = "\u0012hl\u0003\u0011wm\u0005\u001et`\rF".length();
		char chunkLength = '\u0003';
		int position = -1;
		while (true) {
			position++;
			String value = decode(91, prepare(encoded.substring(position, position + chunkLength)));
			decoded[index++] = value;
			if ((position += chunkLength) >= length) {
				break;
			}
			chunkLength = encoded.charAt(position);
		}
		strings = decoded;
	}

	NPCHologramCleanupTask(Crate crate, Player player, Location location, NPCRightClickEvent event) {
		this.crate = crate;
		this.player = player;
		this.location = location;
		this.event = event;
	}

	@Override
	public void run() {
      List<PacketHologram> holos = this.crate.getHolograms(this.player.getUniqueId(), this.location);
      
      if (holos != null) holos.forEach(hologram -> this.crate.getPacketHandler().sendPacket(this.player, hologram.getNameTagPacket()));
      if (this.crate.getType().equalsIgnoreCase(strings[2]) || this.crate.getType().equalsIgnoreCase(strings[1]) || this.crate.getType().equalsIgnoreCase(strings[0]))
        return; 
      this.event.getNPC().destroy();
	}

	private static char[] prepare(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x24;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 84;
					break;
				case 3:
					mask = 53;
					break;
				case 4:
					mask = 118;
					break;
				case 5:
					mask = 82;
					break;
				default:
					mask = 36;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
