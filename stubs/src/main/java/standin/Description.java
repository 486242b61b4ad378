// Stand-in of a plug-in's description: its plugin.yml as read by SnakeYAML.
package standin;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.util.List;
import java.util.Map;
import java.util.Set;

record Description(Map<String, Object> yaml) implements PluginMeta {

    @Override
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    @Override
    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    @Override
    public List<String> getAuthors() {
        // An authors list hides the author key here, while Bukkit's plugin.yml reading keeps both.
        if (yaml.get("authors") instanceof List<?> authors) return authors.stream().map(String::valueOf).toList();
        return yaml.containsKey("author") ? List.of(String.valueOf(yaml.get("author"))) : List.of();
    }

    @Override
    public String getMainClass() {
        return String.valueOf(yaml.get("main"));
    }

    Set<String> commands() {
        return yaml.get("commands") instanceof Map<?, ?> commands
                ? Set.copyOf(commands.keySet().stream().map(String::valueOf).toList())
                : Set.of();
    }
}
