/*
 * Full configuration of one roulette as an immutable record: its identifying item, open cost and
 * permission flags, GUI layout, animation settings, rewards and sounds.
 */
package dev.mivoto.roulex.roulette.model;

import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.roulette.model.animation.AnimationSettings;

import java.util.List;

public record Roulette(
        String id,
        RouletteItem item,
        boolean droppable,
        double openCost,
        boolean requirePermission,
        boolean previewWithoutPermission,
        GuiLayout gui,
        AnimationSettings animation,
        List<Reward> rewards,
        RouletteSounds sounds
) {
}
