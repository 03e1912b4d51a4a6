/*
 * Hooks around reading an item; UpdateTask calls prepare before speaking.
 */
package app.speech;

public interface ReadListener
{
	void prepare();

	void release();
}
