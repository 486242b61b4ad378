package dev.mivoto.roulex.roulette;

import dev.mivoto.roulex.RoulexMain;

import org.bukkit.NamespacedKey;

/**
 * Keys of the marks that items carry in their PersistentDataContainer. They are made when the
 * class loads, from the plug-in instance that onEnable has set.
 */
public final class RouletteKeys {

    /**
     * Marks the start button of a roulette GUI.
     */
    public static final NamespacedKey START_BUTTON = new NamespacedKey(RoulexMain.getInstance(), "start_button");

    /**
     * Holds the id of the roulette that an item opens.
     */
    public static final NamespacedKey ROULETTE_ID = new NamespacedKey(RoulexMain.getInstance(), "roulette_id");

    private RouletteKeys() {
    }
}
