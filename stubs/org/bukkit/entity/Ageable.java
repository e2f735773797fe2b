/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A creature that is either a baby or an adult; it spawns adult.
 */
public class Ageable extends Creature {

    private boolean adult = true;

    public Ageable(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isAdult() {
        return adult;
    }

    public void setBaby() {
        adult = false;
    }

    public void setAdult() {
        adult = true;
    }
}
