// Stand-in of the server's scheduler: synchronous tasks run on tick(), 20 times a second in the
// console and stepped by hand in tests; asynchronous tasks run on a thread of their own.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task handle = new Task(task, currentTick, 0);
        Thread thread = new Thread(() -> run(handle), "standin-async");
        thread.setDaemon(true);
        thread.start();
        return handle;
    }

    /**
     * A delay below one tick runs on the next tick.
     */
    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public long currentTick() {
        return currentTick;
    }

    /**
     * One server tick: each task due by now runs once, in the order it was scheduled; a task
     * scheduled during the tick runs on a later one.
     */
    public void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (!task.cancelled && task.due <= currentTick) {
                run(task);
                task.due += task.period;
            }
            if (task.cancelled || task.period == 0 && task.due <= currentTick) tasks.remove(task);
        }
    }

    private void run(Task task) {
        try {
            task.runnable.run();
        } catch (RuntimeException e) {
            server.printError("A task generated an exception", e);
        }
    }
}
