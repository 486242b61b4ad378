/*
 * Plays a configured sound to a single player at that player's own location. It does nothing when
 * either argument is null.
 */
package dev.mivoto.roulex.sound;

import dev.mivoto.roulex.RoulexMain;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class SoundUtil {

    private SoundUtil() {
    }

    public static void play(final Player player, final SoundSetting setting) {
        if (setting == null || player == null) return;
        final Sound sound;
        try {
            // The id is upper-cased before lookup, so lower-case names in the config match the
            // enum constants. An unknown name logs a warning and plays nothing.
            sound = Sound.valueOf(setting.id().toUpperCase());
        } catch (final IllegalArgumentException ex) {
            RoulexMain.getInstance().getLogger().warning("Invalid sound ID: " + setting.id());
            return;
        }
        player.playSound(player.getLocation(), sound, setting.volume(), setting.pitch());
    }
}
