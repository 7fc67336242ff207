/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
        this.label = name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    /**
     * Always empty here; Bukkit's default suggests online player names matching the last argument.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return new ArrayList<>();
    }

    public String getName() { return name; }
    public String getLabel() { return label; }
    public boolean setLabel(String label) { this.label = label; return true; }
    public List<String> getAliases() { return aliases; }
    public Command setAliases(List<String> aliases) { this.aliases = aliases; return this; }
}
