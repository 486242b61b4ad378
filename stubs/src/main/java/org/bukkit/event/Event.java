// Stand-in for Paper's Event: the base of everything the stand-in server dispatches.
package org.bukkit.event;

public abstract class Event {
}
