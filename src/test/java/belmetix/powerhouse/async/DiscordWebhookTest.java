package belmetix.powerhouse.async;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class DiscordWebhookTest {

    private JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        plugin = TestServer.enableWithAlerts();
    }

    private static Map<String, Object> nextEmbed() throws InterruptedException {
        Map<String, Object> alert = TestServer.nextAlert();
        assertNotNull(alert, "no alert arrived");
        return TestServer.embed(alert);
    }

    private static void assertEmbed(String title, int color, String text) throws InterruptedException {
        Map<String, Object> embed = nextEmbed();
        assertEquals(title, embed.get("title"));
        assertEquals(color, embed.get("color"));
        assertTrue(embed.get("description").toString().contains(text), embed.get("description").toString());
    }

    @Test
    void eachAlertArrivesAsAnEmbed() throws Exception {
        DiscordWebhook.sendItemMergeAlert(120, 4, "world_nether");
        assertEmbed("Powerhouse - Item Optimization", 0x00FF00, "World: world_nether\nMerged: 120 items -> 4 stacks");
        DiscordWebhook.sendRedstoneCullAlert("world 1 2 3", 45);
        assertEmbed("Powerhouse - Redstone Monitor", 0xFF0000, "Location: world 1 2 3\nUpdates/sec: 45");
        DiscordWebhook.sendRedstoneRestoreAlert("world 1 2 3");
        assertEmbed("Powerhouse - Redstone Monitor", 0x00FF00, "Redstone Restored\nLocation: world 1 2 3");
        DiscordWebhook.sendStartupNotification("2.0");
        assertEmbed("Powerhouse - Startup", 0x00FF00, "Version: 2.0");
        DiscordWebhook.sendShutdownNotification();
        assertEmbed("Powerhouse - Shutdown", 0x808080, "Plugin Stopped");
        DiscordWebhook.sendErrorNotification("IO", "path \"C:\\x\"\ttab");
        assertEmbed("Powerhouse - Error", 0xFF0000, "Details: path \"C:\\x\"\ttab");
    }

    @Test
    void statisticsColourFollowsCulledCount() throws Exception {
        int[][] bands = {{0, 0x00FF00}, {1, 0xFFFF00}, {5, 0xFFFF00}, {6, 0xFFA500}};
        for (int[] band : bands) {
            DiscordWebhook.sendStatisticsReport(Map.of("culled_locations", band[0], "monitored_locations", 9));
            assertEmbed("Powerhouse - Statistics", band[1], "Monitored: 9\nCulled: " + band[0] + "\nTotal Tracked: 0");
        }
    }

    @Test
    void messageAndConnectionTest() throws Exception {
        DiscordWebhook.sendMessage("hello\nthere");
        assertEquals("hello\nthere", TestServer.nextAlert().get("content"));
        assertTrue(DiscordWebhook.testConnection());
        assertEquals("Powerhouse webhook test", TestServer.nextAlert().get("content"));

        DiscordWebhook.init(plugin, "http://localhost:1/webhook", true);
        assertFalse(DiscordWebhook.testConnection());
    }

    @Test
    void nothingIsSentWhenOffOrWithoutUrl() throws Exception {
        DiscordWebhook.init(plugin, TestServer.receiverUrl(), false);
        assertFalse(DiscordWebhook.isEnabled());
        DiscordWebhook.sendShutdownNotification();
        DiscordWebhook.sendMessage("off");
        assertFalse(DiscordWebhook.testConnection());
        DiscordWebhook.init(plugin, "", true);
        assertFalse(DiscordWebhook.isEnabled());
        DiscordWebhook.sendErrorNotification("a", "b");
        DiscordWebhook.init(plugin, null, true);
        DiscordWebhook.sendStatisticsReport(Map.of());
        assertNull(TestServer.nextAlert(500));
    }
}
