/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
