package source;

/** Stand-in for a library channel data source (renamed); compile-only: no job reaches it. */
public class ChannelSource extends DataSource {
    public ChannelSource(Object reader) {
    }
}
