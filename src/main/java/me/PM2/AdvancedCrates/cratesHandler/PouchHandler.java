/*
 * Keeps an in-memory set of pouches and finds them by name, ignoring case. loadPouches fills the
 * set from the .yml files in the plugin's "pouches" data folder, naming each pouch after its file.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.io.File;
import java.util.HashSet;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.files.FileHandler;

public class PouchHandler {

    private final HashSet<Pouch> pouches = new HashSet<>();

    public Pouch findPouch(final String nameIn) {
        // Returns null when no name matches. If two pouch names differ only in case, which one
        // comes back depends on HashSet iteration order.
        return pouches.stream()
                .filter(pouch -> pouch.getName().equalsIgnoreCase(nameIn))
                .findFirst()
                .orElse(null);
    }

    public void addPouch(final Pouch pouch) {
        pouches.add(pouch);
    }

    /** Reads every pouch file of the pouches folder, writing the sample pouch there first when the folder is missing. */
    public void loadPouches(final MonthlyCrate plugin) {
        final File folder = new File(plugin.getDataFolder(), "pouches");
        // Writing the sample file also creates the folder, so the listing below finds it.
        if (!folder.exists()) plugin.saveResource("pouches/example.yml", false);
        final File[] files = folder.listFiles((dir, file) -> file.endsWith(".yml"));
        // listFiles gives null if the folder is not a readable directory, and the loop then adds
        // nothing.
        for (final File file : files == null ? new File[0] : files) {
            final FileHandler handler = new FileHandler(plugin, file.getName(), "pouches", false, false, true);
            handler.create();
            // Drops the four-character ".yml" suffix, so "gold.yml" becomes pouch "gold".
            addPouch(new Pouch(file.getName().substring(0, file.getName().length() - 4), handler.getConfig()));
        }
    }

    public void clearPouches() {
        pouches.clear();
    }

    public HashSet<Pouch> getPouches() {
        return pouches;
    }

}
