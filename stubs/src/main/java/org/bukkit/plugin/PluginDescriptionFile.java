/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream in) {
        this.map = new Yaml().load(in);
    }

    /**
     * A missing key yields the text "null" here, while Bukkit's constructor throws
     * InvalidDescriptionException when name, main or version is absent.
     */
    public String getName() { return String.valueOf(map.get("name")); }
    public String getMain() { return String.valueOf(map.get("main")); }
    public String getVersion() { return String.valueOf(map.get("version")); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object c = map.get("commands");
        return c == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) c;
    }

    /** Each declared permission node with its default: true, false, op or not op. */
    @SuppressWarnings("unchecked")
    public Map<String, String> getPermissionDefaults() {
        Map<String, String> out = new java.util.HashMap<>();
        Object p = map.get("permissions");
        if (p instanceof Map) ((Map<String, Object>) p).forEach((node, v) -> out.put(node.toLowerCase(),
                v instanceof Map && ((Map<String, Object>) v).get("default") != null ? String.valueOf(((Map<String, Object>) v).get("default")) : "op"));
        return out;
    }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() {
        Object c = map.get("softdepend");
        return c == null ? Collections.emptyList() : (List<String>) c;
    }
}
