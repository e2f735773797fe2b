/*
 * Tests CooldownManager's static store of per-player cooldowns through a stub player. It covers
 * setting in each unit, lookups by Player or by UUID, formatting, progress, expiry and clearing.
 * The store outlives each test, so `join` empties it first and no cooldown from one test is seen
 * in the next. Timing checks read the remaining time right after setting and allow up to a second
 * of slack; two tests sleep so that short cooldowns lapse.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class CooldownManagerTest {

    private Player player;

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void join() {
        CooldownManager.clearAll();
        World world = new World("world");
        player = world.spawn(new Location(world, 0, 64, 0), Player.class);
    }

    private void assertRemaining(long millis, String key) {
        long remaining = CooldownManager.getRemainingMillis(player, key);
        // Remaining must lie in (millis − 1000, millis]: never more than was set, and less than a
        // second gone. For 30 s that means 29001 to 30000 ms.
        assertTrue(remaining > millis - 1000 && remaining <= millis, key + ": " + remaining);
    }

    @Test
    void setAndCheckInEachUnit() {
        CooldownManager.setCooldownSeconds(player, "heal", 30);
        assertTrue(CooldownManager.hasCooldown(player, "heal"));
        // The cooldown set through the Player is also found through its UUID.
        assertTrue(CooldownManager.hasCooldown(player.getUniqueId(), "heal"));
        assertFalse(CooldownManager.hasCooldown(player, "other"));
        assertFalse(CooldownManager.hasCooldown(UUID.randomUUID(), "heal"));
        assertRemaining(30000, "heal");
        // Only "at least 29" is required of whole seconds, which holds whether 29.9 s is cut down
        // to 29 or rounded.
        assertTrue(CooldownManager.getRemainingSeconds(player, "heal") >= 29);
        CooldownManager.setCooldownMinutes(player, "kit", 5);
        assertRemaining(300000, "kit");
        assertTrue(CooldownManager.getRemainingMinutes(player, "kit") >= 4);
        CooldownManager.setCooldownHours(player, "vote", 2);
        assertRemaining(7200000, "vote");
        CooldownManager.setCooldownDays(player, "daily", 1);
        assertRemaining(86400000, "daily");

        // The first call finds nothing active, sets 10 s and returns true. The second returns
        // false and leaves the 10-second cooldown rather than replacing it with 60.
        assertTrue(CooldownManager.checkAndSetCooldown(player, "jump", 10, TimeUnit.SECONDS));
        assertFalse(CooldownManager.checkAndSetCooldown(player, "jump", 60, TimeUnit.SECONDS));
        assertTrue(CooldownManager.getRemainingMillis(player, "jump") <= 10000);

        // A zero duration leaves nothing active, and the remaining time reads 0, not a negative
        // number.
        CooldownManager.setCooldown(player, "none", 0, TimeUnit.SECONDS);
        assertFalse(CooldownManager.hasCooldown(player, "none"));
        assertEquals(0, CooldownManager.getRemainingMillis(player, "none"));
        // A null key when setting, and a null player when checking, must not throw.
        CooldownManager.setCooldown(player, null, 5, TimeUnit.SECONDS);
        assertFalse(CooldownManager.hasCooldown((Player) null, "heal"));
    }

    @Test
    void remainingIsFormattedInTheTwoLargestUnits() {
        UUID id = player.getUniqueId();
        // 90061500 ms is 1 d + 1 h + 1 m + 1.5 s. Only the two largest units are shown and the
        // rest dropped, giving "1d 1h"; likewise 3725500 gives "1h 2m" and 125500 gives "2m 5s".
        // 5500 ms shows only "5s" because it has no larger unit.
        CooldownManager.setCooldown(id, "d", 90061500, TimeUnit.MILLISECONDS);
        CooldownManager.setCooldown(id, "h", 3725500, TimeUnit.MILLISECONDS);
        CooldownManager.setCooldown(id, "m", 125500, TimeUnit.MILLISECONDS);
        CooldownManager.setCooldown(id, "s", 5500, TimeUnit.MILLISECONDS);
        assertEquals("1d 1h", CooldownManager.getRemainingFormatted(id, "d"));
        assertEquals("1h 2m", CooldownManager.getRemainingFormatted(id, "h"));
        assertEquals("2m 5s", CooldownManager.getRemainingFormatted(id, "m"));
        assertEquals("5s", CooldownManager.getRemainingFormatted(id, "s"));
        assertEquals("0s", CooldownManager.getRemainingFormatted(id, "missing"));
    }

    @Test
    void progressIsTheShareOfTheDurationLeft() throws InterruptedException {
        // A 2 s cooldown starts near 100 percent and is near 50 percent a second later, so
        // progress is the remaining time over the full duration. Once lapsed it is 0, and the
        // cooldown no longer counts as active.
        CooldownManager.setCooldown(player, "dash", 2, TimeUnit.SECONDS);
        assertEquals(100.0, CooldownManager.getProgressPercent(player, "dash"), 2.0);
        Thread.sleep(1000);
        assertEquals(50.0, CooldownManager.getProgressPercent(player, "dash"), 5.0);
        CooldownManager.setCooldown(player, "blink", 100, TimeUnit.MILLISECONDS);
        Thread.sleep(150);
        assertEquals(0.0, CooldownManager.getProgressPercent(player, "blink"));
        assertFalse(CooldownManager.hasCooldown(player, "blink"));
        assertEquals(0.0, CooldownManager.getProgressPercent(player, "missing"));
    }

    @Test
    void resetClearListAndCount() throws InterruptedException {
        Player other = player.getLocation().getWorld().spawn(new Location(player.getLocation().getWorld(), 1, 64, 0), Player.class);
        CooldownManager.setCooldownSeconds(player, "a", 60);
        CooldownManager.setCooldownSeconds(player, "b", 60);
        CooldownManager.setCooldownSeconds(player, "c", 60);
        CooldownManager.setCooldownSeconds(other, "a", 60);
        // The 50 ms cooldown still counts at this point, making 4 for this player; the other
        // player's "a" is not counted.
        CooldownManager.setCooldown(player, "short", 50, TimeUnit.MILLISECONDS);
        assertEquals(4, CooldownManager.getActiveCooldownCount(player));
        Map<String, Long> all = CooldownManager.getAllCooldowns(player);
        assertEquals(4, all.size());
        // Values are remaining milliseconds: 60 s set a moment ago reads above 59000.
        assertTrue(all.get("a") > 59000);

        // After 100 ms the short cooldown no longer counts as active; cleanup then drops its entry
        // from getAllCooldowns.
        Thread.sleep(100);
        assertEquals(3, CooldownManager.getActiveCooldownCount(player));
        CooldownManager.cleanup();
        assertFalse(CooldownManager.getAllCooldowns(player).containsKey("short"));

        CooldownManager.resetCooldown(player, "c");
        assertFalse(CooldownManager.hasCooldown(player, "c"));
        // clearKey takes only a key, with no player, and removes this player's "b".
        CooldownManager.clearKey("b");
        assertFalse(CooldownManager.hasCooldown(player, "b"));
        // Resetting one player's cooldowns leaves the other player's "a" until clearAll.
        CooldownManager.resetAllCooldowns(player);
        assertEquals(0, CooldownManager.getActiveCooldownCount(player));
        assertTrue(CooldownManager.hasCooldown(other, "a"));
        CooldownManager.clearAll();
        assertFalse(CooldownManager.hasCooldown(other, "a"));
        assertTrue(CooldownManager.getAllCooldowns((Player) null).isEmpty());
    }
}
