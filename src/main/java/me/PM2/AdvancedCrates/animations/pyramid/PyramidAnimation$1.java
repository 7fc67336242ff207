package me.PM2.AdvancedCrates.animations.pyramid;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

class PyramidAnimation$1 extends BukkitRunnable {
    final List stand;
    final List standReal;
    final Reward reward;
    final PacketHologram smallStand;
    final ArmorStands smallStandReal;
    final PyramidAnimation owner;
    private static final String[] strings;

    // Decodes the string constants used by this class
    static {
        String[] decoded = new String[5];
        int count = 0;
        String source = "l~\u007fhG@IbcphJm]Nd\u007fh'\u0004p|sZBD\u0004mMgNA_T\u007fe@RP\u0015\u0009.+rZARDcmnNBTN|89.z\\~r[D\\XRc}[Im\u0001R~iCH\u0010O~e<]C\\M1pr\u000fM]Nd\u007fh\u0003\u000c\\H\u007ft<";
        int sourceLength = "l~\u007fhG@IbcphJm]Nd\u007fh'\u0004p|sZBD\u0004mMgNA_T\u007fe@RP\u0015\u0009.+rZARDcmnNBTN|89.z\\~r[D\\XRc}[Im\u0001R~iCH\u0010O~e<]C\\M1pr\u000fM]Nd\u007fh\u0003\u000c\\H\u007ft<".length();
        char chunkLength = '\u0012';
        int position = -1;
        outer: while (true) {
            int key = 39;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decrypt(key, toCharKey(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue outer;
                        }
                        source = "*89.\u0001\u0006\u000f$%6.\u000cPV\u0013?2z\u001b\u000f\u0001\u0006%3z G?6)I\u000bV\n6/3\u0004\u001f\u001bG526\u0006\u001dV\u000e#$z\u0004\u0003\u0018\u000e:\"7";
                        sourceLength = "*89.\u0001\u0006\u000f$%6.\u000cPV\u0013?2z\u001b\u000f\u0001\u0006%3z G?6)I\u000bV\n6/3\u0004\u001f\u001bG526\u0006\u001dV\u000e#$z\u0004\u0003\u0018\u000e:\"7".length();
                        chunkLength = '\u0019';
                        position = -1;
                        break;
                }
                key = 97;
                position++;
                chunk = source.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    PyramidAnimation$1(final PyramidAnimation owner, final List stand, final List standReal, final Reward reward, final PacketHologram smallStand, final ArmorStands smallStandReal) {
        super();
        this.owner = owner;
        this.stand = stand;
        this.standReal = standReal;
        this.reward = reward;
        this.smallStand = smallStand;
        this.smallStandReal = smallStandReal;
    }

    @Override
    public void run() {
        int index = (Integer) this.owner.displayIndexes.get(this.owner.usePacketHolograms ? this.stand : this.standReal);
        double amount = 0.0;
        if (this.owner.displayReward) {
            ItemStack clone = this.reward.getDisplayItem().clone();

            // Pick the display slot from the item's material
            int target;
            if (Utils.isBlock(clone.getType())) {
                target = 0;
            } else if (Utils.isTool(clone.getType())) {
                target = 1;
            } else {
                target = 2;
            }
            if (index != target) {
                if (this.owner.usePacketHolograms) {
                    ((PacketHologram) this.stand.get(index)).setItemAndPacket(new ItemStack(Material.AIR));
                } else {
                    ((ArmorStands) this.standReal.get(index)).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                }
                index = target;
                this.owner.displayIndexes.put(this.owner.usePacketHolograms ? this.stand : this.standReal, index);
            }

            if (this.reward.getMaxValue() != 0.0 || this.reward.getMinValue() != 0.0) {
                ItemMeta itemMeta = clone.getItemMeta();
                double maximum = this.reward.getMaxValue();
                double minimum = this.reward.getMinValue();
                amount = minimum;
                if (maximum < minimum) {
                    MonthlyCrate.errors.add(strings[3] + this.reward.getName() + strings[4]);
                }
                if (maximum > 0.0 && maximum != minimum) {
                    if (this.reward.isDecimal()) {
                        try {
                            amount = ThreadLocalRandom.current().nextDouble(minimum, maximum + 0.01);
                        } catch (Exception exception) {
                            if (MonthlyCrate.debug) {
                                System.out.println(strings[2] + exception.getStackTrace()[0].getLineNumber());
                            }
                            if (MonthlyCrate.debug) {
                                System.out.println(exception);
                            }
                        }
                    } else {
                        try {
                            amount = ThreadLocalRandom.current().nextLong((long) minimum, (long) maximum + 1L);
                        } catch (Exception exception) {
                            if (MonthlyCrate.debug) {
                                System.out.println(strings[2] + exception.getStackTrace()[0].getLineNumber());
                            }
                            if (MonthlyCrate.debug) {
                                System.out.println(exception);
                            }
                        }
                    }
                }

                String itemName;
                if (clone.getItemMeta().hasDisplayName()) {
                    itemName = clone.getItemMeta().getDisplayName().replaceAll(strings[1],
                            this.reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount));
                } else {
                    itemName = clone.getType().name();
                }
                itemMeta.setDisplayName(itemName);
                clone.setItemMeta(itemMeta);
                NBTItem nbtItem = new NBTItem(clone);
                if (this.reward.isDecimal()) {
                    nbtItem.setDouble(strings[0], Double.valueOf(amount));
                } else {
                    nbtItem.setLong(strings[0], Long.valueOf((long) amount));
                }
                clone = nbtItem.getItem();
            }

            String displayName;
            if (clone.getItemMeta().hasDisplayName()) {
                displayName = clone.getItemMeta().getDisplayName();
                if (displayName.equals("")) {
                    displayName = Utils.getItemName(clone);
                } else {
                    displayName = clone.getItemMeta().getDisplayName();
                }
            } else {
                displayName = clone.getType().name();
            }
            if (this.owner.usePacketHolograms) {
                this.smallStand.updateDisplayName(displayName);
                this.smallStand.update();
            } else {
                ArmorStand armorStand = this.smallStandReal.getArmorStand();
                armorStand.setCustomName(displayName);
            }

            this.owner.displayedItems.put(this.owner.usePacketHolograms ? this.stand : this.standReal, clone);
            if (this.owner.usePacketHolograms) {
                ((PacketHologram) this.stand.get(index)).setItemAndPacket(clone);
            } else {
                ((ArmorStands) this.standReal.get(index)).getArmorStand().setItemInHand(clone);
            }
        }
        this.reward.giveReward(this.owner.player, this.owner.crate, amount);
        if (this.owner.usePacketHolograms) {
            this.owner.finish();
        }
    }

    private static char[] toCharKey(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 59;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 11;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
