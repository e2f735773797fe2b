/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.Vector;

/**
 * An entity with attributes, health, AI and equipment. It starts at full health.
 */
public class LivingEntity extends Entity {

    /**
     * The attributes this kind has; subclasses drop the ones they lack.
     */
    protected final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health;
    private boolean ai = true;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        for (Attribute attribute : Attribute.values()) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = attributes.get(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Throws outside 0 to the GENERIC_MAX_HEALTH value.
     */
    public void setHealth(double health) {
        double max = attributes.get(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
        if (health < 0 || health > max) {
            throw new IllegalArgumentException("Health must be between 0 and " + max + ", was " + health);
        }
        this.health = health;
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    /**
     * True when both are in one world and no solid block stands on the line between them.
     */
    public boolean hasLineOfSight(Entity other) {
        // This walks from feet to feet in 0.1 steps and stops at any solid block; Bukkit traces
        // between the two entities' eye positions instead.
        Location from = getLocation();
        Location to = other.getLocation();
        if (from.getWorld() != to.getWorld()) return false;
        double distance = from.distance(to);
        Vector step = to.toVector().subtract(from.toVector()).multiply(distance == 0 ? 0 : 0.1 / distance);
        for (double walked = 0; walked < distance; walked += 0.1) {
            if (from.getBlock().getType().isSolid()) return false;
            from.add(step.getX(), step.getY(), step.getZ());
        }
        return true;
    }
}
