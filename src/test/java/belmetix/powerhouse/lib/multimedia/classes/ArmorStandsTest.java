package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creature;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class ArmorStandsTest {

    private World world;
    private Location base;

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void newWorld() {
        world = new World("world");
        base = new Location(world, 5, 64, 5);
    }

    private static void assertAngle(double x, double y, double z, EulerAngle angle) {
        assertEquals(Math.toRadians(x), angle.getX(), 1e-9);
        assertEquals(Math.toRadians(y), angle.getY(), 1e-9);
        assertEquals(Math.toRadians(z), angle.getZ(), 1e-9);
    }

    @Test
    void spawnsEachKindOfStand() {
        ArmorStand plain = ArmorStands.create(base);
        assertTrue(world.getEntities().contains(plain));
        assertTrue(plain.isVisible() && plain.hasGravity() && !plain.isSmall());
        ArmorStand invisible = ArmorStands.createInvisible(base);
        assertTrue(!invisible.isVisible() && !invisible.hasGravity() && !invisible.isMarker());
        ArmorStand marker = ArmorStands.createMarker(base);
        assertTrue(!marker.isVisible() && !marker.hasGravity() && marker.isMarker() && marker.isSmall());
        assertTrue(ArmorStands.createSmall(base).isSmall());
        ItemStack diamond = new ItemStack(Material.DIAMOND);
        ArmorStand floating = ArmorStands.createFloatingItem(base, diamond);
        assertTrue(floating.isMarker());
        assertSame(diamond, floating.getEquipment().getHelmet());
        assertNull(ArmorStands.create(null));
        assertNull(ArmorStands.createFloatingItem(new Location(null, 0, 0, 0), diamond));
    }

    @Test
    void hologramsStackLinesDownToTheLocation() {
        ArmorStand single = ArmorStands.createHologram(base, "&aHello &zthere");
        assertEquals("\u00a7aHello &zthere", single.getCustomName());
        assertTrue(single.isCustomNameVisible() && single.isMarker() && !single.isVisible());

        List<ArmorStand> lines = ArmorStands.createMultiLineHologram(base, "&1one", "two", "three");
        assertEquals(3, lines.size());
        assertEquals("\u00a71one", lines.get(0).getCustomName());
        assertEquals(64.5, lines.get(0).getLocation().getY(), 1e-9);
        assertEquals(64.25, lines.get(1).getLocation().getY(), 1e-9);
        assertEquals(64.0, lines.get(2).getLocation().getY(), 1e-9);
        assertEquals(64.0, base.getY());
        assertTrue(ArmorStands.createMultiLineHologram(base, (String[]) null).isEmpty());
        assertTrue(ArmorStands.createMultiLineHologram(null, "x").isEmpty());
    }

    @Test
    void builderAppliesFlagsNameEquipmentAndPoses() {
        ItemStack sword = new ItemStack(Material.DIAMOND);
        ArmorStand stand = ArmorStands.builder(base)
                .invisible().noGravity().small().noBasePlate().arms().marker().glowing()
                .customName("&cGuard")
                .helmet(Material.DIAMOND_HELMET).chestplate(sword).leggings(Material.STONE).boots(sword)
                .mainHand(sword).offHand(Material.ARROW)
                .pose(ArmorStands.Pose.SITTING).headPose(90, 0, 45)
                .build();
        assertTrue(!stand.isVisible() && !stand.hasGravity() && stand.isSmall() && !stand.hasBasePlate());
        assertTrue(stand.hasArms() && stand.isMarker() && stand.isGlowing());
        assertEquals("\u00a7cGuard", stand.getCustomName());
        assertTrue(stand.isCustomNameVisible());
        assertEquals(Material.DIAMOND_HELMET, stand.getEquipment().getHelmet().getType());
        assertSame(sword, stand.getEquipment().getChestplate());
        assertEquals(Material.STONE, stand.getEquipment().getLeggings().getType());
        assertSame(sword, stand.getEquipment().getBoots());
        assertSame(sword, stand.getEquipment().getItemInMainHand());
        assertEquals(Material.ARROW, stand.getEquipment().getItemInOffHand().getType());
        assertAngle(90, 0, 45, stand.getHeadPose());
        assertAngle(-90, 20, 0, stand.getLeftArmPose());
        assertAngle(-90, 0, 0, stand.getRightLegPose());

        ArmorStand defaults = ArmorStands.builder(base).build();
        assertTrue(defaults.isVisible() && defaults.hasGravity() && defaults.hasBasePlate() && !defaults.hasArms());
        assertNull(defaults.getCustomName());
        assertNull(ArmorStands.builder(null).build());
    }

    @Test
    void posesAreGivenInDegrees() {
        ArmorStand stand = ArmorStands.create(base);
        ArmorStands.setPose(stand, ArmorStands.Pose.WAVING);
        assertAngle(-90, 0, 0, stand.getLeftArmPose());
        assertAngle(-120, 0, 0, stand.getRightArmPose());
        assertAngle(-1, 0, -1, stand.getLeftLegPose());

        ArmorStands.setHeadPose(stand, 10, 20, 30);
        ArmorStands.setBodyPose(stand, 11, 0, 0);
        ArmorStands.setLeftArmPose(stand, 12, 0, 0);
        ArmorStands.setRightArmPose(stand, 13, 0, 0);
        ArmorStands.setLeftLegPose(stand, 14, 0, 0);
        ArmorStands.setRightLegPose(stand, 15, 0, 0);
        assertAngle(10, 20, 30, stand.getHeadPose());
        assertAngle(11, 0, 0, stand.getBodyPose());
        assertAngle(12, 0, 0, stand.getLeftArmPose());
        assertAngle(13, 0, 0, stand.getRightArmPose());
        assertAngle(14, 0, 0, stand.getLeftLegPose());
        assertAngle(15, 0, 0, stand.getRightLegPose());
        ArmorStands.setPose(stand, null);
        ArmorStands.setHeadPose(null, 1, 2, 3);
        assertAngle(10, 20, 30, stand.getHeadPose());
    }

    @Test
    void equipmentFlagsAndName() {
        ArmorStand stand = ArmorStands.create(base);
        ItemStack item = new ItemStack(Material.DIAMOND);
        ArmorStands.setHelmet(stand, item);
        ArmorStands.setChestplate(stand, item);
        ArmorStands.setLeggings(stand, item);
        ArmorStands.setBoots(stand, item);
        ArmorStands.setItemInHand(stand, item);
        ArmorStands.setItemInOffHand(stand, item);
        assertSame(item, stand.getEquipment().getHelmet());
        assertSame(item, stand.getEquipment().getChestplate());
        assertSame(item, stand.getEquipment().getLeggings());
        assertSame(item, stand.getEquipment().getBoots());
        assertSame(item, stand.getEquipment().getItemInMainHand());
        assertSame(item, stand.getEquipment().getItemInOffHand());

        ArmorStands.setVisible(stand, false);
        ArmorStands.setGravity(stand, false);
        ArmorStands.setSmall(stand, true);
        ArmorStands.setBasePlate(stand, false);
        ArmorStands.setArms(stand, true);
        ArmorStands.setMarker(stand, true);
        ArmorStands.setGlowing(stand, true);
        assertTrue(!stand.isVisible() && !stand.hasGravity() && stand.isSmall() && !stand.hasBasePlate());
        assertTrue(stand.hasArms() && stand.isMarker() && stand.isGlowing());

        ArmorStands.setCustomName(stand, "&eShop");
        assertEquals("\u00a7eShop", stand.getCustomName());
        assertTrue(stand.isCustomNameVisible());
        ArmorStands.setCustomName(stand, null);
        assertNull(stand.getCustomName());
        assertFalse(stand.isCustomNameVisible());
        ArmorStands.setHelmet(null, item);
        ArmorStands.setVisible(null, true);
    }

    @Test
    void findsAndRemovesStandsInTheBox() {
        ArmorStand near = ArmorStands.create(base.clone().add(3, -3, 3));
        ArmorStand far = ArmorStands.create(base.clone().add(6, 0, 0));
        Creature zombie = world.spawn(base, Creature.class);
        assertEquals(List.of(near), ArmorStands.getNearby(base, 4));
        assertEquals(1, ArmorStands.removeNearby(base, 4));
        assertTrue(near.isDead());
        assertFalse(far.isDead() || zombie.isDead());
        ArmorStands.remove(far);
        assertTrue(far.isDead());
        assertEquals(List.of(zombie), world.getEntities());
        assertEquals(0, ArmorStands.removeNearby(null, 4));
        assertTrue(ArmorStands.getNearby(null, 4).isEmpty());
    }
}
