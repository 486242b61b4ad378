package dev.mivoto.roulex.roulette;

import dev.mivoto.roulex.roulette.model.Reward;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class RewardSelector {

    private RewardSelector() {
    }

    /**
     * Draws one reward, weighted by chance. Chances need not sum to 100, and a reward with a chance
     * of 0 or less is never drawn while another has weight. With no weight at all, each reward is
     * equally likely.
     */
    public static Reward select(List<Reward> rewards) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        double total = rewards.stream().mapToDouble(reward -> Math.max(0, reward.chance())).sum();
        if (total <= 0) {
            return rewards.get(random.nextInt(rewards.size()));
        }
        double roll = random.nextDouble(total);
        Reward drawn = null;
        for (Reward reward : rewards) {
            if (reward.chance() <= 0) {
                continue;
            }
            // Kept even when the roll passes it, so a rounding remainder falls to the last
            // weighted reward.
            drawn = reward;
            if (roll < reward.chance()) {
                break;
            }
            roll -= reward.chance();
        }
        return drawn;
    }
}
