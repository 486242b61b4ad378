/*
 * Checks that, with no Vault economy hooked, a roulette whose open-cost is raised to 50 refuses to
 * spin, keeps its item and gives no win, while the free example_reel still spins and wins.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaidWithoutVaultTest {

    @Test
    void paidSpinIsRefusedWithoutVaultWhileFreeOnesStillSpin(@TempDir Path root) throws Exception {
        TestServer server = TestServer.start(root, false);
        assertPrinted(String.join("\n", server.server.outputSince(0)), "Vault economy not found");
        server.copyRoulette("example_reel", "paid", "open-cost: 0", "open-cost: 50");

        String refused = server.run("join Steve", "roulex give Steve paid 1", "use Steve", "click Steve 31", "wait 200", "inv Steve");
        assertPrinted(refused, "This roulette costs money, but no economy is available.", "CHEST x1");
        assertFalse(refused.contains("You won"));
        // hold Steve 1 picks the example_reel item, which is given into the slot after the refused
        // paid item that stayed in slot 0.
        TestServer.won(server.run("roulex give Steve example_reel 1", "hold Steve 1", "use Steve", "click Steve 31", "wait 200"));
    }
}
