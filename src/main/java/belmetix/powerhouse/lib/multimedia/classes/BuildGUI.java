/*
 * Builds chest-style inventory menus for Bukkit players, tracks the one menu each player has open,
 * and routes clicks and closes in that menu to per-slot and per-menu handlers. Builders collect
 * slot-to-item mappings. Opening creates an inventory, shows it to the player and records a
 * GUIInstance under the player's UUID in a static map. The single listener registered by init
 * reads that map on every click and removes the entry on close. Paginated menus build a new
 * inventory and GUIInstance on each page change, so init must run first or no click or close is
 * handled.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class BuildGUI {

    /**
     * Set by init and read only to register the listener.
     */
    private static JavaPlugin plugin;
    private BuildGUI() {
    }

    /**
     * Holds the one open menu per player UUID, and a later open replaces the earlier entry.
     * Builders, paginated instances and the listener all read and write it.
     */
    private static final Map<UUID, GUIInstance> activeGUIs = new HashMap<>();
    /**
     * Stops repeated init calls from registering the listener twice. A second call still replaces
     * the plugin reference.
     */
    private static boolean listenerRegistered = false;

    public static void init(JavaPlugin pluginInstance) {
        plugin = pluginInstance;
        if (!listenerRegistered) {
            Bukkit.getPluginManager().registerEvents(new GUIListener(), plugin);
            listenerRegistered = true;
        }
    }

    /**
     * The row count becomes a slot count, so 3 rows gives 27 slots.
     */
    public static GUIBuilder create(String title, int rows) {
        if (rows < 1 || rows > 6) {
            throw new IllegalArgumentException("Rows must be between 1 and 6");
        }
        return new GUIBuilder(title, rows * 9);
    }

    /**
     * Only multiples of 9 from 9 to 54 pass: 27 passes, and 30 fails the modulus check.
     */
    public static GUIBuilder createWithSlots(String title, int slots) {
        if (slots < 9 || slots > 54 || slots % 9 != 0) {
            throw new IllegalArgumentException("Slots must be 9, 18, 27, 36, 45, or 54");
        }
        return new GUIBuilder(title, slots);
    }

    /**
     * The size is not checked here, and the items per page default to size minus 9.
     */
    public static PaginatedGUIBuilder paginated(String title, List<ItemStack> items, int size) {
        return new PaginatedGUIBuilder(title, items, size);
    }

    /**
     * Iterates a copy of the keys because each closeInventory fires a close event whose listener
     * removes entries from activeGUIs. The final clear also drops entries for offline players.
     */
    public static void closeAll() {
        for (UUID uuid : new HashSet<>(activeGUIs.keySet())) {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null && player.isOnline()) {
                player.closeInventory();
            }
        }
        activeGUIs.clear();
    }

    /**
     * The close event fired by closeInventory normally removes the entry and runs the close
     * handler already. The explicit remove makes sure the entry is gone afterwards.
     */
    public static void close(Player player) {
        player.closeInventory();
        activeGUIs.remove(player.getUniqueId());
    }

    public static boolean hasGUIOpen(Player player) {
        return activeGUIs.containsKey(player.getUniqueId());
    }

    public static GUIInstance getGUI(Player player) {
        return activeGUIs.get(player.getUniqueId());
    }

    /**
     * A later setItem on the same slot overwrites the earlier one, while every fill method fills
     * only empty slots. Set the real items before filling, or the filler stays in those slots.
     */
    public static class GUIBuilder {
        private final String title;
        private final int size;
        /**
         * This same map object is handed to every GUIInstance made from this builder. updateItem
         * on an instance therefore also changes the builder and its other instances.
         */
        private final Map<Integer, ClickableItem> items = new HashMap<>();
        private Consumer<Player> closeHandler;
        /**
         * Defaults to true, which blocks item movement in and around the menu.
         */
        private boolean cancelClicks = true;

        private GUIBuilder(String title, int size) {
            this.title = ColorConverter.colorize(title);
            this.size = size;
        }

        public GUIBuilder setItem(int slot, ItemStack item) {
            if (slot < 0 || slot >= size) {
                throw new IllegalArgumentException("Slot " + slot + " out of bounds for size " + size);
            }
            items.put(slot, new ClickableItem(item, null));
            return this;
        }

        public GUIBuilder setItem(int slot, ItemStack item, Consumer<Player> clickHandler) {
            if (slot < 0 || slot >= size) {
                throw new IllegalArgumentException("Slot " + slot + " out of bounds for size " + size);
            }
            items.put(slot, new ClickableItem(item, clickHandler));
            return this;
        }

        /**
         * Touches only slots with no entry, so earlier setItem calls survive.
         */
        public GUIBuilder fill(ItemStack item) {
            for (int i = 0; i < size; i++) {
                if (!items.containsKey(i)) {
                    items.put(i, new ClickableItem(item, null));
                }
            }
            return this;
        }

        /**
         * With 27 slots the rows are 0 to 2. Slots 0 to 8 and 18 to 26 are filled, plus 9 and 17
         * from the middle row, giving 20 slots.
         */
        public GUIBuilder fillBorder(ItemStack item) {
            int rows = size / 9;
            for (int i = 0; i < size; i++) {
                int row = i / 9;
                int col = i % 9;

                if ((row == 0 || row == rows - 1 || col == 0 || col == 8) && !items.containsKey(i)) {
                    items.put(i, new ClickableItem(item, null));
                }
            }
            return this;
        }

        /**
         * Both ends are inclusive, and the end is clipped at size. For example, 10 to 16 fills
         * seven empty slots.
         */
        public GUIBuilder fillArea(int startSlot, int endSlot, ItemStack item) {
            for (int i = startSlot; i <= endSlot && i < size; i++) {
                if (!items.containsKey(i)) {
                    items.put(i, new ClickableItem(item, null));
                }
            }
            return this;
        }

        public GUIBuilder onClose(Consumer<Player> handler) {
            this.closeHandler = handler;
            return this;
        }

        public GUIBuilder cancelClicks(boolean cancel) {
            this.cancelClicks = cancel;
            return this;
        }

        public GUIInstance open(Player player) {
            Inventory inv = Bukkit.createInventory(null, size, title);

            for (Map.Entry<Integer, ClickableItem> entry : items.entrySet()) {
                inv.setItem(entry.getKey(), entry.getValue().item);
            }

            GUIInstance instance = new GUIInstance(inv, items, closeHandler, cancelClicks);
            // Opening closes any previous inventory, which fires the close event; register afterwards
            player.openInventory(inv);
            // Replaces any entry the close event left for this player.
            activeGUIs.put(player.getUniqueId(), instance);
            return instance;
        }

        /**
         * Creates the instance without showing it or adding it to activeGUIs. The listener only
         * looks in that map, so clicks on this inventory reach no handler until it is registered
         * some other way.
         */
        public GUIInstance build() {
            Inventory inv = Bukkit.createInventory(null, size, title);
            for (Map.Entry<Integer, ClickableItem> entry : items.entrySet()) {
                inv.setItem(entry.getKey(), entry.getValue().item);
            }
            return new GUIInstance(inv, items, closeHandler, cancelClicks);
        }
    }

    /**
     * Keeps the item list by reference and reads it again on every page open, so changes to the
     * list show up on the next page turn.
     */
    public static class PaginatedGUIBuilder {
        private final String title;
        private final List<ItemStack> items;
        private final int size;
        private final Map<Integer, ClickableItem> staticItems = new HashMap<>();
        private Consumer<Player> closeHandler;

        private int itemsPerPage;
        private ItemStack nextPageItem;
        private ItemStack previousPageItem;
        private int nextPageSlot;
        private int previousPageSlot;

        private PaginatedGUIBuilder(String title, List<ItemStack> items, int size) {
            this.title = ColorConverter.colorize(title);
            this.items = items;
            this.size = size;
            this.itemsPerPage = size - 9; // Reserve last row for navigation

            // Default navigation items
            ItemStack next = new ItemStack(Material.ARROW);
            ItemMeta nextMeta = next.getItemMeta();
            if (nextMeta != null) {
                nextMeta.setDisplayName(ColorConverter.colorize("&aNext Page"));
                next.setItemMeta(nextMeta);
            }
            this.nextPageItem = next;
            // With size 54 the default next slot is 53, the bottom-right slot.
            this.nextPageSlot = size - 1;

            ItemStack prev = new ItemStack(Material.ARROW);
            ItemMeta prevMeta = prev.getItemMeta();
            if (prevMeta != null) {
                prevMeta.setDisplayName(ColorConverter.colorize("&cPrevious Page"));
                prev.setItemMeta(prevMeta);
            }
            this.previousPageItem = prev;
            // With size 54 the default previous slot is 45, the bottom-left slot.
            this.previousPageSlot = size - 9;
        }

        /**
         * Slots are not bounds-checked. Slots taken by static items are skipped when paged items
         * are placed.
         */
        public PaginatedGUIBuilder setStaticItem(int slot, ItemStack item) {
            staticItems.put(slot, new ClickableItem(item, null));
            return this;
        }

        public PaginatedGUIBuilder setStaticItem(int slot, ItemStack item, Consumer<Player> clickHandler) {
            staticItems.put(slot, new ClickableItem(item, clickHandler));
            return this;
        }

        public PaginatedGUIBuilder setNavigationItems(ItemStack nextPage, int nextSlot, ItemStack prevPage, int prevSlot) {
            this.nextPageItem = nextPage;
            this.nextPageSlot = nextSlot;
            this.previousPageItem = prevPage;
            this.previousPageSlot = prevSlot;
            return this;
        }

        /**
         * Sets how many list entries each page consumes, independent of how many free slots exist.
         * See the slot walk in openPage.
         */
        public PaginatedGUIBuilder setItemsPerPage(int count) {
            this.itemsPerPage = count;
            return this;
        }

        public PaginatedGUIBuilder onClose(Consumer<Player> handler) {
            this.closeHandler = handler;
            return this;
        }

        /**
         * Always starts at page 0.
         */
        public PaginatedGUIInstance open(Player player) {
            PaginatedGUIInstance instance = new PaginatedGUIInstance(title, items, size, staticItems,
                    closeHandler, nextPageItem, nextPageSlot,
                    previousPageItem, previousPageSlot, itemsPerPage);
            instance.openPage(player, 0);
            return instance;
        }
    }

    /**
     * Pairs an inventory with its slot handlers and close handler. The listener reads these fields
     * directly.
     */
    public static class GUIInstance {
        private final Inventory inventory;
        private final Map<Integer, ClickableItem> items;
        private final Consumer<Player> closeHandler;
        private final boolean cancelClicks;

        private GUIInstance(Inventory inventory, Map<Integer, ClickableItem> items,
                           Consumer<Player> closeHandler, boolean cancelClicks) {
            this.inventory = inventory;
            this.items = items;
            this.closeHandler = closeHandler;
            this.cancelClicks = cancelClicks;
        }

        public Inventory getInventory() {
            return inventory;
        }

        public void updateItem(int slot, ItemStack item) {
            inventory.setItem(slot, item);
            // Keeps the handler already on the slot when only the item changes, or uses none if
            // the slot had no entry.
            items.put(slot, new ClickableItem(item, items.containsKey(slot) ? items.get(slot).handler : null));
        }

        public void updateItem(int slot, ItemStack item, Consumer<Player> clickHandler) {
            inventory.setItem(slot, item);
            items.put(slot, new ClickableItem(item, clickHandler));
        }

        public void refresh() {
            // Iterates a copy of the viewers, and updateInventory resends the contents to each
            // player's client.
            for (HumanEntity viewer : new ArrayList<>(inventory.getViewers())) {
                if (viewer instanceof Player) {
                    ((Player) viewer).updateInventory();
                }
            }
        }
    }

    /**
     * One instance is created per open call and can be reused for other players. playerPages
     * records each player's page, and currentPage records the last page opened by anyone.
     */
    public static class PaginatedGUIInstance {
        private final String title;
        private final List<ItemStack> items;
        private final int size;
        private final Map<Integer, ClickableItem> staticItems;
        private final Consumer<Player> closeHandler;
        private final ItemStack nextPageItem;
        private final int nextPageSlot;
        private final ItemStack previousPageItem;
        private final int previousPageSlot;
        private final int itemsPerPage;

        private int currentPage = 0;
        private final Map<UUID, Integer> playerPages = new HashMap<>();

        private PaginatedGUIInstance(String title, List<ItemStack> items, int size,
                                    Map<Integer, ClickableItem> staticItems, Consumer<Player> closeHandler,
                                    ItemStack nextPageItem, int nextPageSlot,
                                    ItemStack previousPageItem, int previousPageSlot, int itemsPerPage) {
            this.title = title;
            this.items = items;
            this.size = size;
            this.staticItems = staticItems;
            this.closeHandler = closeHandler;
            this.nextPageItem = nextPageItem;
            this.nextPageSlot = nextPageSlot;
            this.previousPageItem = previousPageItem;
            this.previousPageSlot = previousPageSlot;
            this.itemsPerPage = itemsPerPage;
        }

        public void openPage(Player player, int page) {
            // Example: 50 items at 45 per page gives 2 pages. With no items there is still 1 page,
            // holding the static items.
            int totalPages = getTotalPages();
            // An out-of-range page is silently ignored, for example page 2 when there are 2 pages
            // (indices 0 and 1).
            if (page < 0 || page >= totalPages) return;

            currentPage = page;
            playerPages.put(player.getUniqueId(), page);

            Inventory inv = Bukkit.createInventory(null, size, title +
                    " \u00a78(Page " + (page + 1) + "/" + totalPages + ")");

            // Add paginated items
            int startIndex = page * itemsPerPage;
            // With 50 items at 45 per page, page 1 covers indices 45 up to min(90, 50) = 50, which
            // is five items.
            int endIndex = Math.min(startIndex + itemsPerPage, items.size());

            int slot = 0;
            for (int i = startIndex; i < endIndex; i++) {
                // Skips static slots and both navigation slots even on pages where that arrow is
                // not shown. With the defaults at size 54, slots 0 to 44 are free before slot 45
                // is reached.
                while (staticItems.containsKey(slot) || slot == nextPageSlot || slot == previousPageSlot) {
                    slot++;
                }
                // If skipping pushes the slot past size, the remaining entries for this page are
                // not placed.
                if (slot < size) {
                    inv.setItem(slot++, items.get(i));
                }
            }

            // Add static items
            for (Map.Entry<Integer, ClickableItem> entry : staticItems.entrySet()) {
                // Written after the paged items, and the arrows are written after these, so a
                // later write wins any slot clash.
                inv.setItem(entry.getKey(), entry.getValue().item);
            }

            // Add navigation items
            if (page > 0) {
                inv.setItem(previousPageSlot, previousPageItem);
            }
            if (page < totalPages - 1) {
                inv.setItem(nextPageSlot, nextPageItem);
            }

            // Create click handlers
            Map<Integer, ClickableItem> clickItems = new HashMap<>(staticItems);
            if (page > 0) {
                // Each lambda captures this page's number. Clicking calls openPage again, which
                // builds a fresh inventory and instance.
                clickItems.put(previousPageSlot, new ClickableItem(previousPageItem,
                        p -> openPage(p, page - 1)));
            }
            if (page < totalPages - 1) {
                clickItems.put(nextPageSlot, new ClickableItem(nextPageItem,
                        p -> openPage(p, page + 1)));
            }

            // Paged menus always cancel clicks. Opening the next page fires a close event for the
            // old one, so the close handler also runs on every page turn.
            GUIInstance instance = new GUIInstance(inv, clickItems, closeHandler, true);
            // Opening closes the previous page, which fires the close event; register afterwards
            player.openInventory(inv);
            activeGUIs.put(player.getUniqueId(), instance);
        }

        public int getCurrentPage(Player player) {
            // Returns 0 for a player who never opened a page through this instance.
            return playerPages.getOrDefault(player.getUniqueId(), 0);
        }

        public int getTotalPages() {
            // With 0 items the result is max(1, 0) = 1. 90 items at 45 per page gives 2 pages, and
            // 91 gives 3.
            return Math.max(1, (int) Math.ceil((double) items.size() / itemsPerPage));
        }
    }

    /**
     * A null handler marks a display-only item.
     */
    private static class ClickableItem {
        private final ItemStack item;
        private final Consumer<Player> handler;

        private ClickableItem(ItemStack item, Consumer<Player> handler) {
            this.item = item;
            this.handler = handler;
        }
    }

    private static class GUIListener implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent event) {
            // Ignores clicks from non-player entities.
            if (!(event.getWhoClicked() instanceof Player)) return;

            Player player = (Player) event.getWhoClicked();
            GUIInstance gui = activeGUIs.get(player.getUniqueId());

            if (gui == null) return;
            // Covers clicks in the player's own inventory or outside any inventory while the menu
            // is open. Cancelling them blocks moves such as shift-clicking items into the menu.
            if (event.getClickedInventory() != gui.inventory) {
                if (gui.cancelClicks) {
                    event.setCancelled(true);
                }
                return;
            }

            // The handler below runs whether or not the click is cancelled.
            event.setCancelled(gui.cancelClicks);

            // The slot index is relative to the clicked inventory, so it matches the builder's
            // slot keys.
            int slot = event.getSlot();
            ClickableItem clickable = gui.items.get(slot);

            if (clickable != null && clickable.handler != null) {
                // A handler may open another menu, as page arrows do, which replaces this player's
                // entry in activeGUIs.
                clickable.handler.accept(player);
            }
        }

        @EventHandler
        public void onClose(InventoryCloseEvent event) {
            if (!(event.getPlayer() instanceof Player)) return;

            Player player = (Player) event.getPlayer();
            // The entry is removed before the handler runs, so a close handler that opens a new
            // menu keeps that menu's registration.
            GUIInstance gui = activeGUIs.remove(player.getUniqueId());

            if (gui != null && gui.closeHandler != null) {
                gui.closeHandler.accept(player);
            }
        }
    }
}
