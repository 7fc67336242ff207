package me.PM2.AdvancedCrates.cratesHandler;

import java.util.HashSet;

public class PouchHandler {

    private final HashSet<Pouch> pouches = new HashSet<>();

    public Pouch findPouch(final String nameIn) {
        return pouches.stream()
                .filter(pouch -> pouch.getName().equalsIgnoreCase(nameIn))
                .findFirst()
                .orElse(null);
    }

    public void addPouch(final Pouch pouch) {
        pouches.add(pouch);
    }

    public void clearPouches() {
        pouches.clear();
    }

    public HashSet<Pouch> getPouches() {
        return pouches;
    }

}
