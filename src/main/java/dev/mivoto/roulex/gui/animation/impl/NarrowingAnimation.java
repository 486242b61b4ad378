/*
 * Drives a timed close-in animation on a 45-slot grid: a repeating shimmer task rerolls every open
 * slot while a chain of one-shot tasks closes slots step by step until only the center remains and
 * receives the winning reward. Both tasks share closedSlots and currentItems, and every render
 * draws the whole grid from them. Each sequence step schedules exactly one next step into
 * sequenceTask and first checks stopped. lockCenter ends both the natural sequence and
 * skipToResult, and then calls the base finish.
 */
package dev.mivoto.roulex.gui.animation.impl;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.gui.animation.AbstractRouletteAnimation;
import dev.mivoto.roulex.gui.animation.RouletteAnimationContext;
import dev.mivoto.roulex.gui.renderer.impl.NarrowingLayoutRenderer;
import dev.mivoto.roulex.roulette.RewardSelector;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.roulette.model.animation.NarrowingAnimationSettings;
import dev.mivoto.roulex.sound.SoundSetting;
import dev.mivoto.roulex.sound.SoundUtil;
import dev.mivoto.roulex.sound.SpinSoundTable;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Narrows a 5×9 grid of 45 slots down to the center slot. Phases:
 * <ol>
 *   <li><b>Shimmer.</b> All open cells show random rewards that change every shimmer
 *       interval until the center is locked.</li>
 *   <li><b>Column pairing.</b> Three symmetric pairs of columns close, starting from
 *       the outside edges (columns 0/8, 1/7, 2/6).</li>
 *   <li><b>Corners.</b> The four corner cells of the remaining 5×3 area (3, 5, 39, 41)
 *       close in one step.</li>
 *   <li><b>Row pairing.</b> Two symmetric pairs of rows close (rows 0/4, 1/3).</li>
 *   <li><b>Centralization.</b> Columns 3/5 close, the center keeps shimmering for the
 *       flicker duration and then locks on the winning reward.</li>
 * </ol>
 */
public final class NarrowingAnimation extends AbstractRouletteAnimation {

    private static final int ROWS = 5;
    private static final int COLS = 9;
    private static final int CENTER_ROW = 2;
    private static final int CENTER_COL = 4;
    /**
     * Row-major index: row 2 × 9 + column 4 = slot 22, the one slot lockCenter leaves open.
     */
    private static final int CENTER_SLOT = CENTER_ROW * COLS + CENTER_COL;

    /**
     * Pairs of left-right symmetric columns closed one pair at a time, outside-in.
     */
    private static final int[][] COLUMN_CLOSE_PAIRS = {
            {0, 8}, {1, 7}, {2, 6}
    };

    /**
     * Pairs of top-bottom symmetric rows closed one pair at a time, outside-in.
     */
    private static final int[][] ROW_CLOSE_PAIRS = {
            {0, 4}, {1, 3}
    };

    /**
     * Final column pair closed after the row pairs, before the center is locked.
     */
    private static final int[] FINAL_COLUMN_PAIR = {3, 5};

    /**
     * Corner slots closed together as one step before the row pairs.
     */
    private static final int[] CORNER_SLOTS = {3, 5, 39, 41};

    private final NarrowingLayoutRenderer renderer = new NarrowingLayoutRenderer();
    private final NarrowingAnimationSettings settings;
    private final SpinSoundTable spinSounds;
    /**
     * A set, so overlapping steps add nothing twice: the corners are closed again by rows 0 and 4,
     * and columns 3/5 cover slots the row pairs already closed.
     */
    private final Set<Integer> closedSlots = new LinkedHashSet<>();
    /**
     * Keyed by slot 0 to 44; closed slots keep their last reward here because shimmer only rerolls
     * open slots.
     */
    private final Map<Integer, Reward> currentItems = new HashMap<>();
    /**
     * Used only as the denominator of spin-sound progress.
     */
    private final int totalDurationTicks;

    private BukkitTask shimmerTask;
    private BukkitTask sequenceTask;
    /**
     * Set true only in lockCenter; it stops shimmer rerolls and makes a second lockCenter call do
     * nothing.
     */
    private boolean locked = false;
    /**
     * Grows by one shimmer interval per shimmer run, so sound progress follows the number of
     * shimmer runs rather than scheduler time.
     */
    private int elapsedTicks = 0;

