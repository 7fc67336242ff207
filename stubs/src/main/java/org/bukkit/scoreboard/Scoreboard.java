/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Set<Team> getTeams();
    Team getTeam(String name);
    Team registerNewTeam(String name);
}
