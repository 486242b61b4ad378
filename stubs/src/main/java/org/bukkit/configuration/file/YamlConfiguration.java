// Stand-in for Paper's YamlConfiguration: a MemorySection read from a YAML file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

import standin.StandInServer;

public class YamlConfiguration extends MemorySection {

    /**
     * As Bukkit: a missing file gives an empty configuration; an unreadable or malformed one is
     * logged and gives an empty configuration too.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(reader) instanceof Map<?, ?> root) {
                root.forEach((key, value) -> config.set(String.valueOf(key), value));
            }
        } catch (NoSuchFileException e) {
            // Nothing to read yet.
        } catch (IOException | YAMLException e) {
            StandInServer.instance().print("[SEVERE] Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }
}
