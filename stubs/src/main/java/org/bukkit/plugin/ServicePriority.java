// Stand-in for Paper's ServicePriority: the priority the stand-in Vault registers with.
package org.bukkit.plugin;

public enum ServicePriority {
    Normal
}
