package app.pdf;

/** Stand-in for a library value (renamed; SwitchTask case 12); compile-only: no job reaches it. */
public class PdfMeta {
}
