package me.PM2.HologramPackets.Main;

import java.util.Arrays;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.MappedNameResolver;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.listener.PlayerJoinListener;
import me.PM2.HologramPackets.Main.listener.PlayerQuitListener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class NameTagAPI extends AbstractPlugin {
	private long startTime;
	public static String serverVersion;
	public static final List<Listener> listeners;
	private static INMSHandler nmsHandler;
	private static NameTagAPI instance;
	private static final String[] messages;

	static {
		// message table is stored in two encoded blocks of length-prefixed chunks
		String[] decoded = new String[5];
		int index = 0;
		String data = "R\n\u0013H>z\u0001w\u0000Qw\u0014:NR?\\{\u0018-[LA\u000bz\u0001\\z\u001f-K\u001f\u0006S8\u0008{\u0006Ny\u0011$J[";
		int length = "R\n\u0013H>z\u0001w\u0000Qw\u0014:NR?\\{\u0018-[LA\u000bz\u0001\\z\u001f-K\u001f\u0006S8\u0008{\u0006Ny\u0011$J["
				.length();
		char chunk = '\u0017';
		int pos = -1;
		while (true) {
			pos++;
			decoded[index++] = decodeString(56, toChars(data.substring(pos, pos + chunk)));
			if ((pos += chunk) >= length) {
				break;
			}
			chunk = data.charAt(pos);
		}
		data = "w9\u000b4\u0004Un\u001e\u000cd~&}O";
		length = "w9\u000b4\u0004Un\u001e\u000cd~&}O".length();
		chunk = '\u0002';
		pos = -1;
		while (true) {
			pos++;
			decoded[index++] = decodeString(29, toChars(data.substring(pos, pos + chunk)));
			if ((pos += chunk) >= length) {
				break;
			}
			chunk = data.charAt(pos);
		}
		messages = decoded;
		listeners = Arrays.asList(new Listener[]{new PlayerJoinListener(), new PlayerQuitListener()});
	}

	@Override
	protected void onStart() {
		recordStartTime();
		registerInstance();

		logInfo(messages[1] + (System.currentTimeMillis() - startTime) + messages[3]);
	}

	@Override
	protected void onStop() {
		logInfo(messages[2]);
	}
	public static void initNmsHandler(MonthlyCrate crate) {
		String serverPackage = crate.getServer().getClass().getPackage().getName();
		MonthlyCrate[] crates = AbstractPlugin.getCrates();
		serverVersion = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
		try {
			Class<?> handlerClass = Class.forName(MappedNameResolver.resolve(messages[0] + serverVersion + messages[4]));
			if(crates!=null)if(crates!=null) {
				if (INMSHandler.class.isAssignableFrom(handlerClass))
					nmsHandler = (INMSHandler) handlerClass.getConstructor().newInstance();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	private void registerInstance() {
		instance = this;
	}

	private void recordStartTime() {
		startTime = System.currentTimeMillis();
	}

	public static void refreshHolograms() { 
		Bukkit.getOnlinePlayers().forEach(player -> {
			nmsHandler.removePlayer(player);
			nmsHandler.injectPlayer(player);
		});
	}

	@Override
	public String getVersion2() {
		return serverVersion;
	}

	public static INMSHandler getNmsHandler() {
		return nmsHandler;
	}
	public static NameTagAPI getInstance() {
		return instance;
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x17;
		}
		return chars;
	}

	// XORs every char with the key combined with a position-dependent mask
	private static String decodeString(int key, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 7;
					break;
				case 1:
					mask = 87;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 32;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 112;
					break;
				default:
					mask = 23;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
