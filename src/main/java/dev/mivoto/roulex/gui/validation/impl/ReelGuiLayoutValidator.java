package dev.mivoto.roulex.gui.validation.impl;

import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.validation.GuiLayoutValidator;

public final class ReelGuiLayoutValidator implements GuiLayoutValidator {

    /**
     * Each reel step redraws the whole reel row, which would cover a start button there.
     */
    @Override
    public void validate(final GuiLayout gui) {
        if (gui.startButton().slot() / 9 == gui.reelRow()) {
            throw new IllegalArgumentException("gui.start-button.slot must not lie on gui.reel-row " + gui.reelRow());
        }
    }
}
