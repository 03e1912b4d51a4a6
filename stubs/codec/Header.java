package codec;

/** Stand-in for a library file header with a section table (renamed); compile-only: no job reaches it. */
public class Header {
    public final Table table = new Table();

    public int size(int section) {
        return 0;
    }

    /** The section table: offset and length of each entry. */
    public static class Table {
        public int offset(int entry) {
            return 0;
        }

        public int length(int entry) {
            return 0;
        }
    }
}
