/*
 * Formats plugin events (item merges, redstone culling and restoring, statistics, startup,
 * shutdown, errors) as text and posts it to one Discord webhook held in static state set by init.
 * Each public sender first checks isEnabled, builds a multi-line message, and hands it with a
 * title and RGB color to sendEmbed, which builds the embed through DiscordWebhooks and calls
 * sendAsync. sendMessage and testConnection post plain text instead. Until init runs, enabled is
 * false, so every sender returns without doing anything. Exceptions raised while sending are
 * logged through the plugin's logger when a plugin was given, and otherwise dropped.
 */
package belmetix.powerhouse.async;

import java.util.Map;

import belmetix.powerhouse.lib.multimedia.classes.DiscordWebhooks;

import org.bukkit.plugin.java.JavaPlugin;

public class DiscordWebhook {
    
    /**
     * Shared by all callers, because the fields are static; a later init call replaces all three
     * values.
     */
    private static String webhookUrl = null;
    private static boolean enabled = false;
    private static JavaPlugin plugin = null;
    
    public static void init(JavaPlugin pluginInstance, String url, boolean enable) {
        plugin = pluginInstance;
        webhookUrl = url;
        // The flag alone is not enough: init(p, "", true) or init(p, null, true) leaves sending
        // disabled.
        enabled = enable && url != null && !url.isEmpty();
        
    }
    
    public static boolean isEnabled() {
        // Checks the URL again as well as the flag, so a null or empty URL always counts as
        // disabled.
        return enabled && webhookUrl != null && !webhookUrl.isEmpty();
    }
    
    
    /**
     * Reports mergedCount items combined into groupCount stacks, e.g. 40 items -> 3 stacks, with a
     * green color.
     */
    public static void sendItemMergeAlert(int mergedCount, int groupCount, String worldName) {
        if (!isEnabled()) return;
        
        String message = String.format(
            "Item Merge Complete\n" +
            "World: %s\n" +
            "Merged: %d items -> %d stacks\n" +
            "Status: OK",
            worldName, mergedCount, groupCount
        );
        
        sendEmbed(
            "Powerhouse - Item Optimization",
            message,
            0x00FF00
        );
    }
    
    public static void sendRedstoneCullAlert(String location, int updateCount) {
        if (!isEnabled()) return;
        
        String message = String.format(
            "Redstone Culled\n" +
            "Location: %s\n" +
            "Updates/sec: %d (threshold: 20)\n" +
            "Status: Disabled",
            location, updateCount
        );
        
        sendEmbed(
            "Powerhouse - Redstone Monitor",
            message,
            0xFF0000
        );
    }
    
    public static void sendRedstoneRestoreAlert(String location) {
        if (!isEnabled()) return;
        
        String message = String.format(
            "Redstone Restored\n" +
            "Location: %s\n" +
            "Status: Re-enabled (stable)",
            location
        );
        
        sendEmbed(
            "Powerhouse - Redstone Monitor",
            message,
            0x00FF00
        );
    }
    
    public static void sendStatisticsReport(Map<String, Object> stats) {
        if (!isEnabled()) return;
        
        // A missing key counts as 0, but a value that is present and not an Integer throws
        // ClassCastException, which is not caught here.
        int monitored = (Integer) stats.getOrDefault("monitored_locations", 0);
        int culled = (Integer) stats.getOrDefault("culled_locations", 0);
        int tracked = (Integer) stats.getOrDefault("total_tracked", 0);
        
        String message = String.format(
            "Performance Statistics\n" +
            "Monitored: %d\n" +
            "Culled: %d\n" +
            "Total Tracked: %d\n" +
            "Status: %s",
            monitored, culled, tracked,
            culled > 0 ? "Active Optimizations" : "All Systems Normal"
        );
        
        // Picks the color from the culled count: 0 gives green, 1 to 5 gives yellow, and 6 or more
        // gives orange.
        int color = culled > 5 ? 0xFFA500 : (culled > 0 ? 0xFFFF00 : 0x00FF00);
        
        sendEmbed("Powerhouse - Statistics", message, color);
    }
    
    public static void sendStartupNotification(String version) {
        if (!isEnabled()) return;
        
        String message = String.format(
            "Plugin Started\n" +
            "Version: %s\n" +
            "Systems: Item Merging, Redstone Culling\n" +
            "Status: Online",
            version
        );
        
        sendEmbed("Powerhouse - Startup", message, 0x00FF00);
    }
    
    public static void sendShutdownNotification() {
        if (!isEnabled()) return;
        
        String message = "Plugin Stopped\n" +
                        "Status: Offline";
        
        sendEmbed("Powerhouse - Shutdown", message, 0x808080);
    }
    
    public static void sendErrorNotification(String errorType, String details) {
        if (!isEnabled()) return;
        
        String message = String.format(
            "Error Detected\n" +
            "Type: %s\n" +
            "Details: %s\n" +
            "Status: Requires attention",
            errorType, details
        );
        
        sendEmbed("Powerhouse - Error", message, 0xFF0000);
    }
    
    private static void sendEmbed(String title, String description, int color) {
        // Repeats the enabled check, so the private helper does nothing even when called directly.
        if (!isEnabled()) return;
        
        try {
            DiscordWebhooks.embed(webhookUrl)
                .title(title)
                .description(description)
                .colorHex(color)
                .timestamp()
                .sendAsync();
        } catch (Exception e) {
            // plugin may be null if init received null; in that case the failure is not reported
            // anywhere.
            if (plugin != null) {
                plugin.getLogger().warning("Failed to send Discord embed: " + e.getMessage());
            }
        }
    }
    
    public static void sendMessage(String content) {
        if (!isEnabled()) return;
        
        try {
            DiscordWebhooks.send(webhookUrl, content);
        } catch (Exception e) {
            if (plugin != null) {
                plugin.getLogger().warning("Failed to send Discord message: " + e.getMessage());
            }
        }
    }
    
    public static boolean testConnection() {
        if (!isEnabled()) return false;
        
        try {
            // Returns whatever DiscordWebhooks.send reports, and false if it throws.
            return DiscordWebhooks.send(webhookUrl, "Powerhouse webhook test");
        } catch (Exception e) {
            if (plugin != null) {
                plugin.getLogger().warning("Webhook test failed: " + e.getMessage());
            }
            return false;
        }
    }
}
