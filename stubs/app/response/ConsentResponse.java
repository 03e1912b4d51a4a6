package app.response;

import android.util.JsonReader;

import java.io.IOException;

/** Stand-in for the UMP consent response (library internal); compile-only: consent is switched off. */
public class ConsentResponse {
    public String body;

    public static ConsentResponse fromJson(JsonReader reader) throws IOException {
        return new ConsentResponse();
    }
}
