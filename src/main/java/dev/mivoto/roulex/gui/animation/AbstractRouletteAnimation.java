package dev.mivoto.roulex.gui.animation;

import dev.mivoto.roulex.gui.RouletteGuiHolder;
import dev.mivoto.roulex.sound.SoundUtil;

/**
 * Subclasses share the stopped flag; once it is set, their scheduled steps return without doing
 * anything.
 */
public abstract class AbstractRouletteAnimation implements RouletteAnimation {

    protected final RouletteAnimationContext context;
    protected boolean stopped = false;

    protected AbstractRouletteAnimation(RouletteAnimationContext context) {
        this.context = context;
    }

    /**
     * Renders the visual frame shown after the animation finishes.
     *
     * @param showClosedButton true when no further spin of the same roulette is pending
     */
    protected abstract void renderClosingFrame(boolean showClosedButton);

    /**
     * Plays win sound, notifies listener, and clears spinning state.
     * Skips if already finished.
     */
    protected void finish() {
        RouletteGuiHolder holder = context.getHolder();
        // A holder already marked finished has had its result shown, so a second call has no
        // effect.
        if (holder.isFinished()) {
            return;
        }
        holder.setSpinning(false);
        boolean hasMore = holder.hasMoreOfSameRoulette();
        // While another spin of the same roulette is pending the holder stays unfinished, so the
        // next animation's finish is not blocked by this guard.
        holder.setFinished(!hasMore);
        renderClosingFrame(!hasMore);
        SoundUtil.play(context.getPlayer(), context.getRoulette().sounds().win());
        // The callback runs last, after the closing frame and win sound.
        context.finish();
    }
}
