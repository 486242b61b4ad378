/*
 * Reads the reel animation's duration, start and end tick speeds and brake fraction from a
 * configuration section, and builds the settings record.
 */
package dev.mivoto.roulex.roulette.animation.impl;

import dev.mivoto.roulex.roulette.animation.AnimationSettingsParser;
import dev.mivoto.roulex.roulette.model.animation.AnimationSettings;
import dev.mivoto.roulex.roulette.model.animation.ReelAnimationSettings;

import org.bukkit.configuration.ConfigurationSection;

public final class ReelAnimationSettingsParser implements AnimationSettingsParser {

    @Override
    public AnimationSettings parse(final ConfigurationSection section) {
        final int durationSeconds = section.getInt("duration-seconds", 5);
        final int startSpeedTicks = section.getInt("start-speed-ticks", 2);
        final int endSpeedTicks = section.getInt("end-speed-ticks", 15);
        // Absent keys give 5 seconds, 2 and 15 ticks, and 0.25. A configured value outside the
        // record's limits throws IllegalArgumentException from its constructor.
        final double brakeFraction = section.getDouble("brake-fraction", 0.25);
        return new ReelAnimationSettings(durationSeconds, startSpeedTicks, endSpeedTicks, brakeFraction);
    }
}