    public NarrowingAnimation(RouletteAnimationContext context) {
        super(context);
        // A roulette whose animation settings are of another type throws ClassCastException here.
        this.settings = (NarrowingAnimationSettings) context.getRoulette().animation();
        this.spinSounds = new SpinSoundTable(context.getRoulette().sounds().spin());
        this.totalDurationTicks = computeTotalDurationTicks();
    }

    /**
     * Adds up the phase lengths and is used only to scale spin-sound progress. Example: full grid
     * 40, column interval 10, row interval 10, flicker 30 gives 40 + 30 + 10 + 30 + 10 + 30 = 150.
     */
    private int computeTotalDurationTicks() {
        long columnCloseTotal = COLUMN_CLOSE_PAIRS.length * settings.columnCloseIntervalTicks();
        // After the last pair, closeColumns runs once more and waits another column interval
        // before the corners; this term is that wait.
        long cornerCloseTotal = settings.columnCloseIntervalTicks();
        // The corners and each row pair are followed by one row interval.
        long rowCloseTotal = (ROW_CLOSE_PAIRS.length + 1) * settings.rowCloseIntervalTicks();
        // closeRows waits one column interval after the last row pair before closeFinalColumns,
        // which then waits the flicker time before lockCenter.
        long finalColumnCloseTotal = settings.columnCloseIntervalTicks();
        long total = settings.fullGridDurationTicks()
                + columnCloseTotal
                + cornerCloseTotal
                + rowCloseTotal
                + finalColumnCloseTotal
                + settings.centerFlickerTicks();
        // The sum is kept in a long; Math.toIntExact throws ArithmeticException if it does not fit
        // in an int.
        return Math.toIntExact(total);
    }

    @Override
    public void start() {
        // Spinning is set before the first frame; the base finish clears it again.
        context.getHolder().setSpinning(true);
        fillFullGrid();
        startShimmer();
        // Until the full-grid time has passed only the shimmer changes the grid.
        sequenceTask = Bukkit.getScheduler().runTaskLater(
                RoulexMain.getInstance(),
                () -> closeColumns(0),
                settings.fullGridDurationTicks()
        );
    }

    @Override
    public void skipToResult() {
        if (stopped) {
            return;
        }
        // Also makes any sequence step that still reaches its check return without scheduling
        // more.
        stopped = true;
        if (shimmerTask != null) {
            shimmerTask.cancel();
        }
        if (sequenceTask != null) {
            sequenceTask.cancel();
        }
        // Closes and locks at once, without waiting the remaining phases or the flicker time.
        lockCenter();
    }

    private void fillFullGrid() {
        Roulette roulette = context.getRoulette();
        // Each of the 45 slots gets its own RewardSelector.select call.
        for (int slot = 0; slot < ROWS * COLS; slot++) {
            currentItems.put(slot, RewardSelector.select(roulette.rewards()));
        }
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
    }

    private void startShimmer() {
        Roulette roulette = context.getRoulette();
        // First run comes one shimmer interval after start, then repeats at that interval until
        // cancelled by skipToResult or lockCenter.
        shimmerTask = Bukkit.getScheduler().runTaskTimer(
                RoulexMain.getInstance(),
                () -> {
                    // Keeps a run from overwriting the winning reward that lockCenter put in slot
                    // 22.
                    if (locked) {
                        return;
                    }
                    for (int slot = 0; slot < ROWS * COLS; slot++) {
                        if (closedSlots.contains(slot)) {
                            continue;
                        }
                        currentItems.put(slot, RewardSelector.select(roulette.rewards()));
                    }
                    renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
                    // Example: interval 2 gives elapsedTicks 2, 4, 6 on successive runs.
                    elapsedTicks += (int) settings.shimmerIntervalTicks();
                    playSpinSound();
                },
                settings.shimmerIntervalTicks(),
                settings.shimmerIntervalTicks()
        );
    }

    private void playSpinSound() {
        // Example: 75 of a 150 total gives progress 0.5; the clamp holds it at 1.0 if shimmer runs
        // past the computed total.
        double progress = Math.min(1.0, (double) elapsedTicks / totalDurationTicks);
        SoundSetting setting = spinSounds.resolve(progress);
        SoundUtil.play(context.getPlayer(), setting);
    }

