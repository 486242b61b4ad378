/*
 * Checks RewardSelector.select by drawing many times and counting the material of each pick.
 * Rewards should come up in proportion to their chance, a zero chance should be skipped while
 * others have weight, and when every chance is zero each reward should still be drawn.
 */
package dev.mivoto.roulex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.mivoto.roulex.roulette.RewardSelector;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.RewardType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class RewardSelectorTest {

    private static Reward reward(Material material, double chance) {
        return new Reward(null, null, material, 1, chance, RewardType.ITEM, null);
    }

    private static Map<Material, Integer> draw(List<Reward> rewards, int times) {
        Map<Material, Integer> counts = new HashMap<>();
        for (int i = 0; i < times; i++) {
            counts.merge(RewardSelector.select(rewards).material(), 1, Integer::sum);
        }
        return counts;
    }

    @Test
    void drawsByWeightAndNeverAZeroChance() {
        Map<Material, Integer> counts = draw(List.of(
                reward(Material.DIRT, 0), reward(Material.STONE, 1), reward(Material.DIAMOND, 3)), 8000);
        assertEquals(null, counts.get(Material.DIRT));
        int diamonds = counts.get(Material.DIAMOND);
        // Weights 0, 1 and 3 sum to 4, so diamonds should come up 3/4 of 8000 draws, about 6000;
        // the test allows 400 either way.
        assertTrue(diamonds > 5600 && diamonds < 6400, counts::toString);
    }

    @Test
    void drawsEveryRewardWhenNoneHasWeight() {
        // With 200 draws over two zero-weight rewards, both materials must appear at least once
        // for the map to hold two keys.
        assertEquals(2, draw(List.of(reward(Material.DIRT, 0), reward(Material.STONE, 0)), 200).size());
    }
}
