/*
 * Starts one TestServer in a temporary folder for both tests, so roulettes copied by one test
 * remain for the other. One test switches the text format to MiniMessage and checks that messages
 * and a given item show plain text. The other writes faulty roulette files and checks that each is
 * skipped with its own fault while the example roulettes still load.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigAndRouletteFilesTest {
    private static TestServer server;

    @BeforeAll
    static void start(@TempDir Path root) throws Exception {
        server = TestServer.start(root, false);
    }

    @Test
    void miniMessageFormatAppliesToMessagesAndRouletteTexts() throws IOException {
        // Copies example_reel as "mini" with its legacy title replaced by a MiniMessage one, which
        // the later inventory line must show as plain "Mini".
        server.copyRoulette("example_reel", "mini", "\"&6&lReel Roulette\"", "\"<gold>Mini</gold>\"");
        Path config = server.dataFolder.resolve("config.yml");
        // The reload message is edited along with the format, so the reload's own reply is already
        // parsed as MiniMessage.
        Files.writeString(config, Files.readString(config)
                .replace("format: LEGACY", "format: MINIMESSAGE")
                .replace("config.yml and the roulettes were reloaded.", "<green>Reloaded</green> <bold>now</bold>"));

        String printed = server.run("roulex reload", "join Steve", "roulex give Steve mini", "inv Steve");
        assertPrinted(printed, "Reloaded now", "CHEST x1 \"Mini\"");
        // No raw tag may survive in any output line.
        assertFalse(printed.contains("<green>") || printed.contains("<gold>"), printed);
    }

    @Test
    void faultyRouletteFilesAreSkippedWithTheirFaultWhileTheOthersLoad() throws IOException {
        Files.writeString(server.dataFolder.resolve("roulettes/no_id.yml"), "item:\n  material: CHEST\n");
        // The output of each command and copy is joined into one string for the check below.
        String skipped = server.run("roulex enable no_id")
                + server.copyRoulette("example_reel", "bad_material", "material: DIAMOND", "material: DIAMONDS")
                + server.copyRoulette("example_reel", "on_reel", "slot: 31", "slot: 12")
                + server.copyRoulette("example_narrowing", "small", "size: 54", "size: 45", "slot: 49", "slot: 40",
                        "slot: 45", "slot: 36")
                + server.copyRoulette("example_narrowing", "high_button", "slot: 49", "slot: 40")
                + server.copyRoulette("example_narrowing", "high_element", "slot: 45", "slot: 36");

        // Slot 12 lies in row 12 / 9 = 1, the reel row; slots 40 and 36 are below 45, so they fall
        // above the narrowing bottom row.
        assertPrinted(skipped,
                "Failed to load roulette from file 'no_id.yml': missing required field: id",
                "Failed to load roulette from file 'bad_material.yml': invalid reward entry",
                "'on_reel.yml': gui.start-button.slot must not lie on gui.reel-row 1",
                "'small.yml': gui.size must be 54 for a NARROWING roulette",
                "'high_button.yml': gui.start-button.slot must lie in the bottom row (45-53)",
                "'high_element.yml': gui.custom-elements slot 36 must lie in the bottom row (45-53)");
        // The skipped files do not keep the two example roulettes from loading.
        assertPrinted(server.run("roulex info"), "example_reel", "example_narrowing");
    }
}
