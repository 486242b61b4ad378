/*
 * Describes one roulette inventory and checks its geometry when it is built, so renderers can
 * compute rows and slots from it without bounds checks. A slot number is row * 9 + column, with
 * nine columns per row.
 */
package dev.mivoto.roulex.gui.model;

import java.util.List;

public record GuiLayout(int size,
                        String title,
                        int reelRow,
                        DecorationLayout decoration,
                        PointerLayout pointer,
                        StartButton startButton,
                        List<CustomElement> customElements) {

    public GuiLayout {
        // Only 27, 36, 45 and 54 pass, that is three to six rows.
        if (size % 9 != 0 || size < 27 || size > 54) {
            throw new IllegalArgumentException("gui.size must be a multiple of 9 between 27 and 54");
        }
        int rows = size / 9;
        // For size 36, rows is 4 and reelRow must be 0 to 3.
        if (reelRow < 0 || reelRow >= rows) {
            throw new IllegalArgumentException("gui.reel-row must be between 0 and " + (rows - 1));
        }
        if (startButton.slot() < 0 || startButton.slot() >= size) {
            throw new IllegalArgumentException("gui.start-button.slot is out of GUI bounds");
        }
        // Only the range of each slot is checked, so two elements may share a slot.
        for (CustomElement element : customElements) {
            if (element.slot() < 0 || element.slot() >= size) {
                throw new IllegalArgumentException("custom element slot " + element.slot() + " is out of GUI bounds");
            }
        }
    }
}
