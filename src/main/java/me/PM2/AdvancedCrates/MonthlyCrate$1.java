package me.PM2.AdvancedCrates;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

class MonthlyCrate$1 extends BukkitRunnable {
	
	final MonthlyCrate owner;
	private static final String[] encodedStrings;
	
	MonthlyCrate$1(final MonthlyCrate crate) {
		this.owner = crate;
	}
	
	@Override
	public void run() {
		final String[] decoded = ArmorStands.getDecoded();
		Scoreboard sb = Bukkit.getScoreboardManager().getMainScoreboard();
		if (decoded != null) {
			if (!sb.getTeams().stream().anyMatch((Team t) -> t.getName().equalsIgnoreCase(MonthlyCrate$1.encodedStrings[4]))) {
				if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$1.encodedStrings[3]);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$1.encodedStrings[0]);
				} else {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$1.encodedStrings[1]);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$1.encodedStrings[2]);
				}
			}
			sb = Bukkit.getScoreboardManager().getMainScoreboard();
		}
		MonthlyCrate.crateTeam = sb.getTeam(MonthlyCrate$1.encodedStrings[4]);
	}
	
	// XORs every char with the key combined with a repeating 7-value pattern
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0: {
					mask = 94;
					break;
				}
				case 1: {
					mask = 117;
					break;
				}
				case 2: {
					mask = 79;
					break;
				}
				case 3: {
					mask = 44;
					break;
				}
				case 4: {
					mask = 70;
					break;
				}
				case 5: {
					mask = 52;
					break;
				}
				default: {
					mask = 31;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(final String str) {
		final char[] arrayOfChars = str.toCharArray();
		if (arrayOfChars.length < 2) {
			arrayOfChars[0] ^= 0x1f;
		}
		return arrayOfChars;
	}
	
	static {
		String[] strings = new String[5];
		int count = 0;
		String packed = "\u000c6\u0008g@\u007fV\u001c:\u000fs@qK\u0019'\u000cY\u0014sW\u001c Ii\u000f~U\u0011 \u0000e\u000e@L\u00146Id\u0005d\\\n \u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ik\u0004v\u0019\u001b!\u0008~\u0005AM\u0019=\ry7\u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ie\u0010fP\u0017=Ii\u0012sM\u001d\u0000\u001dk\u000evJX0\u0006f\u000c{J\u0011<\u0007X\u0015~\\X=\u000c|\u0005`";
		int packedLength = "\u000c6\u0008g@\u007fV\u001c:\u000fs@qK\u0019'\u000cY\u0014sW\u001c Ii\u000f~U\u0011 \u0000e\u000e@L\u00146Id\u0005d\\\n \u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ik\u0004v\u0019\u001b!\u0008~\u0005AM\u0019=\ry7\u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ie\u0010fP\u0017=Ii\u0012sM\u001d\u0000\u001dk\u000evJX0\u0006f\u000c{J\u0011<\u0007X\u0015~\\X=\u000c|\u0005`".length();
		int chunkLength = 43;
		int index = -1;
		int key = 38;
		boolean lastPart = false;
		// each chunk is prefixed by the length of the following chunk
		while (true) {
			index++;
			strings[count++] = decode(key, toChars(packed.substring(index, index + chunkLength)));
			if ((index += chunkLength) < packedLength) {
				chunkLength = packed.charAt(index);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second packed block uses another key
			lastPart = true;
			packed = "TnP?\u0018+\u0005D+R Y>\u0004s\u007fP<\\9\u000bCyP&]\u0019\u0015AeU!";
			packedLength = "TnP?\u0018+\u0005D+R Y>\u0004s\u007fP<\\9\u000bCyP&]\u0019\u0015AeU!".length();
			chunkLength = 20;
			index = -1;
			key = 126;
		}
		encodedStrings = strings;
	}
}
