/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * A world keeps the entities spawned in it and the blocks set in it (all other blocks are air).
 */
public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
        // In Bukkit, World is an interface obtained from the server. Here any constructed World
        // registers itself in Bukkit.worlds, which getPlayer searches, and is never taken off.
        Bukkit.worlds.add(this);
    }

    public String getName() {
        return name;
    }

    /**
     * Makes an entity of the type's class at a copy of the location.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        try {
            Entity entity = type.getEntityClass().getConstructor(EntityType.class, Location.class)
                    .newInstance(type, location.clone());
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    /**
     * Spawns the first entity type whose class is the one asked for.
     */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == clazz) {
                return clazz.cast(spawnEntity(location, type));
            }
        }
        throw new IllegalArgumentException("No entity type for " + clazz.getName());
    }

    /**
     * The live entities inside the box reaching x, y and z from the location.
     */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                found.add(entity);
            }
        }
        return found;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block());
    }

    /**
     * Called by Entity when it is removed or moves to another world.
     */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
