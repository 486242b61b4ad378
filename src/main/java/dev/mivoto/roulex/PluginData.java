/*
 * Holds the plug-in's version, name and author list as constants, read once from the plugin
 * metadata when the class is first touched.
 */
package dev.mivoto.roulex;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.util.List;

public final class PluginData {

    public static final String version;
    public static final String name;
    public static final List<String> authors;

    private PluginData() {}

    static {
        // Runs on first access to any field, so RoulexMain's instance must already be set;
        // onEnable sets it before reading PluginData.
        PluginMeta meta = RoulexMain.getInstance().getPluginMeta();
        version = meta.getVersion();
        name = meta.getName();
        authors = meta.getAuthors();
    }
}
