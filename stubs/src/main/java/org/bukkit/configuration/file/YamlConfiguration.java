/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        return new Yaml(o);
    }

    @Override
    public String saveToString() {
        Map<String, Object> plain = toPlain();
        return plain.isEmpty() ? "" : yaml().dump(plain);
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object root = yaml().load(contents);
        // A root that is not a map is dropped silently, where Bukkit throws
        // InvalidConfigurationException.
        if (root instanceof Map) ((Map<?, ?>) root).forEach((k, v) -> set(String.valueOf(k), v));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        if (file.exists()) {
            try {
                c.load(file);
            } catch (IOException | RuntimeException e) {
                System.out.println("[SEVERE] Cannot load " + file + ": " + e);
            }
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        // An empty reader throws NoSuchElementException here; Bukkit gives an empty configuration.
        c.loadFromString(new java.util.Scanner(reader).useDelimiter("\\A").next());
        return c;
    }
}
