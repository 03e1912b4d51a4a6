/*
 * Mutable name with a timestamp that starts at zero.
 */
package app.rss;

public final class StampedName {
	public String name;
	public long timestamp;
	public StampedName(String name) {
		this.name = name;
	}
	public StampedName() {
	}
}
