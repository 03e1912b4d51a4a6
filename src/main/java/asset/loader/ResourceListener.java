/*
 * Callbacks from ResourceLoader for coded events and for a compressed asset.
 */
package asset.loader;

import java.io.Serializable;

public interface ResourceListener {
	void onEvent(int code, Serializable asset);

	void onCompressed();
}
