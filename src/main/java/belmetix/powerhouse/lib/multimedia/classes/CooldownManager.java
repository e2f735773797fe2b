/*
 * Tracks per-player, per-key cooldowns in two static maps: one holds the absolute expiry time in
 * epoch milliseconds and the other the length in milliseconds that was last set. setCooldown
 * writes both maps. Every read compares the stored expiry against System.currentTimeMillis(), so
 * no timer is involved. hasCooldown and getRemainingMillis delete an entry they find expired.
 * Other readers only skip expired entries, and cleanup sweeps them in bulk. Each Player overload
 * turns the player into its UUID and calls the UUID overload.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public final class CooldownManager 
{
    /**
     * Private so the class is used only through its static methods.
     */
    private CooldownManager() {}
    /**
     * Outer key is the cooldown name, inner key the player UUID, value the epoch millisecond at
     * which the cooldown ends; both levels are ConcurrentHashMaps.
     */
    private static final Map<String, Map<UUID, Long>> cooldowns = new ConcurrentHashMap<>();
    /**
     * The duration in milliseconds that setCooldown was given, by the same keys as cooldowns.
     */
    private static final Map<String, Map<UUID, Long>> durations = new ConcurrentHashMap<>();

    public static void setCooldown(Player player, String key, long duration, TimeUnit unit) {
        if (player == null || key == null) return;
        setCooldown(player.getUniqueId(), key, duration, unit);
    }
    /**
     * Setting a key again for the same UUID overwrites both the expiry and the stored duration. A
     * zero or negative duration gives an expiry at or before now, which hasCooldown treats as
     * already expired.
     */
    public static void setCooldown(UUID uuid, String key, long duration, TimeUnit unit)
    {
        if (uuid == null || key == null || unit == null) return;

        // For example 30 seconds becomes 30000 ms, so the expiry is now + 30000.
        long expiryTime = System.currentTimeMillis() + unit.toMillis(duration);

        // The stored length is the divisor getProgressPercent uses, so it must be written together
        // with the expiry.
        durations.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(uuid, unit.toMillis(duration));
        cooldowns.computeIfAbsent(key, k -> new ConcurrentHashMap<>())
                 .put(uuid, expiryTime);
    }

    public static void setCooldownSeconds(Player player, String key, long seconds) {
        setCooldown(player, key, seconds, TimeUnit.SECONDS);
    }

    public static void setCooldownMinutes(Player player, String key, long minutes) {
        setCooldown(player, key, minutes, TimeUnit.MINUTES);
    }

    public static void setCooldownHours(Player player, String key, long hours) {
        setCooldown(player, key, hours, TimeUnit.HOURS);
    }

    public static void setCooldownDays(Player player, String key, long days) {
        setCooldown(player, key, days, TimeUnit.DAYS);
    }

    public static boolean hasCooldown(Player player, String key) {
        if (player == null || key == null) return false;
        return hasCooldown(player.getUniqueId(), key);
    }
    /**
     * An expiry equal to the current millisecond already counts as expired because the test is >=.
     */
    public static boolean hasCooldown(UUID uuid, String key) {
        if (uuid == null || key == null) return false;

        Map<UUID, Long> keyCooldowns = cooldowns.get(key);
        if (keyCooldowns == null) return false;

        Long expiryTime = keyCooldowns.get(uuid);
        if (expiryTime == null) return false;

        if (System.currentTimeMillis() >= expiryTime) {
            // The two-argument remove deletes only if the value is still this expiry, so a
            // setCooldown that ran in between is not discarded.
            keyCooldowns.remove(uuid, expiryTime);
            return false;
        }

        return true;
    }

    public static long getRemainingMillis(Player player, String key) {
        if (player == null || key == null) return 0;
        return getRemainingMillis(player.getUniqueId(), key);
    }
    /**
     * Returns 0 for unknown keys, unknown UUIDs and expired entries; expired entries are removed
     * here as well.
     */
    public static long getRemainingMillis(UUID uuid, String key) {
        if (uuid == null || key == null) return 0;

        Map<UUID, Long> keyCooldowns = cooldowns.get(key);
        if (keyCooldowns == null) return 0;

        Long expiryTime = keyCooldowns.get(uuid);
        if (expiryTime == null) return 0;

        long remaining = expiryTime - System.currentTimeMillis();
        if (remaining <= 0) {
            keyCooldowns.remove(uuid);
            return 0;
        }

        return remaining;
    }

    public static long getRemainingSeconds(Player player, String key) {
        // Integer division truncates, e.g. 1999 ms remaining gives 1 second and 59999 ms gives 0
        // minutes.
        return getRemainingMillis(player, key) / 1000;
    }

    public static long getRemainingMinutes(Player player, String key) {
        return getRemainingMillis(player, key) / 60000;
    }

    public static String getRemainingFormatted(Player player, String key) {
        if (player == null || key == null) return "0s";
        return getRemainingFormatted(player.getUniqueId(), key);
    }
    
    /**
     * Shows only the two largest units, truncated. For example, 90061000 ms gives 90061 s, 1501
     * min, 25 h and 1 d, so the result is "1d 1h". 125000 ms gives "2m 5s".
     */
    public static String getRemainingFormatted(UUID uuid, String key) {
        long millis = getRemainingMillis(uuid, key);
        if (millis <= 0) return "0s";

        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        if (days > 0) {
            hours %= 24;
            return days + "d " + hours + "h";
        } else if (hours > 0) {
            minutes %= 60;
            return hours + "h " + minutes + "m";
        } else if (minutes > 0) {
            seconds %= 60;
            return minutes + "m " + seconds + "s";
        } else {
            return seconds + "s";
        }
    }

    public static void resetCooldown(Player player, String key) {
        if (player == null || key == null) return;
        resetCooldown(player.getUniqueId(), key);
    }
    /**
     * Removes only the expiry entry; the entry in durations stays.
     */
    public static void resetCooldown(UUID uuid, String key) {
        if (uuid == null || key == null) return;

        Map<UUID, Long> keyCooldowns = cooldowns.get(key);
        if (keyCooldowns != null) {
            keyCooldowns.remove(uuid);
        }
    }

    public static void resetAllCooldowns(Player player) {
        if (player == null) return;
        resetAllCooldowns(player.getUniqueId());
    }
    /**
     * Walks every key's map, so cost grows with the number of distinct keys.
     */
    public static void resetAllCooldowns(UUID uuid) {
        if (uuid == null) return;

        for (Map<UUID, Long> keyCooldowns : cooldowns.values()) {
            keyCooldowns.remove(uuid);
        }
    }

    public static void clearKey(String key) {
        if (key == null) return;
        cooldowns.remove(key);
    }

    public static void clearAll() {
        cooldowns.clear();
    }
    
    /**
     * Deletes only inner entries whose expiry is at or before now. The per-key maps stay in
     * cooldowns even when they become empty.
     */
    public static void cleanup() {
        long now = System.currentTimeMillis();

        for (Map<UUID, Long> keyCooldowns : cooldowns.values()) {
            keyCooldowns.entrySet().removeIf(entry -> entry.getValue() <= now);
        }
    }

    public static Map<String, Long> getAllCooldowns(Player player) {
        if (player == null) return new HashMap<>();
        return getAllCooldowns(player.getUniqueId());
    }
    /**
     * Values in the returned map are remaining milliseconds, not expiry times. The map is a fresh
     * HashMap, so changing it does not touch the stored cooldowns.
     */
    public static Map<String, Long> getAllCooldowns(UUID uuid) {
        if (uuid == null) return new HashMap<>();

        Map<String, Long> result = new HashMap<>();

        for (Map.Entry<String, Map<UUID, Long>> entry : cooldowns.entrySet()) {
            String key = entry.getKey();
            Long expiryTime = entry.getValue().get(uuid);

            if (expiryTime != null && expiryTime > System.currentTimeMillis()) {
                result.put(key, expiryTime - System.currentTimeMillis());
            }
        }

        return result;
    }

    /**
     * Synchronized on the class, so two calls through this method cannot both see no cooldown and
     * both set one. The other methods do not take this lock.
     */
    public static synchronized boolean checkAndSetCooldown(Player player, String key, long duration, TimeUnit unit) {
        if (hasCooldown(player, key)) {
            return false;
        }
        setCooldown(player, key, duration, unit);
        return true;
    }

    public static int getActiveCooldownCount(Player player) {
        if (player == null) return 0;
        return getActiveCooldownCount(player.getUniqueId());
    }
    /**
     * Counts entries whose expiry is strictly after now, without removing expired ones.
     */
    public static int getActiveCooldownCount(UUID uuid) {
        if (uuid == null) return 0;

        int count = 0;
        long now = System.currentTimeMillis();

        for (Map<UUID, Long> keyCooldowns : cooldowns.values()) {
            Long expiryTime = keyCooldowns.get(uuid);
            if (expiryTime != null && expiryTime > now) {
                count++;
            }
        }

        return count;
    }

    public static double getProgressPercent(Player player, String key) {
        if (player == null || key == null) return 0.0;
        return getProgressPercent(player.getUniqueId(), key);
    }
    /**
     * Gives the share of the cooldown still left, not the share elapsed; it returns 0.0 once the
     * cooldown has expired.
     */
    public static double getProgressPercent(UUID uuid, String key) {
        if (uuid == null || key == null) return 0.0;

        Map<UUID, Long> keyCooldowns = cooldowns.get(key);
        if (keyCooldowns == null) return 0.0;

        Long expiryTime = keyCooldowns.get(uuid);
        if (expiryTime == null) return 0.0;

        long now = System.currentTimeMillis();
        if (now >= expiryTime) return 0.0;

        long remaining = expiryTime - now;

        // For example, a 10000 ms cooldown with 2500 ms left gives 2500 * 100.0 / 10000 = 25.0.
        return remaining * 100.0 / durations.get(key).get(uuid);
    }
}
