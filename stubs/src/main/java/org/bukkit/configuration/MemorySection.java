// Stand-in for the Bukkit API: a configuration section kept in memory (nested sections, dotted paths, typed getters).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                for (String sub : ((MemorySection) e.getValue()).getKeys(true)) keys.add(e.getKey() + "." + sub);
            }
        }
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** The value at the dotted path, or null. */
    @Override
    public Object get(String path) {
        if (path.isEmpty()) return this;
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof MemorySection)) return null;
            section = (MemorySection) next;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    /** Sets the value at the path, making the sections on the way; null removes it; a map becomes a section. */
    @Override
    public void set(String path, Object value) {
        // Unlike Bukkit, an empty path is not rejected here, and a Map value becomes a section;
        // Bukkit throws IllegalArgumentException for an empty path and stores a Map as it is.
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof MemorySection)) {
                if (value == null) return;
                next = new MemorySection();
                section.map.put(parts[i], next);
            }
            section = (MemorySection) next;
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map) {
            MemorySection child = new MemorySection();
            child.putAll((Map<?, ?>) value);
            section.map.put(key, child);
        } else {
            section.map.put(key, value);
        }
    }

    /** Copies a map (as read from YAML) into this section: keys are paths, nested maps become sections. */
    protected void putAll(Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) set(String.valueOf(e.getKey()), e.getValue());
    }

    /** This section as plain nested maps (for YAML). */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), e.getValue() instanceof MemorySection ? ((MemorySection) e.getValue()).toMap() : e.getValue());
        }
        return out;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = get(path);
        return val == null ? def : val.toString();
    }

    @Override
    public int getInt(String path) {
        Object val = get(path);
        if (val instanceof Number) return ((Number) val).intValue();
        // A numeric string such as "5" is parsed here; Bukkit's getInt gives 0 for any value that
        // is not a Number.
        try {
            return val == null ? 0 : Integer.parseInt(val.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean getBoolean(String path) {
        Object val = get(path);
        return val instanceof Boolean && (Boolean) val;
    }

    @Override
    public double getDouble(String path) {
        Object val = get(path);
        if (val instanceof Number) return ((Number) val).doubleValue();
        // As in getInt, strings are parsed here, unlike Bukkit.
        try {
            return val == null ? 0 : Double.parseDouble(val.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public List<?> getList(String path) {
        Object val = get(path);
        return val instanceof List ? (List<?>) val : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list == null) return out;
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(o.toString());
        }
        return out;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list == null) return out;
        // Characters are skipped and strings trimmed here; Bukkit adds a Character as its char
        // code and does not trim.
        for (Object o : list) {
            if (o instanceof Number) {
                out.add(((Number) o).intValue());
            } else if (o instanceof String) {
                try {
                    out.add(Integer.valueOf(((String) o).trim()));
                } catch (NumberFormatException ignored) {
                    // not a number: left out of the list, as the real API does
                }
            }
        }
        return out;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path);
        return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
    }

    @Override
    public String toString() {
        return "MemorySection" + toMap();
    }
}
