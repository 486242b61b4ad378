// Stand-in for Paper's OfflinePlayer: only what the plug-in and the stand-in economy call.
package org.bukkit;

public interface OfflinePlayer {

    String getName();
}
