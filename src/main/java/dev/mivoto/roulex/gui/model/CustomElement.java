/*
 * Holds one fixed item for the GUI: its slot, material, name and lore.
 */
package dev.mivoto.roulex.gui.model;

import java.util.List;

import org.bukkit.Material;

public record CustomElement(int slot, Material material, String displayName, List<String> lore) {
}
