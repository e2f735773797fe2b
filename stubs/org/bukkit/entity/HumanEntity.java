/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * A human: its own inventory and the one it has open, if any. It has no follow range.
 */
public class HumanEntity extends LivingEntity {

    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
        attributes.remove(Attribute.GENERIC_FOLLOW_RANGE);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * This returns the Inventory itself, or null when none is open; Bukkit returns an
     * InventoryView, which is the player's own crafting view when nothing else is open.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Closes the inventory already open, firing its close event, then views the new one.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        inventory.getViewers().add(this);
    }

    /**
     * Fires InventoryCloseEvent for the open inventory, if any, and stops viewing it.
     */
    public void closeInventory() {
        Inventory closing = openInventory;
        if (closing == null) return;
        openInventory = null;
        closing.getViewers().remove(this);
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
    }
}
