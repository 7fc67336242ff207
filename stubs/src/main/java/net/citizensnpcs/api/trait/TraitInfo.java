/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.trait;

public final class TraitInfo {
    private final Class<? extends Trait> trait;
    private String name;

    private TraitInfo(Class<? extends Trait> trait) {
        this.trait = trait;
    }

    public static TraitInfo create(Class<? extends Trait> trait) {
        return new TraitInfo(trait);
    }

    public TraitInfo withName(String name) {
        this.name = name;
        return this;
    }

    public String getTraitName() {
        return name;
    }
}
