/*
 * Runnable that, when run, passes its code and payload to the owning loader's listener.onEvent.
 * ResourceLoader.notifyAsync submits it to the loader's executor.
 */
package asset.loader;

import java.io.Serializable;

public final class NotifyTask implements Runnable {
	public final ResourceLoader owner;
	public final int code;
	public final Serializable payload;
	public NotifyTask(ResourceLoader loader, int code, Serializable asset) {
		this.owner = loader;
		this.code = code;
		this.payload = asset;
	}
	@Override public final void run() {
		owner.listener.onEvent(code, payload);
	}
}
