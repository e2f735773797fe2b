/* Stand-in for the Minecraft server that loads the plug-in: finds plugin.yml, enables, reads the console, disables. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plays the server for the plug-in on its class path.
 */
public final class StandInServer {

    private StandInServer() {}

    /**
     * Creates the main class that plugin.yml names, with its data folder at plugins/NAME under
     * the server folder, and enables it.
     */
    public static JavaPlugin enable(File serverFolder) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml on the class path");
            description = new PluginDescriptionFile(in);
        }
        // The real server loads each plug-in jar through its own class loader; this stub takes the
        // main class from the class path it runs on.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(serverFolder, "plugins/" + description.getName()));
        // The real server calls onLoad before onEnable; this stub never calls onLoad.
        plugin.onEnable();
        plugin.getLogger().info("Enabled " + description.getName() + " v" + description.getVersion());
        return plugin;
    }

    /**
     * Runs in the current folder until "stop" or the end of input, then disables the plug-in.
     */
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable(new File("."));
        System.out.println("Done. Type \"stop\" to end the server.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) System.out.println("Unknown command: " + line.trim());
        }
        plugin.onDisable();
        System.out.println("Stopped.");
    }
}
