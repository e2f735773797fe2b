/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

/**
 * The entity kinds that the plug-in and its tests spawn, each with the class it is made as.
 */
public enum EntityType {
    ARMOR_STAND(ArmorStand.class),
    PLAYER(Player.class),
    ZOMBIE(Creature.class),
    COW(Ageable.class),
    ARROW(Entity.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
