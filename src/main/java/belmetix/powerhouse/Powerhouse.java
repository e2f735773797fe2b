package belmetix.powerhouse;

import belmetix.powerhouse.async.DiscordWebhook;
import belmetix.powerhouse.lib.multimedia.classes.BuildGUI;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: sets the GUI listener and the Discord alerts going.
 */
public class Powerhouse extends JavaPlugin {

    /**
     * Reads config.yml (written from the defaults on first start) and sends the startup alert.
     */
    @Override
    public void onEnable() {
        saveDefaultConfig();
        BuildGUI.init(this);
        DiscordWebhook.init(this, getConfig().getString("discord.webhook-url"), getConfig().getBoolean("discord.enabled"));
        DiscordWebhook.sendStartupNotification(getDescription().getVersion());
    }

    /**
     * Closes the GUIs still open and sends the shutdown alert.
     */
    @Override
    public void onDisable() {
        BuildGUI.closeAll();
        DiscordWebhook.sendShutdownNotification();
    }
}
