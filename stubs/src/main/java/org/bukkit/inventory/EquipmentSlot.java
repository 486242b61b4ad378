// Stand-in for Paper's EquipmentSlot: the main hand, the one the console uses.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
