/*
 * A right-click with a roulette item opens a fresh RouletteGuiHolder, drawn by the renderer for
 * the roulette's animation type. A click on the marked start button spins: the permission is
 * checked again, the cost is charged, one item is taken, the winner is drawn, and a matching
 * animation is stored in the holder and started. The animation's callback gives the reward. This
 * listener reads the holder's spinning and finished flags but does not set them. Closing the GUI
 * mid-spin uses the stored animation to skip to the result.
 */
package dev.mivoto.roulex.gui;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.economy.EconomyService;
import dev.mivoto.roulex.gui.animation.RouletteAnimation;
import dev.mivoto.roulex.gui.animation.RouletteAnimationContext;
import dev.mivoto.roulex.gui.animation.impl.NarrowingAnimation;
import dev.mivoto.roulex.gui.animation.impl.ReelAnimation;
import dev.mivoto.roulex.gui.renderer.RouletteLayoutRenderer;
import dev.mivoto.roulex.gui.renderer.impl.NarrowingLayoutRenderer;
import dev.mivoto.roulex.gui.renderer.impl.ReelLayoutRenderer;
import dev.mivoto.roulex.roulette.RewardItemFactory;
import dev.mivoto.roulex.roulette.RewardSelector;
import dev.mivoto.roulex.roulette.RouletteItemFactory;
import dev.mivoto.roulex.roulette.RouletteKeys;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.sound.SoundUtil;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Opens a roulette's GUI on a right-click with its item, spins it from the start button and gives
 * the reward.
 */
public final class RouletteGuiListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The main hand only, so one right-click opens one GUI.
        if (event.getHand() != EquipmentSlot.HAND || !event.getAction().isRightClick()) {
            return;
        }
        // event.getItem() may be null, for example an empty hand; getRouletteId then gives null
        // and nothing happens.
        String id = RouletteItemFactory.getRouletteId(event.getItem());
        if (id == null) {
            return;
        }
        // Cancelled whether or not the GUI opens, so a roulette item is never used or placed.
        event.setCancelled(true);
        Player player = event.getPlayer();
        // The item's id may name a roulette that is no longer loaded, and the message names that
        // id.
        Roulette roulette = RoulexMain.getInstance().getRouletteManager().getRoulette(id);
        if (roulette == null) {
            player.sendMessage(RoulexMain.config().getMessage("general.roulette-not-loaded", Map.of("roulette", id)));
            return;
        }
        // Without the permission, the GUI may still open as a preview; spinning is checked again.
        if (!canSpin(player, roulette) && !roulette.previewWithoutPermission()) {
            player.sendMessage(RoulexMain.config().getMessage("general.no-permission"));
            return;
        }
        // Each open builds a new holder, so spin state is never shared between two GUIs.
        RouletteGuiHolder holder = new RouletteGuiHolder(roulette, player);
        // The renderer is chosen by the same animation type that spin uses, so the first layout
        // matches the animation drawn over it later.
        renderer(roulette).renderInitial(holder);
        player.openInventory(holder.getInventory());
        SoundUtil.play(player, roulette.sounds().open());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof RouletteGuiHolder holder)) {
            return;
        }
        ItemStack clicked = event.getCurrentItem();
        ItemMeta meta = clicked == null ? null : clicked.getItemMeta();
        // Clicks on anything but the item marked as the start button are ignored here;
        // RouletteProtectionListener cancels all clicks in this GUI.
        if (meta == null || meta.getPersistentDataContainer().get(RouletteKeys.START_BUTTON, PersistentDataType.BYTE) == null) {
            return;
        }
        // Repeated clicks during a spin, or after the last item is used, start nothing.
        if (!holder.isSpinning() && !holder.isFinished()) {
            spin(holder);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Closing mid-spin jumps to the result, so the reward is still given.
        if (event.getInventory().getHolder() instanceof RouletteGuiHolder holder && holder.isSpinning()) {
            holder.getAnimation().skipToResult();
        }
    }

    /**
     * Charges the open cost and one roulette item, draws the winner and starts the animation,
     * which gives the reward when it ends.
     */
    private void spin(RouletteGuiHolder holder) {
        Player player = holder.getPlayer();
        Roulette roulette = holder.getRoulette();
        // Checked again because a player without the permission may have opened the GUI as a
        // preview.
        if (!canSpin(player, roulette)) {
            player.sendMessage(RoulexMain.config().getMessage("general.no-permission"));
            return;
        }
        ItemStack rouletteItem = holder.findRouletteItem();
        // The item is looked up before charging, so no money is taken when none is left. A cost of
        // 0 or less skips the economy, and a failed charge leaves the item untouched.
        if (rouletteItem == null || (roulette.openCost() > 0 && !charge(player, roulette.openCost()))) {
            return;
        }
        // Takes one item from the found stack itself, so the player's inventory loses exactly one.
        rouletteItem.setAmount(rouletteItem.getAmount() - 1);

        // The winner is fixed before the animation starts; the animation only shows it.
        Reward winner = RewardSelector.select(roulette.rewards());
        RouletteAnimationContext context = new RouletteAnimationContext(holder, winner, reward -> giveReward(player, reward));
        RouletteAnimation animation = switch (roulette.animation().type()) {
            case REEL -> new ReelAnimation(context);
            case NARROWING -> new NarrowingAnimation(context);
        };
        // Stored before start so that onClose can find the animation and skip it.
        holder.setAnimation(animation);
        animation.start();
    }

    private boolean charge(Player player, double cost) {
        EconomyService economy = RoulexMain.getInstance().getEconomyService();
        if (!economy.isEnabled()) {
            player.sendMessage(RoulexMain.config().getMessage("roulette.no-economy"));
            return false;
        }
        // Both the balance check and the withdrawal's own result must pass; either failure gives
        // the same message, with the cost printed as a double, e.g. "50.0".
        if (!economy.has(player, cost) || !economy.withdraw(player, cost)) {
            player.sendMessage(RoulexMain.config().getMessage("roulette.not-enough-money",
                    Map.of("cost", String.valueOf(cost))));
            return false;
        }
        return true;
    }

    private void giveReward(Player player, Reward reward) {
        switch (reward.type()) {
            // What doesn't fit in the inventory drops at the player's feet.
            case ITEM -> player.getInventory().addItem(RewardItemFactory.create(reward)).values()
                    .forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
            // Runs as the console with %player% replaced, e.g. "give %player% diamond" becomes
            // "give Steve diamond".
            case COMMAND -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                    reward.command().replace("%player%", player.getName()));
        }
        // Without a display name, the material's enum name is shown, e.g. "DIAMOND".
        String name = reward.displayName() != null ? reward.displayName() : reward.material().name();
        player.sendMessage(RoulexMain.config().getMessage("roulette.win", Map.of("reward", name)));
    }

    private static boolean canSpin(Player player, Roulette roulette) {
        // With require-permission true, the node is built from the id, e.g.
        // "roulex.open.example_reel".
        return !roulette.requirePermission()
                || player.hasPermission(Permissions.OPEN.getNode() + "." + roulette.id());
    }

    private static RouletteLayoutRenderer renderer(Roulette roulette) {
        return switch (roulette.animation().type()) {
            case REEL -> new ReelLayoutRenderer();
            case NARROWING -> new NarrowingLayoutRenderer();
        };
    }
}
