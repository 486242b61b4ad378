// Stand-in for Paper's JavaPlugin: a plug-in loaded by the stand-in server.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    private final PluginMeta meta;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    /**
     * As Bukkit's plug-in class loader does, the server hands the plug-in its description while
     * the constructor runs.
     */
    protected JavaPlugin() {
        StandInServer server = StandInServer.instance();
        this.meta = server.loadingMeta();
        this.dataFolder = new File(server.pluginsFolder(), meta.getName());
        this.logger = server.logger(meta.getName());
    }

    public void onEnable() {
    }

    @Override
    public final String getName() {
        return meta.getName();
    }

    public final PluginMeta getPluginMeta() {
        return meta;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Disabling calls nothing here; Bukkit calls onDisable.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
    }

    /**
     * Another plug-in's command gives null here at once; Bukkit first retries the name prefixed
     * with this plug-in's name.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = StandInServer.instance().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Copies a resource of the plug-in's jar to the same path under the data folder; an existing
     * file is kept unless replace is true.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            if (target.exists() && !replace) {
                logger.warning("Could not save " + target.getName() + " to " + target + " because " + target.getName() + " already exists.");
                return;
            }
            Files.createDirectories(target.getParentFile().toPath());
            Files.write(target.toPath(), in.readAllBytes());
        } catch (IOException e) {
            // A read or write failure throws here; Bukkit logs it as severe and returns.
            throw new UncheckedIOException(e);
        }
    }
}
