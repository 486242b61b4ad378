// Stand-in for Paper's Plugin: what bStats and the stand-in server call on any plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    File getDataFolder();

    Logger getLogger();

    String getName();

    boolean isEnabled();
}
