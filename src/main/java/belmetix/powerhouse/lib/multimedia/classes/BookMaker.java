/*
 * Builds Bukkit written-book items through a fluent builder and reads fields back from existing
 * books. Book holds an ItemStack, its BookMeta and a separate page list. Title, author and
 * generation go into the meta at once, while pages collect in the list and reach the meta only
 * when build runs, so build must come last; give and open call it themselves. The static helpers
 * fill a builder in a fixed layout (numbered steps, packed rules, word-wrapped story), or inspect
 * and copy WRITTEN_BOOK items.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * 书籍创建类
 * 提供流畅的API来创建成书
 * 支持所有书籍功能和自定义元数据
 */
public final class BookMaker {
    
    private BookMaker() {} // 防止实例化
    
    /**
     * 书籍构建器
     * 使用流畅API创建书籍
     */
    public static class Book {
        /**
         * build returns this same ItemStack every time, so later builder changes land on that item
         * at the next build.
         */
        private final ItemStack book;
        private final BookMeta meta;
        /**
         * Pages are held here already passed through ColorConverter.colorize, and are written to
         * the meta only in build.
         */
        private final List<String> pages = new ArrayList<>();
        
        private Book(String title) {
            this.book = new ItemStack(Material.WRITTEN_BOOK);
            // The cast relies on WRITTEN_BOOK items carrying BookMeta; a null title leaves the
            // title unset, which is how createEmpty works.
            this.meta = (BookMeta) book.getItemMeta();
            
            if (title != null) {
                meta.setTitle(ColorConverter.colorize(title));
            }
        }
        
        /**
         * 设置书籍标题
         */
        public Book setTitle(String title) {
            if (title != null) {
                meta.setTitle(ColorConverter.colorize(title));
            }
            return this;
        }
        
        /**
         * 设置书籍作者
         */
        public Book setAuthor(String author) {
            if (author != null) {
                meta.setAuthor(ColorConverter.colorize(author));
            }
            return this;
        }
        
        /**
         * 添加页面内容
         */
        public Book addPage(String... lines) {
            // Null or empty varargs add no page. Otherwise the colorized lines are joined with
            // newlines into one page: addPage("&aHi", "there") yields a single page of two lines.
            if (lines == null || lines.length == 0) return this;
            
            StringBuilder pageContent = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                pageContent.append(ColorConverter.colorize(lines[i]));
                if (i < lines.length - 1) {
                    pageContent.append("\n");
                }
            }
            
            pages.add(pageContent.toString());
            return this;
        }
        
        /**
         * 添加多个页面
         */
        public Book addPages(List<String> pageList) {
            // Each list element becomes its own page, unlike addPage where the arguments become
            // lines of one page; null elements are skipped.
            if (pageList == null) return this;
            
            for (String page : pageList) {
                if (page != null) {
                    pages.add(ColorConverter.colorize(page));
                }
            }
            return this;
        }
        
        /**
         * 设置页面内容（覆盖已有页面）
         */
        public Book setPage(int index, String... lines) {
            // A negative index is ignored; an empty lines array produces an empty page.
            if (index < 0 || lines == null) return this;
            
            StringBuilder pageContent = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                pageContent.append(ColorConverter.colorize(lines[i]));
                if (i < lines.length - 1) {
                    pageContent.append("\n");
                }
            }
            
            // An index past the end appends rather than padding: with 2 pages, setPage(5, ...)
            // becomes the third page at index 2.
            if (index >= pages.size()) {
                pages.add(pageContent.toString());
            } else {
                pages.set(index, pageContent.toString());
            }
            
