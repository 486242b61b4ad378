/*
 * Holds the labels for the marker panes above and below the reel row.
 */
package dev.mivoto.roulex.gui.model;

public record PointerLayout(String labelAbove, String labelBelow) {
}
