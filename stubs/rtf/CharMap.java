package rtf;

/**
 * Stand-in for RTF Parser Kit's FontCharset table (library internal): \fcharset number -> the
 * code page (a key of CodePageTable.codePages), null where the font has none.
 */
public final class CharMap {
    public static final String[] names = new String[256];

    static {
        names[0] = "1252";
        names[77] = "10000";
        names[128] = "932";
        names[129] = "949";
        names[134] = "936";
        names[136] = "950";
        names[161] = "1253";
        names[162] = "1254";
        names[163] = "1258";
        names[177] = "1255";
        names[178] = "1256";
        names[186] = "1257";
        names[204] = "1251";
        names[222] = "874";
        names[238] = "1250";
        names[254] = "437";
        names[255] = "850";
    }
}
