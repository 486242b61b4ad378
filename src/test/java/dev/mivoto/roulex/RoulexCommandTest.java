/*
 * Exercises the /roulex sub-commands from the console and as players on one server without Vault,
 * started with Steve and Alex online. It covers reload, info, give, enable, disable, tab
 * completion and the permission checks. Tests that edit config or roulette files check the effect
 * through later command output, and tests that disable a roulette enable it again or leave only
 * their own copy disabled, because info expects two enabled roulettes.
 */
package dev.mivoto.roulex;

import static dev.mivoto.roulex.TestServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RoulexCommandTest {
    private static TestServer server;

    @BeforeAll
    static void start(@TempDir Path root) throws Exception {
        server = TestServer.start(root, false);
        server.run("join Steve", "join Alex");
    }

    @Test
    void reloadReadsConfigAndRouletteFilesAgain() throws IOException {
        Path config = server.dataFolder.resolve("config.yml");
        // The reload reply is itself read from config.yml, so seeing the replaced text proves the
        // file was read again.
        Files.writeString(config, Files.readString(config)
                .replace("config.yml and the roulettes were reloaded.", "Fresh message."));
        Path reel = server.dataFolder.resolve("roulettes/example_reel.yml");
        // The larger amount shows in the GUI only if the roulette files were reloaded as well.
        Files.writeString(reel, Files.readString(reel).replace("amount: 16", "amount: 32"));

        assertPrinted(server.run("roulex reload"), "Fresh message.");
        server.run("roulex give Alex example_reel", "hold Alex 0", "use Alex");
        assertTrue(server.run("view Alex").contains("IRON_INGOT x32"));
        server.run("close Alex");
    }

    @Test
    void infoListsVersionAuthorDiscordAndLoadedRoulettes() {
        String info = server.run("roulex info");
        assertPrinted(info, "Version: 1.0.0. Author: Mivoto", "Discord: CLICK", "Enabled roulettes (2): ");
        assertPrinted(info, "example_reel", "example_narrowing");
    }

    @Test
    void giveAddsMarkedItemsToThePlayer() throws IOException {
        assertPrinted(server.run("roulex give Steve example_narrowing 3"), "Gave 3x example_narrowing to Steve.");
        assertPrinted(server.run("inv Steve"), "ENDER_CHEST x3 \"Narrowing Roulette\" {roulex:roulette_id=example_narrowing}");

        // The copy swaps the item material for a player head and adds a texture line under it; the
        // listing then shows the head's profile with a textures property.
        server.copyRoulette("example_reel", "head", "material: CHEST", "material: PLAYER_HEAD\n  texture: e3RleHR1cmVzfQ==");
        // Disabling head afterwards keeps the enabled count at the two that the info test expects.
        String head = server.run("join Heady", "roulex give Heady head", "inv Heady", "roulex disable head");
        assertPrinted(head, "PLAYER_HEAD x1 \"Reel Roulette\" {roulex:roulette_id=head} profile roulette [textures]");
    }

    @Test
    void giveRefusesUnknownPlayersRoulettesAndBadAmounts() {
        assertPrinted(server.run("roulex give Nobody example_reel"), "Player Nobody is not online.");
        assertPrinted(server.run("roulex give Steve nothing"), "Roulette nothing is not loaded.");
        // Both 0 and a non-number are refused with the same message.
        assertPrinted(server.run("roulex give Steve example_reel 0", "roulex give Steve example_reel two"),
                "Amount 0 is not a whole number above 0.", "Amount two is not a whole number above 0.");
        assertPrinted(server.run("roulex give Steve"), "Usage: /roulex give <player> <roulette> [amount]");
    }

    @Test
    void disableAndEnableEditTheListAndReload() throws IOException {
        Path config = server.dataFolder.resolve("config.yml");
        // disable drops the id from the enabled list in config.yml and takes effect at once, as
        // info then counts 1; a second disable reports it already disabled.
        assertPrinted(server.run("roulex disable example_narrowing"), "Roulette file example_narrowing is disabled.");
        assertPrinted(server.run("roulex info"), "Enabled roulettes (1): example_reel");
        assertFalse(Files.readString(config).contains("- example_narrowing"));
        assertPrinted(server.run("roulex disable example_narrowing"), "Roulette file example_narrowing is already disabled.");

        // enable writes the id back, restoring the starting state for the other tests.
        assertPrinted(server.run("roulex enable example_narrowing"), "Roulette file example_narrowing is enabled.");
        assertPrinted(server.run("roulex info"), "Enabled roulettes (2)");
        assertTrue(Files.readString(config).contains("- example_narrowing"));
        assertPrinted(server.run("roulex enable example_narrowing"), "Roulette file example_narrowing is already enabled.");
    }

    @Test
    void enableAndDisableRefuseMissingFiles() {
        assertPrinted(server.run("roulex enable missing", "roulex disable missing"),
                "There is no roulette file missing.yml.");
    }

    @Test
    void tabCompletesSubCommandsAndTheirArguments() {
        // Candidates print comma-separated after [tab]; a newline in the expected text shows the
        // list ends there, so "e" offers only enable.
        assertPrinted(server.run("tab console roulex "), "[tab] reload, info, give, enable, disable");
        assertPrinted(server.run("tab console roulex e"), "[tab] enable\n");
        assertPrinted(server.run("tab console roulex give St"), "[tab] Steve\n");
        assertPrinted(server.run("tab console roulex give Steve example_n"), "[tab] example_narrowing");
        assertPrinted(server.run("tab console roulex disable example_r"), "[tab] example_reel");
        assertPrinted(server.run("tab console roulex enable "), "[tab] \n");
    }

    @Test
    void subCommandsNeedTheirPermissionOrAdmin() {
        // Mod starts with no permissions; Admin holds roulex.admin, which passes the check of
        // every sub-command.
        server.run("join Mod", "join Admin", "perm Admin roulex.admin");
        assertPrinted(server.run("as Mod roulex reload"), "[Mod] [Roulex] You do not have permission to do that.");
        server.run("perm Mod roulex.reload");
        // With roulex.reload the reply is the plugin's prefixed message rather than the refusal.
        assertPrinted(server.run("as Mod roulex reload"), "[Mod] [Roulex] ");
        assertFalse(server.run("as Mod roulex reload").contains("permission"));
        assertPrinted(server.run("as Admin roulex give Admin example_reel"), "[Admin] [Roulex] Gave 1x example_reel to Admin.");
    }

    @Test
    void unknownSubCommandGetsTheUsage() {
        // spin is not a sub-command, so the general usage is printed.
        assertPrinted(server.run("roulex spin"), "Usage: /roulex <reload|info|give|enable|disable>");
    }
}
