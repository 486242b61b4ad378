package dev.mivoto.roulex.event;

import dev.mivoto.roulex.gui.RouletteGuiHolder;
import dev.mivoto.roulex.roulette.RouletteItemFactory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

public final class RouletteProtectionListener implements Listener {

    /**
     * Every click while a roulette GUI is open is cancelled, in the GUI or in the player's own
     * inventory, so nothing is taken out or put in. The GUI listener still sees the start button
     * click.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() instanceof RouletteGuiHolder) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (RouletteItemFactory.getRouletteId(event.getItemInHand()) != null) {
            event.setCancelled(true);
        }
    }
}
