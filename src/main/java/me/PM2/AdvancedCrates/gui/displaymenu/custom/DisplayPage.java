package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import java.util.Collections;
import java.util.Map;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * One page of a custom reward display: a grid of up to 6 rows of 9 slots, each holding a reward or an item of the
 * displayer, and the buttons that turn to the next and the previous page.
 * <p>
 * In the crate file a page lives at {@code display-pages.<number>}: {@code rows}, {@code rewards} (slot: reward id),
 * {@code items} (slot: id of an item of the displayer), {@code next}/{@code next-slot} and
 * {@code previous}/{@code previous-slot} (the button's item id and slot).
 */
public class DisplayPage {
    /** the crate-file section of the pages, one sub-section per page number */
    public static final String SECTION = "display-pages";

    private final RewardDisplayer owner;
    private final int number;
    private int rows = 6;
    private Reward[][] rewards = new Reward[6][9];
    private SaveableItemBuilder[][] items = new SaveableItemBuilder[6][9];
    private String nextKey;
    private int nextRow;
    private int nextColumn;
    private String previousKey;
    private int previousRow;
    private int previousColumn;

    public DisplayPage(RewardDisplayer owner, int number) {
        this.owner = owner;
        this.number = number;
    }

    /**
     * Reads this page from the owner's crate file.
     *
     * @return false when the file holds no such page
     */
    public boolean load() {
        SimpleConfig config = owner.getCrate().getConfig();
        String path = SECTION + "." + number;
        if (!config.isConfigurationSection(path)) return false;
        rows = Math.max(1, Math.min(6, config.getInt(path + ".rows", 6)));
        Map<String, SaveableItemBuilder> builders = getBuilders();
        ConfigurationSection section = config.getConfigurationSection(path + ".rewards");
        if (section != null) {
            for (String slot : section.getKeys(false)) {
                if (!isSlot(slot)) continue;
                int s = Integer.parseInt(slot);
                for (Reward reward : owner.getCrate().getRewards()) {
                    if (reward.getLabel().equals(section.getString(slot))) rewards[s / 9][s % 9] = reward;
                }
            }
        }
        section = config.getConfigurationSection(path + ".items");
        if (section != null) {
            for (String slot : section.getKeys(false)) {
                if (!isSlot(slot)) continue;
                int s = Integer.parseInt(slot);
                items[s / 9][s % 9] = builders.get(section.getString(slot));
            }
        }
        nextKey = config.getString(path + ".next");
        int slot = config.getInt(path + ".next-slot", rows * 9 - 1);
        nextRow = slot / 9;
        nextColumn = slot % 9;
        previousKey = config.getString(path + ".previous");
        slot = config.getInt(path + ".previous-slot", (rows - 1) * 9);
        previousRow = slot / 9;
        previousColumn = slot % 9;
        if (nextKey != null && isSlot(String.valueOf(nextRow * 9 + nextColumn))) items[nextRow][nextColumn] = builders.get(nextKey);
        if (previousKey != null && isSlot(String.valueOf(previousRow * 9 + previousColumn))) items[previousRow][previousColumn] = builders.get(previousKey);
        return true;
    }

    /** Writes this page to the owner's crate file (the owner saves the file). */
    public void save() {
        SimpleConfig config = owner.getCrate().getConfig();
        String path = SECTION + "." + number;
        config.set(path, null);
        config.set(path + ".rows", rows);
        Map<String, SaveableItemBuilder> builders = getBuilders();
        for (int row = 0; row < rows && row < rewards.length; row++) {
            for (int column = 0; column < 9; column++) {
                int slot = row * 9 + column;
                if (rewards[row][column] != null) {
                    config.set(path + ".rewards." + slot, rewards[row][column].getLabel());
                } else if (items[row][column] != null && !isButton(row, column)) {
                    for (Map.Entry<String, SaveableItemBuilder> builder : builders.entrySet()) {
                        if (builder.getValue() == items[row][column]) config.set(path + ".items." + slot, builder.getKey());
                    }
                }
            }
        }
        if (nextKey != null) {
            config.set(path + ".next", nextKey);
            config.set(path + ".next-slot", nextRow * 9 + nextColumn);
        }
        if (previousKey != null) {
            config.set(path + ".previous", previousKey);
            config.set(path + ".previous-slot", previousRow * 9 + previousColumn);
        }
    }

    /** Builds this page's inventory, opens it for the player and makes it the player's display page. */
    public InventoryBuilder buildInventory(Player player) {
        InventoryBuilder inventory = new InventoryBuilder(player, rows * 9, owner.getTitle());
        for (int row = 0; row < rows && row < items.length; row++) {
            for (int column = 0; column < 9; column++) {
                ItemBuilder item = items[row][column];
                if (item == null && rewards[row][column] != null) item = rewards[row][column].getSaveableBuilder();
                if (item != null) inventory.setSlot(row * 9 + column, item);
            }
        }
        inventory.open();
        PlayerData data = PlayerData.getOrCreate(owner.getCrate().getPlugin(), player.getUniqueId());
        if (data != null) data.setDisplayPage(this);
        return inventory;
    }

    /** Opens the next or the previous page when the slot holds its button; the player stays in the preview. */
    public void clickSlot(Player player, int slot) {
        Map<Integer, DisplayPage> pages = owner instanceof CustomRewardDisplayer ? ((CustomRewardDisplayer) owner).getPages() : ((CustomDefaultRewardDisplayer) owner).getPages();
        int turn = nextKey != null && slot == nextRow * 9 + nextColumn ? 1 : previousKey != null && slot == previousRow * 9 + previousColumn ? -1 : 0;
        DisplayPage page = turn == 0 ? null : pages.get(number + turn);
        if (page == null) return;
        page.buildInventory(player);
        PlayerData.getOrCreate(owner.getCrate().getPlugin(), player.getUniqueId()).setActive(true);
    }

    public void setRows(int rows) {
        this.rows = Math.max(1, Math.min(6, rows));
    }

    /** the reward of each slot, by row and column */
    public void setRewards(Reward[][] rewards) {
        this.rewards = rewards;
    }

    /** the item shown in each slot, by row and column */
    public void setItems(SaveableItemBuilder[][] items) {
        this.items = items;
    }

    /** the ids of the next and previous buttons (null for none) and their row and column */
    public void setNavigation(String nextKey, int nextRow, int nextColumn, String previousKey, int previousRow, int previousColumn) {
        this.nextKey = nextKey;
        this.nextRow = nextRow;
        this.nextColumn = nextColumn;
        this.previousKey = previousKey;
        this.previousRow = previousRow;
        this.previousColumn = previousColumn;
    }

    private boolean isButton(int row, int column) {
        return nextKey != null && row == nextRow && column == nextColumn
                || previousKey != null && row == previousRow && column == previousColumn;
    }

    private boolean isSlot(String slot) {
        return Utils.isInt(slot) && Integer.parseInt(slot) >= 0 && Integer.parseInt(slot) < rows * 9;
    }

    /** the owner's items by id */
    private Map<String, SaveableItemBuilder> getBuilders() {
        if (owner instanceof CustomRewardDisplayer) return ((CustomRewardDisplayer) owner).getBuilders();
        if (owner instanceof CustomDefaultRewardDisplayer) return ((CustomDefaultRewardDisplayer) owner).getItemBuilders();
        return Collections.emptyMap();
    }
}
