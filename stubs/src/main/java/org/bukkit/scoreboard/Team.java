/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getName();
    void addEntry(String entry);
    boolean removeEntry(String entry);
    Set<String> getEntries();
    boolean hasEntry(String entry);
}
