package epub;

import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;

/**
 * Thin adapter over epublib's TOCReference under the name the code uses: title, the resource it
 * points at (getData() gives its bytes) and its child entries.
 */
public final class TocReference {
    public final String title;
    public final Resource resource;
    public final ArrayList<TocReference> children;

    public TocReference(TOCReference ref) {
        this.title = ref.getTitle();
        this.resource = ref.getResource();
        // The children are a copy, while epublib's getChildren gives its own live list.
        this.children = wrap(ref.getChildren());
    }

    /** Wraps a list of epublib entries (null gives an empty list). */
    public static ArrayList<TocReference> wrap(List<TOCReference> refs) {
        ArrayList<TocReference> list = new ArrayList<>();
        if (refs != null) {
            for (TOCReference ref : refs) {
                list.add(new TocReference(ref));
            }
        }
        return list;
    }
}
