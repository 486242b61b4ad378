package dev.mivoto.roulex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Console;
import standin.StandInServer;

/**
 * The stand-in server in a folder of its own, with the plug-in loaded from the class path as a
 * server loads it from its jar. One per test class: each class runs in a JVM of its own.
 */
final class TestServer {
    final StandInServer server;
    final Path dataFolder;
    private final Console console;

    private TestServer(Path root, boolean vault) throws IOException, ReflectiveOperationException {
        server = new StandInServer(root.toFile());
        if (vault) {
            server.loadVault();
        }
        server.load(TestServer.class.getClassLoader());
        console = new Console(server);
        dataFolder = root.resolve("plugins/Roulex");
    }

    static TestServer start(Path root, boolean vault) throws IOException, ReflectiveOperationException {
        return new TestServer(root, vault);
    }

    /**
     * Runs console lines and returns what they printed. A missing message or an error fails the
     * test.
     */
    String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        for (String line : lines) {
            console.run(line).forEach(out -> printed.append(out).append('\n'));
        }
        String text = printed.toString();
        assertFalse(text.contains("Missing message") || text.contains("[SEVERE]") || text.contains("cannot run"), text);
        return text;
    }

    /**
     * Copies a roulette file under a new id with text replaced (pairs of old, new), and enables it.
     */
    String copyRoulette(String from, String id, String... replacements) throws IOException {
        Path folder = dataFolder.resolve("roulettes");
        String text = Files.readString(folder.resolve(from + ".yml")).replace("id: " + from, "id: " + id);
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(folder.resolve(id + ".yml"), text);
        return run("roulex enable " + id);
    }

    static void assertPrinted(String printed, String... expected) {
        Arrays.stream(expected).forEach(text -> assertTrue(printed.contains(text), () -> "no " + text + " in\n" + printed));
    }

    /**
     * The line of a view or inv listing for one slot, or "" when the slot is empty.
     */
    static String slot(String listing, int slot) {
        Matcher line = Pattern.compile("(?m)^  " + slot + ": .*$").matcher(listing);
        return line.find() ? line.group() : "";
    }

    /**
     * The reward named by the win message.
     */
    static String won(String printed) {
        Matcher message = Pattern.compile("You won (.+)!").matcher(printed);
        assertTrue(message.find(), printed);
        return message.group(1);
    }
}
