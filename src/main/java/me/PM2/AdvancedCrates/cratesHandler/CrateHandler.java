/*
 * Holds the loaded crates keyed by lower-cased name, so lookups ignore case and values keep
 * first-added order.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;

/** The registry of the crates loaded from the crates folder, by name. */
public class CrateHandler {
    private final Map<String, Crate> crates = new LinkedHashMap<>();

    public Crate getCrate(String name) {
        return crates.get(name.toLowerCase());
    }

    public Collection<Crate> getLoadedCrates() {
        return crates.values();
    }

    public void addCrate(Crate crate) {
        crates.put(crate.getName().toLowerCase(), crate);
        // The shared name list keeps the original case, gains each exact spelling once and is not
        // emptied by clear.
        if (!MonthlyCrate.crateNames.contains(crate.getName())) MonthlyCrate.crateNames.add(crate.getName());
    }

    public void clear() {
        crates.clear();
    }
}
