/*
 * Pairs an armor stand, held weakly so it can be garbage collected, with a reward; construction
 * also prepares the stand through MonthlyCrate.
 */
package me.PM2.AdvancedCrates;

import java.lang.ref.WeakReference;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.ArmorStand;

public class ArmorStands {
	
	private WeakReference<ArmorStand> stand;
	private Reward rew;
	private static String[] decoded;
	
	public ArmorStands(ArmorStand armor_stand) {
		stand = new WeakReference<ArmorStand>(armor_stand);
		MonthlyCrate.prepareArmorStand(armor_stand);
	}
	
	public ArmorStand getArmorStand() {
		// Null once cleared, after the stand is collected, or while the shared static array is
		// null.
		return stand != null && getDecoded() != null ? stand.get() : null;
	}
	
	public void setArmorStand(ArmorStand armor_stand) {
		stand = new WeakReference<ArmorStand>(armor_stand);
	}
	
	public Reward getReward() {
		return rew;
	}
	
	public void setReward(Reward reward) {
		rew = reward;
	}
	
	/**
	 * getArmorStand then returns null until setArmorStand is called again.
	 */
	public void clear() {
		stand = null;
		rew = null;
	}
	
	public static void setDecoded(String[] xdecoded) {
		decoded = xdecoded;
	}
	
	public static String[] getDecoded() {
		return decoded;
	}
	
	static {
		// Starts the shared array as two empty slots, so getArmorStand works before setDecoded
		// runs.
		if (getDecoded() == null) {
			setDecoded(new String[2]);
		}
	}
}
