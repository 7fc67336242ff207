/*
 * Edits one Reward from a 27-slot menu. Slot 2 shows its display item and swaps in the held item,
 * and slots 3 to 5 open number prompts for the chance, the lowest amount and the highest amount.
 * Slot 6 opens a ListEditor on the reward's command list. Typed numbers come back through
 * checkInput, which tells the three prompts apart by their titles.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Edits one reward: its item (from the hand), its chance, the range of its amount and its commands. */
public class MenuReward extends Menu {
    /**
     * These titles are the keys that checkInput matches, ignoring case, against the answered
     * prompt.
     */
    private static final String CHANCE_PROMPT = "Reward chance";
    private static final String MIN_PROMPT = "Lowest amount";
    private static final String MAX_PROMPT = "Highest amount";
    Reward reward;

    public MenuReward(MonthlyCrate plugin, Player player, Menu parent, String title, Reward reward) {
        super(plugin, player, parent, title);
        this.reward = reward;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);
        inv.setSlot(0, new ItemBuilder(XMaterial.ARROW).setDisplayName("&cBack"));
        inv.setSlot(2, new ItemBuilder(reward.getDisplayItem()).addLoreLine("").addLoreLine("&7Click to use the item in your hand"));
        inv.setSlot(3, new ItemBuilder(XMaterial.PAPER).setDisplayName("&eChance").addLoreLine("&7Now: &f" + reward.getChance()));
        inv.setSlot(4, new ItemBuilder(XMaterial.IRON_INGOT).setDisplayName("&eLowest amount").addLoreLine("&7Now: &f" + reward.getMinValue()));
        inv.setSlot(5, new ItemBuilder(XMaterial.GOLD_INGOT).setDisplayName("&eHighest amount").addLoreLine("&7Now: &f" + reward.getMaxValue()));
        inv.setSlot(6, new ItemBuilder(XMaterial.COMMAND_BLOCK).setDisplayName("&eCommands").addLoreLine("&7" + reward.getCommands().size() + " command(s)"));
        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot) {
            case 0:
                goBack();
                break;
            case 2:
                ItemStack hand = getPlayer().getInventory().getItemInMainHand();
                // The held stack goes into the reward's saveable builder; an empty hand leaves it
                // unchanged, and the menu only re-renders.
                if (hand != null && hand.getType() != Material.AIR) reward.getSaveableBuilder().setItemStack(hand);
                refresh();
                break;
            case 3:
                new InputMenu(crate, getPlayer(), CHANCE_PROMPT, Double.toString(reward.getChance()), "Type the reward's chance, a number.", Double.class, this);
                break;
            case 4:
                new InputMenu(crate, getPlayer(), MIN_PROMPT, Double.toString(reward.getMinValue()), "Type the lowest amount, a number.", Double.class, this);
                break;
            case 5:
                new InputMenu(crate, getPlayer(), MAX_PROMPT, Double.toString(reward.getMaxValue()), "Type the highest amount, a number.", Double.class, this);
                break;
            case 6:
                // The ListEditor works on the reward's own command list, so removals and additions
                // there change the reward directly; the reward's label appears in the editor's add
                // prompt.
                new ListEditor(crate, getPlayer(), this, "Reward commands", reward.getLabel(), reward.getCommands(), XMaterial.COMMAND_BLOCK, 1).refresh();
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        // Any other title does not belong to this menu, so the method answers false before
        // parsing.
        if (!title.equalsIgnoreCase(CHANCE_PROMPT) && !title.equalsIgnoreCase(MIN_PROMPT) && !title.equalsIgnoreCase(MAX_PROMPT)) return false;
        // All three prompts share one check: "2.5" is parsed and stored, while "abc" gets a red
        // message and false, and the reward stays unchanged.
        if (!Utils.isDouble(input)) {
            Common.sendPlayerMessage(getPlayer(), "&c" + input + " is not a number.");
            return false;
        }
        double value = Double.parseDouble(input);
        if (title.equalsIgnoreCase(CHANCE_PROMPT)) reward.setChance(value);
        else if (title.equalsIgnoreCase(MIN_PROMPT)) reward.setMinValue(value);
        else reward.setMaxValue(value);
        return true;
    }
}
