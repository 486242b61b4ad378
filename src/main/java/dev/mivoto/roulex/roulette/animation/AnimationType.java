/*
 * The animation styles; each one needs a parser registered in the registry.
 */
package dev.mivoto.roulex.roulette.animation;

public enum AnimationType {
    REEL,
    NARROWING
}
