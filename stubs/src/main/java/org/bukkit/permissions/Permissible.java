// Stand-in for Paper's Permissible: only what the plug-in calls.
package org.bukkit.permissions;

public interface Permissible {

    boolean hasPermission(String name);
}
