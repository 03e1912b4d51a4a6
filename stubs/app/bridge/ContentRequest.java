package app.bridge;

import app.consent.ActionHandler;

import org.json.JSONObject;

import java.util.concurrent.Executor;

/** Stand-in for the UMP form's second JS action handler (library internal); compile-only: consent is switched off. */
public class ContentRequest implements ActionHandler {
    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public boolean handleAction(String action, JSONObject args) {
        return false;
    }
}
