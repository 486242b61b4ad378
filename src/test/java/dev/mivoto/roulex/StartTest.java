/*
 * Starts a server with Vault and checks the first-start work: the startup log lines, a config.yml
 * with an enabled-roulettes list, both example roulettes copied into the roulettes folder, bStats
 * configured with enabled: false, and /roulex with no arguments answering with its usage.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void startWritesConfigCopiesExamplesLoadsThemAndRegistersTheCommand(@TempDir Path root) throws Exception {
        TestServer server = TestServer.start(root, true);

        String log = String.join("\n", server.server.outputSince(0));
        assertPrinted(log, "Loaded successfully v1.0.0. Author: Mivoto", "Loaded 2 roulette(s)", "Hooked into Vault economy");
        assertTrue(Files.readString(server.dataFolder.resolve("config.yml")).contains("enabled-roulettes"));
        assertTrue(Files.exists(server.dataFolder.resolve("roulettes/example_reel.yml")));
        assertTrue(Files.exists(server.dataFolder.resolve("roulettes/example_narrowing.yml")));
        // bStats keeps its config in a folder of its own under plugins, beside Roulex.
        assertTrue(Files.readString(root.resolve("plugins/bStats/config.yml")).contains("enabled: false"));
        assertPrinted(server.run("roulex"), "Usage: /roulex <reload|info|give|enable|disable>");
    }
}
