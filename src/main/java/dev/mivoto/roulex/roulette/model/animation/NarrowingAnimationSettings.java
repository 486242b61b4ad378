/*
 * Validated tick timings for the narrowing animation, reporting NARROWING as its type.
 */
package dev.mivoto.roulex.roulette.model.animation;

import dev.mivoto.roulex.roulette.animation.AnimationType;

public record NarrowingAnimationSettings(
        long fullGridDurationTicks,
        long shimmerIntervalTicks,
        long columnCloseIntervalTicks,
        long rowCloseIntervalTicks,
        long centerFlickerTicks
) implements AnimationSettings {

    /**
     * Each check throws IllegalArgumentException naming the configuration key at fault. A zero or
     * negative value in the config therefore fails as soon as the parser builds the record, and
     * the message tells which key to correct.
     */
    public NarrowingAnimationSettings {
        if (fullGridDurationTicks <= 0) {
            throw new IllegalArgumentException("full-grid-duration-ticks must be positive");
        }
        if (shimmerIntervalTicks <= 0) {
            throw new IllegalArgumentException("shimmer-interval-ticks must be positive");
        }
        if (columnCloseIntervalTicks <= 0) {
            throw new IllegalArgumentException("column-close-interval-ticks must be positive");
        }
        if (rowCloseIntervalTicks <= 0) {
            throw new IllegalArgumentException("row-close-interval-ticks must be positive");
        }
        if (centerFlickerTicks <= 0) {
            throw new IllegalArgumentException("center-flicker-ticks must be positive");
        }
    }

    @Override
    public AnimationType type() {
        return AnimationType.NARROWING;
    }
}
