// Stand-in of a player's inventory: 36 slots, the hotbar's 0 to 8 among them, one of them held.
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.PlayerInventory;

final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private int heldSlot;

    StandInPlayerInventory(StandInPlayer player) {
        super(player, 36, Component.text("Inventory"));
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        this.heldSlot = slot;
    }
}