    private void closeColumns(int index) {
        if (stopped) {
            return;
        }
        // Past the last pair nothing closes; this call only waits one column interval before the
        // corners.
        if (index >= COLUMN_CLOSE_PAIRS.length) {
            sequenceTask = Bukkit.getScheduler().runTaskLater(
                    RoulexMain.getInstance(),
                    this::closeCorners,
                    settings.columnCloseIntervalTicks()
            );
            return;
        }
        int[] pair = COLUMN_CLOSE_PAIRS[index];
        // Each mark closes all 5 slots of a column, e.g. column 8 adds 8, 17, 26, 35 and 44.
        markColumnClosed(pair[0]);
        markColumnClosed(pair[1]);
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
        sequenceTask = Bukkit.getScheduler().runTaskLater(
                RoulexMain.getInstance(),
                () -> closeColumns(index + 1),
                settings.columnCloseIntervalTicks()
        );
    }

    private void closeCorners() {
        if (stopped) {
            return;
        }
        for (int slot : CORNER_SLOTS) {
            closedSlots.add(slot);
        }
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
        sequenceTask = Bukkit.getScheduler().runTaskLater(
                RoulexMain.getInstance(),
                () -> closeRows(0),
                settings.rowCloseIntervalTicks()
        );
    }

    private void closeRows(int index) {
        if (stopped) {
            return;
        }
        // After rows 0/4 and 1/3 only slots 21, 22 and 23 of row 2 are still open.
        if (index >= ROW_CLOSE_PAIRS.length) {
            sequenceTask = Bukkit.getScheduler().runTaskLater(
                    RoulexMain.getInstance(),
                    this::closeFinalColumns,
                    settings.columnCloseIntervalTicks()
            );
            return;
        }
        int[] pair = ROW_CLOSE_PAIRS[index];
        // Each mark closes all 9 slots of a row, e.g. row 0 adds slots 0 to 8.
        markRowClosed(pair[0]);
        markRowClosed(pair[1]);
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
        sequenceTask = Bukkit.getScheduler().runTaskLater(
                RoulexMain.getInstance(),
                () -> closeRows(index + 1),
                settings.rowCloseIntervalTicks()
        );
    }

    private void closeFinalColumns() {
        if (stopped) {
            return;
        }
        // Shuts slots 21 and 23, leaving slot 22 as the only open slot, which keeps shimmering for
        // the flicker time.
        markColumnClosed(FINAL_COLUMN_PAIR[0]);
        markColumnClosed(FINAL_COLUMN_PAIR[1]);
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
        sequenceTask = Bukkit.getScheduler().runTaskLater(
                RoulexMain.getInstance(),
                this::lockCenter,
                settings.centerFlickerTicks()
        );
    }

    private void markColumnClosed(int col) {
        for (int row = 0; row < ROWS; row++) {
            closedSlots.add(row * COLS + col);
        }
    }

    private void markRowClosed(int row) {
        for (int col = 0; col < COLS; col++) {
            closedSlots.add(row * COLS + col);
        }
    }

    private void lockCenter() {
        // Makes repeat calls do nothing, so finish is reached from here at most once.
        if (locked) {
            return;
        }
        locked = true;
        // Setting stopped too makes a later skipToResult return at once.
        stopped = true;
        if (shimmerTask != null) {
            shimmerTask.cancel();
        }
        if (sequenceTask != null) {
            sequenceTask.cancel();
        }
        // Closes every slot but 22 in one pass, which also covers steps the sequence never reached
        // after a skip.
        for (int slot = 0; slot < ROWS * COLS; slot++) {
            if (slot != CENTER_SLOT) {
                closedSlots.add(slot);
            }
        }
        // The winning reward replaces whatever shimmer last put in the center.
        currentItems.put(CENTER_SLOT, context.getWinningReward());
        renderer.renderGrid(context.getHolder(), currentItems, closedSlots);
        // The base finish clears spinning, draws the closing frame through renderClosingFrame and
        // passes the winning reward to the callback.
        finish();
    }

    @Override
    protected void renderClosingFrame(boolean showClosedButton) {
        renderer.renderClosingFrame(context.getHolder(), showClosedButton);
    }
}
