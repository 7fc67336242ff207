/*
 * Handles the plug-in's command by lower-casing the first argument and sending it through one
 * switch to small handlers, each of which reads its own argument positions. The player, crate and
 * amount helpers report a bad argument through send and return null or a value below 1, and the
 * callers stop on that. Every reply goes through send, which takes a message key from the
 * plug-in's messages plus pairs of placeholder and value. The open path takes a key, marks the
 * player's data as opening and starts a Round2OpenTask. That task starts the repeating
 * Round2Animation and registers its RepeatingTaskHelper in MonthlyCrate.repeatingTasks.
 */
package me.PM2.AdvancedCrates.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.gui.MainMenu;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The plug-in's command, on the label that the settings name. Its words are the ones ConstructTabComplete completes:
 * help, list, reload, version, save, refresh, editor, debug on|off, give/all (key items), vkey give|take|set|all
 * (virtual keys), virtualkeys (a player's virtual keys), crate give|all (placement items), set (place a crate where one
 * stands), open/forceopen (a crate's round2 opening for a player), pouch list|give|open|all.
 */
public class MCrateCommand implements CommandExecutor {
    private static int guardFlag;
    private final MonthlyCrate plugin;

    public MCrateCommand(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the static flag that Round2OpenTask reads each time it starts an animation.
     */
    public static int getGuardFlag() {
        return guardFlag;
    }

    /**
     * Replacements are read as pairs of target and value; a trailing unpaired element is ignored,
     * so ("%a%", "1", "%b%") replaces only %a%.
     */
    private void send(CommandSender to, String key, String... replacements) {
        String message = plugin.getMessages().get(key);
        // A key missing from the messages sends nothing at all.
        if (message == null) return;
        for (int i = 0; i + 1 < replacements.length; i += 2) message = message.replace(replacements[i], replacements[i + 1]);
        Common.sendPlayerMessage(to, message);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments means help, and lower-casing lets "LIST" match "list".
        String sub = args.length == 0 ? "help" : args[0].toLowerCase();
        // Only players are checked, so the console and other non-player senders pass; players need
        // op or monthlycrate.admin for anything but help.
        if (!sub.equals("help") && sender instanceof Player && !sender.isOp() && !sender.hasPermission("monthlycrate.admin")) {
            send(sender, "no-permission");
            return true;
        }
        // Empty when absent, so a bare "debug" fails both checks below and breaks out to the
        // unknown-subcommand reply.
        String a1 = args.length > 1 ? args[1].toLowerCase() : "";
        switch (sub) {
            case "help":
                plugin.getListMessages().getOrDefault("help", Collections.emptyList()).forEach(l -> Common.sendPlayerMessage(sender, l.replace("%label%", label)));
                return true;
            case "list":
                send(sender, "crate-list", "%crates%", String.join(", ", MonthlyCrate.crateNames));
                return true;
            case "version":
                send(sender, "version", "%version%", plugin.getDescription().getVersion());
                return true;
            case "reload":
                // The reload runs as a task on a later tick, so "reloaded" is sent before the
                // reload itself happens.
                new ReloadTask(this).runTask(plugin);
                send(sender, "reloaded");
                return true;
            case "save":
                plugin.saveCrates();
                plugin.saveData();
                send(sender, "saved");
                return true;
            case "refresh":
                NameTagAPI.refreshHolograms();
                MonthlyCrate.getCratesHandler().getLoadedCrates().forEach(crate -> {
                    crate.refreshPreview();
                    crate.updateViewers();
                });
                send(sender, "refreshed");
                return true;
            case "debug":
                // Any word other than on or off breaks out of the switch to the unknown-subcommand
                // reply.
                if (!a1.equals("on") && !a1.equals("off")) break;
                MonthlyCrate.debug = a1.equals("on");
                send(sender, "debug", "%state%", a1);
                return true;
            case "editor":
                if (!(sender instanceof Player)) {
                    send(sender, "player-only");
                    return true;
                }
                new MainMenu(plugin, (Player) sender, null, "").render();
                return true;
            case "give":
            case "all":
                // For give the player is at index 1, the crate at 2 and the amount at 3; for all,
                // the crate is at 1 and the amount at 2.
                return giveKeys(sender, args, 1, sub.equals("all"));
            case "vkey":
                return virtualKeys(sender, args, label);
            case "virtualkeys": {
                Player target = player(sender, args, 1);
                if (target == null) return true;
                PlayerData data = PlayerData.getOrCreate(plugin, target.getUniqueId());
                // One line per crate name, including crates the player holds zero keys for.
                for (String crate : MonthlyCrate.crateNames)
                    send(sender, "virtual-keys", "%player%", target.getName(), "%amount%", Integer.toString(data.getCounter(crate)), "%crate%", crate);
                return true;
            }
            case "crate":
                return giveCrateItems(sender, args, label);
            case "set": {
                Crate crate = crate(sender, args, 1);
                if (crate == null) return true;
                if (!(sender instanceof Player)) {
                    send(sender, "player-only");
                    return true;
                }
                Player player = (Player) sender;
                // Taking the block's location snaps the player's position to whole block
                // coordinates.
                Location at = player.getLocation().getBlock().getLocation();
                at.getBlock().setType(crate.getItem().getType());
                // Fires a BlockPlaceEvent on that block with the crate item and the player, so
                // place listeners see it as that player's placement.
                Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(at.getBlock(), crate.getItem(), player));
                return true;
            }
            case "open":
            case "forceopen":
                return open(sender, args, sub.equals("forceopen"));
            case "pouch":
                return pouch(sender, args, label);
            // Unknown words leave the switch and get the unknown-subcommand reply below.
            default:
        }
        send(sender, "unknown-subcommand", "%label%", label);
        return true;
    }

    private Player player(CommandSender sender, String[] args, int at) {
        // Bukkit.getPlayer looks up an online player by name; a missing argument is reported with
        // an empty name.
        Player player = args.length > at ? Bukkit.getPlayer(args[at]) : null;
        if (player == null) send(sender, "unknown-player", "%player%", args.length > at ? args[at] : "");
        return player;
    }

    private Crate crate(CommandSender sender, String[] args, int at) {
        // A missing argument is treated like an unknown crate name.
        Crate crate = args.length > at ? MonthlyCrate.getCratesHandler().getCrate(args[at]) : null;
        if (crate == null) send(sender, "unknown-crate", "%crate%", args.length > at ? args[at] : "");
        return crate;
    }

    /** The amount at that argument, 1 when absent; -1, after the message, when it is no whole number above zero. */
    private int amount(CommandSender sender, String[] args, int at) {
        if (args.length <= at) return 1;
        // Non-numbers become -1; "0" gives 0 and "-5" gives -5, and both get the bad-amount
        // message. Callers stop on anything below 1.
        int amount = Utils.isInt(args[at]) ? Integer.parseInt(args[at]) : -1;
        if (amount < 1) send(sender, "bad-amount", "%amount%", args[at]);
        return amount;
    }

    /** give PLAYER CRATE [n] and all CRATE [n] (from index at on): key items. */
    private boolean giveKeys(CommandSender sender, String[] args, int at, boolean all) {
        Player one = all ? null : player(sender, args, at);
        if (!all && one == null) return true;
        Crate crate = crate(sender, args, all ? at : at + 1);
        // When the crate is unknown, the amount is never parsed, so only the unknown-crate message
        // is sent.
        int amount = crate == null ? -1 : amount(sender, args, all ? at + 1 : at + 2);
        if (amount < 1) return true;
        Collection<? extends Player> to = all ? Bukkit.getOnlinePlayers() : Collections.singletonList(one);
        for (Player player : to) {
            // The amount is set on the key stack before it is given, and one keys-given message
            // goes out per recipient.
            ItemStack keys = crate.getKey().getItem();
            keys.setAmount(amount);
            Utils.giveItem(player, keys);
            send(sender, "keys-given", "%amount%", Integer.toString(amount), "%crate%", crate.getDisplayName(), "%player%", player.getName());
        }
        return true;
    }

    /** vkey give|take|set PLAYER CRATE [n], vkey all CRATE [n]: virtual keys in the players' data. */
    private boolean virtualKeys(CommandSender sender, String[] args, String label) {
        String verb = args.length > 1 ? args[1].toLowerCase() : "";
        if (!verb.equals("give") && !verb.equals("take") && !verb.equals("set") && !verb.equals("all")) {
            send(sender, "unknown-subcommand", "%label%", label);
            return true;
        }
        boolean all = verb.equals("all");
        Player one = all ? null : player(sender, args, 2);
        if (!all && one == null) return true;
        Crate crate = crate(sender, args, all ? 2 : 3);
        int amount = crate == null ? -1 : amount(sender, args, all ? 3 : 4);
        if (amount < 1) return true;
        Collection<? extends Player> to = all ? Bukkit.getOnlinePlayers() : Collections.singletonList(one);
        for (Player player : to) {
            PlayerData data = PlayerData.getOrCreate(plugin, player.getUniqueId());
            int have = data.getCounter(crate.getName());
            // set stores the amount, and take subtracts but never goes below zero (3 keys, take 5
            // gives 0). give and all add the amount.
            data.setCounter(crate.getName(), verb.equals("set") ? amount : verb.equals("take") ? Math.max(0, have - amount) : have + amount);
            // Saved after each player's change, then the count is read back for the reply.
            data.save();
            send(sender, "virtual-keys", "%player%", player.getName(), "%amount%", Integer.toString(data.getCounter(crate.getName())), "%crate%", crate.getDisplayName());
        }
        return true;
    }

    /** crate give PLAYER CRATE, crate all CRATE: the items that place the crate. */
    private boolean giveCrateItems(CommandSender sender, String[] args, String label) {
        String verb = args.length > 1 ? args[1].toLowerCase() : "";
        if (!verb.equals("give") && !verb.equals("all")) {
            send(sender, "unknown-subcommand", "%label%", label);
            return true;
        }
        boolean all = verb.equals("all");
        Player one = all ? null : player(sender, args, 2);
        if (!all && one == null) return true;
        Crate crate = crate(sender, args, all ? 2 : 3);
        if (crate == null) return true;
        // Online players are copied into a list before giving, or one player when the verb is
        // give.
        for (Player player : all ? new ArrayList<Player>(Bukkit.getOnlinePlayers()) : Collections.singletonList(one)) {
            Utils.giveItem(player, crate.getItem());
            send(sender, "crate-given", "%crate%", crate.getDisplayName(), "%player%", player.getName());
        }
        return true;
    }

    /** open|forceopen PLAYER CRATE: the round2 opening at the crate's first placed location; open takes a key first. */
    private boolean open(CommandSender sender, String[] args, boolean force) {
        Player player = player(sender, args, 1);
        Crate crate = player == null ? null : crate(sender, args, 2);
        if (crate == null) return true;
        // An opening needs at least one placed location of the crate.
        if (crate.getLocations().isEmpty()) {
            send(sender, "no-placed-crate", "%crate%", crate.getDisplayName());
            return true;
        }
        PlayerData data = PlayerData.getOrCreate(plugin, player.getUniqueId());
        // forceopen skips the whole key check.
        if (!force) {
            int keys = data.getCounter(crate.getName());
            ItemStack key = crate.getKey().getItem();
            int slot = -1;
            // The loop ends at the first slot whose item isSimilar to the key, so later stacks are
            // never touched.
            for (int i = 0; i < player.getInventory().getSize() && slot < 0; i++)
                if (key.isSimilar(player.getInventory().getItem(i))) slot = i;
            // A physical key is used first: a stack of 3 drops to 2, and a stack of 1 is replaced
            // with air. Only when no key item is found does a virtual key count drop, for example
            // 2 to 1. With neither, the player gets no-key and nothing opens.
            if (slot >= 0 && player.getInventory().getItem(slot).getAmount() > 1) player.getInventory().getItem(slot).setAmount(player.getInventory().getItem(slot).getAmount() - 1);
            else if (slot >= 0) player.getInventory().setItem(slot, new ItemStack(Material.AIR));
            else if (keys > 0) data.setCounter(crate.getName(), keys - 1);
            else {
                send(sender, "no-key", "%crate%", crate.getDisplayName());
                return true;
            }
        }
        // The first location in the set's iteration order is used.
        Location location = crate.getLocations().iterator().next();
        // The player's data is marked as opening at that location before the animation task is
        // scheduled.
        data.setCurrentCrate(crate);
        data.setOpening(true, location);
        crate.announceOpening(player);
        // Starts with an empty chunk set and playPackets set to true.
        new Round2OpenTask(this, location, crate, crate.getName(), player, new HashSet<>(), true).runTask(plugin);
        return true;
    }

    /** pouch list, pouch give|open PLAYER POUCH, pouch all POUCH. */
    private boolean pouch(CommandSender sender, String[] args, String label) {
        String verb = args.length > 1 ? args[1].toLowerCase() : "";
        if (verb.equals("list")) {
            send(sender, "pouch-list", "%pouches%", String.join(", ", MonthlyCrate.getPouchNames()));
            return true;
        }
        if (!verb.equals("give") && !verb.equals("open") && !verb.equals("all")) {
            send(sender, "unknown-subcommand", "%label%", label);
            return true;
        }
        boolean all = verb.equals("all");
        Player one = all ? null : player(sender, args, 2);
        if (!all && one == null) return true;
        // The pouch name sits at index 2 for all and at index 3 for give and open; when it is
        // absent, the empty name is looked up.
        String name = args.length > (all ? 2 : 3) ? args[all ? 2 : 3] : "";
        Pouch pouch = MonthlyCrate.getPouchHandler().findPouch(name);
        if (pouch == null) {
            send(sender, "unknown-pouch", "%pouch%", name);
            return true;
        }
        List<Player> to = all ? new ArrayList<>(Bukkit.getOnlinePlayers()) : Collections.singletonList(one);
        for (Player player : to) {
            // open opens the pouch for the player at once, while give and all hand over the pouch
            // item; both send pouch-given.
            if (verb.equals("open")) MonthlyCrate.openPouch(player, pouch);
            else Utils.giveItem(player, pouch.getItem());
            send(sender, "pouch-given", "%pouch%", pouch.getName(), "%player%", player.getName());
        }
        return true;
    }

    static class Round2OpenTask extends BukkitRunnable {
        final MCrateCommand owner;

        /**
         * The chunk set is a raw Set and is passed through to Round2Animation unchanged.
         */
        Round2OpenTask(MCrateCommand owner, Location finalCrateLoc, Crate finalCrate, String crateName, Player player, Set chunksLoad, boolean playPackets) {
            this.owner = owner;
            this.finalCrateLoc = finalCrateLoc;
            this.finalCrate = finalCrate;
            this.crateName = crateName;
            this.player = player;
            this.chunksLoad = chunksLoad;
            this.playPackets = playPackets;
        }

        final Location finalCrateLoc;
        final Crate finalCrate;
        final String crateName;
        final Player player;
        final Set chunksLoad;
        final boolean playPackets;

        @Override
        public void run() {
            RepeatingTaskHelper helper = new RepeatingTaskHelper();
            // Runs Round2Animation asynchronously every 2 ticks from the first tick, offset from
            // the crate's location by -0.2 on x, the crate's animation Y offset on y and 0.7 on z.
            // The same helper receives the scheduler's task id and is passed into the animation.
            helper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(helper, finalCrateLoc.clone().add(-0.2, finalCrate.getAnimationYOffset(), 0.7), finalCrate, crateName, player, chunksLoad, finalCrateLoc, playPackets), 0L, 2L));
            int guardFlag = MCrateCommand.getGuardFlag();
            // Registering the helper in MonthlyCrate.repeatingTasks puts this animation's task in
            // the shared collection of running repeating tasks.
            MonthlyCrate.repeatingTasks.add(helper);
            // Only a nonzero flag sets a one-slot guard array on MonthlyCrate.
            if (guardFlag != 0) {
                MonthlyCrate.setGuardArray(new MonthlyCrate[1]);
            }
        }
    }

    static class ReloadTask extends BukkitRunnable {
        final MCrateCommand owner;

        ReloadTask(MCrateCommand owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The order matters: unload first, then load again, then register the command afresh.
            MonthlyCrate.plugin.unload();
            MonthlyCrate.plugin.load();
            MonthlyCrate.plugin.registerCommand();
        }
    }
}
