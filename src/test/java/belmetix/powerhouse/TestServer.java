package belmetix.powerhouse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;
import standin.WebhookReceiver;

/**
 * Enables the plug-in as the start does, with its alerts read at the stand-in webhook receiver.
 */
public final class TestServer {

    private static final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private static String url;

    private TestServer() {}

    /**
     * The receiver's URL; it is started on a free port of this machine on first use.
     */
    public static synchronized String receiverUrl() throws Exception {
        if (url == null) {
            url = "http://localhost:" + WebhookReceiver.start(0, received::add).getAddress().getPort() + "/webhook";
        }
        return url;
    }

    /**
     * Enables the plug-in in a new server folder. A non-null settings text is written to its
     * config.yml first; with null the plug-in writes its defaults. Pending alerts are dropped.
     */
    public static JavaPlugin enable(String settings) throws Exception {
        received.clear();
        Path folder = Files.createTempDirectory("server");
        if (settings != null) {
            Files.createDirectories(folder.resolve("plugins/Powerhouse"));
            Files.writeString(folder.resolve("plugins/Powerhouse/config.yml"), settings);
        }
        return StandInServer.enable(folder.toFile());
    }

    /**
     * config.yml settings that point the alerts at the receiver, with alerts on.
     */
    public static String alertSettings() throws Exception {
        return "discord:\n  webhook-url: \"" + receiverUrl() + "\"\n  enabled: true\n";
    }

    /**
     * Enables the plug-in with alerts on and takes its startup alert.
     */
    public static JavaPlugin enableWithAlerts() throws Exception {
        JavaPlugin plugin = enable(alertSettings());
        nextAlert();
        return plugin;
    }

    /**
     * The next JSON body the receiver got, parsed; null when none comes within the wait.
     */
    public static Map<String, Object> nextAlert(long millis) throws InterruptedException {
        String body = received.poll(millis, TimeUnit.MILLISECONDS);
        return body == null ? null : new Yaml().load(body);
    }

    public static Map<String, Object> nextAlert() throws InterruptedException {
        return nextAlert(5000);
    }

    /**
     * The one embed of an alert.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> embed(Map<String, Object> alert) {
        return ((List<Map<String, Object>>) alert.get("embeds")).get(0);
    }
}
