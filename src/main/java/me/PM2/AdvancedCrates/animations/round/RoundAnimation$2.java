package me.PM2.AdvancedCrates.animations.round;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$2 extends BukkitRunnable {
    private static final String[] strings;
    final RoundAnimation outer;

    // Unpacks the encoded string table: two packed parts, each split into length-prefixed segments
    static {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "\u0003n6n?\u000c{?h.a/Eu?;cr>[{#ec'(\u0003n6n?\u000c{?h.a/Eu?;cn4\u000c{<n6n/\u000ch>m/e?\u0000:=h-e{'t`.o.Bnt}\u001f{:Au$o7\\&P?y>yn.Ax4s?r:B~>lj%\u0012\u001cn-t3@c\u0012s\"t>mw>t-t";
        int length = packed.length();
        int segmentLength = 25;
        int seed = 73;
        boolean secondPart = false;
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decodeString(seed, toDecodeChars(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) < length) {
                segmentLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = ".ys9pT/h!;d#\u0019+gw";
            length = ".ys9pT/h!;d#\u0019+gw".length();
            segmentLength = 16;
            seed = 17;
            secondPart = true;
            index = -1;
        }
        strings = decoded;
    }

    RoundAnimation$2(RoundAnimation animation) {
        this.outer = animation;
    }

    @Override
    public void run() {
        Reward r = this.outer.crate.pickReward(this.outer.rewardKey);
        ItemStack item = r.getDisplayItem().clone();
        ItemMeta meta = item.getItemMeta();
        // Only rewards with a value range get a rolled amount
        if (r.getMaxValue() != 0.0 || r.getMinValue() != 0.0) {
            double max = r.getMaxValue();
            double min = r.getMinValue();
            double value = min;
            if (max < min) {
                MonthlyCrate.errors.add(strings[0] + r.getName() + strings[4]);
            }
            if (max > 0.0 && max != min) {
                if (r.isDecimal()) {
                    try {
                        value = ThreadLocalRandom.current().nextDouble(min, max + 0.01);
                    } catch (Exception e) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[1] + e.getStackTrace()[0].getLineNumber());
                        }
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                } else {
                    try {
                        value = ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
                    } catch (Exception e) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[1] + e.getStackTrace()[0].getLineNumber());
                        }
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                }
            }
            double amount = Utils.round(value, 2);
            meta.setDisplayName(item.getItemMeta().getDisplayName().replaceAll(strings[2], r.isDecimal() ? Double.toString(amount) : Long.toString((long) amount)));
            item.setItemMeta(meta);
            NBTItem nbti = new NBTItem(item);
            if (r.isDecimal()) {
                nbti.setDouble(strings[3], Double.valueOf(amount));
            } else {
                nbti.setLong(strings[3], Long.valueOf((long) amount));
            }
            item = nbti.getItem();
        }
        if (this.outer.useHolograms) {
            PacketHologram hol = this.outer.centerHologram;
            ItemMeta hMeta = item.getItemMeta();
            String name = !hMeta.getDisplayName().equals("") ? hMeta.getDisplayName() : Utils.getItemName(item);
            hol.updateDisplayName(name);
        } else {
            ArmorStand stand = this.outer.centerStand.getArmorStand();
            ItemMeta armorMeta = item.getItemMeta();
            String armorName = !armorMeta.getDisplayName().equals("") ? armorMeta.getDisplayName() : Utils.getItemName(item);
            stand.setCustomName(armorName);
        }
        int index = (Integer) this.outer.displayIndexes.get(this.outer.useHolograms ? this.outer.holograms : this.outer.stands);
        // Each kind of item is shown in its own slot; the previously used slot gets cleared
        int slot = Utils.usesFirstSlot(item.getType()) ? 0 : Utils.usesSecondSlot(item.getType()) ? 1 : 2;
        if (index != slot) {
            if (this.outer.useHolograms) {
                this.outer.holograms.get(index).setItemAndPacket(new ItemStack(Material.AIR));
            } else {
                this.outer.stands.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
            }
            index = slot;
            this.outer.displayIndexes.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, index);
        }
        this.outer.displayedItems.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, item);
        this.outer.displayedRewards.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, r);
        if (this.outer.useHolograms) {
            this.outer.holograms.get(index).setItemAndPacket(item);
            this.outer.centerHologram.refreshInfoPacket();
        } else {
            this.outer.stands.get(index).getArmorStand().setItemInHand(item);
        }
    }

    private static char[] toDecodeChars(String toConvert) {
        char[] charArray = toConvert.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x53;
        }
        return charArray;
    }

    private static String decodeString(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 73;
                    break;
                case 4:
                    key = 18;
                    break;
                case 5:
                    key = 101;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
