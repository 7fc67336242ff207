package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.locationHandler.LocationHandler;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class NPCEventListener implements Listener {

    MonthlyCrate monthlyCrate;
    private static final String[] strings;

    // Decodes the string table used by this listener.
    static {
        String[] decoded = new String[31];
        int index = 0;
        String encoded = "\u0013B^v#=[\u0015TX55uV\u001f_N5\"cU\u0006\u0007BYt3*\u0006UEJn25\u000f\\IBj2sD\u0019BE\"\u0012Qc$!VNeww`\\\u0011NN|wsB\u0011YN8 qCPKDm9t\u0010\u0018HY}y\u0005\u0002B^v3$VNrw\"0^\u0015HO860[\u0015T\u000bl80_\u0000HE8#xY\u0003\rHj6dU^";
        int length = "\u0013B^v#=[\u0015TX55uV\u001f_N5\"cU\u0006\u0007BYt3*\u0006UEJn25\u000f\\IBj2sD\u0019BE\"\u0012Qc$!VNeww`\\\u0011NN|wsB\u0011YN8 qCPKDm9t\u0010\u0018HY}y\u0005\u0002B^v3$VNrw\"0^\u0015HO860[\u0015T\u000bl80_\u0000HE8#xY\u0003\rHj6dU^".length();
        char chunkLength = '\u0015';
        int position = -1;
        outer: while (true) {
            int key = 95;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, prepare(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "f|IM\nOv%y;\\\u000fE \u000eMX\u0008\u0004Ra4x;@\u0002Ren\u0003ld!\u000f!qiM\u0006DymrkM\u0009In'\u0005\"qtK\u000c\u0010lyrZ\u0002Ct)ru\u00124oU\u0014U\u0003le!\u0006.r6C\u0002Y\u0007e~iI\u0013E%\u0003.mx\u000flyrZ\u0002Ct)ru\u00120eS\u0014\u0013.r6K\u0015At%0kM\u0015Mi3nrG\u0009\u0018,rxCJCr!i~\u0005\u0010Hi,x6G\u0017En)s|\u0003lg!\u0013-ru\\\u000fLy#oz\\\u0002\u000eb9mz[\u0014\u0007l~iI\u0013E:\u0010lyrZ\u0002Ct)ru\u0012)oR\u0014U\r0ub[\u000eCa,0pM\u001eS\u0012-ru\\\u000fLy#oz\\\u0002\u000ea$prF\u0009,rxI\u0013Io.n\u000c4rt\u0005\u0001Ewmv~Q\u0014\u000b+xb\u0005\u000eN-(|uL\u000f.ro\u0005\u0002No5zs\u0005\u000cEy3\u000c#oz\\\u0002\ri.0n[\u0002\u0006es~M\u0003\u0005";
                        length = "f|IM\nOv%y;\\\u000fE \u000eMX\u0008\u0004Ra4x;@\u0002Ren\u0003ld!\u000f!qiM\u0006DymrkM\u0009In'\u0005\"qtK\u000c\u0010lyrZ\u0002Ct)ru\u00124oU\u0014U\u0003le!\u0006.r6C\u0002Y\u0007e~iI\u0013E%\u0003.mx\u000flyrZ\u0002Ct)ru\u00120eS\u0014\u0013.r6K\u0015At%0kM\u0015Mi3nrG\u0009\u0018,rxCJCr!i~\u0005\u0010Hi,x6G\u0017En)s|\u0003lg!\u0013-ru\\\u000fLy#oz\\\u0002\u000eb9mz[\u0014\u0007l~iI\u0013E:\u0010lyrZ\u0002Ct)ru\u0012)oR\u0014U\r0ub[\u000eCa,0pM\u001eS\u0012-ru\\\u000fLy#oz\\\u0002\u000ea$prF\u0009,rxI\u0013Io.n\u000c4rt\u0005\u0001Ewmv~Q\u0014\u000b+xb\u0005\u000eN-(|uL\u000f.ro\u0005\u0002No5zs\u0005\u000cEy3\u000c#oz\\\u0002\ri.0n[\u0002\u0006es~M\u0003\u0005".length();
                        chunkLength = '\u001d';
                        position = -1;
                        break;
                }
                key = 111;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    public NPCEventListener(MonthlyCrate monthlyCrate){
        this.monthlyCrate = monthlyCrate;
    }

    @EventHandler
    public void onRightClick(NPCRightClickEvent event) {

        Player player = event.getClicker();

        Location holoLocation = event.getNPC().getStoredLocation().clone().add(-0.5,0,-0.5);
        LocationHandler locationHandler = MonthlyCrate.getLocationHandler();
        LocationConfigInfo holoInfo = locationHandler.findByLabel(strings[1] + holoLocation.getWorld().getName() + strings[12] + holoLocation.getX() + strings[8] + holoLocation.getY() + strings[19] + holoLocation.getZ());

        if(holoInfo == null ){
            return;
        }

        if(MonthlyCrate.getCratesHandler().getCrate(holoInfo.getCrate()) == null ){
            return;
        }

        PlayerData playerData = PlayerData.getOrCreate(this.monthlyCrate,player.getUniqueId());

        if(playerData.isOpening()){
            Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[9]));
            event.setCancelled(true);
            return;
        }

        String crateName = holoInfo.getCrate();
        Crate crate = MonthlyCrate.getCratesHandler().getCrate(crateName);

        if(!crate.getPermissions().isEmpty() && !player.isOp() && !player.hasPermission(strings[20])
                && crate.getPermissions().stream().noneMatch(p -> player.hasPermission(p))) {
            Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[17]).replaceAll(strings[14], crate.getDisplayName()));
            event.setCancelled(true);
            return;
        }

        event.setCancelled(true);

        if((Boolean) MonthlyCrate.settings.get(strings[0])){
            int keyAmount = Utils.countKeys(player.getInventory());
            int requiredAmount = crate.getKeysPerOpen();
            if(keyAmount < requiredAmount){
                Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[26]));
                return;
            }
        }

        Block block = holoLocation.getBlock();
        block.getState();
        boolean animate = true;

        if((Boolean) MonthlyCrate.settings.get(strings[18]) && crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[5])
                && MonthlyCrate.activeCrateLocations.contains(block.getLocation())){
            if (this.monthlyCrate.getMessages().get(strings[29]) != null && !this.monthlyCrate.getMessages().get(strings[29]).equals("")) {
                Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[29]));
            }
            return;
        }

        if(MonthlyCrate.activeCrateLocations.contains(block.getLocation())){
            if (this.monthlyCrate.getMessages().get(strings[29]) != null && !this.monthlyCrate.getMessages().get(strings[29]).equals("")) {
                Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[29]));
            }
            return;
        }

        if(crate.requiresKey()){
            boolean keyFound = false;
            int keySlot = -1;

            // Looks for the crate key in the hand first, then in the whole inventory.
            if((Boolean) MonthlyCrate.settings.get(strings[23])){
                ItemStack keyItem = crate.getKey().getItem();
                if((Boolean) MonthlyCrate.settings.get(strings[27])){
                    if(MinecraftVersion.a(MinecraftVersion.MC1_9_R1)){
                        if(crate.getKey().matches(player.getInventory().getItemInMainHand(), keyItem.getItemMeta().getDisplayName(),
                                keyItem.getItemMeta().getLore(), keyItem.getType(), keyItem.getDurability())){
                            keyFound = true;
                            keySlot = player.getInventory().getHeldItemSlot();
                        }
                    }else if(player.getItemInHand().isSimilar(keyItem)){
                        keyFound = true;
                        keySlot = player.getInventory().getHeldItemSlot();
                    }
                }

                Inventory inventory = player.getInventory();
                for(int slot = 0; slot < inventory.getSize(); slot++){
                    ItemStack item = inventory.getItem(slot);
                    if(item == null){
                        continue;
                    }
                    item = inventory.getItem(slot).clone();
                    item.setAmount(1);
                    if(item.isSimilar(keyItem)){
                        keyFound = true;
                        keySlot = slot;
                    }
                }
            }

            if(!keyFound){
                int amount = 0;

                if (playerData.getCounters() != null
                        && !playerData.getCounters().isEmpty()
                        && playerData.getCounters().containsKey(crateName)) {
                    amount = playerData.getCounter(crateName);
                }

                if (amount > 0) {
                    playerData.setCounter(crateName, --amount);
                } else {
                    String message = this.monthlyCrate.getMessages().containsKey(strings[13])
                            ? this.monthlyCrate.getMessages().get(strings[13]).replace(strings[14],
                            crate.getDisplayName()) : strings[6];

                    Common.sendPlayerMessage(player, message);
                    event.setCancelled(true);
                    return;
                }
            }else if((Boolean) MonthlyCrate.settings.get(strings[23])){

                /*
                When the player opens a crate by the code the required keys will deduct from their inventory.
                 */
                int requiredAmount = crate.getKeysPerOpen();
                if(player.getInventory().getItem(keySlot).getAmount() < requiredAmount){
                    if(this.monthlyCrate.getMessages().containsKey(strings[28]) && this.monthlyCrate.getMessages().get(strings[28]) != null){
                        Common.sendPlayerMessage(player, this.monthlyCrate.getMessages().get(strings[28])
                                .replace(strings[2], Integer.toString(player.getInventory().getItem(keySlot).getAmount()))
                                .replace(strings[30], Integer.toString(requiredAmount))
                                .replace(strings[14], crate.getDisplayName()));
                    }
                    event.setCancelled(true);
                    return;
                }

                ItemStack keyStack = player.getInventory().getItem(keySlot);
                if(keyStack.getAmount() > requiredAmount){
                    player.getInventory().getItem(keySlot).setAmount(player.getInventory().getItem(keySlot).clone().getAmount() - requiredAmount);
                }else {
                    player.getInventory().setItem(keySlot, new ItemStack(Material.AIR));
                }
            }
        }

        if(crate.getType().equalsIgnoreCase(strings[10])) {
            MonthlyCrate.openCrate(holoLocation, player, crateName, animate);
            return;
        }

        if (player.isSneaking() && crate.isSneakOpenEnabled()) {
            MonthlyCrate.openCrate(holoLocation, player, crateName, animate);
            return;
        }

        if (!animate) {
            if (!MonthlyCrate.activeCrateLocations.contains(block.getLocation())) {
                MonthlyCrate.activeCrateLocations.add(block.getLocation());
            }
        }

        if (!crate.getOpeningLocations().containsKey(player.getUniqueId())) {
            Set<Location> currentLocations = new HashSet<>();
            currentLocations.add(holoLocation);
            crate.getOpeningLocations().put(player.getUniqueId(), currentLocations);
        } else {
            crate.getOpeningLocations().get(player.getUniqueId()).add(holoLocation);
        }

        new NPCHologramCleanupTask(crate, player, holoLocation, event).runTaskLater(this.monthlyCrate, 1L);

        playerData.setCurrentCrate(crate);
        playerData.setOpening(true,holoLocation);
        MonthlyCrate.openCrate(holoLocation, player, crateName, animate);

        if(!(Boolean) MonthlyCrate.settings.get(strings[18])){
            return;
        }
        if(!crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[5])){
            return;
        }

        if (!MonthlyCrate.activeCrateLocations.contains(block.getLocation())) {
            MonthlyCrate.activeCrateLocations.add(block.getLocation());
        }
    }



    // Sneaking admins remove the NPC crate, everyone else opens the preview menu.
    @EventHandler
    public void onLeftClick(NPCLeftClickEvent event) {

        Player player = event.getClicker();

        Location holoLocation = event.getNPC().getStoredLocation().clone().add(-0.5,0,-0.5);

        holoLocation.setYaw(0);
        holoLocation.setPitch(0);

        if(player.isSneaking() && (player.isOp() || player.hasPermission(strings[24]))){

            List<String> removedLocations = MonthlyCrate.locationsFile.getStringList(strings[25]);

            boolean holoRemoved = false;

            String crateNameRemovedLocFound = "";

            for (String s : MonthlyCrate.crateNames) {
                String snippit = strings[1] + holoLocation.getWorld().getName() + strings[12] + holoLocation.getX()
                                + strings[8] + holoLocation.getY() + strings[19] + holoLocation.getZ() + strings[21] + s;
                if(removedLocations.contains(snippit + strings[22])){
                    holoRemoved = true;
                    removedLocations.remove(snippit + strings[22]);
                    crateNameRemovedLocFound = s;
                    continue;
                }

                if(removedLocations.contains(snippit + strings[11])){
                    holoRemoved = true;
                    removedLocations.remove(snippit + strings[11]);
                    crateNameRemovedLocFound = s;
                    continue;
                }

                if(removedLocations.contains(snippit + strings[3])){
                    holoRemoved = true;
                    removedLocations.remove(snippit + strings[3]);
                    crateNameRemovedLocFound = s;
                    continue;
                }

                if(removedLocations.contains(snippit + strings[16])){
                    holoRemoved = true;
                    removedLocations.remove(snippit + strings[16]);
                    crateNameRemovedLocFound = s;
                }

            }


            if(!holoRemoved){
                Common.sendPlayerMessage(player, strings[4]);
                return;
            }


            MonthlyCrate.locationsFile.set(strings[25], removedLocations);
            MonthlyCrate.locationsFile.save();
            Common.sendPlayerMessage(player, strings[7]);


            Crate crate = MonthlyCrate.getCratesHandler().getCrate(crateNameRemovedLocFound);
            crate.getLocations().remove(holoLocation);
            List<Location> locs = crate.getNpcLocations();
            if(locs == null){
                return;
            }
            if(locs.isEmpty()){
                return;
            }
            if(locs.contains(holoLocation)){
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if(holoLocation.getWorld() != p.getWorld()) continue;

                    List<PacketHologram> holograms = crate.getHolograms(p.getUniqueId(), holoLocation);
                    if (holograms == null) continue;
                    holograms.forEach(hologram -> crate.getPacketHandler().sendPacket(p, hologram.getNameTagPacket()));

                    crate.removeHolograms(p.getUniqueId(), holoLocation);


                    if (crate.getPreview() != null)
                        crate.getPreview().getEntityPackets().get(holoLocation).forEach((holo) ->
                                crate.getPacketHandler().sendPacket(p, holo));
                }

                locs.remove(holoLocation);
            }

            LocationHandler locationHandler = MonthlyCrate.getLocationHandler();

            String location = strings[1] + holoLocation.getWorld().getName()
                    + strings[12] + holoLocation.getX() + strings[8]
                    + holoLocation.getY() + strings[19]
                    + holoLocation.getZ();

            //Removes NPC X,Y,Z location from location handler
            locationHandler.removeLocation(MonthlyCrate.getLocationHandler().findByLabel(location));

            event.getNPC().destroy();
            return;
        }

        Crate crate = MonthlyCrate.getCratesHandler().getLoadedCrates().stream()
                .filter(c -> c.getNpcLocations().contains(holoLocation)).findFirst().orElse(null);

        if(crate == null) return;

        PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(),player.getUniqueId());

        if(playerData.hasOpenMenu()){
            return;
        }

        if(crate.isPreviewEnabled()) {
            crate.openPreview(player);
        }
    }


    //gets online players in the same world within the given squared distance of the location
    public Set<Player> getNearbyPlayers(double distance, boolean istrue, Location location){
        if(istrue) {
            return new HashSet<>();
        }

        Set<Player> nearbyPlayers = new HashSet<>();

        for(Player player : Bukkit.getOnlinePlayers()){

            if(player.getLocation().getWorld() != location.getWorld()){
                continue;
            }

            if(location.distanceSquared(player.getLocation()) <= distance){
                nearbyPlayers.add(player);
            }
        }

        return nearbyPlayers;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 71;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 79;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
