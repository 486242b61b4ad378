package dev.mivoto.roulex.event;

import dev.mivoto.roulex.roulette.RouletteItemFactory;
import dev.mivoto.roulex.roulette.model.Roulette;

import java.util.Iterator;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public final class PlayerDeathListener implements Listener {

    /**
     * Items of a loaded roulette with droppable: false are kept on death; everything else drops.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Iterator<ItemStack> drops = event.getDrops().iterator();
        while (drops.hasNext()) {
            ItemStack drop = drops.next();
            Roulette roulette = RouletteItemFactory.getRoulette(drop);
            if (roulette != null && !roulette.droppable()) {
                // A kept item must leave the drops too, or it would be duplicated.
                drops.remove();
                event.getItemsToKeep().add(drop);
            }
        }
    }
}
