/*
 * Checks the listeners that guard roulette items. Clicks in an open roulette GUI must move
 * nothing, roulette items cannot be placed, and only items of a roulette with droppable: false
 * resist dropping and stay in the inventory on death. One server without Vault is shared; the
 * bound copy of example_reel differs from it only in droppable.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static dev.mivoto.roulex.TestServer.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RouletteItemListenersTest {
    private static TestServer server;

    @BeforeAll
    static void start(@TempDir Path root) throws Exception {
        server = TestServer.start(root, false);
        server.copyRoulette("example_reel", "bound", "droppable: true", "droppable: false");
    }

    /**
     * Slot 0: a roulette item with droppable: false, 1: a droppable one, 2: an ordinary item.
     */
    private static void joinWithItems(String player) {
        server.run("join " + player, "roulex give " + player + " bound 1", "roulex give " + player + " example_reel 1");
        // Puts STONE x4 in slot 2 straight into the player's inventory as the ordinary item to
        // compare against.
        server.server.getPlayerExact(player).getInventory().setItem(2, new ItemStack(Material.STONE, 4));
    }

    @Test
    void rouletteGuiKeepsItsItemsAndRouletteItemsAreNotPlaced() {
        joinWithItems("Clicker");
        String view = server.run("hold Clicker 1", "use Clicker", "view Clicker");
        // Clicking slot 13 of the GUI must leave that slot unchanged and move nothing into the
        // player's inventory.
        String clicked = server.run("click Clicker 13", "view Clicker");
        assertFalse(clicked.contains("took"), clicked);
        assertEquals(slot(view, 13), slot(clicked, 13));
        assertPrinted(server.run("inv Clicker"), "1: CHEST x1");

        // After closing, the example_reel item still held in slot 1 cannot be placed, while STONE
        // in slot 2 can.
        String placed = server.run("close Clicker", "place Clicker", "hold Clicker 2", "place Clicker");
        assertPrinted(placed, "could not place CHEST x1", "placed STONE");
    }

    @Test
    void onlyUndroppableRouletteItemsAreKeptFromDropping() {
        joinWithItems("Dropper");
        // Each slot is held in turn: the bound item stays in slot 0, while the droppable roulette
        // item and the stone leave.
        String dropped = server.run("hold Dropper 0", "drop Dropper", "hold Dropper 1", "drop Dropper",
                "hold Dropper 2", "drop Dropper", "inv Dropper");
        assertPrinted(dropped, "could not drop CHEST x1 \"Reel Roulette\" {roulex:roulette_id=bound}",
                "dropped CHEST x1 \"Reel Roulette\" {roulex:roulette_id=example_reel}", "dropped STONE x4",
                "0: CHEST x1 \"Reel Roulette\" {roulex:roulette_id=bound}");
    }

    @Test
    void deathKeepsOnlyUndroppableRouletteItems() {
        joinWithItems("Mortal");
        // Death drops the droppable roulette item and the stone but keeps the bound one in the
        // inventory.
        String died = server.run("die Mortal");
        assertPrinted(died, "dropped CHEST x1 \"Reel Roulette\" {roulex:roulette_id=example_reel}", "dropped STONE x4");
        assertFalse(died.contains("roulette_id=bound}"), died);
        String kept = server.run("inv Mortal");
        assertPrinted(kept, "roulette_id=bound");
        assertFalse(kept.contains("example_reel") || kept.contains("STONE"), kept);
    }
}
