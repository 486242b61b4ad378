/*
 * One prize: its display name, lore, material and amount, its chance, and whether it gives an item
 * or runs a command.
 */
package dev.mivoto.roulex.roulette.model;

import java.util.List;

import org.bukkit.Material;

public record Reward(
        String displayName,
        List<String> lore,
        Material material,
        int amount,
        double chance,
        RewardType type,
        String command
) {
}
