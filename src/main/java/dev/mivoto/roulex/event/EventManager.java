/*
 * Registers each given listener with Bukkit's plugin manager under the held plugin instance, so
 * that its @EventHandler methods start receiving events.
 */
package dev.mivoto.roulex.event;

import dev.mivoto.roulex.RoulexMain;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public final class EventManager {
    private final RoulexMain plugin;

    public EventManager(RoulexMain plugin) {
        this.plugin = plugin;
    }

    public void registerAll(List<Listener> listeners) {
        for (Listener listener : listeners) {
            Bukkit.getPluginManager().registerEvents(listener, plugin);
        }
    }
}
