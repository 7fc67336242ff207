/*
 * Wraps one entity created through INMSHandler as a packet-driven hologram: the handler's own
 * entity object is kept for every handler call, and its Bukkit LivingEntity view is held weakly
 * and added to the shared MonthlyCrate.hologramEntities collection. Each constructor builds three
 * cached packets (teleport, spawn and destroy), and sendTo replays them to a single player
 * together with any queued equipment packets. The cached packets are not rebuilt by moves, renames
 * or pose changes, so call update() after those before sending again.
 */
package me.PM2.AdvancedCrates.hologramHandler;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PacketHologram {
    /**
     * Handler-side entity object, passed back into every INMSHandler call; the Bukkit view of the
     * same entity lives in entityRef.
     */
    private Object entity;
    private ItemStack item;
    private ItemStack headItem;
    private String displayName;
    private Reward reward;
    private Location location;
    /**
     * Weak, so get() returns null once the Bukkit entity has been garbage collected; every method
     * that calls get() depends on it still being reachable.
     */
    WeakReference<LivingEntity> entityRef;
    private Object extra;
    INMSHandler handler;
    /**
     * Teleport packet built from the Bukkit entity; sendTo sends it only when its tp flag is true.
     */
    private Object viewPacket=null;

    /**
     * Extra packets sent in list order after the spawn or teleport packet; setItemAndPacket and
     * setStackPacket clear the list first, so each leaves exactly one packet in it.
     */
    private List<Object> packets = new ArrayList<>();
    private Object infoPacket = null;
    /**
     * Starts out as the spawn packet and is sent in teleport mode, but only while infoPacket is
     * non-null.
     */
    private Object lastPacket = null;
    /**
     * Holds the handler's destroy packet, whatever its name suggests; despawn uses it.
     */
    private Object nameTagPacket=null;
    private Object equipmentPacket=null;
    /**
     * Only stored and returned here; sendTo does not check it.
     */
    private boolean visible=false;


    /**
     * Uses the height h for the text entity, then applies the rotation before any packet is
     * cached.
     */
    public PacketHologram(String displayName, Location location,double h, INMSHandler handler,float x,float y,float z) {
        this.handler = handler;
        this.displayName=displayName;
        this.location=location;
        this.entity = handler.createTextEntity(displayName,location,h);
        handler.setRotation(entity,x,y,z);
        this.entityRef = new WeakReference<>(handler.toBukkitEntity(entity));
        this.refreshViewPacket();
        this.refreshInfoPacket();
        this.refreshNameTagPacket();
        // Copies the spawn packet just built, so a teleport-mode sendTo resends the spawn packet
        // until setLastPacket replaces it.
        this.lastPacket = infoPacket;
        // Registers the Bukkit view in the shared collection; this is the same in every
        // constructor.
        MonthlyCrate.hologramEntities.add(entityRef.get());
    }
    /**
     * Same as the showText constructor below, called with showText set to true.
     */
    public PacketHologram(String displayName, Location location,double h, INMSHandler handler) {
        this.handler = handler;
        this.displayName=displayName;
        this.location=location;
        this.entity = handler.createTextEntityWithOffset(displayName,location,h,true);
        this.entityRef = new WeakReference<>(handler.toBukkitEntity(entity));
        this.refreshViewPacket();
        this.refreshInfoPacket();
        this.refreshNameTagPacket();
        this.lastPacket = infoPacket;
        MonthlyCrate.hologramEntities.add(entityRef.get());
    }
    public PacketHologram(String displayName, Location location, double h,INMSHandler handler, boolean showText) {
        this.handler = handler;
        this.displayName=displayName;
        this.location=location;
        this.entity = handler.createTextEntityWithOffset(displayName,location,h,showText);
        this.entityRef = new WeakReference<>(handler.toBukkitEntity(entity));
        this.refreshViewPacket();
        this.refreshInfoPacket();
        this.refreshNameTagPacket();
        this.lastPacket = infoPacket;
        MonthlyCrate.hologramEntities.add(entityRef.get());
    }


    /**
     * Without a height, showText picks createTextEntityVisible, and otherwise a plain text entity
     * at the location's own Y.
     */
    public PacketHologram(String displayName, Location location, INMSHandler handler, boolean showText) {
        this.handler = handler;
        this.displayName=displayName;
        this.location=location;
        if(showText){
            this.entity = handler.createTextEntityVisible(displayName,location,true);
        }else{
            this.entity = handler.createTextEntity(displayName,location,location.getY());
        }

        this.entityRef = new WeakReference<>(handler.toBukkitEntity(entity));
        this.refreshViewPacket();
        this.refreshInfoPacket();
        this.refreshNameTagPacket();
        this.lastPacket = infoPacket;
        MonthlyCrate.hologramEntities.add(entityRef.get());
    }
    public PacketHologram(String displayName, Location location, INMSHandler handler, boolean showText, boolean invisible) {
        this.handler = handler;
        this.displayName=displayName;
        this.location=location;
        if(showText){
            this.entity = handler.createTextEntityVisible(displayName,location,true);
        }else{
            this.entity = handler.createTextEntity(displayName,location,location.getY());
        }

        this.entityRef = new WeakReference<>(handler.toBukkitEntity(entity));
        // invisible is applied only when MinecraftVersion.a reports true for MC1_13_R1; otherwise
        // the flag is ignored.
        if(MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
            this.entityRef.get().setInvisible(invisible);
        }
        this.refreshViewPacket();
        this.refreshInfoPacket();
        this.refreshNameTagPacket();
        this.lastPacket = infoPacket;
        MonthlyCrate.hologramEntities.add(entityRef.get());
        // When MonthlyCrate has an init check, this class's static initCheck is replaced with a
        // fresh two-element array.
        if(MonthlyCrate.getInitCheck() != null){
            setInitCheck(new String[2]);
        }
    }

    public INMSHandler getHandler() {
        return handler;
    }

    public void setHandler(INMSHandler handler) {
        this.handler = handler;
    }

   /**
    * The entity gets the colorized text while the field keeps the raw string n; the cached packets
    * still carry the old name until update().
    */
   public void updateDisplayName(String n) {

        handler.setCustomName(entity,Common.colorizePlaceholders(n));
        this.displayName=n;
   }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getHeadItem() {
        return headItem;
    }

    public void setHeadItem(ItemStack headItem) {
        this.headItem = headItem;
    }

    public void setSmall(boolean b) {
        handler.setSmall(entity,b);
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Changes only the stored string; updateDisplayName is the method that renames the entity.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Records the location only; moveTo is the method that actually moves the entity.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public LivingEntity getLivingEntity() {
        return entityRef.get();
    }

    /**
     * Moves the handler entity, then records l; viewPacket stays stale until refreshViewPacket or
     * update runs.
     */
    public void moveTo(Location l){
        handler.moveTo(l,entity);
        setLocation(l);
    }
    /**
     * Replaces only the weak reference; entity and the cached packets still belong to the old
     * entity.
     */
    public void setLivingEntity(LivingEntity livingEntity) {
        this.entityRef=new WeakReference<>(livingEntity);
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object o) {this.extra=o;}

   public Object getViewPacket(){
        return this.viewPacket;
   }
   /** Rebuilds the view, info and name tag packets after a move or a text change. */
   public void update() {
        refreshViewPacket();
        refreshInfoPacket();
        refreshNameTagPacket();
   }

   public void refreshViewPacket(){
        this.viewPacket=handler.getTeleportPacket(entityRef.get());
   }
   public void setViewPacket(Object o){
        this.viewPacket=o;
   }
   public Object getPackets(){
        return this.packets;
   }
   public void addPacket(Object o){
        packets.add(o);
   }

    public void setPackets(List<Object> objects) {
        this.packets=objects;
    }

    /**
     * Afterwards packets holds just the new helmet packet; setStackPacket does the same with a
     * held-item packet but leaves the item field untouched.
     */
    public void setItemAndPacket(ItemStack item) {
        this.item = item;
        packets.clear();
        packets.add(handler.setHelmet(entity,item));
    }

    public void setStackPacket(ItemStack stack) {
        packets.clear();
        packets.add(handler.setHeldItem(entity,stack));
    }

    public void noOp() {}

    /**
     * Builds a packet without storing or sending it; makeStackPacket also sets the helmet, and
     * makeItemPacket and makeHandPacket both set the held item.
     */
    public Object makeEquipPacket(ItemStack stack){
        return handler.setHelmet(entity,stack);
    }
    public Object makeItemPacket(ItemStack stack){
        return handler.setHeldItem(entity,stack);
    }
    public Object makeStackPacket(ItemStack stack){
        return handler.setHelmet(entity,stack);
    }
    public Object makeInventoryPacket(ItemStack stack){
        return handler.setChestplate(entity,stack);
    }

    public Object makeHandPacket(ItemStack stack){
        return handler.setHeldItem(entity,stack);
    }

    public Object getInfoPacket() {
        return infoPacket;
    }
    public void refreshInfoPacket(){
        infoPacket=handler.getSpawnPacket(entity);
    }

    public void setInfoPacket(Object o){
        this.infoPacket = o;
    }

    public void refreshNameTagPacket(){
        nameTagPacket = handler.getDestroyPacket(entityRef.get());
    }


    public Object getNameTagPacket(){
        return this.nameTagPacket;
    }
    public void setNameTagPacket(Object o){
        this.nameTagPacket=o;
    }

    /**
     * Neither the constructors nor update build this packet, so it stays null and sendTo skips it
     * until this is called.
     */
    public void refreshEquipmentPacket(){
       this.equipmentPacket = handler.getEquipmentPacket(entityRef.get());
    }
    public Object getEquipmentPacket(){
        return this.equipmentPacket;
    }
    public void setEquipmentPacket(Object o){
        this.equipmentPacket=o;
    }

    /**
     * Removal is scheduled as a task on the server's main thread, and entityRef is read only when
     * the task runs.
     */
    public void removeLater() {
        new BukkitRunnable() {

            @Override
            public void run() {
                entityRef.get().remove();
            }
        }.runTask(MonthlyCrate.getInstance());

    }
    public void showTo(Player player) {
        sendTo(player,false);
    }

    public void setRotation(float x,float y,float z) {
        handler.setRotation(entity,x,y,z);
    }

    /**
     * Moves the entity by a relative amount through moveBy; the stored location is left as it was.
     */
    public void setOffset(float x, float y, float z) {
        handler.moveBy(entity,x,y,z);
    }

    public void setScale(float x,float y,float z) {
        handler.setScale(entity,x,y,z);
    }

    public void setHeadPose(float x, float y, float z) {
        handler.setHeadPose(entity,x,y,z);
    }

    public void setBodyPose(float x, float y, float z) {
        handler.setBodyPose(entity,x,y,z);
    }

    public void setArmPose(float x, float y, float z) {
        handler.setArmPose(entity,x,y,z);
    }

    /**
     * Example: with packets holding one helmet packet and no equipment packet, tp=false sends the
     * spawn packet and then the helmet packet; tp=true sends the teleport packet, then lastPacket,
     * then the helmet packet.
     */
    public void sendTo(Player p,boolean tp) {
        if(this.viewPacket != null && tp){
            handler.sendPacket(p,this.viewPacket);
        }
        if(this.infoPacket!=null && !tp){
            handler.sendPacket(p,this.infoPacket);
        }

        if(this.infoPacket!=null && tp){
            handler.sendPacket(p,this.lastPacket);
        }
        if(this.packets!=null && !packets.isEmpty()){
            packets.iterator().forEachRemaining(o -> handler.sendPacket(p,o));
        }
        if(this.equipmentPacket!=null){
            handler.sendPacket(p,this.equipmentPacket);
        }
    }

    /** Takes the hologram away: its packets become its destroy packet, and its view entity is removed. */
    public void despawn() {
        // Wrapped in an ArrayList so addPacket still works afterwards; a later sendTo still sends
        // the spawn or teleport packet first, followed by the destroy packet.
        packets = new ArrayList<>(java.util.Collections.singletonList(nameTagPacket));
        removeLater();
    }

    /**
     * Sends the spawn packet alone, without the packet list or the equipment packet.
     */
    public void sendInfoTo(Player p) {
        handler.sendPacket(p,this.infoPacket);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getLastPacket() {
        return this.lastPacket;
    }
    public void setLastPacket(Object o){
        this.lastPacket=o;
    }

    public void setMarker(boolean b) {
        handler.setMarker(entity,b);
    }
    /**
     * Static, so it is shared by every hologram; the static block below gives it a two-element
     * array when the class loads.
     */
    private static String[] initCheck;
    public static void setInitCheck(String[] s){
        initCheck = s;
    }
    public static String[] getInitCheck(){
        return initCheck;
    }

    static {
        // Runs once at class initialization, before any constructor can reset the value.
        if(getInitCheck() == null){
            setInitCheck(new String[2]);
        }
    }
}
