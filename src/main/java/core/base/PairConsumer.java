/*
 * Callback that receives two strings, a primary and a secondary.
 */
package core.base;

public interface PairConsumer {
	void accept(String primary, String secondary);
}
