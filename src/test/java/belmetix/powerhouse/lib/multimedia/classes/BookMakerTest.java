package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belmetix.powerhouse.TestServer;

class BookMakerTest {

    private Player player;

    @BeforeAll
    static void start() throws Exception {
        TestServer.enableWithAlerts();
    }

    @BeforeEach
    void join() {
        World world = new World("world");
        player = world.spawn(new Location(world, 0, 64, 0), Player.class);
    }

    private static BookMeta meta(ItemStack book) {
        return (BookMeta) book.getItemMeta();
    }

    @Test
    void builderWritesTitleAuthorPagesAndGeneration() {
        BookMaker.Book book = BookMaker.create("&6Guide").setAuthor("&bAdmin")
                .addPage("&aline one", "line two").addPage().addPage("second").addPage("third")
                .setPage(1, "new second").setPage(9, "fourth").removePage(2).removePage(7)
                .setGeneration(BookMeta.Generation.COPY_OF_ORIGINAL);
        BookMeta meta = meta(book.build());
        assertEquals("\u00a76Guide", meta.getTitle());
        assertEquals("\u00a7bAdmin", meta.getAuthor());
        assertEquals(List.of("\u00a7aline one\nline two", "new second", "fourth"), meta.getPages());
        assertEquals(BookMeta.Generation.COPY_OF_ORIGINAL, meta.getGeneration());
        assertEquals(3, book.getPageCount());
        assertNull(book.getPage(3));

        book.give(player);
        assertEquals(meta.getPages(), meta(player.getInventory().getItem(0)).getPages());
        book.clearPages().open(player);
        assertEquals(0, meta(player.getOpenBook()).getPageCount());
        assertFalse(meta(BookMaker.createEmpty().build()).hasTitle());
    }

    @Test
    void readsAndClonesBookItems() {
        ItemStack original = BookMaker.create("Log").setAuthor("Me").addPage("p1").addPage("p2")
                .setGeneration(BookMeta.Generation.TATTERED).build();
        assertTrue(BookMaker.isBook(original));
        assertEquals("Log", BookMaker.getBookTitle(original));
        assertEquals("Me", BookMaker.getBookAuthor(original));
        assertEquals(List.of("p1", "p2"), BookMaker.getBookPages(original));
        assertEquals(2, BookMaker.getPageCount(original));
        assertEquals(List.of("p1", "p2"), BookMaker.fromItemStack(original).getAllPages());

        ItemStack copy = BookMaker.cloneBook(original);
        assertNotSame(original, copy);
        assertEquals("Log", meta(copy).getTitle());
        assertEquals(List.of("p1", "p2"), meta(copy).getPages());
        assertEquals(BookMeta.Generation.TATTERED, meta(copy).getGeneration());

        ItemStack quill = new ItemStack(Material.WRITABLE_BOOK);
        assertTrue(BookMaker.isBookAndQuill(quill));
        assertFalse(BookMaker.isBook(quill));
        assertNull(BookMaker.fromItemStack(quill));
        assertNull(BookMaker.getBookTitle(quill));
        assertTrue(BookMaker.getBookPages(quill).isEmpty());
        assertEquals(0, BookMaker.getPageCount(null));
        assertNull(BookMaker.cloneBook(new ItemStack(Material.STONE)));
        assertNull(BookMaker.getBookAuthor(BookMaker.createEmpty().build()));
    }

    @Test
    void templatesAndQuickBooks() {
        BookMaker.Book tutorial = BookMaker.tutorial("How", "Dig", "Build");
        assertEquals(Arrays.asList("\u00a7l\u00a7nStep 1\n\nDig", "\u00a7l\u00a7nStep 2\n\nBuild"), tutorial.getAllPages());
        assertEquals("Server", meta(tutorial.build()).getAuthor());
        BookMaker.Book guide = BookMaker.guideBook("G", "A", "intro\n&7more", "end");
        assertEquals(List.of("intro\n\u00a77more", "end"), guide.getAllPages());
        BookMaker.Book info = BookMaker.infoBook("I", "one", "two");
        assertEquals(List.of("one", "two"), info.getAllPages());
        assertEquals("Info", meta(info.build()).getAuthor());

        BookMaker.giveBook(player, "T", "A", "first", "second");
        assertEquals(List.of("first", "second"), meta(player.getInventory().getItem(0)).getPages());
        BookMaker.openBook(player, "T", "A", "shown");
        assertEquals(List.of("shown"), meta(player.getOpenBook()).getPages());
        ItemStack simple = BookMaker.createSimpleBook("S", "A", Arrays.asList("x", null, "y"));
        assertEquals(List.of("x", "y"), meta(simple).getPages());
    }

    @Test
    void rulesBookPacksRulesIntoPagesOf240() {
        // "&eN. &7" + rule + "\n\n" is 120 characters for a rule of 111: two fill a page exactly.
        String rule = "r".repeat(111);
        List<String> pages = BookMaker.rulesBook("Realm", rule, rule, rule).getAllPages();
        assertEquals(3, pages.size());
        assertEquals("\u00a76\u00a7lRealm\n\n\u00a77Please read and\n\u00a77follow these rules:", pages.get(0));
        assertEquals(240, pages.get(1).length());
        assertTrue(pages.get(1).startsWith("\u00a7e1. \u00a77r") && pages.get(1).contains("\u00a7e2. "));
        assertTrue(pages.get(2).startsWith("\u00a7e3. "));
        assertEquals(1, BookMaker.rulesBook("Realm").getPageCount());
    }

    @Test
    void storyBookBreaksPagesAt250() {
        String word = "abcdefghi";
        String story = String.join(" ", java.util.Collections.nCopies(26, word));
        List<String> pages = BookMaker.storyBook("S", "A", story).getAllPages();
        assertEquals(2, pages.size());
        assertEquals(250, pages.get(0).length());
        assertEquals(word + " ", pages.get(1));
    }
}
