package belmetix.powerhouse.lib.multimedia.classes;

/**
 * Turns '&' colour and format codes into the section-sign codes that Minecraft shows.
 */
public final class ColorConverter {

    private static final String CODES = "0123456789abcdefklmnorx";

    private ColorConverter() {}

    /**
     * Each '&' followed by a code (0-9, a-f, k-o, r, or x, the prefix of a hex colour; either case)
     * becomes '\u00a7' and the code in lower case; any other '&' stays. Null gives null.
     */
    public static String colorize(String text) {
        if (text == null) return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == '&' && CODES.indexOf(code) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}
