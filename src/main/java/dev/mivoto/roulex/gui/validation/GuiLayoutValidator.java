package dev.mivoto.roulex.gui.validation;

import dev.mivoto.roulex.gui.model.GuiLayout;

/**
 * Checks a layout against the slots its animation draws over; each AnimationType has one
 * implementation.
 */
public interface GuiLayoutValidator {

    /**
     * Throws IllegalArgumentException naming the offending key, so the roulette is not loaded.
     */
    void validate(GuiLayout gui);
}
