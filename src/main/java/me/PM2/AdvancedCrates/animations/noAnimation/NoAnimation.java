package me.PM2.AdvancedCrates.animations.noAnimation;

import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class NoAnimation {

    List<Reward> unpickedRewards = new ArrayList<>();
    List<ItemStack> rewardItems = new ArrayList<>();
    final Set<Reward> permittedRewards = new HashSet<>();
    HashMap<List<String>, List<Reward>> rewardGroups;
    Player player;
    boolean uniqueRewards = false;
    int rewardCount = 0;
    Crate crate;
    final List<Reward> guaranteedRewards = new ArrayList<>();
    HashMap<List<String>, List<Reward>> guaranteedRewardGroups = null;
    Reward bonusReward = null;
    List<Reward> fixedRewards = new ArrayList<>();
    private static MonthlyCrate[] crateRegistry;
    private static final String[] strings;

    static {
        setCrates(new MonthlyCrate[3]);
        // decodes the packed string table, two blocks with their own keys
        String[] decoded = new String[7];
        int count = 0;
        String packed = "<\u0019#\u0008%\u000c\u0003\u001f8\u0003ad8\u001f\u001c8\u0000`";
        int packedLength = "<\u0019#\u0008%\u000c\u0003\u001f8\u0003ad8\u001f\u001c8\u0000`".length();
        int chunkLength = '\u0005';
        int key = 82;
        int pos = 0;
        while (true) {
            decoded[count++] = decode(key, toChars(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos++);
                continue;
            }
            if (key == 46) {
                break;
            }
            packed = "^iFp\u000bR\u0012ma^d\u0017B\u0012cj\u0011\u001a,dPbY_F\u007f,\\p\u0001\u0016Pi`^fY_F\u007f,\\x\u0017\u000bc|T\u007fTE]ybUb\u0008)m\\~\u000cXF)\u000b\u007fcD\u007f\u001d\u0018BexRy";
            packedLength = "^iFp\u000bR\u0012ma^d\u0017B\u0012cj\u0011\u001a,dPbY_F\u007f,\\p\u0001\u0016Pi`^fY_F\u007f,\\x\u0017\u000bc|T\u007fTE]ybUb\u0008)m\\~\u000cXF)\u000b\u007fcD\u007f\u001d\u0018BexRy".length();
            chunkLength = '\u0011';
            key = 46;
            pos = 0;
        }
        strings = decoded;
    }

    public NoAnimation(Crate crate, Player player) {
        if (crate != null && player != null) {
            this.player = player;
            this.crate = crate;
            fixedRewards.addAll(crate.getFixedRewards());
            if (crate.hasBonusReward()) {
                guaranteedRewardGroups = new HashMap<>(crate.getGuaranteedRewardGroups());
                for (List<String> permGroup : guaranteedRewardGroups.keySet()) {
                    for (String permission : permGroup) {
                        if (!player.hasPermission(permission)) continue;
                        guaranteedRewards.addAll(guaranteedRewardGroups.get(permGroup));
                        break;
                    }
                }
                bonusReward = crate.pickBonusReward(guaranteedRewards);
            }
            rewardGroups = new HashMap<>(crate.getRewardGroups());
            uniqueRewards = crate.isUniqueRewards();
            rewardCount = crate.getRewardCount();
            for (List<String> permGroup : rewardGroups.keySet()) {
                for (String permission : permGroup) {
                    if (!player.hasPermission(permission)) continue;
                    permittedRewards.addAll(rewardGroups.get(permGroup));
                    break;
                }
            }
            unpickedRewards.clear();
            unpickedRewards.addAll(permittedRewards);
            for (int i = 0; i < rewardCount; i = i + 1) {
                Reward selectedReward;
                // fixed rewards are handed out first, then the crate picks from the permitted ones
                if (!this.fixedRewards.isEmpty()) {
                    selectedReward = this.fixedRewards.get(ThreadLocalRandom.current().nextInt(0, this.fixedRewards.size()));
                    this.fixedRewards.remove(selectedReward);
                } else {
                    selectedReward = crate.pickReward(!this.uniqueRewards || unpickedRewards.isEmpty() ? new ArrayList<>(permittedRewards) : unpickedRewards);
                }
                if (this.uniqueRewards) this.unpickedRewards.remove(selectedReward);
                giveReward(selectedReward);
            }
            if (crate.hasBonusReward()) {
                giveReward(bonusReward);
            }
            PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
            playerData.setOpening(false, null);
            if (!crate.keepsPlayerData()) {
                playerData.reset();
            }
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.closeInventory();
                }
            }.runTaskLater(MonthlyCrate.getInstance(), 3L);
            if (!Boolean.FALSE.equals(MonthlyCrate.settings.get("play-open-sounds"))) for (String soundString : MonthlyCrate.stringLists.get(strings[4])) {
                if (soundString != null && !soundString.isEmpty() && XSound.matchXSound(soundString).isPresent()) {
                    XSound sound = XSound.matchXSound(soundString).get();
                    SoundData soundData = new SoundData(sound, MonthlyCrate.soundSettings.get(strings[1]), MonthlyCrate.soundSettings.get(strings[6]));
                    if (player != null && player.isOnline()) {
                        soundData.play(player, player.getLocation());
                    }
                }
            }
        }
    }

    private void giveReward(Reward reward) {
        double max = 1.0, min = 1.0, amount = 1.0;
        ItemStack itemStack;
        if (reward.getMaxValue() != 0 || reward.getMinValue() != 0) {
            max = reward.getMaxValue();
            amount = min = reward.getMinValue();
            if (max < min) {
                MonthlyCrate.errors.add(strings[2] + reward.getName() + strings[3]);
            }
            if (max > 0 && max != min) {
                boolean decimal = reward.isDecimal();
                try {
                    amount = decimal
                            ? ThreadLocalRandom.current().nextDouble(min, max + 0.01)
                            : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
                } catch (Exception e) {
                    if (MonthlyCrate.debug) {
                        System.out.println(strings[0] + e.getStackTrace()[0].getLineNumber());
                        System.out.println(e);
                    }
                }
            }
        }
        amount = Utils.round(amount, 2);
        itemStack = reward.getDisplayItem();
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta.hasDisplayName()) {
            String displayName = itemStack.getItemMeta().getDisplayName();
            final String replacement = reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount);
            itemMeta.setDisplayName(Common.colorizePlaceholders(displayName.replaceAll(strings[5], replacement)));
        } else {
            itemMeta.setDisplayName(Utils.getItemName(itemStack));
        }
        itemStack.setItemMeta(itemMeta);
        String displayName = itemStack.getItemMeta().getDisplayName();
        final String replacement = reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount);
        itemMeta.setDisplayName(Common.colorizePlaceholders(displayName.replaceAll(strings[5], replacement)));
        reward.giveReward(player, crate, amount);
        rewardItems.add(itemStack);
    }

    public static void setCrates(MonthlyCrate[] crates) {
        crateRegistry = crates;
    }

    public static MonthlyCrate[] getCrates() {
        return crateRegistry;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1c;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 63;
                    break;
                case 4:
                    mask = 87;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
