/*
 * Tests EntityHelper in a stub world: spawning, names and health, flags, block checks, searches
 * around a location, removal, motion, age, targets and riding. Each test gets a new world, so
 * world.getEntities() lists only what that test spawned, in spawn order. Null locations and
 * entities are expected to give empty, false, null or zero results rather than throw.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class EntityHelperTest {

    private World world;
    private Location origin;

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void newWorld() {
        world = new World("world");
        origin = new Location(world, 0, 64, 0);
    }

    private Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    private static void assertVector(double x, double y, double z, Vector v) {
        assertEquals(x, v.getX(), 1e-9);
        assertEquals(y, v.getY(), 1e-9);
        assertEquals(z, v.getZ(), 1e-9);
    }

    @Test
    void spawnNameAndHealth() {
        // A zombie comes back as a Creature, and asking for the class Ageable gives a COW.
        Entity zombie = EntityHelper.spawn(origin, EntityType.ZOMBIE);
        assertInstanceOf(Creature.class, zombie);
        assertEquals(List.of(zombie), world.getEntities());
        Ageable cow = EntityHelper.spawn(origin, Ageable.class);
        assertEquals(EntityType.COW, cow.getType());
        // spawnWithAI returns null for an arrow, which has no AI, yet the arrow is still spawned:
        // zombie, cow, zombie and arrow make the four entities counted next.
        assertFalse(EntityHelper.spawnWithAI(origin, EntityType.ZOMBIE, false).hasAI());
        assertNull(EntityHelper.spawnWithAI(origin, EntityType.ARROW, true));
        assertEquals(4, world.getEntities().size());
        assertNull(EntityHelper.spawn(null, EntityType.ZOMBIE));
        assertNull(EntityHelper.spawn(origin, (EntityType) null));

        // The name is colorized and shown. Passing null clears it and hides it, even with `true`.
        EntityHelper.setCustomName(cow, "&dBessie", true);
        assertEquals("\u00a7dBessie", cow.getCustomName());
        assertTrue(cow.isCustomNameVisible());
        EntityHelper.setCustomName(cow, null, true);
        assertNull(cow.getCustomName());
        assertFalse(cow.isCustomNameVisible());

        // setHealth(entity, health, max) sets both. A health above the max is capped: 50 with max
        // 25 gives 25.
        EntityHelper.setHealth(cow, 30, 40);
        assertEquals(40, AttributeEditor.getMaxHealth(cow));
        assertEquals(30, cow.getHealth());
        EntityHelper.setHealth(cow, 50, 25);
        assertEquals(25, cow.getHealth());
        EntityHelper.setMaxHealth(cow, 60);
        assertEquals(60, AttributeEditor.getMaxHealth(cow));
    }

    @Test
    void flagsAndState() {
        Creature zombie = world.spawn(origin, Creature.class);
        EntityHelper.makeInvulnerable(zombie, true);
        EntityHelper.setSilent(zombie, true);
        EntityHelper.setGlowing(zombie, true);
        EntityHelper.setGravity(zombie, false);
        assertTrue(zombie.isInvulnerable() && zombie.isSilent() && zombie.isGlowing() && !zombie.hasGravity());

        // isOnGround reads the block under the feet, here y 63 below a zombie at y 64. isInWater
        // reads the block at the feet, where lava does not count.
        assertFalse(EntityHelper.isOnGround(zombie));
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        assertTrue(EntityHelper.isOnGround(zombie));
        assertFalse(EntityHelper.isInWater(zombie));
        world.getBlockAt(0, 64, 0).setType(Material.LAVA);
        assertFalse(EntityHelper.isInWater(zombie));
        world.getBlockAt(0, 64, 0).setType(Material.WATER);
        assertTrue(EntityHelper.isInWater(zombie));

        EntityHelper.burn(zombie, 100);
        assertEquals(100, zombie.getFireTicks());
        EntityHelper.extinguish(zombie);
        assertEquals(0, zombie.getFireTicks());
        // Freezing sets freeze ticks to Integer.MAX_VALUE; unfreezing sets them back to 0.
        EntityHelper.freeze(zombie, true);
        assertEquals(Integer.MAX_VALUE, zombie.getFreezeTicks());
        EntityHelper.freeze(zombie, false);
        assertEquals(0, zombie.getFreezeTicks());

        assertFalse(EntityHelper.isDead(zombie));
        // isDead is true at 0 health and for null.
        zombie.setHealth(0);
        assertTrue(EntityHelper.isDead(zombie));
        assertTrue(EntityHelper.isDead(null));
        assertFalse(EntityHelper.isOnGround(null));
    }

    @Test
    void searchesInTheBox() {
        Player near = world.spawn(at(2, 64, 0), Player.class);
        Player far = world.spawn(at(9, 64, 0), Player.class);
        Creature zombie = world.spawn(at(0, 64, 1), Creature.class);
        Entity arrow = EntityHelper.spawn(at(0, 65, 0), EntityType.ARROW);

        // Within 5 of the origin are near at x 2, the zombie at z 1 and the arrow at y 65, but not
        // far at x 9. The living and player searches then drop the arrow and the zombie in turn,
        // keeping spawn order.
        assertEquals(3, EntityHelper.getEntitiesInRadius(origin, 5).size());
        assertEquals(List.of(near, zombie), EntityHelper.getLivingEntitiesInRadius(origin, 5));
        assertEquals(List.of(near), EntityHelper.getPlayersInRadius(origin, 5));
        assertEquals(List.of(near, far), EntityHelper.getPlayersInRadius(origin, 10));
        // From (0, 64, 0.9) the zombie is 0.1 away, the arrow √1.81 ≈ 1.35 and near √4.81 ≈ 2.19,
        // so the zombie wins.
        assertSame(zombie, EntityHelper.getNearestEntity(at(0, 64, 0.9), 10));
        // With the Player filter, near at 2 wins even though the zombie at 1 is closer.
        assertSame(near, EntityHelper.getNearestEntity(origin, 10, Player.class));
        assertNull(EntityHelper.getNearestEntity(at(50, 64, 0), 10));
        // The count only takes players: 1 inside radius 5 and 2 inside radius 10.
        assertEquals(1, EntityHelper.countEntitiesOfType(origin, EntityType.PLAYER, 5));
        assertEquals(2, EntityHelper.countEntitiesOfType(origin, EntityType.PLAYER, 10));
        assertTrue(EntityHelper.getEntitiesInRadius(null, 5).isEmpty());

        assertTrue(EntityHelper.hasLineOfSight(zombie, far));
        // Stone at (5, 64, 0) lies on the straight line from near at x 2 to far at x 9, so that
        // line of sight is blocked.
        world.getBlockAt(5, 64, 0).setType(Material.STONE);
        assertFalse(EntityHelper.hasLineOfSight(near, far));
        assertFalse(EntityHelper.hasLineOfSight(zombie, null));
        assertFalse(arrow.isDead());
    }

    @Test
    void removesEntities() {
        Player player = world.spawn(at(1, 64, 0), Player.class);
        Creature a = world.spawn(at(2, 64, 0), Creature.class);
        Creature b = world.spawn(at(3, 64, 0), Creature.class);
        ArmorStand stand = world.spawn(at(4, 64, 0), ArmorStand.class);
        Creature outside = world.spawn(at(20, 64, 0), Creature.class);

        EntityHelper.removeEntity(a);
        assertTrue(a.isDead());
        // Only b counts: a was already removed, and the armor stand is not a zombie.
        assertEquals(1, EntityHelper.removeNearby(origin, EntityType.ZOMBIE, 5));
        assertTrue(b.isDead());
        assertFalse(stand.isDead());
        // removeAll spares players: the player at x 1 is inside radius 5 yet survives, so only the
        // armor stand counts, and the entity at x 20 is out of range.
        assertEquals(1, EntityHelper.removeAll(origin, 5));
        assertTrue(stand.isDead());
        assertEquals(List.of(player, outside), world.getEntities());
        assertEquals(0, EntityHelper.removeAll(null, 5));
    }

    @Test
    void movesEntities() {
        // The zombie faces yaw 37, pitch 10, but pulls and pushes follow the line between
        // positions, so its facing plays no part.
        Creature zombie = world.spawn(new Location(world, 0, 64, 0, 37, 10), Creature.class);
        EntityHelper.setVelocity(zombie, 1, 0.5, -2);
        assertVector(1, 0.5, -2, zombie.getVelocity());
        // launchUp replaces only y, keeping x 1 and z −2.
        EntityHelper.launchUp(zombie, 3);
        assertVector(1, 3, -2, zombie.getVelocity());

        // Towards (0, 64, 10) from (0, 64, 0) is (0, 0, 1), times 2. The result replaces the old
        // velocity rather than adding to it.
        EntityHelper.pullTowards(zombie, at(0, 64, 10), 2);
        assertVector(0, 0, 2, zombie.getVelocity());
        // Away from (−3, 64, 0) is +x, times 0.5.
        EntityHelper.pushAway(zombie, at(-3, 64, 0), 0.5);
        assertVector(0.5, 0, 0, zombie.getVelocity());

        World nether = new World("nether");
        // Teleporting to another world moves the zombie from the first world's list to the
        // second's.
        EntityHelper.teleport(zombie, new Location(nether, 5, 70, 5));
        assertEquals(5, zombie.getLocation().getX());
        assertEquals(List.of(zombie), nether.getEntities());
        assertTrue(world.getEntities().isEmpty());
        // A null destination leaves the zombie where it was.
        EntityHelper.teleport(zombie, null);
        assertSame(nether, zombie.getLocation().getWorld());
    }

    @Test
    void ageTargetsAndRiding() {
        Ageable cow = world.spawn(origin, Ageable.class);
        EntityHelper.makeBaby(cow, true);
        assertFalse(cow.isAdult());
        EntityHelper.makeBaby(cow, false);
        assertTrue(cow.isAdult());

        Player close = world.spawn(at(3, 64, 0), Player.class);
        world.spawn(at(30, 64, 0), Player.class);
        // The nearer player, 3 away, becomes the target rather than the one at 30; false clears
        // the target.
        EntityHelper.setAngry(cow, true);
        assertSame(close, cow.getTarget());
        EntityHelper.setAngry(cow, false);
        assertNull(cow.getTarget());
        // On an armor stand, setAngry must simply not throw.
        EntityHelper.setAngry(world.spawn(origin, ArmorStand.class), true);

        LivingEntity rider = world.spawn(origin, Creature.class);
        // Two riders share one vehicle and are listed in the order they mounted.
        EntityHelper.ride(close, cow);
        EntityHelper.ride(rider, cow);
        assertTrue(EntityHelper.isRiding(close));
        assertSame(cow, EntityHelper.getVehicle(close));
        assertEquals(List.of(close, rider), EntityHelper.getPassengers(cow));
        // eject removes every passenger, not just the first.
        EntityHelper.eject(cow);
        assertFalse(EntityHelper.isRiding(close) || EntityHelper.isRiding(rider));
        assertNull(EntityHelper.getVehicle(close));

        EntityHelper.ride(close, cow);
        EntityHelper.ride(rider, cow);
        EntityHelper.ejectAll(cow);
        assertTrue(EntityHelper.getPassengers(cow).isEmpty());
        assertFalse(EntityHelper.isRiding(rider));

        // Mounting cow twice and then other leaves cow with no passengers at all, and rider listed
        // once on other.
        Ageable other = world.spawn(origin, Ageable.class);
        EntityHelper.ride(rider, cow);
        EntityHelper.ride(rider, cow);
        EntityHelper.ride(rider, other);
        assertTrue(EntityHelper.getPassengers(cow).isEmpty());
        assertEquals(List.of(rider), EntityHelper.getPassengers(other));
        assertSame(other, EntityHelper.getVehicle(rider));
        assertTrue(EntityHelper.getPassengers(null).isEmpty());
    }
}
