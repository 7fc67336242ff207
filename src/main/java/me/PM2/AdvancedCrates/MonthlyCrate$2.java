package me.PM2.AdvancedCrates;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

class MonthlyCrate$2 extends BukkitRunnable {
	
	final MonthlyCrate owner;
	private static final String[] encodedStrings;
	
	 MonthlyCrate$2(final MonthlyCrate crate) {
		this.owner = crate;
	}
	
	@Override
	public void run() {
		final String[] decoded = ArmorStands.getDecoded();
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
		if (decoded != null) {
			if (!scoreboard.getTeams().stream().anyMatch((Team t) -> t.getName().equalsIgnoreCase(MonthlyCrate$2.encodedStrings[0]))) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$2.encodedStrings[1]);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$2.encodedStrings[2]);
			}
			scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
		}
		MonthlyCrate.crateTeam = scoreboard.getTeam(MonthlyCrate$2.encodedStrings[0]);
	}
	
		
	private static char[] toChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x3f;
		}
		return chars;
	}
	
	// XORs every char with the key combined with a repeating 7-value pattern
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0: {
					mask = 64;
					break;
				}
				case 1: {
					mask = 40;
					break;
				}
				case 2: {
					mask = 59;
					break;
				}
				case 3: {
					mask = 108;
					break;
				}
				case 4: {
					mask = 121;
					break;
				}
				case 5: {
					mask = 43;
					break;
				}
				default: {
					mask = 63;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
	
	static {
		String[] strings = new String[3];
		int count = 0;
		String str = "h\u0011\u0011SW3\u0000j\r\u0014T\u0014\u007f\u0006\u0011J\u0012\u0001\u0010oC\u0013US\u0014\u0011X\u0017\u0011IV\u0013+\u007f\u0006\u0011J\u0012\r\u001bo\n\u0016^\u0012\u0003\u0006j\u0017\u0015tF\u0001\u001ao\u0010PD]\u000c\u0018b\u0010\u0019H\\2\u0001g\u0006PIW\u0016\u0011y";
		int length = "h\u0011\u0011SW3\u0000j\r\u0014T\u0014\u007f\u0006\u0011J\u0012\u0001\u0010oC\u0013US\u0014\u0011X\u0017\u0011IV\u0013+\u007f\u0006\u0011J\u0012\r\u001bo\n\u0016^\u0012\u0003\u0006j\u0017\u0015tF\u0001\u001ao\u0010PD]\u000c\u0018b\u0010\u0019H\\2\u0001g\u0006PIW\u0016\u0011y".length();
		int chunkLength = 11;
		int index = -1;
		// each chunk is prefixed by the length of the following chunk
		while (true) {
			index++;
			strings[count++] = decode(75, toChars(str.substring(index, index + chunkLength)));
			if ((index += chunkLength) >= length) {
				break;
			}
			chunkLength = str.charAt(index);
		}
		encodedStrings = strings;
	}
}
