/*
 * Binds command objects to the commands declared in plugin.yml, using each object as both executor
 * and tab completer. A name that plugin.yml lacks is logged as a warning and skipped.
 */
package dev.mivoto.roulex.command;

import dev.mivoto.roulex.RoulexMain;

import java.util.List;

import org.bukkit.command.PluginCommand;

public final class CommandManager {
    private final RoulexMain plugin;

    public CommandManager(RoulexMain plugin) {
        this.plugin = plugin;
    }

    public void registerAll(List<AbstractBaseCommand> commands) {
        for (AbstractBaseCommand cmd : commands) register(cmd);
    }

    private void register(AbstractBaseCommand cmd) {
        // getCommand returns null when plugin.yml does not declare this name, and that is the only
        // path to the warning.
        PluginCommand pluginCommand = plugin.getCommand(cmd.getName());
        if (pluginCommand != null) {
            pluginCommand.setExecutor(cmd);
            pluginCommand.setTabCompleter(cmd);
        } else {
            plugin.getLogger().warning("Command '%s' not found in plugin.yml".formatted(cmd.getName()));
        }
    }
}
