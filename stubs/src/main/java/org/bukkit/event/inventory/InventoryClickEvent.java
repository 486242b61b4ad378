// Stand-in for Paper's InventoryClickEvent: a click on a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ItemStack current;

    public InventoryClickEvent(InventoryView view, ItemStack current) {
        super(view);
        this.current = current;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
