/*
 * Holds the decoration presets that cycle across panes, and how many consecutive panes share each
 * preset.
 */
package dev.mivoto.roulex.gui.model;

import java.util.List;

public record DecorationLayout(List<DecorationPreset> materials, int blockSize) {
    /**
     * Rejects an empty list and a non-positive block size, so renderers can divide by blockSize
     * and index into materials without further checks.
     */
    public DecorationLayout {
        if (materials == null || materials.isEmpty()) {
            throw new IllegalArgumentException("glass.materials must not be empty");
        }
        if (blockSize <= 0) {
            throw new IllegalArgumentException("glass.block-size must be positive");
        }
    }
}
