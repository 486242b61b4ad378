/*
 * Contract for turning one configuration section into the settings record of a single animation
 * type.
 */
package dev.mivoto.roulex.roulette.animation;

import dev.mivoto.roulex.roulette.model.animation.AnimationSettings;

import org.bukkit.configuration.ConfigurationSection;

public interface AnimationSettingsParser {

    AnimationSettings parse(ConfigurationSection section);
}
