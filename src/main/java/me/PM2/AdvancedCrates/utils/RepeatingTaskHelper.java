/*
 * Per-animation state holder for a scheduled crate task: it keeps the scheduler task id and
 * runnable, a tick counter, the hologram, armor stands, reward and animation stage objects, the
 * crate location, a state byte, an untyped data slot and two player sets. Each new instance adds
 * itself to MonthlyCrate.repeatingTasks, so it stays reachable there after construction.
 */
package me.PM2.AdvancedCrates.utils;

import java.util.HashSet;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimationReward;
import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimationRewardFinal;
import me.PM2.AdvancedCrates.animations.cosmic.CosmicAnimationEnd;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RepeatingTaskHelper {
    private int taskId;
    private int tickCounter;
    private BukkitRunnable task = null;
    private PacketHologram hologram;
    private ArmorStands armorStands;
    private Reward reward;
    private ContrabandAnimationRewardFinal finalRewardAnimation;
    private CosmicAnimationEnd animationEnd;
    private ContrabandAnimationReward rewardAnimation;
    private Location location;
    private Set<Player> players = new HashSet<>();
    /**
     * Starts at 0; its meaning comes from whatever task reads and writes it through getState and
     * setState.
     */
    private byte state = 0;
    /**
     * Untyped slot; readers must cast to the type the writer stored.
     */
    private Object data;
    private Set<Player> watchers = new HashSet<>();

    public RepeatingTaskHelper(){
        // Registers during construction, so the instance is in the shared collection before any
        // setter has run.
        MonthlyCrate.repeatingTasks.add(this);
    }

    public void tick(){
        // Adds one per call, so if tick runs once per task run the counter equals the runs so far;
        // setTickCounter can reset or jump it.
        tickCounter++;
    }
    public int getTickCounter(){
        return tickCounter;
    }

    public void setTickCounter(int tickCounter) {
        this.tickCounter = tickCounter;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
    public int getTaskId(){
        return taskId;
    }
    public void cancelTask(){
        // Cancels by taskId, not by the stored runnable; if setTaskId was never called it cancels
        // id 0.
        Bukkit.getScheduler().cancelTask(taskId);
    }

    public BukkitRunnable getTask() {
        return task;
    }

    public void setTask(BukkitRunnable task) {
        // Kept apart from taskId; nothing here ties the runnable to that id.
        this.task = task;
    }

    public void setHologram(PacketHologram hologram) {
        this.hologram = hologram;
    }

    public PacketHologram getHologram(){
        return hologram;
    }

    public void setArmorStands(ArmorStands armorStands) {
        this.armorStands = armorStands;
    }

    public ArmorStands getArmorStands() {
        return armorStands;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public Reward getReward() {
        return reward;
    }

    public ContrabandAnimationRewardFinal getFinalRewardAnimation() {
        return finalRewardAnimation;
    }

    public CosmicAnimationEnd getAnimationEnd() {
        return animationEnd;
    }

    public void setFinalRewardAnimation(ContrabandAnimationRewardFinal finalRewardAnimation) {
        this.finalRewardAnimation = finalRewardAnimation;
    }

    public void setAnimationEnd(CosmicAnimationEnd animationEnd) {
        this.animationEnd = animationEnd;
    }

    public ContrabandAnimationReward getRewardAnimation() {
        return rewardAnimation;
    }

    public void setRewardAnimation(ContrabandAnimationReward rewardAnimation) {
        this.rewardAnimation = rewardAnimation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Set<Player> getPlayers() {
        // Returns the live set, so callers adding or removing players change this helper's state;
        // setPlayers swaps in a whole new set.
        return players;
    }

    public void setPlayers(Set<Player> players) {
        this.players = players;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Set<Player> getWatchers() {
        // Same live-set behaviour as getPlayers, on a separate set.
        return watchers;
    }

    public void setWatchers(Set<Player> watchers) {
        this.watchers = watchers;
    }
}
