// Stand-in for Paper's Material: only the materials that the plug-in, its example roulettes and tests use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR,
    BARRIER,
    BLACK_STAINED_GLASS_PANE,
    BOOK,
    CHEST,
    DIAMOND,
    DIRT,
    EMERALD,
    ENDER_CHEST,
    EXPERIENCE_BOTTLE,
    GOLD_INGOT,
    GOLDEN_APPLE,
    IRON_INGOT,
    LIME_DYE,
    MAGENTA_STAINED_GLASS_PANE,
    NETHER_STAR,
    ORANGE_STAINED_GLASS_PANE,
    PLAYER_HEAD,
    PURPLE_STAINED_GLASS_PANE,
    STONE,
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
