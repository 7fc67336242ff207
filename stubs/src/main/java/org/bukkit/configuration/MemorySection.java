/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof MemorySection) {
                ((MemorySection) e.getValue()).getValues(true).forEach((k, v) -> out.put(e.getKey() + "." + k, v));
            }
        }
        return out;
    }

    private MemorySection parentOf(String path, boolean create) {
        MemorySection s = this;
        // The separator is always '.', where Bukkit reads it from the root's options.
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof MemorySection)) {
                if (!create) return null;
                o = new MemorySection();
                s.map.put(parts[i], o);
            }
            s = (MemorySection) o;
        }
        return s;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public Object get(String path) {
        // No defaults are consulted; Bukkit's get(path) falls back to the value in the root's
        // defaults.
        return get(path, null);
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        MemorySection s = parentOf(path, false);
        Object o = s == null ? null : s.map.get(last(path));
        return o == null ? def : o;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection s = parentOf(path, value != null);
        if (s == null) return;
        if (value == null) s.map.remove(last(path));
        else if (value instanceof Map) {
            MemorySection child = new MemorySection();
            ((Map<?, ?>) value).forEach((k, v) -> child.set(String.valueOf(k), v));
            s.map.put(last(path), child);
        } else s.map.put(last(path), value);
    }

    @Override public boolean contains(String path) { return get(path) != null; }
    @Override public boolean isSet(String path) { return get(path) != null; }
    @Override public String getString(String path) { return getString(path, null); }

    @Override
    public String getString(String path, String def) {
        Object o = get(path);
        return o == null || o instanceof MemorySection ? def : String.valueOf(o);
    }

    @Override public int getInt(String path) { return getInt(path, 0); }
    @Override public int getInt(String path, int def) { Object o = get(path); return o instanceof Number ? ((Number) o).intValue() : def; }
    @Override public double getDouble(String path) { return getDouble(path, 0); }
    @Override public double getDouble(String path, double def) { Object o = get(path); return o instanceof Number ? ((Number) o).doubleValue() : def; }
    @Override public long getLong(String path) { return getLong(path, 0); }
    @Override public long getLong(String path, long def) { Object o = get(path); return o instanceof Number ? ((Number) o).longValue() : def; }
    @Override public boolean getBoolean(String path) { return getBoolean(path, false); }
    @Override public boolean getBoolean(String path, boolean def) { Object o = get(path); return o instanceof Boolean ? (Boolean) o : def; }

    @Override
    public List<?> getList(String path) {
        Object o = get(path);
        return o instanceof List ? (List<?>) o : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> l = getList(path);
        if (l != null) for (Object o : l) if (o != null) out.add(String.valueOf(o));
        return out;
    }

    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof MemorySection; }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof MemorySection ? (MemorySection) o : null;
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection child = new MemorySection();
        parentOf(path, true).map.put(last(path), child);
        return child;
    }

    /** Plain maps and lists of this section, for the YAML writer. */
    protected Map<String, Object> toPlain() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof MemorySection ? ((MemorySection) v).toPlain() : v));
        return out;
    }

    @Override
    public String toString() {
        return new LinkedHashSet<>(map.keySet()).toString();
    }
}
