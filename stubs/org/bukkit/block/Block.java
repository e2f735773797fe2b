/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.block;

import org.bukkit.Material;

/**
 * One block of a world; air until its type is set.
 */
public class Block {

    private Material type = Material.AIR;

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }
}
