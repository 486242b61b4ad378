// Stand-in for Paper's PluginMeta: what plugin.yml says of a plug-in.
package io.papermc.paper.plugin.configuration;

import java.util.List;

public interface PluginMeta {

    String getName();

    String getVersion();

    List<String> getAuthors();

    String getMainClass();
}
