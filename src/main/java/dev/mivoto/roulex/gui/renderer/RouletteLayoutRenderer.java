/*
 * Contract for drawing a roulette GUI: one initial draw, then one call per animation frame with
 * that frame's shift and a finished flag.
 */
package dev.mivoto.roulex.gui.renderer;

import dev.mivoto.roulex.gui.RouletteGuiHolder;

public interface RouletteLayoutRenderer {

    void renderInitial(RouletteGuiHolder holder);

    void renderFrame(RouletteGuiHolder holder, int frameShift, boolean finished);
}