            return this;
        }
        
        /**
         * 移除页面
         */
        public Book removePage(int index) {
            // Out-of-range indices are ignored; later pages shift down by one.
            if (index >= 0 && index < pages.size()) {
                pages.remove(index);
            }
            return this;
        }
        
        /**
         * 清除所有页面
         */
        public Book clearPages() {
            pages.clear();
            return this;
        }
        
        /**
         * 设置书籍版本（代数）
         */
        public Book setGeneration(BookMeta.Generation generation) {
            if (generation != null) {
                meta.setGeneration(generation);
            }
            return this;
        }
        
        /**
         * 构建并返回书籍物品
         */
        public ItemStack build() {
            // Pages are copied into the meta and the meta back onto the item here, so give or open
            // called repeatedly rebuild the same item.
            meta.setPages(pages);
            book.setItemMeta(meta);
            return book;
        }
        
        /**
         * 构建并给予玩家
         */
        public void give(Player player) {
            if (player != null) {
                player.getInventory().addItem(build());
            }
        }
        
        /**
         * 构建并打开给玩家
         */
        public void open(Player player) {
            if (player != null) {
                player.openBook(build());
            }
        }
        
        /**
         * 获取页面数量
         */
        public int getPageCount() {
            return pages.size();
        }
        
        /**
         * 获取指定页面内容
         */
        public String getPage(int index) {
            if (index >= 0 && index < pages.size()) {
                return pages.get(index);
            }
            return null;
        }
        
        /**
         * 获取所有页面内容
         */
        public List<String> getAllPages() {
            // Returns a copy so callers cannot change the builder's page list.
            return new ArrayList<>(pages);
        }
    }
    
    /**
     * 创建新书籍构建器
     */
    public static Book create(String title) {
        return new Book(title);
    }
    
    /**
     * 创建空书籍（无标题和作者）
     */
    public static Book createEmpty() {
        return new Book(null);
    }
    
    /**
     * 从物品创建书籍构建器
     */
    public static Book fromItemStack(ItemStack item) {
        // Only WRITTEN_BOOK items with BookMeta are accepted; anything else gives null rather than
        // an empty builder.
        if (item == null || item.getType() != Material.WRITTEN_BOOK) {
            return null;
        }
        
        if (!(item.getItemMeta() instanceof BookMeta)) {
            return null;
        }
        
        BookMeta meta = (BookMeta) item.getItemMeta();
        // Title, author, pages and generation are copied; pages go through addPages and thus
        // through colorize again. Other meta on the source item is not carried over.
        Book book = new Book(meta.getTitle());
        book.setAuthor(meta.getAuthor());
        
        if (meta.hasPages()) {
            book.addPages(meta.getPages());
        }
        
        if (meta.hasGeneration()) {
            book.setGeneration(meta.getGeneration());
        }
        
        return book;
    }
    
    /**
     * 快速创建并给予书籍
     */
    public static void giveBook(Player player, String title, String author, String... pages) {
        if (player == null) return;
        
        Book book = create(title).setAuthor(author);
        // Each vararg string becomes a separate one-line page.
        for (String page : pages) {
            book.addPage(page);
        }
        book.give(player);
    }
    
    /**
     * 快速创建并打开书籍
     */
    public static void openBook(Player player, String title, String author, String... pages) {
        if (player == null) return;
        
        Book book = create(title).setAuthor(author);
        for (String page : pages) {
            book.addPage(page);
        }
        book.open(player);
    }
    
    /**
     * 创建简单书籍（快速方法）
     */
    public static ItemStack createSimpleBook(String title, String author, List<String> pages) {
        return create(title).setAuthor(author).addPages(pages).build();
    }
    
    /**
     * 创建教程书籍（带序号）
     */
    public static Book tutorial(String title, String... steps) {
        // Each step gets its own page: a "Step n" heading numbered from 1, a blank line, then the
        // step text.
        Book book = create(title).setAuthor("Server");
        
        for (int i = 0; i < steps.length; i++) {
            book.addPage(
                "&l&nStep " + (i + 1),
                "",
                steps[i]
            );
        }
        
        return book;
    }
    
    /**
     * 创建规则书籍
     */
    public static Book rulesBook(String serverName, String... rules) {
        // Page one is a fixed heading page; the rules follow, packed several per page.
        Book book = create("&c&lServer Rules")
                .setAuthor(serverName);
        
        // 标题页
        book.addPage(
            "&6&l" + serverName,
            "",
            "&7Please read and",
            "&7follow these rules:"
        );
        
        // 规则页
        StringBuilder currentPage = new StringBuilder();
        int ruleNum = 1;
        
        for (String rule : rules) {
            // Lengths are counted on raw text, colour codes included, before colorize. A
            // single-digit rule adds 9 characters of prefix and spacing, so 100-character rules
            // take 109 each: two fit in 218, and a third would reach 327 > 240 and starts a new
            // page.
            String ruleText = "&e" + ruleNum + ". &7" + rule + "\n\n";
            
            // The non-empty check puts a rule longer than 240 characters on its own page instead
            // of emitting an empty page before it.
            if (currentPage.length() > 0 && currentPage.length() + ruleText.length() > 240) {
                book.addPage(currentPage.toString());
                currentPage = new StringBuilder(ruleText);
            } else {
                currentPage.append(ruleText);
            }
            ruleNum++;
        }
        
        if (currentPage.length() > 0) {
            book.addPage(currentPage.toString());
        }
        
        return book;
    }
    
    /**
     * 创建指南书籍（多章节）
     */
    public static Book guideBook(String title, String author, String... sections) {
        Book book = create(title).setAuthor(author);
        
        for (String section : sections) {
            // 每个章节作为一页
            String[] lines = section.split("\n");
            book.addPage(lines);
        }
        
        return book;
    }
    
    /**
     * 创建故事书籍
     */
    public static Book storyBook(String title, String author, String story) {
        Book book = create(title).setAuthor(author);
        
        // 自动分页（每页约250字符）
        String[] words = story.split(" ");
        StringBuilder currentPage = new StringBuilder();
        
        for (String word : words) {
            if (currentPage.length() > 0 && currentPage.length() + word.length() + 1 > 250) {
                book.addPage(currentPage.toString());
                currentPage = new StringBuilder(word + " ");
            } else {
                currentPage.append(word).append(" ");
            }
        }
        
        if (currentPage.length() > 0) {
            book.addPage(currentPage.toString());
        }
        
        return book;
    }
    
    /**
     * 创建信息书籍（简单信息）
     */
    public static Book infoBook(String title, String... info) {
        Book book = create(title).setAuthor("Info");
        
        for (String infoLine : info) {
            book.addPage(infoLine);
        }
        
        return book;
    }
    
    /**
     * 检查物品是否是书籍
     */
    public static boolean isBook(ItemStack item) {
        // Only WRITTEN_BOOK counts, so the getters below return null, an empty list or 0 for
        // book-and-quill items.
        return item != null && item.getType() == Material.WRITTEN_BOOK;
    }
    
    /**
     * 检查物品是否是书与笔
     */
    public static boolean isBookAndQuill(ItemStack item) {
        return item != null && item.getType() == Material.WRITABLE_BOOK;
    }
    
    /**
     * 获取书籍标题
     */
    public static String getBookTitle(ItemStack item) {
        if (!isBook(item)) return null;
        
        BookMeta meta = (BookMeta) item.getItemMeta();
        return meta.hasTitle() ? meta.getTitle() : null;
    }
    
    /**
     * 获取书籍作者
     */
    public static String getBookAuthor(ItemStack item) {
        if (!isBook(item)) return null;
        
        BookMeta meta = (BookMeta) item.getItemMeta();
        return meta.hasAuthor() ? meta.getAuthor() : null;
    }
    
    /**
     * 获取书籍页面
     */
    public static List<String> getBookPages(ItemStack item) {
        if (!isBook(item)) return new ArrayList<>();
        
        BookMeta meta = (BookMeta) item.getItemMeta();
        return meta.hasPages() ? meta.getPages() : new ArrayList<>();
    }
    
    /**
     * 获取书籍页面数量
     */
    public static int getPageCount(ItemStack item) {
        if (!isBook(item)) return 0;
        
        BookMeta meta = (BookMeta) item.getItemMeta();
        return meta.getPageCount();
    }
    
    /**
     * 复制书籍
     */
    public static ItemStack cloneBook(ItemStack originalBook) {
        if (!isBook(originalBook)) return null;
        
        // The copy is rebuilt through fromItemStack on a new ItemStack, so it holds only title,
        // author, pages and generation.
        Book book = fromItemStack(originalBook);
        return book != null ? book.build() : null;
    }
}
