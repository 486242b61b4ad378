/*
 * Draws the reel roulette: one row of rewards with decoration above and below, marker panes on
 * both sides of the pointer column, and the start or closed button. renderInitial fills the reel
 * row with random rewards, places the custom elements, then draws frame 0. Each later frame
 * redraws every non-reel row with the decoration moved by frameShift, while renderWindow rewrites
 * the reel row. Frames never touch the reel row, so rewards written there stay until the next
 * window.
 */
package dev.mivoto.roulex.gui.renderer.impl;

import dev.mivoto.roulex.gui.RouletteGuiHolder;
import dev.mivoto.roulex.gui.model.CustomElement;
import dev.mivoto.roulex.gui.model.DecorationLayout;
import dev.mivoto.roulex.gui.model.DecorationPreset;
import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.renderer.GuiElementRenderer;
import dev.mivoto.roulex.gui.renderer.RouletteLayoutRenderer;
import dev.mivoto.roulex.roulette.RewardItemFactory;
import dev.mivoto.roulex.roulette.RewardSelector;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.utils.TextColor;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ReelLayoutRenderer implements RouletteLayoutRenderer {

    /**
     * Middle column of a nine-wide row; the pointer panes sit here.
     */
    private static final int POINTER_COLUMN = 4;

    @Override
    public void renderInitial(RouletteGuiHolder holder) {
        Inventory inventory = holder.getInventory();
        Roulette roulette = holder.getRoulette();
        renderPreviewRow(inventory, roulette);
        GuiElementRenderer.renderCustomElements(inventory, roulette.gui());
        // Frame 0 with finished false paints decoration, pointer and start button around the
        // preview, and the fill skips the custom elements placed just before. Between them these
        // steps write every slot, so no clear is needed.
        renderFrame(holder, 0, false);
    }

    @Override
    public void renderFrame(RouletteGuiHolder holder, int frameShift, boolean finished) {
        Inventory inventory = holder.getInventory();
        GuiLayout gui = holder.getRoulette().gui();

        // The fill runs first, so the pointer panes and the button drawn after it overwrite
        // decoration in their slots.
        fillWithDecoration(inventory, gui, frameShift);
        renderPointer(inventory, gui);
        renderButtons(holder, finished);
    }

    /**
     * Writes window items from column 0 of the reel row; a window longer than 9 would run into the
     * next row, so at most 9 items belong here.
     */
    public void renderWindow(RouletteGuiHolder holder, List<Reward> window) {
        int reelRow = holder.getRoulette().gui().reelRow();
        Inventory inventory = holder.getInventory();

        for (int i = 0; i < window.size(); i++) {
            ItemStack item = RewardItemFactory.create(window.get(i));
            inventory.setItem(reelRow * 9 + i, item);
        }
    }

    private void renderButtons(RouletteGuiHolder holder, boolean finished) {
        Inventory inventory = holder.getInventory();
        GuiLayout gui = holder.getRoulette().gui();
        // The barrier appears only on the finished frame, and only when the holder has no more of
        // this roulette; otherwise the start button is redrawn on every frame.
        boolean showClosedButton = finished && !holder.hasMoreOfSameRoulette();

        if (showClosedButton) {
            GuiElementRenderer.placeClosedButton(inventory, gui);
        } else {
            GuiElementRenderer.placeStartButton(inventory, gui);
        }
    }

    private void renderPreviewRow(Inventory inventory, Roulette roulette) {
        int reelRow = roulette.gui().reelRow();
        for (int i = 0; i < 9; i++) {
            // Each of the nine slots gets its own RewardSelector.select call, so preview items can
            // repeat and can differ between opens.
            ItemStack item = RewardItemFactory.create(RewardSelector.select(roulette.rewards()));
            inventory.setItem(reelRow * 9 + i, item);
        }
    }

    // Rows mirrored around the reel row get decoration; the remaining rows get black panes
    private void fillWithDecoration(Inventory inventory, GuiLayout gui, int shift) {
        int rows = gui.size() / 9;
        int reelRow = gui.reelRow();
        // radius is the distance from the reel row to the nearer edge. Example: 5 rows with
        // reelRow 1 give radius min(1, 3) = 1, so rows 0 and 2 are decorated and rows 3 and 4 get
        // black panes.
        int radius = Math.min(reelRow, rows - 1 - reelRow);

        for (int row = 0; row < rows; row++) {
            if (row == reelRow) {
                continue;
            }
            int distance = Math.abs(row - reelRow);
            boolean isSymmetric = distance <= radius;

            for (int col = 0; col < 9; col++) {
                int slot = row * 9 + col;
                // Custom element and start button slots are skipped, so no frame overwrites them.
                if (isCustomElementSlot(gui, slot)) {
                    continue;
                }
                if (isStartButtonSlot(gui, slot)) {
                    continue;
                }
                ItemStack item = isSymmetric
                        ? decorationItem(gui.decoration(), shift, col)
                        : borderPane();
                inventory.setItem(slot, item);
            }
        }
    }

    private void renderPointer(Inventory inventory, GuiLayout gui) {
        int rows = gui.size() / 9;
        int reelRow = gui.reelRow();

        int aboveRow = reelRow - 1;
        int belowRow = reelRow + 1;
        // Pointer panes go directly above and below the reel row at column 4; a reel row on the
        // top or bottom edge gets only one of them.
        if (aboveRow >= 0) {
            inventory.setItem(aboveRow * 9 + POINTER_COLUMN, pointerPane(gui.pointer().labelAbove()));
        }
        if (belowRow < rows) {
            inventory.setItem(belowRow * 9 + POINTER_COLUMN, pointerPane(gui.pointer().labelBelow()));
        }
    }

    // Materials repeat in blocks of blockSize columns, shifted by the current frame
    private ItemStack decorationItem(DecorationLayout decoration, int shift, int col) {
        int blockSize = decoration.blockSize();
        int expandedLength = decoration.materials().size() * blockSize;
        // Example: two presets with blockSize 3 give expandedLength 6, and col 4 with shift 5
        // gives floorMod(9, 6) = 3, so index 1. floorMod keeps a negative shift in range: col 0
        // with shift -1 gives 5, also index 1.
        int index = Math.floorMod(col + shift, expandedLength) / blockSize;
        DecorationPreset preset = decoration.materials().get(index);

        ItemStack item = new ItemStack(preset.material());
        ItemMeta meta = item.getItemMeta();
        meta.displayName(TextColor.color(preset.displayName()));
        meta.lore(TextColor.colorLore(preset.lore()));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Yellow pane named with the pointer label, without lore.
     */
    private ItemStack pointerPane(String label) {
        ItemStack pane = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
        ItemMeta meta = pane.getItemMeta();
        meta.displayName(TextColor.color(label));
        pane.setItemMeta(meta);
        return pane;
    }

    /**
     * Black pane with a single-space name, used for rows outside the mirrored range.
     */
    private ItemStack borderPane() {
        ItemStack pane = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta meta = pane.getItemMeta();
        meta.displayName(TextColor.color(" "));
        pane.setItemMeta(meta);
        return pane;
    }

    /**
     * Scans the whole custom element list for every slot it checks.
     */
    private boolean isCustomElementSlot(GuiLayout gui, int slot) {
        for (CustomElement element : gui.customElements()) {
            if (element.slot() == slot) {
                return true;
            }
        }
        return false;
    }

    private boolean isStartButtonSlot(GuiLayout gui, int slot) {
        return gui.startButton().slot() == slot;
    }
}
