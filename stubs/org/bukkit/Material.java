/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit;

/**
 * The blocks and items that the plug-in and its tests use.
 */
public enum Material {
    AIR(false), STONE(true), WATER(false), LAVA(false), GLASS_PANE(true),
    ARROW(false), DIAMOND(false), DIAMOND_HELMET(false), WRITTEN_BOOK(false), WRITABLE_BOOK(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
