package me.PM2.AdvancedCrates.gui.displaymenu;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomDefaultRewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;

public abstract class RewardDisplayer {
    private final Crate crate;
    private final SimpleConfig config;
    private String displayName = null;
    private boolean enabled = false;
    
    private static MonthlyCrate[] crates;
    private static MonthlyCrate[] token;
    private static final String[] configKeys;

    static {
        String[] keys = new String[6];
        int index = 0;
        String packed = "r\r*}-u:\u0011:\u00016h1|f4\u001c9h<>z3\u0007,Cq\r\u000ct0c?4\u001c9h<0w6\u001dxq6bzw\u001a0}70*cN*y.qm3\u001db<6~s.N,t<0y>\u001c+hy%+w\u000f*yycw8\u001962\r3\u0007+l5qfz\u001a1h5u\u000c3\u0007+l5qfz\u001a!l<";
        int packedLength = "r\r*}-u:\u0011:\u00016h1|f4\u001c9h<>z3\u0007,Cq\r\u000ct0c?4\u001c9h<0w6\u001dxq6bzw\u001a0}70*cN*y.qm3\u001db<6~s.N,t<0y>\u001c+hy%+w\u000f*yycw8\u001962\r3\u0007+l5qfz\u001a1h5u\u000c3\u0007+l5qfz\u001a!l<".length();
        MonthlyCrate[] crateArray = new MonthlyCrate[5];
        char chunkLength = '\u0007';
        int pos = -1;
        setCrates(crateArray);
        decode: while (true) {
            int key = 90;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decodeString(key, toXorChars(chunk));
                switch (stage) {
                    case 0:
                        keys[index++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        break decode;
                    default:
                        keys[index++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue decode;
                        }
                        // go on with the second packed string
                        packed = "AzM\u0013J\u0007\u001dOgB\u0013GE\u0005HxJ\u0009";
                        packedLength = "AzM\u0013J\u0007\u001dOgB\u0013GE\u0005HxJ\u0009".length();
                        chunkLength = '\u0012';
                        pos = -1;
                        break;
                }
                key = 33;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        configKeys = keys;
    }

    public RewardDisplayer(Crate crate) {
        this.crate = crate;
        this.config = crate.getConfig();
    }
    /** method used to show the reward displayer(inventory)*/
    public abstract void open(Player player);
    /** method used to build the inventory showing the rewards */
    public abstract InventoryBuilder buildInventory(Player player);
    /** method used to load the reward displayer settings */
    public abstract void loadRewards();
    /**
     * sends configKeys[2] to a player holding one of two permissions when the crate
     * has more than 54 rewards, then opens the reward displayer
     */
    public void show(Player player) {
        if (RewardDisplayer.getCrates() != null
                && !(this instanceof CustomRewardDisplayer)
                && !(this instanceof CustomDefaultRewardDisplayer)
                && this.crate.getRewards().size() > 54
                && (player.hasPermission(configKeys[5]) || player.hasPermission(configKeys[1]))) {
            Common.sendPlayerMessage(player, configKeys[2]);
        }
        this.open(player);
    }
    
    public String getTitle() {
        if (RewardDisplayer.getCrates() == null) return this.displayName;
        if (this.displayName != null) return Utils.color(this.displayName);
        return Utils.color(this.getCrate().getRewardsTitle().replace(configKeys[0], this.getCrate().getName()));
    }
    public void loadConfig() {
        RewardDisplayer target;
        block6 : {
            target = this;
            if (RewardDisplayer.getCrates() == null) break block6;
            if (RewardDisplayer.getCrates() == null) break block6;
            if (!target.config.contains(configKeys[3])) return;
            target = this;
        }
        target.displayName = this.config.getString(configKeys[3]);
    }
    public void saveConfig() {
        this.crate.getConfig().set(configKeys[4], this.getCrate().getDisplayType().name());
        this.crate.getConfig().set(configKeys[3], this.displayName);
    }
    public Crate getCrate() { return crate; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public static void setCrates(MonthlyCrate[] crates) { RewardDisplayer.crates = crates; }
    public static MonthlyCrate[] getCrates() { return crates; }
    public static void setToken(MonthlyCrate[] token) { RewardDisplayer.token = token; }
    
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }
    
    private static char[] toXorChars(String string) {
        char[] object = string.toCharArray();
        int n = object.length;
        if (n < 2) {
            int n2 = 0;
            object[n2] = (char)(object[n2] ^ 69);
         }
        return object;
    }

    private static String decodeString(int n, char[] cArray) {
        int length = cArray.length;
        int n3 = 0;
        while (true) {
            if (length <= n3) return new String(cArray).intern();
            cArray[n3] = (char)(cArray[n3] ^ n ^ (n3 % 7 != 0 ? (n3 % 7 != 1 ? (n3 % 7 != 2 ? (n3 % 7 != 3 ? (n3 % 7 != 4 ? (n3 % 7 != 5 ? 69 : 74) : 3) : 70) : 2) : 52) : 13));
            ++n3;
        }
    }
}
