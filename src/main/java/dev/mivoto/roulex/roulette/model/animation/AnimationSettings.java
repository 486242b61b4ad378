/*
 * Sealed supertype of both animation settings records; type reports which AnimationType a record
 * belongs to.
 */
package dev.mivoto.roulex.roulette.model.animation;

import dev.mivoto.roulex.roulette.animation.AnimationType;

public sealed interface AnimationSettings permits ReelAnimationSettings, NarrowingAnimationSettings {

    AnimationType type();
}
