package me.PM2.AdvancedCrates.listeners;

import java.util.List;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class CrateOpenListener$1 extends BukkitRunnable {

    final Crate crate;
    final Player player;
    final Location location;
    final Block block;
    final CrateOpenListener outer;

    CrateOpenListener$1(CrateOpenListener this$0, Crate crate, Player player, Location loc, Block block) {
        this.outer = this$0;
        this.crate = crate; this.player = player; this.location = loc; this.block = block;
    }

    @Override
    public void run() {
        List<PacketHologram> holograms = crate.getHolograms(player.getUniqueId(), location);
        if (holograms != null) holograms.forEach(h -> crate.getPacketHandler().sendPacket(player, h.getNameTagPacket()));
        if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[3])) return;
        if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[4])) return;
        if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[1])) return;
        if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[2])) return;
        if (crate.getAnimationType().split("-")[0].equalsIgnoreCase(strings[0])) return;
        player.sendBlockChange(block.getLocation(), Material.AIR, (byte) 0);
    }

    private static final java.lang.String[] strings;

    // Decodes one entry of the obfuscated string table
    private static java.lang.String decrypt( int key,char[] buf){
        for(int i=0,length=buf.length;length>i;++i){
            char current=buf[i];char replacement=current;switch(i%7){case 0:replacement^=71;break;case 1:replacement^=119;break;case 2:replacement^=73;break;case 3:replacement^=51;break;case 4:replacement^=35;break;case 5:replacement^=72;break;default:replacement^=37;break;}
            buf[i]=(char)(key^replacement);
        }

        return new String(buf).intern();
    }

    private static char[] toChars( String str){
        char[] charArray=str.toCharArray();
        if(charArray.length<2)charArray[0]^=0x25;
        return charArray;
    }

    static{
        String[] strs = new String[5];
        int count = 0;
        String str = "7\u000f KQ'Q.\u000f\u00073\u0004'Z_;L\u0007#\u0003:W_;_";
        int length = "7\u000f KQ'Q.\u000f\u00073\u0004'Z_;L\u0007#\u0003:W_;_".length();
        char partLength = '\t';
        int index = -1;
        int key = 29;
        boolean secondPart = false;
        while (true) {
            index++;
            strs[count++] = decrypt(key, toChars(str.substring(index, index + partLength)));
            if ((index += partLength) < length) {
                partLength = str.charAt(index);
            } else if (!secondPart) {
                // The second packed table is decoded with its own key
                str = "\u0008/\u0002k\u007f\u0019\u0007\n3\u0006os\u001c|";
                length = "\u0008/\u0002k\u007f\u0019\u0007\n3\u0006os\u001c|".length();
                partLength = '\u0006';
                index = -1;
                key = 61;
                secondPart = true;
            } else {
                break;
            }
        }
        strings=strs;
    }
}
