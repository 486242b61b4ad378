/*
 * Drives the roulette GUI through console lines on one server, shared by all its tests and started
 * with Vault in @BeforeAll, and checks what players see, hear and receive. Each test joins a
 * player of its own, so inventories and open GUIs from one test do not affect another. Results are
 * read from printed views, inventory listings and the win message. The paid, permission and
 * unloaded cases copy or disable roulette files before use.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static dev.mivoto.roulex.TestServer.slot;
import static dev.mivoto.roulex.TestServer.won;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RouletteGuiTest {
    private static TestServer server;

    @BeforeAll
    static void start(@TempDir Path root) throws Exception {
        server = TestServer.start(root, true);
    }

    /**
     * The reward is in the inventory, or its command was run as the console.
     */
    private static void assertGiven(String player, String reward, String printed, String commandReward, String command) {
        // A reward that runs a console command leaves nothing in the inventory, so for the one
        // reward named commandReward the printed console line is checked instead; any other reward
        // must appear by name in the inventory listing.
        if (reward.equals(commandReward)) {
            assertPrinted(printed, "[server] CONSOLE ran: " + command);
        } else {
            assertPrinted(server.run("inv " + player), "\"" + reward + "\"");
        }
    }

    @Test
    void reelSpinLandsOnTheCentreGivesTheRewardAndClosesAfterTheLastItem() {
        server.run("join Reel", "roulex give Reel example_reel 2");
        String opened = server.run("use Reel", "view Reel");
        // In the 36-slot reel the spin button sits at 31 and a pointer pane at 4, above centre
        // slot 13, where the winner is expected after the spin.
        assertPrinted(opened, "opened \"Reel Roulette\" (36 slots)", "sound BLOCK_CHEST_OPEN",
                "31: LIME_DYE x1 \"Spin\"", "4: YELLOW_STAINED_GLASS_PANE x1 \"▼\"", "27: BLACK_STAINED_GLASS_PANE");

        String spin = server.run("click Reel 31", "wait 200");
        String reward = won(spin);
        assertPrinted(spin, "sound ENTITY_PLAYER_LEVELUP");
        assertTrue(spin.contains("sound UI_BUTTON_CLICK") || spin.contains("sound BLOCK_NOTE_BLOCK_HAT"), spin);
        String view = server.run("view Reel");
        assertTrue(slot(view, 13).contains("\"" + reward + "\""), view);
        assertTrue(slot(view, 31).contains("Spin"), view);
        // example_reel's "100 experience" reward runs xp add for the player instead of giving an
        // item.
        assertGiven("Reel", reward, spin, "100 experience", "xp add Reel 100");
        // Two items were given; the spin used one, leaving CHEST x1, so a refused click would show
        // a different count.
        assertPrinted(server.run("inv Reel"), "CHEST x1");

        // The second spin uses the last item, after which the spin button becomes a barrier and a
        // further click wins nothing.
        won(server.run("click Reel 31", "wait 200"));
        assertTrue(slot(server.run("view Reel"), 31).contains("BARRIER x1 \"No more spins\""));
        assertFalse(server.run("inv Reel").contains("CHEST"));
        assertFalse(server.run("click Reel 31", "wait 200").contains("You won"));
    }

    @Test
    void narrowingSpinLeavesTheWinnerInSlot22() {
        server.run("join Narrow", "roulex give Narrow example_narrowing 1");
        assertPrinted(server.run("use Narrow", "view Narrow"), "opened \"Narrowing Roulette\" (54 slots)",
                "45: BOOK x1 \"How it works\"", "49: LIME_DYE x1 \"Spin\"");

        // The 54-slot narrowing layout has its spin button at 49 and a help book at 45; the winner
        // must end in slot 22 with panes beside it.
        String spin = server.run("click Narrow 49", "wait 200");
        String reward = won(spin);
        String view = server.run("view Narrow");
        assertTrue(slot(view, 22).contains("\"" + reward + "\""), view);
        assertTrue(slot(view, 21).contains("STAINED_GLASS_PANE"), view);
        assertTrue(slot(view, 49).contains("BARRIER"), view);
        assertGiven("Narrow", reward, spin, "Two diamonds", "give Narrow diamond 2");
    }

    @Test
    void closingMidSpinGivesTheRewardOnce() {
        // Closing after only a short wait, mid spin, must give the reward at once; the later long
        // wait must not give it a second time.
        server.run("join Closer", "roulex give Closer example_reel 1", "use Closer", "click Closer 31", "wait 5");
        String closed = server.run("close Closer");
        assertGiven("Closer", won(closed), closed, "100 experience", "xp add Closer 100");
        assertFalse(server.run("wait 200").contains("You won"));
    }

    @Test
    void paidSpinIsChargedOnlyWhenTheBalanceSuffices() throws IOException {
        server.copyRoulette("example_reel", "paid", "open-cost: 0", "open-cost: 50");
        server.run("join Payer", "roulex give Payer paid 1", "money Payer 0", "use Payer");
        // With a balance of 0 the click is refused and the single item is kept.
        assertPrinted(server.run("click Payer 31", "inv Payer"), "You need 50.0 to spin this roulette.", "CHEST x1");

        String paid = server.run("money Payer 100", "click Payer 31", "wait 200", "money Payer");
        won(paid);
        // The 100 balance minus the 50 cost leaves 50.0.
        assertPrinted(paid, "Payer has 50.0");
    }

    @Test
    void requirePermissionBlocksOpeningOrOnlySpinningWithPreview() throws IOException {
        // locked needs permission and allows no preview; preview needs permission but keeps
        // example_reel's preview-without-permission: true, since only the first pair is replaced.
        server.copyRoulette("example_reel", "locked", "require-permission: false", "require-permission: true",
                "preview-without-permission: true", "preview-without-permission: false");
        server.copyRoulette("example_reel", "preview", "require-permission: false", "require-permission: true");
        server.run("join Guest", "roulex give Guest locked 1", "roulex give Guest preview 1");

        String locked = server.run("use Guest");
        assertPrinted(locked, "[Guest] [Roulex] You do not have permission to do that.");
        assertFalse(locked.contains("opened"));

        // hold Guest 1 selects the preview item, given after locked; it opens, but the spin is
        // refused.
        String preview = server.run("hold Guest 1", "use Guest", "click Guest 31", "wait 200");
        assertPrinted(preview, "opened", "You do not have permission to do that.");
        assertFalse(preview.contains("You won"));
        // Granting roulex.open.preview lets the already open GUI spin.
        won(server.run("perm Guest roulex.open.preview", "click Guest 31", "wait 200"));
    }

    @Test
    void itemOfAnUnloadedRouletteOnlyGetsAMessage() {
        server.run("join Late", "roulex give Late example_narrowing 1", "roulex disable example_narrowing");
        String used = server.run("use Late");
        // Enabled again straight away so the shared server keeps example_narrowing loaded for the
        // other tests.
        server.run("roulex enable example_narrowing");
        assertPrinted(used, "Roulette example_narrowing is not loaded.");
        assertFalse(used.contains("opened"));
    }
}
