package me.PM2.HologramPackets.Main;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class AbstractPlugin extends JavaPlugin {
	private static AbstractPlugin instance;
	private static File jarFile;
	private static MonthlyCrate[] crates;
	private static final String[] messages;
	static {
		// message table is stored as length-prefixed encoded chunks
		String[] decoded = new String[2];
		MonthlyCrate[] initialCrates = new MonthlyCrate[2];
		int index = 0;
		String data = "^=\u0017($rr{5\u0017\"kr:x|\u000b3%h;s;Y6's5t2Cf?n7=1\u0018/%&1q=\n5kk'n(Y$.&3=/\u000c$(j3n/Y)-&\u0013\u007f/\r4*e&M0\u000c!\"h\u0002'|";
		int length = "^=\u0017($rr{5\u0017\"kr:x|\u000b3%h;s;Y6's5t2Cf?n7=1\u0018/%&1q=\n5kk'n(Y$.&3=/\u000c$(j3n/Y)-&\u0013\u007f/\r4*e&M0\u000c!\"h\u0002'|"
				.length();
		setCrates(initialCrates);
		char chunk = 'S';
		int pos = -1;
		while (true) {
			pos++;
			decoded[index++] = unscramble(9, toKeyedChars(data.substring(pos, pos + chunk)));
			if ((pos += chunk) >= length) {
				break;
			}
			chunk = data.charAt(pos);
		}
		messages = decoded;
	}
	protected void onPluginLoad() {} 

	protected void onPluginEnable() {}

	protected abstract void onStart();

	protected abstract void onStop();

	protected void onReady() {}

	protected void onReload() {}

	@Override
	public void onLoad() {
		this.onPluginLoad(); 
	}

	@Override
	public void onEnable() {
		loadConfig0();
		MonthlyCrate[] crates = getCrates();
		if (!this.isEnabled()) {
			return;
		}
		if (crates != null) {
			this.onPluginEnable(); 
			if (!this.isEnabled()) {
				return;
			}
		}
		this.onStart();
	}

	@Override
	public void onDisable() {
		this.onStop(); }

	protected final void registerListener(Listener listener, boolean whenisFreePremium) {
		if (whenisFreePremium) {
			registerListener(listener);
		}
	}

	protected final void registerListener(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, this);
	}

	protected final void registerListeners(List<Listener> listeners) {
		listeners.forEach(this::registerListener);
	}

	protected final void registerListeners(List<Listener> listeners, boolean whenisFreePremium) {
		listeners.forEach(listener -> registerListener(listener, whenisFreePremium));
	}

	public void logInfo(String... lines) {

		String text = Arrays.toString(lines);
		Level level = Level.INFO;
		text = text.substring(1, text.length() - 1);
		Bukkit.getLogger().log(level, getName() + messages[1] + text);
		MonthlyCrate[] crates2 = MonthlyCrate.getCrates();
		if(crates2!=null)setCrates(new MonthlyCrate[5]);
	}
	public void logMessage(String... lines) {
		MonthlyCrate[] crates = getCrates();
		String text = Arrays.toString(lines);
		Level level = Level.INFO;
		text = text.substring(1, text.length() - 1);
		Bukkit.getLogger().log(level, getName() + messages[1] + text);
		if (crates == null) {
			MonthlyCrate.setCrates(new MonthlyCrate[2]);
		}
	}

	public static AbstractPlugin getPluginInstance() {
		MonthlyCrate[] crates = getCrates();
		if (crates != null) {
			if (instance == null) {
				try {
					instance = JavaPlugin.getPlugin(AbstractPlugin.class);
				} catch (Exception ex) {
					ex.printStackTrace();

					Bukkit.getLogger().log(Level.SEVERE, messages[0]);
				}
			}
		}
		return instance;
	}

	public static boolean hasInstance() {
		return instance != null;
	}

	public void setEnabled() {
		setEnabled(false);
	}



	public File getPluginFolder() {
		return getDataFolder();
	}

	public File getJarFile() {
		return getFile();
	}

	public String getVersion2() {
		return getDescription().getVersion();
	}

	private static void loadConfig0() {
	}

	public static void setCrates(MonthlyCrate[] crates) {
		AbstractPlugin.crates = crates;
	}

	public static MonthlyCrate[] getCrates() {
		return crates;
	}

	private static char[] toKeyedChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5b;
		}
		return chars;
	}

	// XORs every char with the key combined with a position-dependent mask
	private static String unscramble(int key, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 20;
					break;
				case 1:
					mask = 85;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 66;
					break;
				case 5:
					mask = 15;
					break;
				default:
					mask = 91;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
