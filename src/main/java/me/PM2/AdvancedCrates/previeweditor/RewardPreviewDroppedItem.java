/*
 * Keeps a rotating preview of a crate's rewards above each crate location, as a packet-based
 * dropped item with a floating name. The constructor builds one named copy of each reward's
 * display item and empty viewer lists for each location. spawnHologram creates a shared item
 * entity and a per-player text entity, and buildPackets and getEntityPacket produce the spawn
 * packets for a player. advanceIndex and showPreviewItem rotate which reward is shown. Most state
 * sits in maps keyed by crate location, and the getters return those same maps rather than copies.
 */
package me.PM2.AdvancedCrates.previeweditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreviewDroppedItem {
	/**
	 * For each player, a list of single-entry maps from a crate location to that player's text
	 * entity; every lookup scans the list for the map holding the location.
	 */
	private final Map<Player, List<Map<Location, Object>>> playerHolograms;
	/**
	 * Filled by buildPackets, which maps each text entity to its Bukkit form; getHologramEntity
	 * reads it later.
	 */
	private final Map<Object, LivingEntity> holderEntities;
	private final Map<Location, ItemStack> previewItems;
	private HashMap<Location, Object> spawnedEntities;
	private HashMap<Location, List<Object>> entityInfo;
	private HashMap<Location, List<Object>> entityPackets;
	private HashMap<Location, Object> hologramMetadata;
	/**
	 * Players already shown a location; addViewer never adds a duplicate, and queueViewer skips
	 * anyone listed here.
	 */
	private final Map<Location, List<Player>> shownTo;
	private final Map<Location, List<Player>> pendingViewers;
	private final Map<Location, List<Player>> viewers;
	private final Set<Location> locations;
	private final List<ItemStack> rewardItems;
	private final INMSHandler nmsHandler;
	/**
	 * Position in rewardItems of the reward on display, shared by every location of this crate.
	 */
	private int index;
	private static int state;

	static {
		if (probeState() == 0)
			setState(4);
	}

	public RewardPreviewDroppedItem(Crate crate) {
		int initialState = probeState();

		this.playerHolograms = new HashMap<>();
		this.holderEntities = new HashMap<>();
		this.previewItems = new HashMap<>();
		this.spawnedEntities = new HashMap<>();
		this.entityInfo = new HashMap<>();
		this.entityPackets = new HashMap<>();
		this.hologramMetadata = new HashMap<>();
		this.shownTo = new HashMap<>();
		this.pendingViewers = new HashMap<>();
		this.viewers = new HashMap<>();
		this.locations = new HashSet<>();
		this.rewardItems = new ArrayList<>();
		this.nmsHandler = NameTagAPI.getNmsHandler();
		this.index = 0;

		this.locations.addAll(crate.getLocations());
		crate.getRewards().forEach(reward -> {

			// Cloned so that renaming the stack leaves the reward's own display item unchanged;
			// the reward's name is used first, and the builder's display name only when it is
			// null.
			ItemStack stack = reward.getDisplayItem().clone();
			ItemMeta itemMeta = stack.getItemMeta();

			if (reward.getName() != null) {
				itemMeta.setDisplayName(Common.colorizePlaceholders(reward.getName()));
				stack.setItemMeta(itemMeta);
				this.rewardItems.add(stack);
				return;
			}

			itemMeta.setDisplayName(Common.colorizePlaceholders(reward.getSaveableBuilder().getDisplayName()));
			stack.setItemMeta(itemMeta);
			this.rewardItems.add(stack);

		});



		// Pre-creating the lists lets queueViewer call get for any crate location; a location
		// outside the crate makes it throw.
		this.locations.forEach(location -> {
			this.shownTo.put(location, new ArrayList<>());
			this.pendingViewers.put(location, new ArrayList<>());
			this.viewers.put(location, new ArrayList<>());
		});

		// Once the marker is set, the state flag changes and probeState() starts returning 0
		if (MonthlyCrate.getMarker() != null) {
			setState(initialState + 1);
		}

	}

	public void addViewer(Player player, Location location) {

		// Ignores locations that don't belong to the crate and players already listed, so each
		// player appears at most once per location.
		if (!this.shownTo.containsKey(location) || this.shownTo.get(location).contains(player)) return;

		this.shownTo.get(location).add(player);

	}

	public void queueViewer(Player player, Location location) {

		if (this.shownTo.get(location).contains(player)) return;

		this.pendingViewers.get(location).add(player);

	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Wraps to 0 after the last reward: with 3 rewards, index 1 becomes 2, and index 2 becomes 0
	 * because isValidIndex(3) tests 4 <= 3.
	 */
	public void advanceIndex() {
		setIndex(this.isValidIndex(this.index + 1) ? this.index + 1 : 0);
	}

	public void showPreviewItem(Location location) {

		// Only locations already passed to spawnHologram are updated; the new item goes into the
		// hand of the shared entity, and the refreshed metadata packet is cached for sending.
		if (!this.previewItems.containsKey(location))
			return;

		this.previewItems.put(location, this.rewardItems.get(this.index));
		nmsHandler.setItemInHand(spawnedEntities.get(location), rewardItems.get(index));
		hologramMetadata.put(location, nmsHandler.getMetadataPacket(spawnedEntities.get(location)));

	}



	public void updateHologramName(Location location, Player player) {
		// Requires spawnHologram to have run for this player and location, because the found map
		// is dereferenced directly; the name comes from the reward at the current index.
		nmsHandler.setCustomName(playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location), rewardItems.get(index).getItemMeta().getDisplayName());
	}
	public Object getHologramEntity(Location location, Player player) {
		final Optional<Map<Location, Object>> holograms = this.playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst();

		if (!holograms.isPresent()) return null;

		// The key check only runs while no state has been set
		if (getState() == 0 && !holograms.get().containsKey(location)) return null;

		// Relies on buildPackets having recorded the holder entity for this text entity.
		return this.nmsHandler.getDestroyPacket(this.holderEntities.get(holograms.get().get(location)));
	}

	public List<Object> buildPackets(Location location, Player player) {
		final List<Object> packets = new ArrayList<>();

		Object entity = playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location);

		// The Bukkit form's spawn packet goes ahead of the raw entity's, and the pair is stored in
		// holderEntities for getHologramEntity.
		packets.add(this.nmsHandler.getSpawnPacket(this.nmsHandler.toBukkitEntity(entity)));
		packets.add(this.nmsHandler.getSpawnPacket(entity));

		this.holderEntities.put(entity, this.nmsHandler.toBukkitEntity(entity));
		return packets;
	}

	public Object getEntityPacket(Location location, Player player) {
		return this.nmsHandler.getSpawnPacket(playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location));
	}

	public void spawnHologram(Location location, Player player) {

		// The drop sits at the block centre one block up and always starts on the first reward, so
		// the crate needs at least one. It is keyed only by location, so a call for another player
		// replaces the shared drop while each player keeps a separate text entity.
		Object entity = this.nmsHandler.createItemDrop(location.clone().add(0.5, 1, 0.5), this.rewardItems.get(0), false, false);
		this.spawnedEntities.put(location, entity);

		List<Object> list = new ArrayList<>();
		list.add(this.nmsHandler.getSpawnPacket(entity));
		list.add(this.nmsHandler.getMetadataPacket(entity));

		this.entityInfo.put(location, list);
		this.entityPackets.put(location, Collections.singletonList(this.nmsHandler.getDestroyPacket(entity)));
		this.previewItems.put(location, this.rewardItems.get(0));

		Map<Location, Object> map = new HashMap<>();

		// The text entity sits at the block centre, with the location's Y plus 1.5 passed as its
		// height.
		map.put(location, this.nmsHandler.createTextEntity(this.previewItems.get(location) == null ? "" : Objects.requireNonNull(this.previewItems.get(location).getItemMeta()).getDisplayName(), location.clone().add(0.5, 0, 0.5), location.getY() + 1.5));

		if (!this.playerHolograms.containsKey(player)) {
			this.playerHolograms.put(player, new LinkedList<>(Collections.singletonList(map)));
			return;
		}

		this.playerHolograms.get(player).add(map);

	}

	public Map<Location, List<Player>> getViewers() {
		return this.viewers;
	}

	public void trackViewer(Location location, Player player) {

		// Unlike addViewer, this makes no duplicate check, and an unknown location gets a new
		// list.
		if (!this.viewers.containsKey(location)) {
			this.viewers.put(location, new ArrayList<>());
			this.viewers.get(location).add(player);
			return;
		}

		this.viewers.get(location).add(player);
	}

	private boolean isValidIndex(int index) {
		// True for 0 through size minus 1 when index is non-negative.
		return index + 1 <= this.rewardItems.size();
	}

	public INMSHandler getNmsHandler() {
		return this.nmsHandler;
	}

	public HashMap<Location, List<Object>> getEntityPackets() {
		return this.entityPackets;
	}

	public HashMap<Location, List<Object>> getEntityInfo() {
		return this.entityInfo;
	}

	public HashMap<Location, Object> getSpawnedEntities() {
		return this.spawnedEntities;
	}

	public HashMap<Location, Object> getHologramMetadata() {
		return hologramMetadata;
	}
	public static void setState(int state) {
		RewardPreviewDroppedItem.state = state;
	}

	public static int getState() {
		return state;
	}


	// 24 while no state has been set, 0 afterwards
	public static int probeState() {
		if (getState() == 0)
			return 24;
		return 0;
	}

}
