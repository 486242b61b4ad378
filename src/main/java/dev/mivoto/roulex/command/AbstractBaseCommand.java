package dev.mivoto.roulex.command;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

/**
 * A top-level command: its name as declared in plugin.yml, and its executor and tab completer in
 * one, which CommandManager sets on the plugin.yml command.
 */
public abstract class AbstractBaseCommand implements CommandExecutor, TabCompleter {
    private final String name;

    protected AbstractBaseCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
