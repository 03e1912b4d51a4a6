package app.consent;

import org.json.JSONObject;

import java.util.concurrent.Executor;

/** Stand-in for a UMP consent-form JS action handler (library internal); compile-only: consent is switched off. */
public interface ActionHandler {
    Executor getExecutor();

    boolean handleAction(String action, JSONObject args);
}
