package belmetix.powerhouse.async;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class HopperCalculationTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @Test
    void packedLocationHoldsWorldYXZ() {
        World world = new World("world");
        long key = HopperCalculation.getPackedLocation(new Location(world, 10.7, 64, 3));
        assertEquals("world".hashCode() & 0x7, key >>> 61);
        assertEquals(64, (key >>> 52) & 0x1FF);
        assertEquals(10, (key >>> 26) & 0x3FFFFFF);
        assertEquals(3, key & 0x3FFFFFF);
        assertNotEquals(key, HopperCalculation.getPackedLocation(new Location(world, 10, 64, 4)));
    }

    @Test
    void packedLocationWrapsNegativesAndToleratesNull() {
        long key = HopperCalculation.getPackedLocation(new Location(new World("world"), -1, -1, -0.5));
        assertEquals(0x1FF, (key >>> 52) & 0x1FF);
        assertEquals(0x3FFFFFF, (key >>> 26) & 0x3FFFFFF);
        assertEquals(0x3FFFFFF, key & 0x3FFFFFF);
        assertEquals(0, HopperCalculation.getPackedLocation(null));
        assertEquals(0, HopperCalculation.getPackedLocation(new Location(null, 1, 2, 3)));
    }

    @Test
    void lagMachineThresholds() {
        assertTrue(HopperCalculation.isLagMachinePattern(100, 0));
        assertFalse(HopperCalculation.isLagMachinePattern(99, 49));
        assertTrue(HopperCalculation.isLagMachinePattern(20, 50));
        assertFalse(HopperCalculation.isLagMachinePattern(19, 50));
    }
}
