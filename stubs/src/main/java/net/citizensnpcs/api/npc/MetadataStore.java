/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.npc;

public interface MetadataStore {
    void setPersistent(String key, Object value);
}
