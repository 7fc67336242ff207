/*
 * Holder pairing a permission node with an amount and a name, filled by the constructor and
 * exposed to other packages only through getters.
 */
package me.PM2.AdvancedCrates.rewards;

public class CompressedRerollPermission {
    String permission;
    int amount;
    String name;
    public CompressedRerollPermission(String permission, int amount, String name) {
        this.permission = permission;
        this.amount = amount;
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }
}
