// Stand-in for Paper's PlayerDeathEvent: items moved to getItemsToKeep stay with the player.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private final List<ItemStack> itemsToKeep = new ArrayList<>();

    public PlayerDeathEvent(List<ItemStack> drops) {
        super(drops);
    }

    public List<ItemStack> getItemsToKeep() {
        return itemsToKeep;
    }
}
