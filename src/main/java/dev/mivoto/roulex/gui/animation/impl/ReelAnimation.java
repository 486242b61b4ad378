/*
 * Runs a reel over a list of nine rewards: each step drops the first entry, appends a new one, and
 * redraws the rewards and the decorative frame with a spin sound. spin chains one scheduled step
 * at a time with delays from computeDelay, appending the winning reward on its last step;
 * landingStep then shifts CENTER_INDEX more times at the end speed. Only the pending task in
 * scheduledTask exists at a time, and skipToResult cancels it and finishes.
 */
package dev.mivoto.roulex.gui.animation.impl;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.gui.animation.AbstractRouletteAnimation;
import dev.mivoto.roulex.gui.animation.RouletteAnimationContext;
import dev.mivoto.roulex.gui.renderer.impl.ReelLayoutRenderer;
import dev.mivoto.roulex.roulette.RewardSelector;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.roulette.model.animation.ReelAnimationSettings;
import dev.mivoto.roulex.sound.SoundSetting;
import dev.mivoto.roulex.sound.SoundUtil;
import dev.mivoto.roulex.sound.SpinSoundTable;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * A reel of nine rewards shifts one position per step, slowing down over time. The winning
 * reward enters at the end of the spin phase and is moved into the center by the landing
 * steps. A decorative frame is redrawn on every step.
 */
public final class ReelAnimation extends AbstractRouletteAnimation {

    private static final int WINDOW_SIZE = 9;
    /**
     * 9 / 2 = 4; also the number of landing shifts that carry the last entry from index 8 to index
     * 4.
     */
    private static final int CENTER_INDEX = WINDOW_SIZE / 2;

    private final ReelLayoutRenderer renderer = new ReelLayoutRenderer();
    private final ReelAnimationSettings settings;
    private final long spinDurationTicks;
    private final long totalAnimationTicks;
    private final List<Reward> window = new ArrayList<>(WINDOW_SIZE);
    private final SpinSoundTable spinSounds;

    private long elapsedTicks = 0L;
    private int flickerShift = 0;
    private BukkitTask scheduledTask;

    public ReelAnimation(RouletteAnimationContext context) {
        super(context);
        Roulette roulette = context.getRoulette();
        this.settings = (ReelAnimationSettings) roulette.animation();
        this.spinSounds = new SpinSoundTable(roulette.sounds().spin());

        // At 20 server ticks per second, e.g. 5 seconds gives 100 ticks.
        this.totalAnimationTicks = settings.durationSeconds() * 20L;

        // Landing steps each wait endSpeedTicks, e.g. end speed 5 reserves 4 × 5 = 20, leaving 80
        // spin ticks of 100; the spin phase never drops below 20 ticks.
        long landingReserve = (long) CENTER_INDEX * settings.endSpeedTicks();
        this.spinDurationTicks = Math.max(20L, totalAnimationTicks - landingReserve);

        for (int i = 0; i < WINDOW_SIZE; i++) {
            window.add(RewardSelector.select(roulette.rewards()));
        }
    }

    @Override
    public void start() {
        context.getHolder().setSpinning(true);
        flicker();
        renderWindow();
        spin();
    }

    @Override
    public void skipToResult() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (scheduledTask != null) {
            scheduledTask.cancel();
        }
        finish();
    }

    private void spin() {
        if (elapsedTicks >= spinDurationTicks) {
            landingStep(0);
            return;
        }

        long delay = computeDelay();
        // Decided before elapsedTicks advances: the step reaching the spin time carries the
        // winner, entering at index 8. Advancing now means the next delay and this step's sound
        // see the time the step fires.
        boolean isLastSpinTick = elapsedTicks + delay >= spinDurationTicks;
        elapsedTicks += delay;
        Roulette roulette = context.getRoulette();
        Reward next = isLastSpinTick ? context.getWinningReward() : RewardSelector.select(roulette.rewards());

        scheduledTask = Bukkit.getScheduler().runTaskLater(RoulexMain.getInstance(), () -> {
            shiftWindow(next);
            renderWindow();
            flicker();
            playCurrentSpinSound();
            spin();
        }, delay);
    }

    /**
     * Four frames at fixed speed to settle the winner into the center slot after the spin ends.
     */
    private void landingStep(int step) {
        if (step >= CENTER_INDEX) {
            finish();
            return;
        }

        Roulette roulette = context.getRoulette();
        Reward next = RewardSelector.select(roulette.rewards());
        long delay = settings.endSpeedTicks();
        scheduledTask = Bukkit.getScheduler().runTaskLater(RoulexMain.getInstance(), () -> {
            shiftWindow(next);
            renderWindow();
            flicker();
            playCurrentSpinSound();
            landingStep(step + 1);
        }, delay);
    }

    private long computeDelay() {
        double progress = Math.min(1.0, (double) elapsedTicks / spinDurationTicks);

        int start = settings.startSpeedTicks();
        int end = settings.endSpeedTicks();
        double brakeFraction = settings.brakeFraction();
        double cruiseEnd = 1.0 - brakeFraction;

        // Example: start 2, end 12, brake 0.4 gives cruiseEnd 0.6; at progress 0.3, 0.5^6 ≈ 0.016,
        // drift ≈ 0.016 and the delay rounds to 2, so cruise drifts at most a tenth toward the end
        // speed.
        if (progress < cruiseEnd) {
            double cruiseProgress = cruiseEnd <= 0.0 ? 1.0 : progress / cruiseEnd;
            double cruiseEased = Math.pow(cruiseProgress, 6.0);
            double drift = (end - start) * 0.1 * cruiseEased;
            return Math.round(start + drift);
        }

        double brakeProgress = brakeFraction <= 0.0 ? 1.0 : (progress - cruiseEnd) / brakeFraction;
        brakeProgress = Math.min(1.0, brakeProgress);
        // Continuing the example at progress 0.8: brakeProgress 0.5, eased 1 − 0.5^4 = 0.9375,
        // delay round(2 + 10 × 0.9375) = 11.
        double eased = 1.0 - Math.pow(1.0 - brakeProgress, 4.0);
        return Math.round(start + (end - start) * eased);
    }

    private void shiftWindow(Reward next) {
        // Keeps nine entries and moves every reward one index toward the start.
        window.remove(0);
        window.add(next);
    }

    private void renderWindow() {
        renderer.renderWindow(context.getHolder(), window);
    }

    @Override
    protected void renderClosingFrame(boolean showClosedButton) {
        // Continues the same shift counter as flicker, this time with the closed-button flag.
        renderer.renderFrame(context.getHolder(), ++flickerShift, showClosedButton);
    }

    /**
     * Advances the flicker shift index and redraws the decorative frame.
     * Called once per reel step.
     */
    private void flicker() {
        flickerShift++;
        renderer.renderFrame(context.getHolder(), flickerShift, false);
    }

    private void playCurrentSpinSound() {
        // Landing steps never advance elapsedTicks, so progress stays near its last spin value,
        // e.g. 80/100 = 0.8.
        double progress = Math.min(1.0, (double) elapsedTicks / totalAnimationTicks);
        SoundSetting setting = spinSounds.resolve(progress);
        SoundUtil.play(context.getPlayer(), setting);
    }
}
