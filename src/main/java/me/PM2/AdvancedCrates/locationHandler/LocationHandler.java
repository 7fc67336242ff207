/*
 * Stores location entries in an in-memory set that callers add to, remove from, clear, or search
 * by label.
 */
package me.PM2.AdvancedCrates.locationHandler;

import java.util.HashSet;

public class LocationHandler {

    private final HashSet<LocationConfigInfo> locations = new HashSet<>();

    /**
     * The label match ignores case, and null comes back when nothing matches.
     */
    public LocationConfigInfo findByLabel(String label){
        return this.locations.stream().filter(info -> info.getLabel().equalsIgnoreCase(label)).findFirst().orElse(null);
    }

    public void addLocation(LocationConfigInfo info){
        this.locations.add(info);
    }
    public void removeLocation(LocationConfigInfo info){
        this.locations.remove(info);
    }
    /**
     * Returns the live set, not a copy.
     */
    public HashSet<LocationConfigInfo> getLocations() {
        return this.locations;
    }
    public void clearLocations(){
        this.locations.clear();
    }
}
