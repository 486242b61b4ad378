// Stand-in for Paper's OfflinePlayer: only what the plug-in and the stand-in economy call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
