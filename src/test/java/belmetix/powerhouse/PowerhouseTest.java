package belmetix.powerhouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.lib.multimedia.classes.BuildGUI;

class PowerhouseTest {

    @Test
    void enableSendsStartupAlertAndDisableClosesGUIsAndSendsShutdown() throws Exception {
        JavaPlugin plugin = TestServer.enable(TestServer.alertSettings());
        Map<String, Object> startup = TestServer.embed(TestServer.nextAlert());
        assertEquals("Powerhouse - Startup", startup.get("title"));
        assertTrue(startup.get("description").toString().contains("Version: 1.0"));
        assertNotNull(startup.get("timestamp"));

        World world = new World("world");
        Player player = world.spawn(new Location(world, 0, 64, 0), Player.class);
        BuildGUI.create("Menu", 1).open(player);
        assertTrue(BuildGUI.hasGUIOpen(player));

        plugin.onDisable();
        assertFalse(BuildGUI.hasGUIOpen(player));
        assertNull(player.getOpenInventory());
        assertEquals("Powerhouse - Shutdown", TestServer.embed(TestServer.nextAlert()).get("title"));
    }

    @Test
    void firstStartWritesDefaultConfigWithAlertsOff() throws Exception {
        TestServer.receiverUrl();
        JavaPlugin plugin = TestServer.enable(null);
        assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
        assertFalse(plugin.getConfig().getBoolean("discord.enabled"));
        plugin.onDisable();
        assertNull(TestServer.nextAlert(500));
    }
}
