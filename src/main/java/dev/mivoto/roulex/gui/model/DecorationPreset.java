/*
 * Holds one decoration pane's material, display name and lore lines.
 */
package dev.mivoto.roulex.gui.model;

import java.util.List;

import org.bukkit.Material;

public record DecorationPreset(Material material, String displayName, List<String> lore) {
}
