package rtf;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RTF Parser Kit's encoding table (library internal): Windows code page number
 * (as text) -> Java charset name.
 */
public final class CodePageTable {
    public static final Map codePages = new HashMap();

    static {
        String[][] pages = {
            {"437", "IBM437"}, {"708", "ISO-8859-6"}, {"737", "x-IBM737"}, {"775", "IBM775"},
            {"850", "IBM850"}, {"852", "IBM852"}, {"855", "IBM855"}, {"857", "IBM857"},
            {"860", "IBM860"}, {"861", "IBM861"}, {"862", "IBM862"}, {"863", "IBM863"},
            {"864", "IBM864"}, {"865", "IBM865"}, {"866", "IBM866"}, {"869", "IBM869"},
            {"874", "x-windows-874"}, {"932", "Shift_JIS"}, {"936", "GBK"}, {"949", "EUC-KR"},
            {"950", "Big5"}, {"1250", "windows-1250"}, {"1251", "windows-1251"},
            {"1252", "windows-1252"}, {"1253", "windows-1253"}, {"1254", "windows-1254"},
            {"1255", "windows-1255"}, {"1256", "windows-1256"}, {"1257", "windows-1257"},
            {"1258", "windows-1258"}, {"10000", "x-MacRoman"}, {"20866", "KOI8-R"},
            {"21866", "KOI8-U"}, {"28591", "ISO-8859-1"}, {"28592", "ISO-8859-2"},
            {"28595", "ISO-8859-5"}, {"65001", "UTF-8"},
        };
        for (String[] page : pages) {
            codePages.put(page[0], page[1]);
        }
    }
}
