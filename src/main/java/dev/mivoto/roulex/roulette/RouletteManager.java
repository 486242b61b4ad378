/*
 * Loads roulette definitions from YAML files in a "roulettes" folder under the plugin data folder,
 * validates them and keeps them in memory keyed by lowercased id. load clears the map and creates
 * the folder if it is absent. When the folder holds no .yml file, it copies the bundled examples
 * from the plugin JAR, then parses only the files whose base name is listed under
 * enabled-roulettes in the main config. Parsing walks required sections (item, gui, animation) and
 * optional ones (sounds), throwing IllegalArgumentException on missing or invalid values. load
 * catches failures per file, so a broken file is logged and skipped while the others still load.
 */
package dev.mivoto.roulex.roulette;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.gui.model.CustomElement;
import dev.mivoto.roulex.gui.model.DecorationLayout;
import dev.mivoto.roulex.gui.model.DecorationPreset;
import dev.mivoto.roulex.gui.model.GuiLayout;
import dev.mivoto.roulex.gui.model.PointerLayout;
import dev.mivoto.roulex.gui.model.StartButton;
import dev.mivoto.roulex.gui.validation.GuiLayoutValidatorRegistry;
import dev.mivoto.roulex.roulette.animation.AnimationSettingsParserRegistry;
import dev.mivoto.roulex.roulette.animation.AnimationType;
import dev.mivoto.roulex.roulette.model.Reward;
import dev.mivoto.roulex.roulette.model.RewardType;
import dev.mivoto.roulex.roulette.model.Roulette;
import dev.mivoto.roulex.roulette.model.RouletteItem;
import dev.mivoto.roulex.roulette.model.RouletteSounds;
import dev.mivoto.roulex.roulette.model.animation.AnimationSettings;
import dev.mivoto.roulex.sound.SoundSetting;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class RouletteManager {

    private final RoulexMain plugin;
    private final File roulettesFolder;
    /**
     * Keys are ids lowercased, so lookups through getRoulette ignore case; two files whose ids
     * differ only in case leave whichever was put last.
     */
    private final Map<String, Roulette> roulettes = new HashMap<>();

    public RouletteManager(RoulexMain plugin) {
        this.plugin = plugin;
        this.roulettesFolder = new File(plugin.getDataFolder(), "roulettes");
        // Loading runs during construction, so the plugin's data folder and main config must
        // already be usable when this manager is created.
        load();
    }

    // ===================== PUBLIC API =====================

    public void load() {
        // Clearing first means a reload drops roulettes whose files were removed or disabled;
        // every early return below leaves the map empty.
        roulettes.clear();

        if (!roulettesFolder.exists()) {
            // When mkdirs fails, load returns before listing or logging the loaded count, leaving
            // no roulettes available.
            boolean created = roulettesFolder.mkdirs();
            if (!created) {
                plugin.getLogger().warning("Failed to create roulettes folder: " + roulettesFolder.getPath());
                return;
            }
        }

        File[] existingFiles = roulettesFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        boolean isEmpty = existingFiles == null || existingFiles.length == 0;

        // Examples are copied only when no .yml file exists at all, so deleting some of the files
        // is not undone on the next load.
        if (isEmpty) {
            copyExampleRoulettes();
        }

        // The folder is listed a second time so that examples copied just above are included.
        File[] files = roulettesFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) {
            plugin.getLogger().warning("Failed to list files in roulettes folder");
            return;
        }

        List<String> enabledRoulettes = getEnabledRoulettesFileNames();
        if (!enabledRoulettes.isEmpty()) {
            for (File file : files) {
                try {
                    // Matching uses the file name without its .yml suffix, not the id inside the
                    // file, and is case-sensitive: "vip.yml" is loaded for the entry "vip" but not
                    // for "VIP".
                    if (enabledRoulettes.contains(file.getName().replaceFirst("\\.yml$",""))) {
                        Roulette roulette = parseRoulette(file);
                        roulettes.put(roulette.id().toLowerCase(), roulette);
                    }
                } catch (Exception e) {
                    // Any exception from one file, such as "missing required field: id", is logged
                    // with that file's name and the loop moves on to the next file.
                    plugin.getLogger().warning("Failed to load roulette from file '%s': %s".formatted(file.getName(), e.getMessage()));
                }
            }
        } else {
            plugin.getLogger().info("No roulettes are enabled. To enable a roulette, add it to the 'enabled-roulettes' list in config.yml");
        }

        plugin.getLogger().info("Loaded %d roulette(s)".formatted(roulettes.size()));
    }

    public void reload() {
        load();
    }

    public Roulette getRoulette(String id) {
        // A null id throws NullPointerException from toLowerCase; an unknown id returns null.
        return roulettes.get(id.toLowerCase());
    }

    public Collection<Roulette> getAllRoulettes() {
        // The returned collection is a read-only view of the live map, so it reflects later
        // reloads.
        return Collections.unmodifiableCollection(roulettes.values());
    }

    public List<String> getRouletteIds() {
        // Returns the stored keys, which are the lowercased ids and not the file names.
        return roulettes.keySet().stream().toList();
    }

    public List<String> getEnabledRoulettesFileNames() {
        // Reads the config on every call, so edits to enabled-roulettes apply on the next load
        // without restarting; a missing key gives an empty list.
        return RoulexMain.config().getStringList("enabled-roulettes");
    }

    public List<String> getAllRouletteFileNames() {
        // Lists every .yml file whether or not it is enabled or parses; an unreadable folder gives
        // an empty list.
        File[] files = roulettesFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) return List.of();
        return Arrays.stream(files)
                .map(f -> f.getName().replaceFirst("\\.yml$", ""))
                .toList();
    }

    public List<String> getDisabledRouletteFileNames() {
        List<String> enabled = getEnabledRoulettesFileNames();
        // A file counts as disabled only when its base name is absent from the list, compared
        // exactly as written in the config.
        return getAllRouletteFileNames().stream()
                .filter(name -> !enabled.contains(name))
                .toList();
    }

    public boolean rouletteFileExists(String fileName) {
        // fileName is expected without the extension, since .yml is appended here.
        return roulettesFolder.exists()
                && new File(roulettesFolder, fileName + ".yml").exists();
    }

    // ===================== PARSING =====================

    private Roulette parseRoulette(File file) {
        YamlConfiguration config =
                YamlConfiguration.loadConfiguration(file);

        String id =
                requireString(config, "id");

        RouletteItem item =
                parseItem(requireSection(config, "item"));
        // Optional flags fall back to defaults: droppable true, open-cost 0, require-permission
        // false, preview-without-permission true.
        boolean droppable =
                config.getBoolean("droppable", true);

        double openCost = config.getDouble("open-cost", 0);
        boolean requirePermission = config.getBoolean("require-permission", false);
        boolean previewWithoutPermission = config.getBoolean("preview-without-permission", true);
        GuiLayout gui =
                parseGui(requireSection(config, "gui"));

        AnimationSettings animation =
                parseAnimation(requireSection(config, "animation"));

        // The validator is chosen by animation type, so the animation must be parsed before the
        // layout can be checked.
        GuiLayoutValidatorRegistry.get(animation.type()).validate(gui);

        List<Reward> rewards =
                parseRewards(config);

        RouletteSounds sounds =
                parseSounds(config.getConfigurationSection("sounds"));

        // The empty-rewards check runs after sounds are parsed, so this error appears only once
        // every earlier section is valid.
        if (rewards.isEmpty()) {
            throw new IllegalArgumentException("rewards list is empty");
        }

        return new Roulette(
                id,
                item,
                droppable,
                openCost,
                requirePermission,
                previewWithoutPermission,
                gui,
                animation,
                rewards,
                sounds
        );
    }

    private RouletteItem parseItem(ConfigurationSection section) {
        Material material = requireMaterial(section);
        String texture = section.getString("texture");
        String displayName = requireString(section, "display-name");
        List<String> lore = section.getStringList("lore");

        return new RouletteItem(
                material,
                texture,
                displayName,
                lore
        );
    }

    private GuiLayout parseGui(ConfigurationSection section) {
        // size defaults to 27 and reel-row to 0; neither is range-checked here.
        int size = section.getInt("size", 27);
        String title = requireString(section, "title");
        int reelRow = section.getInt("reel-row", 0);

        // A dedicated helper is used so the error names the full path gui.decoration instead of
        // just decoration.
        DecorationLayout decoration =
                parseDecoration(requireDecorationSection(section));

        PointerLayout pointer =
                parsePointer(requireSection(section, "pointer"));

        StartButton startButton =
                parseStartButton(requireSection(section, "start-button"));

        List<CustomElement> customElements =
                parseCustomElements(section);

        return new GuiLayout(
                size,
                title,
                reelRow,
                decoration,
                pointer,
                startButton,
                customElements
        );
    }

    private DecorationLayout parseDecoration(
            ConfigurationSection section
    ) {

        // A missing materials key yields an empty list, which the check below rejects the same way
        // as an empty one.
        List<Map<?, ?>> rawMaterials = section.getMapList("materials");
        List<DecorationPreset> materials = new ArrayList<>();

        for (Map<?, ?> map : rawMaterials) {
            // Each raw map becomes a section so that requireMaterial and getStringList can be
            // reused on list entries.
            ConfigurationSection entry = toSection(map);
            Material material = requireMaterial(entry);
            String displayName = entry.getString("display-name", "");
            List<String> lore = entry.getStringList("lore");
            materials.add(new DecorationPreset(material, displayName, lore));
        }

        if (materials.isEmpty()) {
            throw new IllegalArgumentException(
                    "gui.decoration.materials must not be empty"
            );
        }

        // block-size defaults to 1 when absent.
        int blockSize = section.getInt("block-size", 1);

        return new DecorationLayout(materials, blockSize);
    }

    private PointerLayout parsePointer(ConfigurationSection section) {
        // Default labels use ampersand colour codes with arrows pointing toward the reel row.
        String labelAbove = section.getString("label-above", "&e▼");
        String labelBelow = section.getString("label-below", "&e▲");
        return new PointerLayout(labelAbove, labelBelow);
    }

    private StartButton parseStartButton(
            ConfigurationSection section
    ) {

        // A missing slot reads as 0 because getInt without a default returns 0.
        int slot =
                section.getInt("slot");

        String displayName =
                requireString(section, "display-name");

        List<String> lore =
                section.getStringList("lore");

        Material material =
                requireMaterial(section);

        String texture =
                section.getString("texture");

        return new StartButton(
                slot,
                displayName,
                lore,
                material,
                texture
        );
    }

    private List<CustomElement> parseCustomElements(
            ConfigurationSection guiSection
    ) {

        // custom-elements is optional; without it the layout gets an empty list, and each entry's
        // slot also defaults to 0.
        List<Map<?, ?>> rawList =
                guiSection.getMapList("custom-elements");

        List<CustomElement> elements = new ArrayList<>();

        for (Map<?, ?> map : rawList) {
            ConfigurationSection entry = toSection(map);
            int slot = entry.getInt("slot");
            Material material = requireMaterial(entry);
            String displayName = entry.getString("display-name", "");
            List<String> lore = entry.getStringList("lore");
            elements.add(new CustomElement(slot, material, displayName, lore));
        }

        return elements;
    }

    private RouletteSounds parseSounds(ConfigurationSection section) {
        // The whole sounds section is optional; without it there is no open or win sound and no
        // spin sounds.
        if (section == null) {
            return new RouletteSounds(null, null, List.of());
        }
        SoundSetting open = parseSoundEntry(section.getConfigurationSection("open"));
        SoundSetting win = parseSoundEntry(section.getConfigurationSection("win"));
        List<SoundSetting> spin = parseSoundList(section);
        return new RouletteSounds(open, win, spin);
    }

    private SoundSetting parseSoundEntry(ConfigurationSection section) {
        // A missing section or a blank id yields null instead of an error; percent is fixed at 0
        // for these single-shot sounds.
        if (section == null) return null;
        String id = section.getString("id");
        if (id == null || id.isBlank()) return null;
        float volume = (float) section.getDouble("volume", 1.0);
        float pitch = (float) section.getDouble("pitch", 1.0);
        return new SoundSetting(id, volume, pitch, 0);
    }

    private List<SoundSetting> parseSoundList(ConfigurationSection soundsSection) {
        List<Map<?, ?>> rawList = soundsSection.getMapList("spin");
        List<SoundSetting> result = new ArrayList<>();
        for (Map<?, ?> raw : rawList) {
            String id = String.valueOf(raw.get("id"));
            // Numeric fields are read as Number, so a non-numeric value throws ClassCastException,
            // which load catches per file.
            float volume = raw.get("volume") != null ? ((Number) raw.get("volume")).floatValue() : 1.0f;
            float pitch = raw.get("pitch") != null ? ((Number) raw.get("pitch")).floatValue() : 1.0f;
            // percent defaults to 0 when absent.
            double percent = raw.get("percent") != null ? ((Number) raw.get("percent")).doubleValue() : 0;
            result.add(new SoundSetting(id, volume, pitch, percent));
        }
        return result;
    }

    private AnimationSettings parseAnimation(
            ConfigurationSection section
    ) {

        // The type defaults to REEL and is matched after upper-casing, so "reel" and "Reel" both
        // resolve to REEL.
        String typeName =
                section.getString("type", "REEL");

        AnimationType type;

        try {
            type = AnimationType.valueOf(
                    typeName.toUpperCase()
            );

        } catch (IllegalArgumentException e) {
            // The enum error is replaced by one that names the configured value, such as "invalid
            // animation type: spiral".
            throw new IllegalArgumentException(
                    "invalid animation type: " + typeName
            );
        }

        // The type-specific parser reads the remaining keys of the animation section.
        return AnimationSettingsParserRegistry.get(type).parse(section);
    }

    private List<Reward> parseRewards(YamlConfiguration config) {

        List<Map<?, ?>> rawRewards =
                config.getMapList("rewards");

        List<Reward> rewards = new ArrayList<>();

        for (Map<?, ?> raw : rawRewards) {

            // Values are cast directly, so a non-string display-name throws ClassCastException,
            // which load reports for the file.
            String displayName =
                    (String) raw.get("display-name");

            // Unlike the other parsers, lore here is null rather than an empty list when the key
            // is absent or not a list; list items are converted with String.valueOf.
            List<String> lore =
                    raw.get("lore") instanceof List<?> l
                            ? l.stream()
                            .map(String::valueOf)
                            .toList()
                            : null;

            String materialName =
                    (String) raw.get("material");

            // A name that matches no material leaves material null, and the check below rejects
            // the whole entry.
            Material material =
                    Material.matchMaterial(
                            String.valueOf(materialName)
                    );

            // amount defaults to 1 and chance to 0; neither is range-checked.
            int amount =
                    raw.get("amount") != null
                            ? ((Number) raw.get("amount")).intValue()
                            : 1;

            double chance =
                    raw.get("chance") != null
                            ? ((Number) raw.get("chance")).doubleValue()
                            : 0;

            String typeName =
                    (String) raw.get("type");

            String command =
                    (String) raw.get("command");

            if (material == null || typeName == null) {
                throw new IllegalArgumentException(
                        "invalid reward entry: " + raw
                );
            }

            // An unknown type name makes valueOf throw IllegalArgumentException, which load
            // catches per file.
            RewardType type =
                    RewardType.valueOf(
                            typeName.toUpperCase()
                    );

            // Only COMMAND entries need a non-blank command; for other types any command given is
            // stored as it is.
            if (type == RewardType.COMMAND
                    && (command == null || command.isBlank())) {
                throw new IllegalArgumentException(
                        "reward type COMMAND requires a command: " + raw
                );
            }

            rewards.add(new Reward(
                    displayName,
                    lore,
                    material,
                    amount,
                    chance,
                    type,
                    command
            ));
        }

        return rewards;
    }


    /**
     * A throwaway YamlConfiguration holds the map under the key "entry", so error paths stay
     * relative to the entry, for example 'material'.
     */
    private ConfigurationSection toSection(Map<?, ?> map) {
        YamlConfiguration scratch = new YamlConfiguration();
        return scratch.createSection("entry", map);
    }

    private ConfigurationSection requireDecorationSection(
            ConfigurationSection guiSection
    ) {
        // Unlike requireSection, which reports only the short path such as "pointer", this names
        // the full gui.decoration path.
        ConfigurationSection section = guiSection.getConfigurationSection("decoration");
        if (section != null) {
            return section;
        }

        throw new IllegalArgumentException(
                "missing required section: gui.decoration"
        );
    }

    private ConfigurationSection requireSection(
            ConfigurationSection config,
            String path
    ) {

        ConfigurationSection section =
                config.getConfigurationSection(path);

        // A key holding a plain value rather than a section also returns null here and is reported
        // as missing.
        if (section == null) {
            throw new IllegalArgumentException(
                    "missing required section: " + path
            );
        }

        return section;
    }

    private String requireString(
            ConfigurationSection config,
            String path
    ) {

        String value =
                config.getString(path);

        // Blank strings count as missing, so a title of only spaces is rejected just like an
        // absent one.
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException(
                    "missing required field: " + path
            );
        }

        return value;
    }

    private Material requireMaterial(
            ConfigurationSection config
    ) {

        String name =
                requireString(config, "material");

        // matchMaterial normalises the name, so "diamond" and "DIAMOND" both resolve, while
        // unknown names give null.
        Material material =
                Material.matchMaterial(name);

        if (material == null) {
            throw new IllegalArgumentException(
                    "invalid material at 'material': " + name
            );
        }

        return material;
    }

    private void copyExampleRoulettes() {
        try {
            // The JAR is located through the plugin class's code source, and every entry under
            // roulettes/ ending in .yml is saved with replace false, so existing files are kept.
            URI uri = plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI();
            File jarFile = new File(uri);
            try (JarFile jar = new JarFile(jarFile)) {
                jar.stream()
                        .map(ZipEntry::getName)
                        .filter(name -> name.startsWith("roulettes/") && name.endsWith(".yml"))
                        .forEach(resourcePath -> plugin.saveResource(resourcePath, false));
            }
        } catch (Exception e) {
            // Any failure here, for example when the code source is not a JAR file, is only
            // logged, and load continues with whatever files are present.
            plugin.getLogger().warning("Failed to copy example roulettes from JAR: " + e.getMessage());
        }
    }
}
