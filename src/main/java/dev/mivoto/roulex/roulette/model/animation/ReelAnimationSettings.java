/*
 * Validated reel animation settings: a duration in seconds, start and end speeds in ticks, and a
 * brake fraction, reporting REEL as its type.
 */
package dev.mivoto.roulex.roulette.model.animation;

import dev.mivoto.roulex.roulette.animation.AnimationType;

public record ReelAnimationSettings(int durationSeconds, int startSpeedTicks, int endSpeedTicks, double brakeFraction) implements AnimationSettings {

    public ReelAnimationSettings {
        if (durationSeconds <= 0) {
            throw new IllegalArgumentException("duration-seconds must be positive");
        }
        if (startSpeedTicks <= 0 || endSpeedTicks <= 0) {
            throw new IllegalArgumentException("speed-ticks must be positive");
        }
        // Both ends, 0.0 and 1.0, are accepted. For example, 0.25 passes and 1.5 throws.
        if (brakeFraction < 0.0 || brakeFraction > 1.0) {
            throw new IllegalArgumentException("brake-fraction must be between 0 and 1");
        }
    }

    @Override
    public AnimationType type() {
        return AnimationType.REEL;
    }
}
