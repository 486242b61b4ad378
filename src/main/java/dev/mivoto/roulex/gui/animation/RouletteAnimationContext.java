/*
 * Bundles what one animation run needs: the GUI holder, the roulette, inventory and player read
 * from that holder, the winning reward chosen beforehand and the end callback. Animations read it
 * through the getters and call finish once done, which passes the winning reward to the callback.
 */
package dev.mivoto.roulex.gui.animation;

import dev.mivoto.roulex.gui.RouletteGuiHolder;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class RouletteAnimationContext {

    private final RouletteGuiHolder holder;
    private final Roulette roulette;
    private final Inventory inventory;
    private final Player player;
    private final Reward winningReward;
    private final Consumer<Reward> onFinish;

    public RouletteAnimationContext(
            RouletteGuiHolder holder,
            Reward winningReward,
            Consumer<Reward> onFinish
    ) {
        this.holder = holder;
        // Roulette, inventory and player are read from the holder once, here, and the getters
        // return these captured references.
        this.roulette = holder.getRoulette();
        this.inventory = holder.getInventory();
        this.player = holder.getPlayer();
        this.winningReward = winningReward;
        this.onFinish = onFinish;
    }

    public RouletteGuiHolder getHolder() {
        return holder;
    }

    public Roulette getRoulette() {
        return roulette;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public Reward getWinningReward() {
        return winningReward;
    }

    public void finish() {
        onFinish.accept(winningReward);
    }
}
