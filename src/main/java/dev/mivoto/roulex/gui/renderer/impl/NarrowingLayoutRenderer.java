/*
 * Draws the narrowing roulette. The first screen holds only the custom elements and the start
 * button, reward cells are drawn when renderGrid is called, and closed cells become decoration
 * panes. renderFrame does nothing until the finished frame, where renderClosingFrame picks the
 * start button or the barrier. All state comes from the holder and its roulette.
 */
package dev.mivoto.roulex.gui.renderer.impl;

import dev.mivoto.roulex.gui.RouletteGuiHolder;
import dev.mivoto.roulex.gui.model.DecorationLayout;
import dev.mivoto.roulex.gui.model.DecorationPreset;
import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.renderer.GuiElementRenderer;
import dev.mivoto.roulex.gui.renderer.RouletteLayoutRenderer;
import dev.mivoto.roulex.roulette.RewardItemFactory;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.utils.TextColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class NarrowingLayoutRenderer implements RouletteLayoutRenderer {

    @Override
    public void renderInitial(RouletteGuiHolder holder) {
        Inventory inventory = holder.getInventory();
        Roulette roulette = holder.getRoulette();
        GuiLayout gui = roulette.gui();

        // Clearing first removes items left from an earlier round, since the rest of this method
        // writes only the custom element and start button slots.
        inventory.clear();
        GuiElementRenderer.renderCustomElements(inventory, gui);
        GuiElementRenderer.placeStartButton(inventory, gui);
    }

    @Override
    public void renderFrame(RouletteGuiHolder holder, int frameShift, boolean finished) {
        // Intermediate frames draw nothing here; the finished frame swaps in the closed button
        // when no item of this roulette is left, as the reel layout does.
        if (finished) {
            renderClosingFrame(holder, !holder.hasMoreOfSameRoulette());
        }
    }

    /**
     * Writes each slot listed in items: open slots get their reward's item and closed slots get a
     * decoration pane. Slots missing from items are left as they are.
     */
    public void renderGrid(RouletteGuiHolder holder,
                           Map<Integer, Reward> items,
                           Set<Integer> closedSlots) {
        Inventory inventory = holder.getInventory();
        DecorationLayout decoration = holder.getRoulette().gui().decoration();

        // A closed slot's position is its index in the iteration order of closedSlots, so the
        // preset a pane gets depends on the order that set yields.
        List<Integer> closeOrder = new ArrayList<>(closedSlots);
        for (Map.Entry<Integer, Reward> entry : items.entrySet()) {
            int slot = entry.getKey();
            if (closedSlots.contains(slot)) {
                int position = closeOrder.indexOf(slot);
                // indexOf cannot return -1 here because slot has just been found in closedSlots.
                inventory.setItem(slot, closedPane(pickMaterial(decoration, position)));
            } else {
                inventory.setItem(slot, RewardItemFactory.create(entry.getValue()));
            }
        }
    }

    /**
     * true places the barrier and false restores the start button; both go in the start button's
     * slot.
     */
    public void renderClosingFrame(RouletteGuiHolder holder, boolean showClosedButton) {
        Inventory inventory = holder.getInventory();
        GuiLayout gui = holder.getRoulette().gui();
        if (showClosedButton) {
            GuiElementRenderer.placeClosedButton(inventory, gui);
        } else {
            GuiElementRenderer.placeStartButton(inventory, gui);
        }
    }

    // Consecutive closed slots share a material in groups of blockSize
    private DecorationPreset pickMaterial(DecorationLayout decoration, int closeOrderPosition) {
        List<DecorationPreset> materials = decoration.materials();
        // Example: blockSize 2 with three presets gives positions 0 and 1 preset 0, positions 2
        // and 3 preset 1, positions 4 and 5 preset 2, and position 6 wraps back to preset 0.
        int index = (closeOrderPosition / decoration.blockSize()) % materials.size();
        return materials.get(index);
    }

    /**
     * Builds a decoration pane from the preset's material, name and lore.
     */
    private ItemStack closedPane(DecorationPreset preset) {
        ItemStack pane = new ItemStack(preset.material());
        ItemMeta meta = pane.getItemMeta();
        meta.displayName(TextColor.color(preset.displayName()));
        meta.lore(TextColor.colorLore(preset.lore()));
        pane.setItemMeta(meta);
        return pane;
    }
}
