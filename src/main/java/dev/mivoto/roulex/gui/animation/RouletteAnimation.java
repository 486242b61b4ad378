package dev.mivoto.roulex.gui.animation;

/**
 * An animation either runs to its end or is skipped to the result.
 */
public interface RouletteAnimation {

    /**
     * Starts the spinning animation.
     */
    void start();

    /**
     * Instantly stops the animation and shows the final result.
     */
    void skipToResult();
}
