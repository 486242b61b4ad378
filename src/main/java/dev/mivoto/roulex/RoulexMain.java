/*
 * Starts the plug-in when it is enabled. It stores the static instance, loads config, creates the
 * roulette manager and the Vault economy hook, then registers the /roulex command with its
 * subcommands and the event listeners. Last, it starts bStats metrics and checks for updates
 * asynchronously. Other classes reach shared state through the static getInstance and config
 * accessors, and both hold no usable value until onEnable runs.
 */
package dev.mivoto.roulex;

import dev.mivoto.roulex.command.CommandManager;
import dev.mivoto.roulex.command.RoulexCommand;
import dev.mivoto.roulex.command.sub.DisableSubCommand;
import dev.mivoto.roulex.command.sub.EnableSubCommand;
import dev.mivoto.roulex.command.sub.GiveSubCommand;
import dev.mivoto.roulex.command.sub.InfoSubCommand;
import dev.mivoto.roulex.command.sub.ReloadSubCommand;
import dev.mivoto.roulex.config.PluginConfig;
import dev.mivoto.roulex.economy.EconomyService;
import dev.mivoto.roulex.event.EventManager;
import dev.mivoto.roulex.event.PlayerDeathListener;
import dev.mivoto.roulex.event.RouletteItemStateListener;
import dev.mivoto.roulex.event.RouletteProtectionListener;
import dev.mivoto.roulex.gui.RouletteGuiListener;
import dev.mivoto.roulex.roulette.RouletteManager;
import dev.mivoto.roulex.utils.update.UpdateChecker;

import java.util.List;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class RoulexMain extends JavaPlugin {
    private static RoulexMain instance;
    private PluginConfig config;
    private RouletteManager rouletteManager;
    private EconomyService economyService;

    @Override
    public void onEnable() {
        // Must come first: PluginData's static initializer and the static fields of the enable and
        // disable subcommands read this instance when their classes load.
        instance = this;
        getLogger().info("Loaded successfully v%s. Author: %s"
                .formatted(PluginData.version, String.join(", ", PluginData.authors)));
        // Loaded before anything that reads messages; if the first load fails, the constructor
        // throws and enabling stops here.
        this.config = new PluginConfig(this);
        // Created before the subcommands below are constructed, because their static fields cache
        // getRouletteManager() when the classes first load.
        this.rouletteManager = new RouletteManager(this);
        this.economyService = new EconomyService();
        // A false result only logs a warning; enabling continues without economy.
        boolean economyEnabled = economyService.setup();
        if (economyEnabled) {
            this.getLogger().info("Hooked into Vault economy");
        } else {
            this.getLogger()
                    .warning("Vault economy not found. Paid roulettes (open-cost > 0) will not work");
        }

        new CommandManager(this).registerAll(List.of(
                new RoulexCommand(List.of(
                        new ReloadSubCommand(),
                        new InfoSubCommand(),
                        new GiveSubCommand(),
                        new EnableSubCommand(),
                        new DisableSubCommand()
                ))
        ));

        new EventManager(this).registerAll(List.of(
                new RouletteProtectionListener(),
                new RouletteGuiListener(),
                new PlayerDeathListener(),
                new RouletteItemStateListener()
        ));

        final int pluginId = 33147;
        new Metrics(this, pluginId);

        // Runs off the main thread so the update check does not hold up server start.
        Bukkit.getScheduler().runTaskAsynchronously(this, UpdateChecker::checkForUpdates);
    }

    public static RoulexMain getInstance() {
        return instance;
    }

    /**
     * Static shortcut used across commands for messages; it throws NullPointerException if called
     * before onEnable sets the instance.
     */
    public static PluginConfig config() {
        return instance.config;
    }

    public RouletteManager getRouletteManager() {
        return rouletteManager;
    }

    public EconomyService getEconomyService() {
        return economyService;
    }
}
