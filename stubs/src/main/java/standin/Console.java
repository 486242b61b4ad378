// Stand-in server console: starts the stand-in server with plug-in jars (and, with --vault, the
// stand-in Vault), then reads lines from standard input and runs them between ticks, 20 ticks a
// second. The lines are listed in the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import standin.vault.StandInVault;

public final class Console {
    private final StandInServer server;

    public Console(StandInServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        if (List.of(args).contains("--vault")) server.loadVault();
        for (String arg : args) {
            if (arg.startsWith("--")) continue;
            server.load(new URLClassLoader(new URL[] {new File(arg).toURI().toURL()}, Console.class.getClassLoader()));
        }
        Console console = new Console(server);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (IOException e) {
                server.print("[console] " + e.getMessage());
            }
            lines.add("stop");
        }, "console-reader");
        reader.setDaemon(true);
        reader.start();

        StandInScheduler scheduler = server.getScheduler();
        long waitUntil = 0;
        while (true) {
            // Lines run between ticks; "wait N" holds the rest back for N ticks.
            while (scheduler.currentTick() >= waitUntil && !lines.isEmpty()) {
                String line = lines.poll();
                server.print("> " + line);
                if (line.equals("stop")) System.exit(0);
                if (line.startsWith("wait ")) waitUntil = scheduler.currentTick() + Long.parseLong(line.substring(5).trim());
                else console.run(line);
            }
            scheduler.tick();
            Thread.sleep(50);
        }
    }

    /**
     * Runs one console line and returns what was printed meanwhile. "wait N" steps N ticks at
     * once here; the console's main loop lets them pass in real time instead.
     */
    public List<String> run(String line) {
        int from = server.outputSize();
        String[] words = line.split(" ", 3);
        try {
            switch (words[0]) {
                case "join" -> server.join(words[1]);
                case "perm" -> player(words[1]).addPermission(words[2]);
                case "as" -> server.dispatchCommand(player(words[1]), words[2]);
                case "tab" -> server.print("[tab] " + String.join(", ", server.tabComplete(
                        words[1].equals("console") ? server.getConsoleSender() : player(words[1]), words[2])));
                case "hold" -> player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                case "use" -> use(player(words[1]));
                case "place" -> place(player(words[1]));
                case "drop" -> drop(player(words[1]));
                case "die" -> die(player(words[1]));
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
                case "close" -> player(words[1]).closeInventory();
                case "money" -> money(words);
                case "inv" -> list(words[1] + "'s inventory", player(words[1]).getInventory());
                case "view" -> view(player(words[1]));
                case "wait" -> {
                    for (long i = Long.parseLong(words[1]); i > 0; i--) server.getScheduler().tick();
                }
                default -> server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            server.print("[console] cannot run '" + line + "': " + e);
        }
        return server.outputSince(from);
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static ItemStack held(Player player) {
        PlayerInventory inventory = player.getInventory();
        return inventory.getItem(inventory.getHeldItemSlot());
    }

    /**
     * A right-click into the air with the held item.
     */
    private void use(StandInPlayer player) {
        // This fires even with an empty hand, passing a null item; Paper sends no air right-click
        // when the hand is empty.
        server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held(player), EquipmentSlot.HAND));
    }

    /**
     * The held item placed as a block: one of the stack is used up unless the placing is
     * cancelled.
     */
    private void place(StandInPlayer player) {
        ItemStack hand = held(player);
        if (hand == null) return;
        BlockPlaceEvent event = new BlockPlaceEvent(hand);
        server.callEvent(event);
        if (event.isCancelled()) {
            server.print("[" + player.getName() + "] could not place " + hand);
            return;
        }
        hand.setAmount(hand.getAmount() - 1);
        server.print("[" + player.getName() + "] placed " + hand.getType());
    }

    /**
     * The held stack thrown out; a cancelled drop puts it back.
     */
    private void drop(StandInPlayer player) {
        // The whole held stack is thrown; in Minecraft the drop key throws one item unless the
        // whole stack is dropped.
        PlayerInventory inventory = player.getInventory();
        ItemStack hand = held(player);
        if (hand == null) return;
        inventory.setItem(inventory.getHeldItemSlot(), null);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, server.world().item(player.getLocation(), hand));
        server.callEvent(event);
        if (event.isCancelled()) {
            inventory.setItem(inventory.getHeldItemSlot(), hand);
            server.print("[" + player.getName() + "] could not drop " + hand);
        } else {
            server.print("[" + player.getName() + "] dropped " + hand);
        }
    }

    /**
     * The whole inventory becomes the drops; what the plug-ins move to the items to keep comes
     * back to the inventory, the rest falls to the ground.
     */
    private void die(StandInPlayer player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) drops.add(item);
        }
        inventory.clear();
        PlayerDeathEvent event = new PlayerDeathEvent(drops);
        server.callEvent(event);
        server.print("[" + player.getName() + "] died");
        event.getItemsToKeep().forEach(inventory::addItem);
        drops.forEach(item -> server.world().dropItemNaturally(player.getLocation(), item));
    }

    /**
     * A click on a slot of the open inventory; if nothing cancels it, the item moves into the
     * player's inventory.
     */
    private void click(StandInPlayer player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print("[" + player.getName() + "] has no inventory open");
            return;
        }
        Inventory top = view.getTopInventory();
        ItemStack current = top.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(view, current);
        server.callEvent(event);
        if (event.isCancelled() || current == null) return;
        // Here the item goes straight into the player's inventory; in Paper an uncancelled click
        // lifts it onto the cursor instead.
        top.setItem(slot, null);
        player.getInventory().addItem(current);
        server.print("[" + player.getName() + "] took " + current);
    }

    private void money(String[] words) {
        if (!(server.getPlugin("Vault") instanceof StandInVault vault)) {
            server.print("[console] Vault is not loaded");
            return;
        }
        if (words.length > 2) vault.setBalance(words[1], Double.parseDouble(words[2]));
        server.print("[economy] " + words[1] + " has " + vault.balance(words[1]));
    }

    private void view(StandInPlayer player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) server.print("[" + player.getName() + "] has no inventory open");
        else list(player.getName() + " sees " + view.getTopInventory(), view.getTopInventory());
    }

    private void list(String title, Inventory inventory) {
        server.print(title + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) server.print("  " + slot + ": " + item);
        }
    }
}
