/*
 * Tests BuildGUI by building menus through its fluent builder, opening them for a player spawned
 * in a fresh world, and firing InventoryClickEvent through the plugin manager. Each check then
 * reads three things: the `log` of handler calls, the items in the inventory, and the player's
 * open inventory. JUnit makes a new instance for each test, so `log` starts empty every time. The
 * plug-in is enabled once for the class, before any event is fired. The tests cover plain menus,
 * menus built without opening, closeAll, argument checks and the paginated variant.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class BuildGUITest {

    private World world;
    private Player player;
    /**
     * Handler calls in the order they ran; assertions compare it with whole expected sequences, so
     * both the count and the order of calls are checked.
     */
    private final List<String> log = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void join() {
        // A new world and player per test means the player has no inventory open when a test
        // begins, which `fillsBuildsAndClosesAll` relies on.
        world = new World("world");
        player = world.spawn(new Location(world, 0, 64, 0), Player.class);
    }

    private InventoryClickEvent click(Player who, Inventory inventory, int slot) {
        // The event goes through the plugin manager, the same path a real click takes, rather than
        // into BuildGUI directly; the returned event shows whether a listener cancelled it.
        InventoryClickEvent event = new InventoryClickEvent(who, inventory, slot);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void clicksRunHandlersAndAreCancelled() {
        ItemStack pane = new ItemStack(Material.GLASS_PANE);
        // Three rows give 27 slots. fillBorder fills the first and last columns and the outer rows
        // but leaves the inside empty, so slot 0 (row 0) and slot 17 (row 1, last column) get the
        // pane while slot 10 (row 1, column 1) stays null.
        BuildGUI.GUIInstance gui = BuildGUI.create("&aMenu", 3)
                .setItem(13, new ItemStack(Material.DIAMOND), p -> log.add("buy"))
                .fillBorder(pane)
                .onClose(p -> log.add("closed"))
                .open(player);
        Inventory inv = player.getOpenInventory();
        assertSame(gui.getInventory(), inv);
        // The `&a` in the title comes back as the section-sign form, as ColorConverterTest also
        // checks.
        assertEquals("\u00a7aMenu", inv.getTitle());
        assertTrue(BuildGUI.hasGUIOpen(player));
        assertSame(gui, BuildGUI.getGUI(player));
        assertSame(pane, inv.getItem(0));
        assertSame(pane, inv.getItem(17));
        assertNull(inv.getItem(10));

        // While the menu is open, every click is cancelled: on a slot with a handler, on a border
        // slot without one, and even on the player's own inventory. Only slot 13's handler runs,
        // once.
        assertTrue(click(player, inv, 13).isCancelled());
        assertTrue(click(player, inv, 0).isCancelled());
        assertTrue(click(player, player.getInventory(), 13).isCancelled());
        assertEquals(List.of("buy"), log);

        // updateItem without a handler keeps the handler already on slot 13, so clicking it still
        // logs "buy".
        gui.updateItem(13, new ItemStack(Material.STONE));
        click(player, inv, 13);
        assertEquals(List.of("buy", "buy"), log);
        gui.updateItem(12, pane, p -> log.add("new"));
        click(player, inv, 12);
        // After two updateItem calls and one refresh the player has received exactly one inventory
        // update, so only refresh sends one.
        gui.refresh();
        assertEquals(1, player.getInventoryUpdates());

        // close runs onClose once and forgets the player's menu, so a later click on the old
        // inventory reaches no handler and the log stays at four entries.
        BuildGUI.close(player);
        assertEquals(List.of("buy", "buy", "new", "closed"), log);
        assertFalse(BuildGUI.hasGUIOpen(player));
        click(player, inv, 13);
        assertEquals(4, log.size());
    }

    @Test
    void fillsBuildsAndClosesAll() {
        ItemStack a = new ItemStack(Material.STONE);
        ItemStack b = new ItemStack(Material.DIAMOND);
        // Order matters: fillArea leaves slot 1, already set to a, alone and reaches slot 3. fill
        // then puts a only into what is still empty, so slot 0 keeps b and slot 17 gets a.
        BuildGUI.GUIInstance built = BuildGUI.createWithSlots("Free", 18)
                .setItem(1, a).fillArea(0, 3, b).fill(a).cancelClicks(false).build();
        Inventory inv = built.getInventory();
        assertSame(b, inv.getItem(0));
        assertSame(a, inv.getItem(1));
        assertSame(b, inv.getItem(3));
        assertSame(a, inv.getItem(17));
        // build makes the inventory without opening it for anyone.
        assertNull(player.getOpenInventory());

        // With cancelClicks(false) the click is left uncancelled, but the slot's handler still
        // runs.
        BuildGUI.GUIInstance open = BuildGUI.create("Free", 2).setItem(0, a, p -> log.add("take")).cancelClicks(false).open(player);
        assertFalse(click(player, open.getInventory(), 0).isCancelled());
        assertEquals(List.of("take"), log);

        Player other = world.spawn(new Location(world, 1, 64, 0), Player.class);
        BuildGUI.create("Other", 1).open(other);
        // closeAll reaches every player with a menu open, here two, and also closes their
        // inventory view.
        BuildGUI.closeAll();
        assertFalse(BuildGUI.hasGUIOpen(player) || BuildGUI.hasGUIOpen(other));
        assertNull(other.getOpenInventory());

        // Limits the builder enforces: 7 rows and 20 slots are refused, and slot 9 is refused on a
        // one-row menu, whose slots run 0 to 8.
        assertThrows(IllegalArgumentException.class, () -> BuildGUI.create("x", 7));
        assertThrows(IllegalArgumentException.class, () -> BuildGUI.createWithSlots("x", 20));
        assertThrows(IllegalArgumentException.class, () -> BuildGUI.create("x", 1).setItem(9, a));
    }

    @Test
    void paginatedGuiTurnsPages() {
        // 50 items in 54 slots: the bottom row, 45 to 53, holds the controls and static items, so
        // each page shows 45 items. That gives 2 pages, and page 2 holds items 45 to 49 in slots 0
        // to 4.
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add(new ItemStack(Material.DIAMOND));
        }
        ItemStack info = new ItemStack(Material.STONE);
        BuildGUI.PaginatedGUIInstance gui = BuildGUI.paginated("&6Shop", items, 54)
                .setStaticItem(49, info, p -> log.add("info"))
                .onClose(p -> log.add("closed"))
                .open(player);
        assertEquals(2, gui.getTotalPages());
        Inventory first = player.getOpenInventory();
        assertEquals("\u00a76Shop \u00a78(Page 1/2)", first.getTitle());
        assertSame(items.get(44), first.getItem(44));
        assertNull(first.getItem(45));
        assertEquals("\u00a7aNext Page", first.getItem(53).getItemMeta().getDisplayName());
        assertSame(info, first.getItem(49));

        // Turning the page opens a new inventory and fires onClose for the old one, so each of the
        // two page turns below adds one "closed" after the "info" from the static item.
        click(player, first, 49);
        click(player, first, 53);
        Inventory second = player.getOpenInventory();
        assertEquals("\u00a76Shop \u00a78(Page 2/2)", second.getTitle());
        // getCurrentPage counts from zero: "Page 2/2" in the title is index 1.
        assertEquals(1, gui.getCurrentPage(player));
        assertSame(items.get(45), second.getItem(0));
        assertSame(items.get(49), second.getItem(4));
        assertNull(second.getItem(5));
        // The last page has no Next button in slot 53; Previous sits in slot 45, opposite it.
        assertNull(second.getItem(53));
        assertEquals("\u00a7cPrevious Page", second.getItem(45).getItemMeta().getDisplayName());

        click(player, second, 45);
        assertEquals(0, gui.getCurrentPage(player));
        assertEquals(List.of("info", "closed", "closed"), log);

        BuildGUI.close(player);
        // An empty item list still gives one page, "Page 1/1", with the static item placed on it.
        BuildGUI.paginated("Empty", new ArrayList<>(), 27).setStaticItem(4, info).open(player);
        assertEquals("Empty \u00a78(Page 1/1)", player.getOpenInventory().getTitle());
        assertSame(info, player.getOpenInventory().getItem(4));
    }
}
