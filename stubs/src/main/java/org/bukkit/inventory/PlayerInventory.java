// Stand-in for Paper's PlayerInventory: the held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
