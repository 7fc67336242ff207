package me.PM2.AdvancedCrates.gui;

import java.util.Iterator;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.entity.Player;

public abstract class Menu {
    /**
     * this variable is the smallest size an inventory created by a menu gets
     */
    static int slotsPerRow = 9;
    /** This variable is the monthly crate instance */
    MonthlyCrate crate;
    /** This is the current player viewing the crate */
    Player player;
    /**
     * this is the title of this menu only used for this menu
     */
    String title;
    /** this is the default base title of all menus and instances of Menu class */
    String baseTitle = defaultTitle;
    /** the inventory built by this menu (if already created) */
    InventoryBuilder inventory;
    /** the parent of this menu where we will return if we click the go back button */
    Menu parent;
    /** this is the current input menu that the player is registering a value to (if already handled) */
    InputMenu inputMenu;
    
    /** state flag read through getMode(), 22 once the class is loaded */
    private static int mode;
    private static final String defaultTitle;

    static {
        setMode(0x16);
        defaultTitle = decodeString(63, toXorChars("hX/\u0005\u00087\u0005\"\u0019!\u0018\u00077\u0008"));
    }

    /**
     * @param crate : the crate instance for the current crate
     * @param player : the player seeing the menu
     * @param parent : the parent menu (the menu to go back to)
     * @param title : the title of the menu (cut to 31 characters when it has 32 or more)
     */
    public Menu(MonthlyCrate crate, Player player, Menu parent, String title) {
        this.crate = crate;
        this.player = player;
        if (Menu.getMode() != 0 && title.length() >= 32) title = title.substring(0, 31);
        this.title = title;
        this.parent = parent;
    }

    /** method to render(load the data of the menu) */
    public abstract void render();

    /** method to handle click events within the menu custom inventory */
    public abstract boolean checkInput(String title, String input);
    /** method to re-render the inventory */
    public void refresh() {
        render();
    }
    /** method to handle clicks in the custom inventory */
    public void clickSlot(int slot) {
        onClick(slot);
    }

    /** method to handle click events within the menu custom inventory */
    public abstract void onClick(int slot);
    
    /** registers this menu as the player's current menu */
    public void open() {
        PlayerData data = PlayerData.getOrCreate(this.crate, this.player.getUniqueId());
        
        data.setOpenMenu(this);
    }

    public InventoryBuilder createInventory(int n) {
        if (Menu.computeFlag() == 0 && n < slotsPerRow) n = slotsPerRow;
        
        int size = n > 54 ? 54 : n;
        this.inventory = new InventoryBuilder(this.player, size, this.title);
        return this.inventory;
    }
    /**
     * create a menu with a specific size, kept between slotsPerRow and
     * the maximum size of one inventory page (54)
     */
    public InventoryBuilder createPagedInventory(int n, int maxSize) {
        if (Menu.getMode() == 0) {
            if (n > slotsPerRow) n = 54;
        } else {
            if (n < slotsPerRow) n = slotsPerRow;
            if (n > 54) n = 54;
        }
        this.inventory = new InventoryBuilder(this.player, n, this.title, maxSize);
        return this.inventory;
    }
    public void goBack() {
        this.parent.refresh();
    }
    public void closeMenu() {
        this.getPlayer().closeInventory();
        this.getCrate().onMenuClosed();
    }
    
    /** Writes the settings and the messages to their files and saves every crate. */
    public void saveChanges() {
        int mode = Menu.getMode();
        Iterator iterator = this.crate.getSettings().keySet().iterator();
        boolean firstPassDone = true;
        while (iterator.hasNext()) {
            String s = (String)iterator.next();
            MonthlyCrate.mainConfig.setValue(s, this.crate.getSettings().get(s));
            if (mode == 0) {
                // mode 0 stops after the first entry and keeps this iterator
                firstPassDone = false;
                break;
            }
        }
        if (firstPassDone) iterator = this.crate.getExtraSettings().keySet().iterator();
        while (iterator.hasNext()) {
            String s = (String)iterator.next();
            MonthlyCrate.mainConfig.setValue(s, this.crate.getExtraSettings().get(s));
            if (mode == 0) break;
        }
        this.crate.getMessages().forEach(MonthlyCrate.messagesConfig::setValue);
        this.crate.getListMessages().forEach(MonthlyCrate.messagesConfig::setValue);
        MonthlyCrate.mainConfig.save();
        MonthlyCrate.dataConfig.save();
        MonthlyCrate.messagesConfig.save();
        MonthlyCrate.getInstance().saveConfig();
        for (Crate crate : MonthlyCrate.getCratesHandler().getLoadedCrates()) {
            crate.saveCrate();
            if (mode == 0) break;
        }
    }
    public MonthlyCrate getCrate() { return crate; }
    public void setCrate(MonthlyCrate crate) { this.crate = crate; }
    public Player getPlayer() { return player; }
    public void setPlayer(Player player) { this.player = player; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public InventoryBuilder getInventory() { return inventory; }
    public void setInventory(InventoryBuilder inventory) { this.inventory = inventory; }
    public InputMenu getInputMenu() { return inputMenu; }
    public void setInputMenu(InputMenu inputMenu) { this.inputMenu = inputMenu; }
    public boolean hasInputMenu() { return inputMenu != null; }
    public Menu getParent() { return parent; }
    public void setParent(Menu parent) { this.parent = parent; }
    public String getBaseTitle() { return baseTitle; }
    public void setBaseTitle(String baseTitle) { this.baseTitle = baseTitle; }

    /** returns the inventory size (a multiple of 9) needed for the items left on the given page */
    public static int calculateSize(int skippedColumns, int count, int page) {
        int perRow = slotsPerRow - skippedColumns;
        int left = count - perRow * 6 * (page - 1);
        int rest = left % perRow;
        if (Menu.computeFlag() == 0) rest = rest == 0 ? 0 : 1;
        return slotsPerRow * (left / perRow + rest);
    }
    public static void setMode(int n) { mode = n; }
    public static int getMode() { return Menu.mode; }
    public static int computeFlag() {
        if (Menu.getMode() == 0)
            return 21;
        return 0;
    }
    
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }

    private static char[] toXorChars(String string) {
        char[] object = string.toCharArray();
        int n = object.length;
        if (n >= 2) return object;
        int n2 = 0;
        object[n2] = (char)(object[n2] ^ 82);
        return object;
    }

    private static String decodeString(int n, char[] cArray) {
        int n2 = cArray.length;
        int n3 = 0;
        while (true) {
            if (n2 <= n3) return new String(cArray).intern();
            cArray[n3] = (char)(cArray[n3] ^ n ^ (n3 % 7 != 0 ? (n3 % 7 != 1 ? (n3 % 7 != 2 ? (n3 % 7 != 3 ? (n3 % 7 != 4 ? (n3 % 7 != 5 ? 82 : 124) : 89) : 85) : 93) : 95) : 113));
            ++n3;
        }
    }
}
