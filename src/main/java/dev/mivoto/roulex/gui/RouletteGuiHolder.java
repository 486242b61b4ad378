package dev.mivoto.roulex.gui;

import dev.mivoto.roulex.gui.animation.RouletteAnimation;
import dev.mivoto.roulex.roulette.RouletteItemFactory;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.utils.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * One player's roulette GUI: it marks the inventory as a roulette's and keeps the state of its
 * spins.
 */
public final class RouletteGuiHolder implements InventoryHolder {

    private final Roulette roulette;
    private final Player player;
    private final Inventory inventory;
    private boolean spinning;
    /**
     * Set when a spin ends with no item of this roulette left, so the start button stays closed.
     */
    private boolean finished;
    private RouletteAnimation animation;

    public RouletteGuiHolder(Roulette roulette, Player player) {
        this.roulette = roulette;
        this.player = player;
        this.inventory = Bukkit.createInventory(this, roulette.gui().size(), TextColor.color(roulette.gui().title()));
    }

    public Roulette getRoulette() {
        return roulette;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void setSpinning(boolean spinning) {
        this.spinning = spinning;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public RouletteAnimation getAnimation() {
        return animation;
    }

    public void setAnimation(RouletteAnimation animation) {
        this.animation = animation;
    }

    public boolean hasMoreOfSameRoulette() {
        return findRouletteItem() != null;
    }

    /**
     * The first stack of this roulette's items in the player's inventory, or null.
     */
    ItemStack findRouletteItem() {
        for (ItemStack item : player.getInventory().getContents()) {
            if (roulette.id().equalsIgnoreCase(RouletteItemFactory.getRouletteId(item))) {
                return item;
            }
        }
        return null;
    }
}
