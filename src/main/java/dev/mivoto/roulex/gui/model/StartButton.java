/*
 * Holds the start button's slot, name, lore, material and optional skull texture.
 */
package dev.mivoto.roulex.gui.model;

import java.util.List;

import org.bukkit.Material;

public record StartButton(int slot, String displayName, List<String> lore, Material material, String texture) {
}
