/*
 * Stops a player from dropping a roulette item whose loaded roulette forbids it; the cancelled
 * item stays in the inventory.
 */
package dev.mivoto.roulex.event;

import dev.mivoto.roulex.roulette.RouletteItemFactory;
import dev.mivoto.roulex.roulette.model.Roulette;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public final class RouletteItemStateListener implements Listener {

    /**
     * Items of a loaded roulette with droppable: false can't be dropped.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        // An item whose id names no loaded roulette gives null here, so it can be dropped.
        Roulette roulette = RouletteItemFactory.getRoulette(event.getItemDrop().getItemStack());
        if (roulette != null && !roulette.droppable()) {
            event.setCancelled(true);
        }
    }
}
