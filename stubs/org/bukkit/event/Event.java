/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.event;

/**
 * Something that happened on the server, handed to the listeners that take it.
 */
public abstract class Event {
}
