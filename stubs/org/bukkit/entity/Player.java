/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A player: online while in a world, with fly and walk speeds and the book it is shown.
 */
public class Player extends HumanEntity {

    private float flySpeed = 0.1f;
    private float walkSpeed = 0.2f;
    private ItemStack openBook;
    private int inventoryUpdates;

    public Player(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isOnline() {
        // A dead player counts as offline here; in Bukkit a player stays online while dead, until
        // they disconnect.
        return !isDead();
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float speed) {
        checkSpeed(speed);
        this.flySpeed = speed;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float speed) {
        checkSpeed(speed);
        this.walkSpeed = speed;
    }

    private static void checkSpeed(float speed) {
        if (speed < -1 || speed > 1) {
            throw new IllegalArgumentException(speed + " is not between -1 and 1");
        }
    }

    public ItemStack getOpenBook() {
        return openBook;
    }

    public void openBook(ItemStack book) {
        this.openBook = book;
    }

    public int getInventoryUpdates() {
        return inventoryUpdates;
    }

    /**
     * Resends the open inventory to the client; counted here.
     */
    public void updateInventory() {
        inventoryUpdates++;
    }
}
