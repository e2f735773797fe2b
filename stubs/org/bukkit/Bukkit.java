/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

/**
 * The server's static entry point: one plugin manager, and the worlds whose players are online.
 */
public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    static final List<World> worlds = new ArrayList<>();

    private Bukkit() {}

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Finds an online player, in any world, by its UUID.
     */
    public static Player getPlayer(UUID uuid) {
        for (World world : worlds) {
            for (Entity entity : world.getEntities()) {
                if (entity instanceof Player && entity.getUniqueId().equals(uuid) && ((Player) entity).isOnline()) {
                    return (Player) entity;
                }
            }
        }
        return null;
    }

    /**
     * The owner is not kept by this stand-in; the plug-in always passes null.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        // No size check here; Bukkit's createInventory throws IllegalArgumentException when the
        // size is not a multiple of 9.
        return new Inventory(size, title);
    }
}
