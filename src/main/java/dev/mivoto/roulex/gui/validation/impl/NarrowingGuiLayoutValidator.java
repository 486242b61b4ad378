/*
 * Rejects NARROWING layouts that are not 54 slots or that place the start button or any custom
 * element above the bottom row. The first failing check throws, so only one fault is reported per
 * layout.
 */
package dev.mivoto.roulex.gui.validation.impl;

import dev.mivoto.roulex.gui.model.CustomElement;
import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.validation.GuiLayoutValidator;

public final class NarrowingGuiLayoutValidator implements GuiLayoutValidator {

    private static final int SIZE = 54;
    /**
     * The 5x9 grid covers slots 0 to 44, so only the bottom row, 45 to 53, is free.
     */
    private static final int BOTTOM_ROW_START = 45;

    @Override
    public void validate(final GuiLayout gui) {
        if (gui.size() != SIZE) {
            throw new IllegalArgumentException("gui.size must be 54 for a NARROWING roulette");
        }
        // Example: slot 49 passes, while slot 40 fails with the bottom-row message.
        if (gui.startButton().slot() < BOTTOM_ROW_START) {
            throw new IllegalArgumentException("gui.start-button.slot must lie in the bottom row (45-53)");
        }
        for (final CustomElement element : gui.customElements()) {
            if (element.slot() < BOTTOM_ROW_START) {
                throw new IllegalArgumentException("gui.custom-elements slot " + element.slot()
                        + " must lie in the bottom row (45-53)");
            }
        }
    }
}
