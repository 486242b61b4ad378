/*
 * Compares the plugin's own version with the latest release tag from the GitHub releases API. When
 * the release is newer, it logs a warning that points to the releases page. checkForUpdates
 * fetches the tag through getLatestVersion and returns early for hyphenated current versions.
 * Otherwise isOlder splits both strings with parseVersion and compares their integer parts in
 * order. Network, interrupt and number-parsing failures end in one logged warning rather than a
 * thrown exception.
 */
package dev.mivoto.roulex.utils.update;

import com.google.gson.Gson;

import dev.mivoto.roulex.PluginData;
import dev.mivoto.roulex.RoulexMain;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.temporal.ChronoUnit;

public final class UpdateChecker {

    private static final String GITHUB_API_RELEASES_URL = "https://api.github.com/repos/example-owner/Roulex-releases/releases/latest";
    private static final String GITHUB_RELEASES_URL = "https://github.com/example-owner/Roulex-releases/releases/latest";

    private UpdateChecker() {}

    /**
     * Makes a blocking HTTP request with a five-second timeout. I/O and interrupt failures, and a
     * release tag that is not a plain version, are logged as a warning.
     */
    public static void checkForUpdates() {
        try {
            final String currentVersion = PluginData.version;
            // The request is made before the unstable check, so a hyphenated current version still
            // costs one HTTP call.
            final String releasedVersion = getLatestVersion();

            // pre-release builds carry a hyphen in their version and are not compared
            if (isUnstable(currentVersion)) return;

            if (isOlder(currentVersion, releasedVersion)) {
                RoulexMain.getInstance().getLogger().warning("A new version of Roulex is available! (%s -> %s)".formatted(currentVersion, releasedVersion));
                RoulexMain.getInstance().getLogger().warning("Please update: " + GITHUB_RELEASES_URL);
            }
        } catch (final IOException | InterruptedException | NumberFormatException ex) {
            RoulexMain.getInstance().getLogger().warning("Failed to check for updates: " + ex.getMessage());
        }
    }

    /**
     * Compares the versions part by part, treating missing parts as 0. For example, 1.2 against
     * 1.10.1 returns true at the second part, since 2 < 10. 1.2 against 1.2.0 returns false,
     * because every part matches.
     */
    private static boolean isOlder(final String currentVersion, final String releasedVersion) {
        final int[] current = parseVersion(currentVersion);
        final int[] released = parseVersion(releasedVersion);
        final int length = Math.max(current.length, released.length);
        for (int i = 0; i < length; ++i) {
            final int currentPart = i < current.length ? current[i] : 0;
            final int releasedPart = i < released.length ? released[i] : 0;
            if (currentPart != releasedPart) {
                return currentPart < releasedPart;
            }
        }
        return false;
    }

    private static int[] parseVersion(final String version) {
        // A part that is not a plain integer throws NumberFormatException, which checkForUpdates
        // catches and logs. For example, a released tag 1.3-beta splits into 1 and 3-beta.
        final String[] parts = version.split("\\.");
        final int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    private static String getLatestVersion() throws IOException, InterruptedException {
        final HttpClient client = HttpClient.newHttpClient();

        final HttpRequest request = HttpRequest.newBuilder().uri(URI.create(GITHUB_API_RELEASES_URL)).GET()
                .header("User-Agent", "Roulex-UpdateChecker").timeout(Duration.of(5, ChronoUnit.SECONDS))
                .build();

        // Sends synchronously. With the timeout set above, a stalled server makes send throw
        // HttpTimeoutException, which is an IOException.
        final HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        final GithubRelease release = new Gson().fromJson(response.body(), GithubRelease.class);
        final String version = release.tag_name;

        // A missing tag yields 0, and no current version compares as older than 0, so no update is
        // reported. A leading v is stripped, so v1.4 compares as 1.4.
        if (version == null) return "0";
        return version.startsWith("v") ? version.substring(1) : version;
    }

    private static boolean isUnstable(final String version) {
        return version.contains("-");
    }
}
