/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Settings read from a YAML file; a path such as "discord.enabled" walks nested sections.
 */
public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String path) {
        Object value = values;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
