package me.PM2.AdvancedCrates;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class MonthlyCrate$3 extends BukkitRunnable {
	
	final Location loc;
	private static final String key;
	
	 MonthlyCrate$3(final Location loc) {
		this.loc = loc;
	}
	
	@Override
	public void run() {
		try {
			if ((boolean)MonthlyCrate.settings.get(MonthlyCrate$3.key)) {
				this.loc.getWorld().spigot().strikeLightningEffect(this.loc, MonthlyCrate.silentLightning());
			}
		}
		catch (RuntimeException ex) {
			throw unwrap(ex);
		}
	}
	
	private static RuntimeException unwrap(RuntimeException wrapped) {
		return wrapped;
	}
	
	private static char[] toChars(final String a) {
		final char[] toCharArray = a.toCharArray();
		if (toCharArray.length < 2) {
			toCharArray[0] ^= 0x2a;
		}
		return toCharArray;
	}
	
	// XORs every char with the key combined with a repeating 7-value pattern
	private static String decode(int seed, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0: {
					mask = 96;
					break;
				}
				case 1: {
					mask = 39;
					break;
				}
				case 2: {
					mask = 122;
					break;
				}
				case 3: {
					mask = 103;
					break;
				}
				case 4: {
					mask = 93;
					break;
				}
				case 5: {
					mask = 115;
					break;
				}
				default: {
					mask = 42;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ (seed ^ mask));
		}
		return new String(chars).intern();
	}
	
	static {
		key = decode(67, toChars("@\u0016XP{\u001d\u0006S\u0001W\u0009rY\u000eK\u0010WMpW"));
	}
}
