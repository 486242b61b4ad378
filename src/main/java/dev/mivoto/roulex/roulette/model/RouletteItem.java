/*
 * Look of the item that represents a roulette: its material, texture, name and lore.
 */
package dev.mivoto.roulex.roulette.model;

import java.util.List;

import org.bukkit.Material;

public record RouletteItem(Material material, String texture, String displayName, List<String> lore) {
}
