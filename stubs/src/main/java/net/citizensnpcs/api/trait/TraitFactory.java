/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.trait;

public interface TraitFactory {
    void registerTrait(TraitInfo info);
}
