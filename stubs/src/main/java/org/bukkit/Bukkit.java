// Stand-in for Paper's Bukkit facade: every call goes to the one stand-in server.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInInventory;
import standin.StandInProfile;
import standin.StandInServer;

public final class Bukkit {

    private Bukkit() {
    }

    public static BukkitScheduler getScheduler() {
        return StandInServer.instance().getScheduler();
    }

    public static PluginManager getPluginManager() {
        // These return the server object itself as both managers, where Paper hands out separate
        // manager objects.
        return StandInServer.instance();
    }

    public static ServicesManager getServicesManager() {
        return StandInServer.instance();
    }

    public static Player getPlayerExact(String name) {
        return StandInServer.instance().getPlayerExact(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.instance().getOnlinePlayers();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return StandInServer.instance().getConsoleSender();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return StandInServer.instance().dispatchCommand(sender, commandLine);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new StandInInventory(owner, size, title);
    }

    public static PlayerProfile createProfile(UUID uuid, String name) {
        return new StandInProfile(uuid, name, new HashMap<>());
    }
}
