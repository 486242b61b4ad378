// Stand-in of an inventory: a row of item stacks. As with Paper's live stacks, a stack whose
// amount drops to 0 leaves its slot empty.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    /**
     * Every item stacks to 64 here, whereas Bukkit caps each stack at the item's own maximum, such
     * as 16 or 1.
     */
    private static final int MAX_STACK = 64;

    private final InventoryHolder holder;
    private final ItemStack[] slots;
    private final Component title;

    public StandInInventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = slots[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // The given stack itself is kept, so later changes to it show in the slot, whereas Paper
        // stores a copy.
        slots[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        Arrays.setAll(contents, this::getItem);
        return contents;
    }

    @Override
    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                ItemStack here = getItem(slot);
                if (here != null && here.isSimilar(item) && here.getAmount() < MAX_STACK) {
                    int moved = Math.min(left, MAX_STACK - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                if (getItem(slot) == null) {
                    int moved = Math.min(left, MAX_STACK);
                    slots[slot] = copy(item, moved);
                    left -= moved;
                }
            }
            if (left > 0) leftover.put(i, copy(item, left));
        }
        return leftover;
    }

    private static ItemStack copy(ItemStack item, int amount) {
        ItemStack copy = new ItemStack(item);
        copy.setAmount(amount);
        return copy;
    }

    @Override
    public String toString() {
        return "\"" + StandInServer.plain(title) + "\" (" + slots.length + " slots)";
    }
}
