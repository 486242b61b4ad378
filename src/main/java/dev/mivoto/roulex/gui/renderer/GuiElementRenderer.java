/*
 * Builds the items that both layouts place: custom elements, the start button and the barrier that
 * replaces it. Each method writes straight into the given inventory and reads slots from
 * GuiLayout. The start and closed buttons use the same slot, so whichever is placed last is the
 * one shown. The class keeps no state, and all its methods are static.
 */
package dev.mivoto.roulex.gui.renderer;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.gui.model.CustomElement;
import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.model.StartButton;
import dev.mivoto.roulex.roulette.RouletteKeys;
import dev.mivoto.roulex.utils.TextColor;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public final class GuiElementRenderer {

    private GuiElementRenderer() {
    }

    /**
     * Creates a fresh item for each element and writes it to that element's slot; if two elements
     * share a slot, the later one in the list wins.
     */
    public static void renderCustomElements(Inventory inventory, GuiLayout gui) {
        for (CustomElement element : gui.customElements()) {
            ItemStack item = new ItemStack(element.material());
            ItemMeta meta = item.getItemMeta();
            meta.displayName(TextColor.color(element.displayName()));
            meta.lore(TextColor.colorLore(element.lore()));
            item.setItemMeta(meta);
            inventory.setItem(element.slot(), item);
        }
    }

    public static void placeStartButton(Inventory inventory, GuiLayout gui) {
        StartButton config = gui.startButton();
        ItemStack button = new ItemStack(config.material());

        // The texture is applied first through editMeta, so the meta fetched below already carries
        // the profile and setItemMeta keeps it. Any other material, or a null or blank texture,
        // gives a plain item.
        if (config.material() == Material.PLAYER_HEAD && config.texture() != null && !config.texture().isBlank()) {
            button.editMeta(SkullMeta.class, skullMeta -> applyTexture(skullMeta, config.texture()));
        }

        ItemMeta meta = button.getItemMeta();
        if (meta != null) {
            meta.displayName(TextColor.color(config.displayName()));
            meta.lore(TextColor.colorLore(config.lore()));
            // A byte flag of 1 under the START_BUTTON key marks this item; the barrier from
            // placeClosedButton carries no such flag.
            meta.getPersistentDataContainer().set(RouletteKeys.START_BUTTON, PersistentDataType.BYTE, (byte) 1);
            button.setItemMeta(meta);
        }
        inventory.setItem(config.slot(), button);
    }

    /**
     * Puts a barrier in the start button's slot, with its name and lore taken from the
     * general.already-opened-button messages rather than from the GUI layout.
     */
    public static void placeClosedButton(Inventory inventory, GuiLayout gui) {
        int slot = gui.startButton().slot();
        ItemStack button = new ItemStack(Material.BARRIER);
        ItemMeta meta = button.getItemMeta();
        meta.displayName(RoulexMain.config().getRawMessage("general.already-opened-button.display-name"));
        meta.lore(RoulexMain.config().getMessageList("general.already-opened-button.lore"));
        button.setItemMeta(meta);
        inventory.setItem(slot, button);
    }

    public static void applyTexture(SkullMeta meta, String texture) {
        // Same texture always yields the same profile id
        UUID profileId = UUID.nameUUIDFromBytes(("start-button:" + texture).getBytes(StandardCharsets.UTF_8));
        // The id is a name-based (version 3, MD5) UUID of the prefixed texture string; the profile
        // gets a textures property holding the given value and is then set on the skull meta.
        PlayerProfile profile = Bukkit.createProfile(profileId, "roulette");
        profile.setProperty(new ProfileProperty("textures", texture));
        meta.setPlayerProfile(profile);
    }
}
