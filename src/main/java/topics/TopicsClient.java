/*
 * Builds a topics client only when the AdServices extension version allows it, then fetches topics
 * asynchronously. Below SDK 30, create treats the version as 0. It uses ManagerTopicsApi mode 1
 * for version 5 or later and mode 0 for exactly 4, and returns null otherwise, so callers must
 * check for null. getTopics launches a GetTopicsTask in a scope on MainDispatcherHolder's
 * dispatcher and wraps the result as a TopicsFuture.
 */
package topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import app.dispatchers.MainDispatcherHolder;
import app.futures.FutureBridge;
import app.launch.Launcher;
import app.topics.TopicsFuture;
import app.topics.api.ManagerTopicsApi;
import app.topics.api.TopicsApi;
import app.topics.api.TopicsRequest;
import app.version.ExtensionVersion;

public final class TopicsClient {
    public final TopicsApi topicsApi;

    public TopicsClient(TopicsApi topicsApi) {
        this.topicsApi = topicsApi;
    }

    // Picks the topics implementation matching the available AdServices extension version.
    public static final TopicsClient create(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        ExtensionVersion extensionVersion = ExtensionVersion.instance;
        ManagerTopicsApi managerApi;
        // Example: SDK 33 with version 6 takes this branch with mode 1, and version 4 takes the
        // next branch. Version 3, or any SDK below 30, yields null. The version is read again for
        // the second test.
        if ((sdkInt >= 30 ? extensionVersion.adServicesVersion() : 0) >= 5) {
            TopicsManager manager = context.getSystemService(TopicsManager.class);
            managerApi = new ManagerTopicsApi(manager, 1);
        } else if ((sdkInt >= 30 ? extensionVersion.adServicesVersion() : 0) == 4) {
            TopicsManager manager = context.getSystemService(TopicsManager.class);
            managerApi = new ManagerTopicsApi(manager, 0);
        } else {
            managerApi = null;
        }
        if (managerApi != null) {
            return new TopicsClient(managerApi);
        }
        return null;
    }

    public TopicsFuture getTopics(final TopicsRequest request) {
        // Each call creates a new scope on the dispatcher. The task receives this client, the
        // request and null as its third argument.
        return FutureBridge.toFuture(Launcher.launchAsync(Launcher.createScope(MainDispatcherHolder.dispatcher), new GetTopicsTask(this, request, null)));
    }
}
