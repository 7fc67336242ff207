package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.InputMenu;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    MonthlyCrate plugin;

    public ChatListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (!player.isOp() && !player.hasPermission(strings[1]) && !player.hasPermission(strings[0])) return;

        Menu menu = PlayerData.getOrCreate(plugin, player.getUniqueId()).getOpenMenu();
        if (menu == null) return;
        if (menu.hasInputMenu()) {
            String msg = e.getMessage();
            InputMenu inputMenu = menu.getInputMenu();
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                inputMenu.processInput(menu, msg);
                player.sendMessage(Utils.color(strings[2] + msg));
            },1);

            e.getRecipients().clear();
            e.setCancelled(true);
        }
    }

    private static final java.lang.String[] strings;
    private static final int KEY = '+';

    // Decodes one entry of the obfuscated string table
    private static java.lang.String decrypt( int key,char[] buf){
        for(int i=0,length=buf.length;length>i;++i){
            char current=buf[i];char replacement=current;switch(i%7){case 0:replacement^=17;break;case 1:replacement^=27;break;case 2:replacement^=15;break;case 3:replacement^=27;break;case 4:replacement^=107;break;case 5:replacement^=3;break;default:replacement^=95;break;}
            buf[i]=(char)(key^replacement);
        }

        return new String(buf).intern();
    }

    private static char[] toChars( String str){
        char[] charArray=str.toCharArray();
        if(charArray.length<2)charArray[0]^=0x5f;
        return charArray;
    }

    static{
        String[] strs = new String[3];
        int count = 0;
        String str = "W_JD(D\rYBED%\u0006\u0015^]M^\u0011W_JD(D\rYBED%\u0006\u0011^YP\u000f\u001c\u0007}_5\u0008\u0000C@ATz\u0008R\\";
        int length = "W_JD(D\rYBED%\u0006\u0015^]M^\u0011W_JD(D\rYBED%\u0006\u0011^YP\u000f\u001c\u0007}_5\u0008\u0000C@ATz\u0008R\\".length();
        char partLength = '\u0012';
        int index = -1;
        while (true) {
            index++;
            strs[count++] = decrypt(KEY, toChars(str.substring(index, index + partLength)));
            if ((index += partLength) >= length) {
                break;
            }
            partLength = str.charAt(index);
        }
        strings=strs;
    }
}
