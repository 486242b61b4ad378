// Stand-in for Paper's MemorySection: values under dotted paths, nested maps held as sections.
// As in Bukkit, a getter whose value is absent or of another type returns its default (0, false
// or null when none is given), numbers convert between int, long and double, and getString
// gives any value's toString.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        return values.get(path.substring(0, dot)) instanceof MemorySection section
                ? section.get(path.substring(dot + 1))
                : null;
    }

    /**
     * A map value becomes a section; sections missing along the path are created.
     */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            values.put(path, value instanceof Map<?, ?> map ? fill(new MemorySection(), map) : value);
            return;
        }
        String head = path.substring(0, dot);
        if (!(values.get(head) instanceof MemorySection)) values.put(head, new MemorySection());
        ((MemorySection) values.get(head)).set(path.substring(dot + 1), value);
    }

    private static MemorySection fill(MemorySection section, Map<?, ?> map) {
        map.forEach((key, value) -> section.set(String.valueOf(key), value));
        return section;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        MemorySection section = fill(new MemorySection(), map);
        set(path, section);
        return section;
    }

    @Override
    public boolean isSet(String path) {
        return get(path) != null;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    @Override
    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    /**
     * Strings, numbers, booleans and characters of the list, as strings; other entries are left
     * out.
     */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object entry : list) {
                if (entry instanceof String || entry instanceof Number || entry instanceof Boolean
                        || entry instanceof Character) {
                    result.add(String.valueOf(entry));
                }
            }
        }
        return result;
    }

    @Override
    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object entry : list) {
                if (entry instanceof Map<?, ?> map) result.add(map);
            }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
