/* Stand-in server (stubs/): the main scoreboard with its teams, and the vanilla `team` command's add/modify forms. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard, ScoreboardManager {
    private final Map<String, CraftTeam> teams = new LinkedHashMap<>();

    static final class CraftTeam implements Team {
        final String name;
        final Set<String> entries = new LinkedHashSet<>();
        final Map<String, String> options = new LinkedHashMap<>();

        CraftTeam(String name) {
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public void addEntry(String entry) { entries.add(entry); }
        @Override public boolean removeEntry(String entry) { return entries.remove(entry); }
        @Override public Set<String> getEntries() { return new LinkedHashSet<>(entries); }
        @Override public boolean hasEntry(String entry) { return entries.contains(entry); }
    }

    @Override public Scoreboard getMainScoreboard() { return this; }
    @Override public Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }
    /**
     * A null name just gives null here, where Bukkit throws IllegalArgumentException.
     */
    @Override public Team getTeam(String name) { return teams.get(name); }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam t = new CraftTeam(name);
        teams.put(name, t);
        return t;
    }

    /** `team add NAME`, `team modify NAME OPTION VALUE` (1.13+) and `scoreboard teams option NAME OPTION VALUE` (older). */
    String teamCommand(String[] args) {
        if (args.length >= 2 && args[0].equals("add")) {
            if (teams.containsKey(args[1])) return "A team already exists by that name";
            registerNewTeam(args[1]);
            return "Created team " + args[1];
        }
        int at = args.length >= 4 && (args[0].equals("modify") || args[0].equals("option")) ? 1 : -1;
        if (at > 0 && teams.containsKey(args[at])) {
            // Any option name and value is stored unchecked, where vanilla accepts only its known
            // options and values.
            teams.get(args[at]).options.put(args[at + 1], args[at + 2]);
            return "Set option " + args[at + 1] + " for team " + args[at] + " to " + args[at + 2];
        }
        return "Unknown or incomplete command: team " + String.join(" ", args);
    }
}
