/*
 * Reads the narrowing animation's five tick timings from a configuration section, using a default
 * for each absent key, and builds the settings record. That record's constructor rejects any value
 * that is zero or negative, so a bad value fails here at parse time.
 */
package dev.mivoto.roulex.roulette.animation.impl;

import dev.mivoto.roulex.roulette.animation.AnimationSettingsParser;
import dev.mivoto.roulex.roulette.model.animation.AnimationSettings;
import dev.mivoto.roulex.roulette.model.animation.NarrowingAnimationSettings;

import org.bukkit.configuration.ConfigurationSection;

public final class NarrowingAnimationSettingsParser implements AnimationSettingsParser {

    @Override
    public AnimationSettings parse(final ConfigurationSection section) {
        // The defaults are 40 ticks for the full grid, 2 for the shimmer, 8 for each column and
        // each row close, and 15 for the center flicker.
        final long fullGridDurationTicks = section.getLong("full-grid-duration-ticks", 40);
        final long shimmerIntervalTicks = section.getLong("shimmer-interval-ticks", 2);
        final long columnCloseIntervalTicks = section.getLong("column-close-interval-ticks", 8);
        final long rowCloseIntervalTicks = section.getLong("row-close-interval-ticks", 8);
        final long centerFlickerTicks = section.getLong("center-flicker-ticks", 15);
        return new NarrowingAnimationSettings(
                fullGridDurationTicks,
                shimmerIntervalTicks,
                columnCloseIntervalTicks,
                rowCloseIntervalTicks,
                centerFlickerTicks
        );
    }
}
