package app.pdf;

import app.core.ObjectHolder;
import pdf.PdfLoader;
import shape.DocLoader;

/** Stand-in for a library controller (renamed; SwitchTask cases 12/13, no caller in the tree); compile-only: no job reaches it. */
public class PdfController {
    public static void applyMeta(PdfController controller, ObjectHolder holder, PdfMeta meta) {
    }

    public static void applyLoad(PdfController controller, PdfLoader loader, DocLoader docLoader) {
    }
}
