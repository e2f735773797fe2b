/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * An entity in a world: position, motion, flags and passengers.
 */
public class Entity {

    private final EntityType type;
    private final UUID uniqueId = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private Entity vehicle;
    private boolean dead;
    private String customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean silent;
    private boolean glowing;
    private boolean gravity = true;
    private int fireTicks;
    private int freezeTicks;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Moves the entity, into the target's world when that differs.
     */
    public boolean teleport(Location target) {
        // This always returns true and leaves passengers and vehicle as they are; Bukkit returns
        // false for an entity that carries passengers or has been removed, and dismounts a rider
        // before moving it.
        if (target.getWorld() != location.getWorld()) {
            location.getWorld().removeEntity(this);
            target.getWorld().addEntity(this);
        }
        location = target.clone();
        return true;
    }

    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void setVelocity(Vector velocity) {
        this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    /**
     * On the ground when the block just below the entity's feet is solid.
     */
    public boolean isOnGround() {
        // The result comes from probing the block 0.01 below the feet; Bukkit instead reports the
        // ground flag that the server's own movement code last set.
        return getLocation().subtract(0, 0.01, 0).getBlock().getType().isSolid();
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Marks the entity dead and drops it from its world.
     */
    public void remove() {
        dead = true;
        location.getWorld().removeEntity(this);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    public int getFreezeTicks() {
        return freezeTicks;
    }

    public void setFreezeTicks(int ticks) {
        this.freezeTicks = ticks;
    }

    /**
     * Takes the passenger off the vehicle it rode before, then mounts it here.
     */
    public boolean addPassenger(Entity passenger) {
        if (passenger.vehicle != null) passenger.vehicle.removePassenger(passenger);
        passengers.add(passenger);
        passenger.vehicle = this;
        return true;
    }

    public boolean removePassenger(Entity passenger) {
        if (!passengers.remove(passenger)) return false;
        passenger.vehicle = null;
        return true;
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    /**
     * Drops every passenger; false when there was none.
     */
    public boolean eject() {
        if (passengers.isEmpty()) return false;
        for (Entity passenger : getPassengers()) {
            removePassenger(passenger);
        }
        return true;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }
}
