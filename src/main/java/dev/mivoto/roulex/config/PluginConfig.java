/*
 * Manages config.yml as a BoostedYAML document. It loads the file with defaults from the bundled
 * resource, updates it by config-version, and then sets the global text format. Message paths
 * under messages are turned into Components, with %key% placeholders substituted and the prefix
 * optionally added in front. A missing message shows a "Missing message" text instead. It also
 * edits and saves the enabled-roulettes list for the enable and disable subcommands, and offers a
 * typed lookup with a fallback default.
 */
package dev.mivoto.roulex.config;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.dvs.versioning.BasicVersioning;
import dev.dejvokep.boostedyaml.settings.dumper.DumperSettings;
import dev.dejvokep.boostedyaml.settings.general.GeneralSettings;
import dev.dejvokep.boostedyaml.settings.loader.LoaderSettings;
import dev.dejvokep.boostedyaml.settings.updater.UpdaterSettings;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.utils.TextColor;
import dev.mivoto.roulex.utils.TextFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

public final class PluginConfig {

    private final RoulexMain plugin;
    private static final String CONFIG_FILE = "config.yml";
    private static final String MISSING_MESSAGE = "Missing message: %s";
    /**
     * Null until the first successful create; every getter below dereferences it.
     */
    private YamlDocument config;

    public PluginConfig(RoulexMain plugin) {
        this.plugin = plugin;
        this.load();
    }

    public void load() {
        try {
            // requireNonNull throws NullPointerException if config.yml is not packaged in the jar,
            // and that exception is not caught here.
            this.config = YamlDocument.create(
                    new File(plugin.getDataFolder(), CONFIG_FILE),
                    Objects.requireNonNull(plugin.getResource(CONFIG_FILE)),
                    GeneralSettings.DEFAULT,
                    LoaderSettings.builder().setAutoUpdate(true).build(),
                    DumperSettings.DEFAULT,
                    UpdaterSettings.builder()
                            .setVersioning(new BasicVersioning("config-version"))
                            .build());
            // Brings the file up to date against the bundled defaults, using the config-version
            // key. The save then writes the result back to disk.
            config.update();
            config.save();
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to load config.yml: " + e.getMessage());
            // On I/O failure the previous document is kept, and the text format is left unchanged.
            // On the first load there is none to keep, so the plug-in does not enable.
            if (config == null) throw new IllegalStateException("config.yml could not be loaded", e);
            return;
        }

        // Upper-cased before the enum lookup, so "legacy" resolves to LEGACY. A missing or
        // non-string value falls back to the default "LEGACY" through get.
        String formatValue = this.get("format", "LEGACY").toUpperCase();
        TextFormat format = TextFormat.LEGACY;
        try {
            format = TextFormat.valueOf(formatValue);
        } catch (IllegalArgumentException e) {
            plugin.getLogger()
                    .warning("Invalid format '%s' in config.yml, falling back to LEGACY."
                            .formatted(formatValue));
        }
        // Applied after each successful load, reloads included.
        TextColor.setFormat(format);
    }

    public Component getMessage(String path) {
        return getMessage(path, Map.of());
    }

    public Component getMessage(String path, Map<String, String> placeholders) {
        // Prefix and message are joined by one space. For example, prefix "[R]" and message "Done"
        // give "[R] Done". With no prefix, the text starts with a single space.
        String prefix = config.getString("messages.prefix", "");
        String raw = config.getString("messages." + path, MISSING_MESSAGE.formatted(path));
        // Placeholders are applied to the message only, never to the prefix.
        raw = applyPlaceholders(raw, placeholders);
        return TextColor.color(prefix + " " + raw);
    }

    public Component getRawMessage(String path) {
        return getRawMessage(path, Map.of());
    }

    public Component getRawMessage(String path, Map<String, String> placeholders) {
        String raw = config.getString("messages." + path, MISSING_MESSAGE.formatted(path));
        raw = applyPlaceholders(raw, placeholders);
        return TextColor.color(raw);
    }

    public List<Component> getMessageList(String path) {
        return getMessageList(path, Map.of());
    }

    public List<Component> getMessageList(String path, Map<String, String> placeholders) {
        // An empty list yields one missing-message line instead of an empty result.
        List<String> rawLines = config.getStringList("messages." + path);
        if (rawLines.isEmpty()) {
            return List.of(TextColor.color(MISSING_MESSAGE.formatted(path)));
        }
        return rawLines.stream()
                .map(line -> applyPlaceholders(line, placeholders))
                .map(TextColor::color)
                .toList();
    }

    public Component getPrefix() {
        // The trailing space matches the separator getMessage puts between prefix and message.
        return TextColor.color(config.getString("messages.prefix", "") + " ");
    }

    public boolean enableRoulette(String rouletteFileName) {
        // Copied into a new list before editing. If the name is already present, the method
        // returns false without saving, which keeps the list free of duplicates.
        List<String> enabled = new ArrayList<>(config.getStringList("enabled-roulettes"));
        if (enabled.contains(rouletteFileName)) return false;
        enabled.add(rouletteFileName);
        return saveEnabledRoulettes(enabled);
    }

    public boolean disableRoulette(String rouletteFileName) {
        List<String> enabled = new ArrayList<>(config.getStringList("enabled-roulettes"));
        // remove(Object) drops only the first match and returns false when the name is absent.
        if (!enabled.remove(rouletteFileName)) return false;
        return saveEnabledRoulettes(enabled);
    }

    private boolean saveEnabledRoulettes(List<String> enabled) {
        // The in-memory document changes before the save. If save throws, memory holds the new
        // list, the file keeps the old one, and the method returns false.
        config.set("enabled-roulettes", enabled);
        try {
            config.save();
            return true;
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to save config.yml: " + e.getMessage());
            return false;
        }
    }

    public void reload() {
        this.load();
    }

    /**
     * Returns def when the path is missing or holds another type: get("format", "LEGACY") with
     * format: 5 yields "LEGACY". def must not be null, because def.getClass() is called whenever a
     * non-list value exists.
     */
    public <T> T get(String path, T def) {
        Object value = config.get(path);
        if (value == null) return def;
        // Lists are accepted on type alone, since element types are erased; their elements are not
        // checked.
        if (def instanceof List<?> && value instanceof List<?>) {
            @SuppressWarnings("unchecked")
            T cast = (T) value;
            return cast;
        }
        if (!def.getClass().isInstance(value)) return def;
        @SuppressWarnings("unchecked")
        T cast = (T) value;
        return cast;
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    /**
     * Plain text replacement for each entry: {file_name=daily} turns "%file_name% disabled" into
     * "daily disabled". Tokens with no matching entry stay as written.
     */
    private String applyPlaceholders(String raw, Map<String, String> placeholders) {
        String result = raw;
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            result = result.replace("%" + entry.getKey() + "%", entry.getValue());
        }
        return result;
    }
}
