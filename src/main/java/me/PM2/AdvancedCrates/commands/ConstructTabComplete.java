package me.PM2.AdvancedCrates.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ConstructTabComplete implements TabCompleter {
    private static final String[] subcommandNames;

    public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String s, final String[] strings) {
        // Players need to be operators or hold the permission to get any suggestions
        if (sender instanceof Player) {
            final Player player = (Player) sender;
            if (!player.isOp() && !player.hasPermission(ConstructTabComplete.subcommandNames[18])) {
                return new ArrayList<String>();
            }
        }
        if (!cmd.getName().equalsIgnoreCase((String) MonthlyCrate.settings.get(ConstructTabComplete.subcommandNames[5]))) {
            return null;
        }
        final List<String> options = new ArrayList<String>();
        if (strings.length == 1) {
            final List<String> subcommands = new ArrayList<String>();
            subcommands.add(ConstructTabComplete.subcommandNames[20]);
            subcommands.add(ConstructTabComplete.subcommandNames[21]);
            subcommands.add(ConstructTabComplete.subcommandNames[11]);
            subcommands.add(ConstructTabComplete.subcommandNames[17]);
            subcommands.add(ConstructTabComplete.subcommandNames[4]);
            subcommands.add(ConstructTabComplete.subcommandNames[16]);
            subcommands.add(ConstructTabComplete.subcommandNames[1]);
            subcommands.add(ConstructTabComplete.subcommandNames[12]);
            subcommands.add(ConstructTabComplete.subcommandNames[7]);
            subcommands.add(ConstructTabComplete.subcommandNames[10]);
            subcommands.add(ConstructTabComplete.subcommandNames[3]);
            subcommands.add(ConstructTabComplete.subcommandNames[2]);
            subcommands.add(ConstructTabComplete.subcommandNames[0]);
            subcommands.add(ConstructTabComplete.subcommandNames[13]);
            subcommands.add(ConstructTabComplete.subcommandNames[9]);
            subcommands.add(ConstructTabComplete.subcommandNames[15]);
            subcommands.add(ConstructTabComplete.subcommandNames[8]);
            return matching(subcommands, strings[0]);
        }
        if (strings.length == 2) {
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[4])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[0])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[8])) {
                return matchingPlayers(strings[1]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[16])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[13])) {
                final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                return matching(crates, strings[1]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[7])) {
                final List<String> subcommands = new ArrayList<String>();
                subcommands.add(ConstructTabComplete.subcommandNames[21]);
                subcommands.add(ConstructTabComplete.subcommandNames[17]);
                subcommands.add(ConstructTabComplete.subcommandNames[4]);
                subcommands.add(ConstructTabComplete.subcommandNames[16]);
                return matching(subcommands, strings[1]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[10])) {
                final List<String> subcommands = new ArrayList<String>();
                subcommands.add(ConstructTabComplete.subcommandNames[19]);
                subcommands.add(ConstructTabComplete.subcommandNames[14]);
                return matching(subcommands, strings[1]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[3])) {
                final List<String> subcommands = new ArrayList<String>();
                subcommands.add(ConstructTabComplete.subcommandNames[17]);
                subcommands.add(ConstructTabComplete.subcommandNames[16]);
                return matching(subcommands, strings[1]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[2])) {
                final List<String> subcommands = new ArrayList<String>();
                subcommands.add(ConstructTabComplete.subcommandNames[17]);
                subcommands.add(ConstructTabComplete.subcommandNames[16]);
                subcommands.add(ConstructTabComplete.subcommandNames[6]);
                subcommands.add(ConstructTabComplete.subcommandNames[13]);
                return matching(subcommands, strings[1]);
            }
            return options;
        }
        if (strings.length == 3) {
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[4])
                    || strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[8])) {
                final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                return matching(crates, strings[2]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[7])) {
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[16])) {
                    return matching(MonthlyCrate.getPouchNames(), strings[2]);
                }
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                        || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[4])) {
                    return matchingPlayers(strings[2]);
                }
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[3])) {
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[16])) {
                    final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                    return matching(crates, strings[2]);
                }
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])) {
                    return matchingPlayers(strings[2]);
                }
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[2])) {
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[16])) {
                    final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                    return matching(crates, strings[2]);
                }
                if (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                        || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[6])
                        || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[13])) {
                    return matchingPlayers(strings[2]);
                }
            }
            return options;
        }
        if (strings.length == 4) {
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[7])
                    && (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                    || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[4]))) {
                return matching(MonthlyCrate.getPouchNames(), strings[3]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[3])
                    && strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])) {
                final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                return matching(crates, strings[3]);
            }
            if (strings[0].equalsIgnoreCase(ConstructTabComplete.subcommandNames[2])
                    && (strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[17])
                    || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[6])
                    || strings[1].equalsIgnoreCase(ConstructTabComplete.subcommandNames[13]))) {
                final List<?> crates = new ArrayList<>(MonthlyCrate.crateNames);
                return matching(crates, strings[3]);
            }
            return options;
        }
        return null;
    }

    // Sorted candidates starting with the typed text (case-insensitive); all of them when nothing is typed
    private static List<String> matching(final List<?> candidates, final String typed) {
        final List<String> matches = new ArrayList<String>();
        if (typed.equals("")) {
            for (int i = 0; i < candidates.size(); ++i) {
                matches.add((String) candidates.get(i));
            }
        } else {
            for (int i = 0; i < candidates.size(); ++i) {
                if (((String) candidates.get(i)).toLowerCase().startsWith(typed.toLowerCase())) {
                    matches.add((String) candidates.get(i));
                }
            }
        }
        Collections.sort(matches);
        return matches;
    }

    // Sorted names of online players starting with the typed text (case-insensitive)
    private static List<String> matchingPlayers(final String typed) {
        final List<String> all = new ArrayList<String>();
        if (typed.equals("")) {
            for (final Player p : Bukkit.getOnlinePlayers()) {
                all.add(p.getName());
            }
        } else {
            for (final Player p : Bukkit.getOnlinePlayers()) {
                if (p.getName().toLowerCase().startsWith(typed.toLowerCase())) {
                    all.add(p.getName());
                }
            }
        }
        Collections.sort(all);
        return all;
    }

    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x39;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 35;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        final String[] decoded = new String[22];
        int count = 0;
        String packed = ",\rD8s\u0004p1\u0001O?\u0006?\u0000_8i\u0017";
        int packedLength = ",\rD8s\u0004p1\u0001O?\u0006?\u0000_8i\u0017".length();
        char partLength = '\u000b';
        int pos = -1;
        int key = 37;
        boolean secondPass = false;
        // Each part is prefixed by its length; the first block uses key 37, the second key 71
        while (true) {
            pos++;
            final String part = packed.substring(pos, pos + partLength);
            decoded[count++] = decode(key, toChars(part));
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "Nm1W\u0005[t5Z\u0001\u0004Wv1@\u0007[i9C\u0005i\u001a\u0004Lg?K\u0005Hi!M\u000c\u0009^i&M\u0001h\u000e]h\u0004Kg\"K\u0005\\c6[\u0003\u0006Jc8A\u0005c\u0007Nc&]\rh\u0010\u0003Kc \u0003W`2\u0007Jc2\\\u0001t\u0016\u0003Yj8\u0004_o\"K\u0012Ui:Z\u000ck\u0007[t5Z\u0001)\u001f\\k=@\u0002Wh\u0004Pc8^\u0004To'Z";
            packedLength = "Nm1W\u0005[t5Z\u0001\u0004Wv1@\u0007[i9C\u0005i\u001a\u0004Lg?K\u0005Hi!M\u000c\u0009^i&M\u0001h\u000e]h\u0004Kg\"K\u0005\\c6[\u0003\u0006Jc8A\u0005c\u0007Nc&]\rh\u0010\u0003Kc \u0003W`2\u0007Jc2\\\u0001t\u0016\u0003Yj8\u0004_o\"K\u0012Ui:Z\u000ck\u0007[t5Z\u0001)\u001f\\k=@\u0002Wh\u0004Pc8^\u0004To'Z".length();
            partLength = '\u0004';
            pos = -1;
            key = 71;
            secondPass = true;
        }
        subcommandNames = decoded;
    }
}
