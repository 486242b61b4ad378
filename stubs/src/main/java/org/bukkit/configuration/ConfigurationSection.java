// Stand-in for Paper's ConfigurationSection: only the getters the plug-in and bStats call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;

public interface ConfigurationSection {

    boolean isSet(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    boolean getBoolean(String path, boolean def);

    double getDouble(String path, double def);

    long getLong(String path, long def);

    List<String> getStringList(String path);

    List<Map<?, ?>> getMapList(String path);

    ConfigurationSection getConfigurationSection(String path);

    ConfigurationSection createSection(String path, Map<?, ?> map);
}
