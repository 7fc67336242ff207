package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.cosmic.CosmicAnimation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/** Right clicks on placed crate blocks open them with a key; setting down a crate's item places that crate. */
public class CrateOpenListener implements Listener {
    private final MonthlyCrate plugin;

    public CrateOpenListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    private void message(Player player, String key, Crate crate) {
        String message = plugin.getMessages().get(key);
        if (message != null && !message.isEmpty()) Common.sendPlayerMessage(player, message.replace("%crate%", crate.getDisplayName()));
    }

    /** The placed crate that the right click opens, or null. */
    static Crate clicked(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return null;
        LocationConfigInfo placed = CrateHitListener.findPlaced(event.getClickedBlock().getLocation());
        return placed == null ? null : MonthlyCrate.getCratesHandler().getCrate(placed.getCrate());
    }

    @EventHandler
    public void onOpen(PlayerInteractEvent event) {
        if (CosmicAnimation.pick(event)) return;
        Crate crate = clicked(event);
        if (crate == null || crate.getAnimationType().split("-")[0].equalsIgnoreCase("round2")) return;
        if (prepare(event, crate)) MonthlyCrate.openCrate(event.getClickedBlock().getLocation(), event.getPlayer(), crate.getName(), true);
    }

    /**
     * Checks that the player may open the crate now and takes the key; then marks the opening and hides the crate's
     * holograms from the player.
     */
    boolean prepare(PlayerInteractEvent event, Crate crate) {
        Location location = event.getClickedBlock().getLocation();
        event.setCancelled(true);
        Player player = event.getPlayer();
        PlayerData data = PlayerData.getOrCreate(plugin, player.getUniqueId());
        if (data.isOpening()) {
            message(player, "already-opening", crate);
            return false;
        }
        if (!crate.getPermissions().isEmpty() && !player.isOp() && !player.hasPermission("monthlycrate.bypass")
                && crate.getPermissions().stream().noneMatch(player::hasPermission)) {
            message(player, "no-crate-permission", crate);
            return false;
        }
        if (MonthlyCrate.activeCrateLocations.contains(location)) {
            message(player, "crate-in-use", crate);
            return false;
        }
        if (data.getCooldown() > System.currentTimeMillis()) {
            message(player, "cooldown", crate);
            return false;
        }
        if (crate.requiresKey() && !takeKey(player, crate, data)) return false;
        data.setCooldown(System.currentTimeMillis() + 1000L * ((Number) MonthlyCrate.settings.getOrDefault("open-cooldown", 0)).longValue());
        data.setCurrentCrate(crate);
        data.setOpening(true, location);
        if ((Boolean) MonthlyCrate.settings.get("lock-crate-while-opening")) MonthlyCrate.activeCrateLocations.add(location);
        new HideCrateTask(this, crate, player, location, event.getClickedBlock()).runTaskLater(plugin, 1L);
        return true;
    }

