package dev.mivoto.roulex.roulette;

import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.utils.TextColor;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class RewardItemFactory {

    private RewardItemFactory() {
    }

    /**
     * The reward's material and amount; a reward without a display name or lore keeps the
     * material's own.
     */
    public static ItemStack create(Reward reward) {
        ItemStack item = new ItemStack(reward.material(), reward.amount());
        ItemMeta meta = item.getItemMeta();
        if (reward.displayName() != null) {
            meta.displayName(TextColor.color(reward.displayName()));
        }
        if (reward.lore() != null) {
            meta.lore(TextColor.colorLore(reward.lore()));
        }
        item.setItemMeta(meta);
        return item;
    }
}
