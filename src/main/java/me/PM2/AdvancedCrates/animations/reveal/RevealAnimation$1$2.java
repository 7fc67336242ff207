package me.PM2.AdvancedCrates.animations.reveal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$1$2
extends BukkitRunnable {
    final RevealAnimation$1 parent;
    private static final String[] crateTypes;

    static {
        // Decodes the packed strings, chunk by chunk
        String[] decoded = new String[2];
        int index = 0;
        String packed = "4UB\u00037JC";
        int length = "4UB\u00037JC".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            position++;
            String value = decode(10, prepare(packed.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        crateTypes = decoded;
    }

    RevealAnimation$1$2(RevealAnimation$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.animation.running = true;
        this.parent.animation.started = true;
        if (this.parent.crate.getOpeningLocations().containsKey(this.parent.player.getUniqueId())
                && ((Set) this.parent.crate.getOpeningLocations().get(this.parent.player.getUniqueId())).contains(this.parent.animation.location)) {
            if (this.parent.crate.getClaimedLocations().containsKey(this.parent.player.getUniqueId())) {
                ((Set) this.parent.crate.getClaimedLocations().get(this.parent.player.getUniqueId())).add(this.parent.animation.location);
            } else {
                this.parent.crate.getClaimedLocations().put(this.parent.player.getUniqueId(), new HashSet<Location>(Arrays.asList(new Location[]{this.parent.animation.location})));
            }
        }
        MonthlyCrate.pendingOpens--;
        if (!this.parent.crate.getType().isEmpty()
                && (this.parent.crate.getType().equalsIgnoreCase(crateTypes[1])
                || this.parent.crate.getType().equalsIgnoreCase(crateTypes[0]))) {
            this.parent.crate.removeHolograms(this.parent.player.getUniqueId(), this.parent.animation.location);
        }
        if (MonthlyCrate.pendingCounts.containsKey(this.parent.player.getUniqueId())
                && MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()) != 0) {
            MonthlyCrate.pendingCounts.put(this.parent.player.getUniqueId(), MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()).intValue() - 1);
        }
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.player.getUniqueId());
        data.setOpening(false, this.parent.animation.location);
        if (!this.parent.crate.keepsPlayerData()) {
            data.reset();
        }
        Crate crate = this.parent.crate;
        this.parent.animation.players.forEach((Consumer<Player>) player -> {
            if (!crate.getOpeningLocations().containsKey(player.getUniqueId())) {
                return;
            }
            if (!((Set) crate.getOpeningLocations().get(player.getUniqueId())).contains(this.parent.animation.location)) {
                return;
            }
            // The location joins the player's claimed set, or starts one
            if (crate.getClaimedLocations().containsKey(player.getUniqueId())) {
                ((Set) crate.getClaimedLocations().get(player.getUniqueId())).add(this.parent.animation.location);
            } else {
                crate.getClaimedLocations().put(player.getUniqueId(), new HashSet<Location>(Arrays.asList(new Location[]{this.parent.animation.location})));
            }
        });
        this.parent.animation.finish();
    }

    private static char[] prepare(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x79;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
