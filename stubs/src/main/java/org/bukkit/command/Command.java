// Stand-in for Paper's Command: the type of the commands handed to executors.
package org.bukkit.command;

public abstract class Command {
}
