/*
 * Checks ColorConverter.colorize: an `&` before a colour or format code such as C, L or x becomes
 * the section sign with the code in lower case. An `&` before other letters, at the end of the
 * text, or before another `&` is kept, and null gives null.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorConverterTest {

    @Test
    void translatesOnlyColourAndFormatCodes() {
        assertEquals("\u00a70\u00a79\u00a7a\u00a7f\u00a7k\u00a7o\u00a7r", ColorConverter.colorize("&0&9&a&f&k&o&r"));
        assertEquals("\u00a7c\u00a7l\u00a7x", ColorConverter.colorize("&C&L&X"));
        assertEquals("\u00a7x\u00a7f\u00a7f\u00a7a\u00a7a\u00a70\u00a70Sun", ColorConverter.colorize("&x&f&f&a&a&0&0Sun"));
        assertEquals("R&Z &g &p &", ColorConverter.colorize("R&Z &g &p &"));
        assertEquals("&\u00a7a", ColorConverter.colorize("&&a"));
        assertNull(ColorConverter.colorize(null));
    }
}
