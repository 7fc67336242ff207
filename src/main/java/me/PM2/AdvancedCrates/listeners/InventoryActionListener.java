package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.DragAndDrop;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewMenu;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.gui.reroll.RerollRewardList;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Clicks in the plug-in's menus go to the open menu and take nothing out; a display-only item that reached a
 * player's own inventory is taken back.
 */
public class InventoryActionListener implements Listener {
    private final MonthlyCrate plugin;

    public InventoryActionListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        PlayerData data = PlayerData.getOrCreate(plugin, e.getWhoClicked().getUniqueId());
        ItemStack current = e.getCurrentItem();
        if (current != null && current.getType() != Material.AIR) {
            NBTItem nbti = new NBTItem(current);
            if (nbti.hasKey(CrateHitListener.getKey())) {
                e.setCancelled(true);
                new TakeBackDisplayItemTask(this, e, nbti).runTaskLater(plugin, 1L);
            }
        }
        if (data == null || (!data.hasOpenMenu() && !data.isActive())) return;
        // the drag-and-drop menus let items move, all but their two buttons
        Menu menu = data.getOpenMenu();
        if (!(menu instanceof DragAndDrop || menu instanceof CratePreviewMenu) || e.getRawSlot() == 52 || e.getRawSlot() == 53) e.setCancelled(true);
        if (data.hasOpenMenu() && e.getRawSlot() < e.getView().getTopInventory().getSize()) data.getOpenMenu().clickSlot(e.getRawSlot());
        else if (data.isActive() && data.getDisplayPage() != null) data.getDisplayPage().clickSlot((Player) e.getWhoClicked(), e.getRawSlot());
    }

    /** Runs the reward's commands for the player, the amount filled in, as a reward claimed in a menu does; at once when the plug-in
     * is stopping, since no later task runs then. */
    public static void runCommands(Player player, Reward reward, double amount) {
        reward.getCommands().forEach(command -> {
            RewardCommandTask task = new RewardCommandTask(null, command, player, reward, amount);
            if (MonthlyCrate.getInstance().isEnabled()) task.runTask(MonthlyCrate.getInstance());
            else task.run();
        });
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        PlayerData data = PlayerData.getOrCreate(plugin, ((Player) e.getPlayer()).getUniqueId());
        Menu menu = data.getOpenMenu();
        if (menu instanceof CratePreviewMenu) ((CratePreviewMenu) menu).takeBack();
        if (menu != null && menu.hasInputMenu()) return;
        data.setOpenMenu(null);
        data.setActive(false);
        data.setDisplayPage(null);
        // A reroll menu or its reward list closed, not left for the other, gives the reward offered as Claim does
        Menu offer = menu instanceof RerollRewardList ? menu.getParent() : menu;
        Runnable claim = () -> {
            if (data.getOpenMenu() == null && !data.getRewards().isEmpty()) offer.onClick(11);
        };
        // while the plug-in stops no later tick comes, so the menu it closes is claimed at once
        if (offer instanceof RerollReward) {
            if (plugin.isEnabled()) Bukkit.getScheduler().runTask(plugin, claim);
            else claim.run();
        }
    }

    static class RewardCommandTask extends BukkitRunnable {
        final String command;
        final Player player;
        final Reward reward;
        final double rand;
        final InventoryActionListener listener;
        private static final String[] placeholders;

        RewardCommandTask(InventoryActionListener listener, String command, Player player, Reward reward, double rand) {
            this.listener = listener;
            this.command = command;
            this.player = player;
            this.reward = reward;
            this.rand = rand;
        }

        @Override
        public void run() {
            final String key = CrateHitListener.getKey();
            final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
            final String baseCommand = this.command;
            final String namePlaceholder = placeholders[2];
            final String name = this.player.getName();
            final String withName = baseCommand.replaceAll(namePlaceholder, name).replaceAll(placeholders[5], name).replaceAll(placeholders[4], name);
            final String randPlaceholder = placeholders[1];
            String randText;
            if (key != null && !this.reward.isDecimal()) {
                randText = Long.toString((long)this.rand);
            }
            else {
                randText = Double.toString(this.rand);
            }
            Bukkit.dispatchCommand(consoleSender, withName.replaceAll(randPlaceholder, randText).replaceAll(placeholders[3], Long.toString((long)this.rand)).replaceAll(placeholders[0], Long.toString((long)this.rand)));
        }

        // Decodes the obfuscated placeholder table, chunk by chunk.
        static {
            String[] decoded = new String[6];
            int index = 0;
            String data = "=M.;\u001a\u0010\u001cz\u0000c}\u0006\u0004\u001f|\n|(Q\u0008=\u0004|n\u0001\u000b\u0005=\u0008=\u0015}`\r\u0000\u0003=\nD\u001epl\u001b\u0010\u001fl9l";
            int length = "=M.;\u001a\u0010\u001cz\u0000c}\u0006\u0004\u001f|\n|(Q\u0008=\u0004|n\u0001\u000b\u0005=\u0008=\u0015}`\r\u0000\u0003=\nD\u001epl\u001b\u0010\u001fl9l".length();
            char chunkLength = '\u0013';
            int pos = -1;
        outer:
            while (true) {
                int key = 83;
                pos++;
                String chunk = data.substring(pos, pos + chunkLength);
                int stage = -1;
                while (true) {
                    String value = decode(key, toCharArray(chunk));
                    switch (stage) {
                        case 0:
                            decoded[index++] = value;
                            if ((pos += chunkLength) < length) {
                                chunkLength = data.charAt(pos);
                                break;
                            }
                            placeholders = decoded;
                            break outer;
                        default:
                            decoded[index++] = value;
                            if ((pos += chunkLength) < length) {
                                chunkLength = data.charAt(pos);
                                continue outer;
                            }
                            data = "-]>+\n\u0014\u000cm\u0009tb\u0001\u0007H-\nT\u000eq}\u0005\u000c\u0004z)|";
                            length = "-]>+\n\u0014\u000cm\u0009tb\u0001\u0007H-\nT\u000eq}\u0005\u000c\u0004z)|".length();
                            chunkLength = '\u000f';
                            pos = -1;
                            break;
                    }
                    key = 67;
                    pos++;
                    chunk = data.substring(pos, pos + chunkLength);
                    stage = 0;
                }
            }
        }

        private static char[] toCharArray(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x22;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 54;
                        break;
                    case 2:
                        mask = 66;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class TakeBackDisplayItemTask extends BukkitRunnable {
        final InventoryClickEvent e;
        final NBTItem nbti;
        final InventoryActionListener listener;

        TakeBackDisplayItemTask(InventoryActionListener listener, InventoryClickEvent e, NBTItem nbti) {
            this.listener = listener;
            this.e = e;
            this.nbti = nbti;
        }

        @Override
        public void run() {
            this.e.getWhoClicked().getInventory().forEach(stack -> {
                final String key = CrateHitListener.getKey();
                if (key != null && stack == null) {
                    return;
                }
                if (key != null && stack.getType() == Material.AIR) {
                    return;
                }
                else {
                    if (stack.isSimilar(this.nbti.getItem())) {
                        this.e.getWhoClicked().getInventory().remove(stack);
                    }
                    return;
                }
            });
        }
    }
}
