// Stand-in for Paper's Material: only the materials that the example roulettes and the plug-in use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR,
    BARRIER,
    BLACK_STAINED_GLASS_PANE,
    BLUE_STAINED_GLASS_PANE,
    BOOK,
    CHEST,
    DIAMOND,
    DIRT,
    EMERALD,
    ENDER_CHEST,
    EXPERIENCE_BOTTLE,
    GOLD_INGOT,
    GOLDEN_APPLE,
    GRAY_STAINED_GLASS_PANE,
    IRON_INGOT,
    LIGHT_BLUE_STAINED_GLASS_PANE,
    LIME_DYE,
    LIME_STAINED_GLASS_PANE,
    MAGENTA_STAINED_GLASS_PANE,
    NETHER_STAR,
    ORANGE_STAINED_GLASS_PANE,
    PAPER,
    PLAYER_HEAD,
    PURPLE_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    STONE,
    WHITE_STAINED_GLASS_PANE,
    YELLOW_STAINED_GLASS_PANE;

    /**
     * As Bukkit: the "minecraft:" namespace is dropped, the name upper-cased, blanks turned into
     * underscores and other non-word characters removed; null when nothing matches.
     */
    public static Material matchMaterial(String name) {
        String filtered = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        filtered = filtered.toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_").replaceAll("\\W", "");
        try {
            return valueOf(filtered);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
