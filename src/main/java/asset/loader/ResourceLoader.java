/*
 * Holds an executor, a listener, an asset name and a directory, and picks signature bytes from the
 * platform API level when it is built. openAssetStream opens a named asset through its file
 * descriptor. It reports a compressed asset to the listener and returns null on any missing file.
 * notifyAsync moves listener events onto the executor by wrapping them in a NotifyTask.
 */
package asset.loader;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class ResourceLoader {
	public final Executor executor;
	public final ResourceListener listener;
	public final File directory;
	public final String assetName;
	public final byte[] signature;
	public boolean loaded = false;
	public byte[] digest;
	public q0.c_2[] pendingSplits;
	public ResourceLoader(AssetManager manager, Executor executor, ResourceListener listener, String assetName, File dir) {
		this.executor = executor;
		this.listener = listener;
		this.assetName = assetName;
		this.directory = dir;
		// Version bytes chosen by platform API level; none below 24
		int sdk = Build.VERSION.SDK_INT;
		byte[] version = null;
		if (sdk >= 24) {
			// API level 31 and above share one constant. The switch maps 24–25, 26, 27 and 28–30
			// to three more.
			if (sdk >= 31) {
				version = q0.e.d;
			} else {
				switch (sdk) {
					case 24:
					case 25:
						version = q0.e.h;
						break;
					case 26:
						version = q0.e.g;
						break;
					case 27:
						version = q0.e.f;
						break;
					case 28:
					case 29:
					case 30:
						version = q0.e.e;
						break;
					default:
						break;
				}
			}
		}
		this.signature = version;
	}
	public final FileInputStream openAssetStream(AssetManager manager, String assetName) throws IOException {
		try {
		    // openFd works only for assets stored uncompressed in the package. Otherwise it throws
		    // FileNotFoundException.
		    return manager.openFd(assetName).createInputStream();
		} catch (FileNotFoundException e) {
		    String message = e.getMessage();
			// Only a message mentioning "compressed" notifies the listener, and a null message is
			// skipped. Both paths return null.
			if (message != null && message.contains("compressed")) {
		        listener.onCompressed();
			}
		    return null;
		}
	}
	public final void notifyAsync(int code, Serializable asset) {
		NotifyTask task = new NotifyTask(this, code, asset);
		// onEvent runs on whatever thread the executor uses, not on the caller's.
		executor.execute(task);
	}
}
