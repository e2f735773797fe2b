/*
 * Static helpers over the Bukkit entity API that mostly return early, or return null, 0, false or
 * an empty list, when given a null argument. They cover spawning and configuring entities, area
 * queries, movement, and riding. The area queries all go through World.getNearbyEntities with the
 * radius used as the half-size on each axis. That makes the searched region a cube around the
 * location rather than a sphere. The removal, counting and nearest-entity methods filter or
 * measure that same cube.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class EntityHelper 
{
    private EntityHelper() {}

    /**
     * Returns null instead of spawning when the location, its world or the type is null.
     */
    public static Entity spawn(Location location, EntityType type) {
        if (location == null || location.getWorld() == null || type == null) {
            return null;
        }
        return location.getWorld().spawnEntity(location, type);
    }

    public static <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (location == null || location.getWorld() == null || clazz == null) {
            return null;
        }
        return location.getWorld().spawn(location, clazz);
    }

    /**
     * If the spawned entity is not a LivingEntity, it stays in the world, but null is returned and
     * AI is left untouched.
     */
    public static LivingEntity spawnWithAI(Location location, EntityType type, boolean hasAI) {
        Entity entity = spawn(location, type);
        if (entity instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) entity;
            living.setAI(hasAI);
            return living;
        }
        return null;
    }

    /**
     * A null name clears the custom name and always hides it, whatever visible says. Any other
     * name is passed through ColorConverter.colorize first.
     */
    public static void setCustomName(Entity entity, String name, boolean visible) {
        if (entity == null) return;

        if (name != null) {
            entity.setCustomName(ColorConverter.colorize(name));
            entity.setCustomNameVisible(visible);
        } else {
            entity.setCustomName(null);
            entity.setCustomNameVisible(false);
        }
    }

    public static void setHealth(LivingEntity entity, double current, double max) {
        if (entity == null) return;

        // The max-health attribute is raised first, so the clamped current value is allowed by the
        // new maximum.
        try {
            AttributeInstance maxHealth = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (maxHealth != null) {
                maxHealth.setBaseValue(max);
            }
            // Current health is capped at max, e.g. current 30 with max 20 sets health 20.
            entity.setHealth(Math.min(current, max));
        } catch (Exception e) {
            // If anything above throws, this sets the unclamped current value without changing the
            // maximum.
            entity.setHealth(current);
        }
    }

    /**
     * Only the attribute's base value changes; current health is not adjusted, and any exception
     * is ignored.
     */
    public static void setMaxHealth(LivingEntity entity, double maxHealth) {
        if (entity == null) return;

        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                attr.setBaseValue(maxHealth);
            }
        } catch (Exception e) {
        }
    }

    public static void makeInvulnerable(Entity entity, boolean invulnerable) {
        if (entity == null) return;
        entity.setInvulnerable(invulnerable);
    }

    public static void setSilent(Entity entity, boolean silent) {
        if (entity == null) return;
        entity.setSilent(silent);
    }

    public static void setGlowing(Entity entity, boolean glowing) {
        if (entity == null) return;
        entity.setGlowing(glowing);
    }

    public static void setGravity(Entity entity, boolean gravity) {
        if (entity == null) return;
        entity.setGravity(gravity);
    }

    /**
     * Entities already dead are skipped.
     */
    public static void removeEntity(Entity entity) {
        if (entity == null || entity.isDead()) return;
        entity.remove();
    }

    /**
     * Removes every entity in the cube whose type equals type, players included, and returns how
     * many it removed.
     */
    public static int removeNearby(Location location, EntityType type, double radius) {
        if (location == null || location.getWorld() == null) return 0;

        int count = 0;
        Collection<Entity> entities = location.getWorld().getNearbyEntities(location, radius, radius, radius);

        for (Entity entity : entities) {
            if (entity.getType() == type) {
                entity.remove();
                count++;
            }
        }

        return count;
    }

    /**
     * Removes every non-player entity in the cube, whatever its type, and returns the count.
     */
    public static int removeAll(Location location, double radius) {
        if (location == null || location.getWorld() == null) return 0;

        int count = 0;
        Collection<Entity> entities = location.getWorld().getNearbyEntities(location, radius, radius, radius);

        for (Entity entity : entities) {
            if (!(entity instanceof Player)) {
                entity.remove();
                count++;
            }
        }

        return count;
    }

    public static List<Entity> getEntitiesInRadius(Location location, double radius) {
        if (location == null || location.getWorld() == null) return new ArrayList<>();
        return new ArrayList<>(location.getWorld().getNearbyEntities(location, radius, radius, radius));
    }

    /**
     * Keeps only entities that are instances of type, cast to it; the list is newly built on each
     * call.
     */
    public static <T extends Entity> List<T> getEntitiesInRadius(Location location, double radius, Class<T> type) {
        if (location == null || location.getWorld() == null) return new ArrayList<>();

        return location.getWorld()
                .getNearbyEntities(location, radius, radius, radius)
                .stream()
                .filter(type::isInstance)
                .map(type::cast)
                .collect(Collectors.toList());
    }

    public static List<LivingEntity> getLivingEntitiesInRadius(Location location, double radius) {
        return getEntitiesInRadius(location, radius, LivingEntity.class);
    }

    public static List<Player> getPlayersInRadius(Location location, double radius) {
        return getEntitiesInRadius(location, radius, Player.class);
    }

    /**
     * Candidates come from the cube, but the winner is picked by straight-line distance. Because
     * the comparison is strict, the first entity found wins a tie.
     */
    public static Entity getNearestEntity(Location location, double maxRadius) {
        if (location == null || location.getWorld() == null) return null;

        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Entity entity : location.getWorld().getNearbyEntities(location, maxRadius, maxRadius, maxRadius)) {
            double distance = entity.getLocation().distance(location);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = entity;
            }
        }

        return nearest;
    }

    /**
     * Same search as the untyped overload, but only entities of the given class take part.
     */
    public static <T extends Entity> T getNearestEntity(Location location, double maxRadius, Class<T> type) {
        if (location == null || location.getWorld() == null) return null;

        T nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Entity entity : location.getWorld().getNearbyEntities(location, maxRadius, maxRadius, maxRadius)) {
            if (type.isInstance(entity)) {
                double distance = entity.getLocation().distance(location);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = type.cast(entity);
                }
            }
        }

        return nearest;
    }

    public static boolean isOnGround(Entity entity) {
        if (entity == null) return false;
        return entity.isOnGround();
    }

    /**
     * Only the block at the entity's location is checked, and only for the WATER material.
     */
    public static boolean isInWater(Entity entity) {
        if (entity == null) return false;
        return entity.getLocation().getBlock().getType() == Material.WATER;
    }

    /**
     * A null entity counts as dead, as does one whose health is zero or below while not yet
     * flagged dead.
     */
    public static boolean isDead(LivingEntity entity) {
        if (entity == null) return true;
        return entity.isDead() || entity.getHealth() <= 0;
    }

    public static void teleport(Entity entity, Location location) {
        if (entity == null || location == null) return;
        entity.teleport(location);
    }

    public static void setVelocity(Entity entity, double x, double y, double z) {
        if (entity == null) return;
        entity.setVelocity(new Vector(x, y, z));
    }

    /**
     * Keeps the current horizontal velocity and replaces only the vertical part.
     */
    public static void launchUp(Entity entity, double strength) {
        if (entity == null) return;
        entity.setVelocity(entity.getVelocity().setY(strength));
    }

    public static void pullTowards(Entity entity, Location target, double strength) {
        if (entity == null || target == null) return;

        // If the entity stands exactly on the target, the difference is zero and normalize gives
        // NaN components; there is no direction then, so the velocity is left as it is.
        Vector direction = target.toVector()
                .subtract(entity.getLocation().toVector())
                .normalize();
        if (!Double.isFinite(direction.getX())) return;

        // The direction is a unit vector, so strength is the resulting speed, e.g. strength 2
        // gives a velocity of length 2.
        entity.setVelocity(direction.multiply(strength));
    }

    public static void pushAway(Entity entity, Location from, double strength) {
        if (entity == null || from == null) return;

        // The direction runs from the source point to the entity. The same zero-length guard
        // applies when the entity stands exactly on from.
        Vector direction = entity.getLocation().toVector()
                .subtract(from.toVector())
                .normalize();
        if (!Double.isFinite(direction.getX())) return;

        entity.setVelocity(direction.multiply(strength));
    }

    public static void freeze(Entity entity, boolean frozen) {
        if (entity == null) return;

        // Called reflectively so servers without setFreezeTicks are silently skipped
        try {
            // Integer.MAX_VALUE ticks keeps the entity frozen; 0 clears the freeze.
            entity.getClass()
                    .getMethod("setFreezeTicks", int.class)
                    .invoke(entity, frozen ? Integer.MAX_VALUE : 0);
        } catch (Exception e) {
        }
    }

    /**
     * The value is the number of server ticks the entity keeps burning.
     */
    public static void burn(Entity entity, int ticks) {
        if (entity == null) return;
        entity.setFireTicks(ticks);
    }

    public static void extinguish(Entity entity) {
        if (entity == null) return;
        entity.setFireTicks(0);
    }

    /**
     * Counts only; the cube is the same as in removeNearby.
     */
    public static int countEntitiesOfType(Location location, EntityType type, double radius) {
        if (location == null || location.getWorld() == null) return 0;

        int count = 0;
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if (entity.getType() == type) {
                count++;
            }
        }

        return count;
    }

    public static boolean hasLineOfSight(LivingEntity entity1, Entity entity2) {
        if (entity1 == null || entity2 == null) return false;
        return entity1.hasLineOfSight(entity2);
    }

    public static void makeBaby(Ageable entity, boolean baby) {
        if (entity == null) return;

        if (baby) {
            entity.setBaby();
        } else {
            entity.setAdult();
        }
    }

    public static void setAngry(LivingEntity entity, boolean angry) {
        if (entity == null) return;

        if (entity instanceof Creature) {
            Creature creature = (Creature) entity;
            if (angry) {
                // Targets the nearest player within a 50-block cube. If there is none, the target
                // is null, so the result matches setting angry to false. Entities that are not
                // Creatures are left unchanged.
                Player nearestPlayer = getNearestEntity(creature.getLocation(), 50, Player.class);
                creature.setTarget(nearestPlayer);
            } else {
                creature.setTarget(null);
            }
        }
    }

    public static void ride(Entity passenger, Entity vehicle) {
        if (passenger == null || vehicle == null) return;
        vehicle.addPassenger(passenger);
    }

    public static void eject(Entity vehicle) {
        if (vehicle == null) return;
        vehicle.eject();
    }

    public static void ejectAll(Entity vehicle) {
        if (vehicle == null) return;
        // Iterates a snapshot of the passengers so each removal does not affect the loop.
        for (Entity passenger : new ArrayList<>(vehicle.getPassengers())) {
            vehicle.removePassenger(passenger);
        }
    }

    public static boolean isRiding(Entity entity) {
        if (entity == null) return false;
        return entity.isInsideVehicle();
    }

    /**
     * Returns null both for a null entity and for one not inside a vehicle.
     */
    public static Entity getVehicle(Entity entity) {
        if (entity == null || !entity.isInsideVehicle()) return null;
        return entity.getVehicle();
    }

    public static List<Entity> getPassengers(Entity entity) {
        if (entity == null) return new ArrayList<>();
        return new ArrayList<>(entity.getPassengers());
    }
}
