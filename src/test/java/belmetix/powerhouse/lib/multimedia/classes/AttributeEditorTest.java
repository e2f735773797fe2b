package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class AttributeEditorTest {

    private Creature zombie;
    private ArmorStand stand;
    private Player player;

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void spawn() {
        World world = new World("world");
        Location at = new Location(world, 0, 64, 0);
        zombie = world.spawn(at, Creature.class);
        stand = world.spawn(at, ArmorStand.class);
        player = world.spawn(at, Player.class);
    }

    @Test
    void typedAttributesSetGetAndReset() {
        AttributeEditor.setMaxHealth(zombie, 10);
        assertEquals(10, AttributeEditor.getMaxHealth(zombie));
        assertEquals(10, zombie.getHealth());
        AttributeEditor.resetMaxHealth(zombie);
        assertEquals(20, AttributeEditor.getMaxHealth(zombie));

        AttributeEditor.setMovementSpeed(zombie, 0.3);
        AttributeEditor.setAttackDamage(zombie, 7);
        AttributeEditor.setAttackSpeed(zombie, 1.5);
        AttributeEditor.setArmor(zombie, 12);
        AttributeEditor.setArmorToughness(zombie, 3);
        AttributeEditor.setLuck(zombie, 2);
        AttributeEditor.setFollowRange(zombie, 48);
        assertEquals(0.3, AttributeEditor.getMovementSpeed(zombie));
        assertEquals(7, AttributeEditor.getAttackDamage(zombie));
        assertEquals(1.5, AttributeEditor.getAttackSpeed(zombie));
        assertEquals(12, AttributeEditor.getArmor(zombie));
        assertEquals(3, AttributeEditor.getArmorToughness(zombie));
        assertEquals(2, AttributeEditor.getLuck(zombie));
        assertEquals(48, AttributeEditor.getFollowRange(zombie));
        AttributeEditor.resetMovementSpeed(zombie);
        AttributeEditor.resetAttackDamage(zombie);
        AttributeEditor.resetArmor(zombie);
        assertEquals(0.7, AttributeEditor.getMovementSpeed(zombie));
        assertEquals(2.0, AttributeEditor.getAttackDamage(zombie));
        assertEquals(0, AttributeEditor.getArmor(zombie));

        AttributeEditor.setKnockbackResistance(zombie, 1.5);
        assertEquals(1.0, AttributeEditor.getKnockbackResistance(zombie));
        AttributeEditor.setKnockbackResistance(zombie, -0.2);
        assertEquals(0.0, AttributeEditor.getKnockbackResistance(zombie));
    }

    @Test
    void missingAttributesAndNullGiveFallbacks() {
        AttributeEditor.setAttackDamage(stand, 9);
        AttributeEditor.resetLuck(stand);
        assertEquals(1.0, AttributeEditor.getAttackDamage(stand));
        assertEquals(4.0, AttributeEditor.getAttackSpeed(stand));
        assertEquals(32.0, AttributeEditor.getFollowRange(stand));
        assertEquals(0, AttributeEditor.getLuck(stand));
        assertEquals(0, AttributeEditor.getMaxHealth(null));
        assertEquals(0, AttributeEditor.getAttackDamage(null));
        AttributeEditor.setMaxHealth(null, 5);
    }

    @Test
    void playerSpeedsAreClampedAndReset() {
        AttributeEditor.setWalkingSpeed(player, 0.5f);
        AttributeEditor.setFlyingSpeed(player, 0.3f);
        assertEquals(0.5f, AttributeEditor.getWalkingSpeed(player));
        assertEquals(0.3f, AttributeEditor.getFlyingSpeed(player));
        AttributeEditor.setWalkingSpeed(player, -3f);
        AttributeEditor.setFlyingSpeed(player, 2.5f);
        assertEquals(-1f, AttributeEditor.getWalkingSpeed(player));
        assertEquals(1f, AttributeEditor.getFlyingSpeed(player));
        AttributeEditor.resetWalkingSpeed(player);
        AttributeEditor.resetFlyingSpeed(player);
        assertEquals(0.2f, AttributeEditor.getWalkingSpeed(player));
        assertEquals(0.1f, AttributeEditor.getFlyingSpeed(player));
        assertEquals(0, AttributeEditor.getFlyingSpeed(null));
        AttributeEditor.setWalkingSpeed(null, 0.5f);
    }

    @Test
    void resetAllAndGenericAccess() {
        AttributeEditor.setArmor(player, 8);
        AttributeEditor.setLuck(player, 4);
        AttributeEditor.setWalkingSpeed(player, 0.9f);
        AttributeEditor.setFlyingSpeed(player, 0.9f);
        AttributeEditor.resetAllAttributes(player);
        assertEquals(0, AttributeEditor.getArmor(player));
        assertEquals(0, AttributeEditor.getLuck(player));
        assertEquals(0.2f, player.getWalkSpeed());
        assertEquals(0.1f, player.getFlySpeed());

        AttributeEditor.setArmor(stand, 5);
        AttributeEditor.resetAllAttributes(stand);
        assertEquals(0, AttributeEditor.getArmor(stand));

        assertTrue(AttributeEditor.hasAttribute(player, Attribute.GENERIC_LUCK));
        assertFalse(AttributeEditor.hasAttribute(stand, Attribute.GENERIC_LUCK));
        assertFalse(AttributeEditor.hasAttribute(player, null));
        AttributeEditor.setAttributeValue(zombie, Attribute.GENERIC_KNOCKBACK_RESISTANCE, 5);
        assertEquals(5, AttributeEditor.getAttributeValue(zombie, Attribute.GENERIC_KNOCKBACK_RESISTANCE));
        assertEquals(0, AttributeEditor.getAttributeValue(stand, Attribute.GENERIC_LUCK));
        assertEquals(0, AttributeEditor.getAttributeValue(null, Attribute.GENERIC_LUCK));
    }
}