    /** Takes the keys of one opening: key items (the one in hand first), else a virtual key. */
    private boolean takeKey(Player player, Crate crate, PlayerData data) {
        Inventory inventory = player.getInventory();
        ItemStack key = crate.getKey().getItem();
        int slot = -1;
        if ((Boolean) MonthlyCrate.settings.get("physical-keys")) {
            ItemStack hand = player.getInventory().getItemInMainHand();
            if ((Boolean) MonthlyCrate.settings.get("key-in-hand") && hand.isSimilar(key)) slot = player.getInventory().getHeldItemSlot();
            for (int i = 0; i < inventory.getSize() && slot < 0; i++) {
                if (inventory.getItem(i) != null && inventory.getItem(i).isSimilar(key)) slot = i;
            }
        }
        if (slot < 0) {
            Map<String, Integer> counters = data.getCounters();
            if (counters.getOrDefault(crate.getName(), 0) > 0) {
                data.setCounter(crate.getName(), counters.get(crate.getName()) - 1);
                return true;
            }
            message(player, "no-key", crate);
            return false;
        }
        ItemStack keys = inventory.getItem(slot);
        if (keys.getAmount() < crate.getKeysPerOpen()) {
            String message = plugin.getMessages().get("not-enough-keys");
            if (message != null) Common.sendPlayerMessage(player, message.replace("%have%", Integer.toString(keys.getAmount()))
                    .replace("%need%", Integer.toString(crate.getKeysPerOpen())).replace("%crate%", crate.getDisplayName()));
            return false;
        }
        if (keys.getAmount() > crate.getKeysPerOpen()) keys.setAmount(keys.getAmount() - crate.getKeysPerOpen());
        else inventory.setItem(slot, new ItemStack(Material.AIR));
        return true;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        NBTItem item = new NBTItem(event.getItemInHand());
        Crate crate = item.hasKey("MonthlyCrateName") ? MonthlyCrate.getCratesHandler().getCrate(item.getString("MonthlyCrateName")) : null;
        if (crate == null) return;
        Location location = event.getBlockPlaced().getLocation();
        String line = "world:" + location.getWorld().getName() + ",x:" + location.getX() + ",y:" + location.getY() + ",z:" + location.getZ()
                + ",crate:" + crate.getName() + ",direction:" + Common.getCompassDirection(event.getPlayer());
        List<String> locations = MonthlyCrate.locationsFile.getStringList("locations");
        locations.add(line);
        MonthlyCrate.locationsFile.set("locations", locations);
        MonthlyCrate.locationsFile.save();
        MonthlyCrate.getLocationHandler().addLocation(new LocationConfigInfo(line));
        crate.getLocations().add(location);
        crate.spawnPlaceholder(location);
        crate.refreshPreview();
        message(event.getPlayer(), "crate-placed", crate);
    }

    static class HideCrateTask extends BukkitRunnable {

        final Crate crate;
        final Player player;
        final Location location;
        final Block block;
        final CrateOpenListener outer;

        HideCrateTask(CrateOpenListener opener, Crate crate, Player player, Location loc, Block block) {
            this.outer = opener;
            this.crate = crate; this.player = player; this.location = loc; this.block = block;
        }

        @Override
        public void run() {
            List<PacketHologram> holograms = crate.getHolograms(player.getUniqueId(), location);
            if (holograms != null) holograms.forEach(h -> crate.getPacketHandler().sendPacket(player, h.getNameTagPacket()));
            if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[3])) return;
            if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[4])) return;
            if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[1])) return;
            if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[2])) return;
            if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[0])) return;
            player.sendBlockChange(block.getLocation(), Material.AIR, (byte) 0);
        }

        private static final java.lang.String[] strings;

        // Decodes one entry of the obfuscated string table
        private static java.lang.String decrypt( int key,char[] buf){
            for(int i=0,length=buf.length;length>i;++i){
                char current=buf[i];char replacement=current;switch(i%7){case 0:replacement^=71;break;case 1:replacement^=119;break;case 2:replacement^=73;break;case 3:replacement^=51;break;case 4:replacement^=35;break;case 5:replacement^=72;break;default:replacement^=37;break;}
                buf[i]=(char)(key^replacement);
            }

            return new String(buf).intern();
        }

        private static char[] toChars( String str){
            char[] charArray=str.toCharArray();
            if(charArray.length<2)charArray[0]^=0x25;
            return charArray;
        }

        static{
            String[] strs = new String[5];
            int count = 0;
            String str = "7\u000f KQ'Q.\u000f\u00073\u0004'Z_;L\u0007#\u0003:W_;_";
            int length = "7\u000f KQ'Q.\u000f\u00073\u0004'Z_;L\u0007#\u0003:W_;_".length();
            char partLength = '\t';
            int index = -1;
            int key = 29;
            boolean secondPart = false;
            while (true) {
                index++;
                strs[count++] = decrypt(key, toChars(str.substring(index, index + partLength)));
                if ((index += partLength) < length) {
                    partLength = str.charAt(index);
                } else if (!secondPart) {
                    // The second packed table is decoded with its own key
                    str = "\u0008/\u0002k\u007f\u0019\u0007\n3\u0006os\u001c|";
                    length = "\u0008/\u0002k\u007f\u0019\u0007\n3\u0006os\u001c|".length();
                    partLength = '\u0006';
                    index = -1;
                    key = 61;
                    secondPart = true;
                } else {
                    break;
                }
            }
            strings=strs;
        }
    }
}
