// Stand-in for Paper's InventoryView (an abstract class up to 1.20.x): what a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {

    public abstract Inventory getTopInventory();
}
