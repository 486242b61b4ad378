package dev.mivoto.roulex.roulette;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.gui.renderer.GuiElementRenderer;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.roulette.model.RouletteItem;
import dev.mivoto.roulex.utils.TextColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds the items that open a roulette, and reads back which roulette an item opens.
 */
public final class RouletteItemFactory {

    private RouletteItemFactory() {
    }

    /**
     * amount items as the roulette's item section describes them, marked with the roulette id.
     */
    public static ItemStack create(Roulette roulette, int amount) {
        RouletteItem config = roulette.item();
        ItemStack item = new ItemStack(config.material(), amount);
        // As for the start button, the texture goes in first so the meta fetched next keeps it.
        if (config.material() == Material.PLAYER_HEAD && config.texture() != null && !config.texture().isBlank()) {
            item.editMeta(SkullMeta.class, skullMeta -> GuiElementRenderer.applyTexture(skullMeta, config.texture()));
        }
        ItemMeta meta = item.getItemMeta();
        meta.displayName(TextColor.color(config.displayName()));
        meta.lore(TextColor.colorLore(config.lore()));
        meta.getPersistentDataContainer().set(RouletteKeys.ROULETTE_ID, PersistentDataType.STRING, roulette.id());
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The roulette id an item carries, whether or not that roulette is loaded; null for any other
     * item, null included.
     */
    public static String getRouletteId(ItemStack item) {
        ItemMeta meta = item == null ? null : item.getItemMeta();
        return meta == null ? null : meta.getPersistentDataContainer().get(RouletteKeys.ROULETTE_ID, PersistentDataType.STRING);
    }

    /**
     * The loaded roulette an item opens, or null.
     */
    public static Roulette getRoulette(ItemStack item) {
        String id = getRouletteId(item);
        return id == null ? null : RoulexMain.getInstance().getRouletteManager().getRoulette(id);
    }
}
