/*
 * Lists models and sends prompts to two hosted text-generation APIs: the OpenAI endpoints and
 * Gemini's generativelanguage endpoints. Each reply is saved as a file under the app's content
 * folder, with a BookEntry row in the database. Engine type 2 uses OkHttp with a bearer
 * Authorization header. The other engine uses HttpURLConnection with the Gemini key in the query
 * string, and host lets one system property redirect both. Attachments gathered by addPromptAt
 * wait in the CallbackAdapter held in target until sendPromptAndSave sends and stores them, and
 * the stored metadata lets saveEntryWithAttachments rerun the same prompt later. Most instance
 * methods are unrelated interface callbacks that cast the shared target field to the type they
 * need.
 */
package app.ai;

import okhttp.Headers;
import okhttp.MediaType;
import okhttp.OkHttpClient;
import okhttp.OkHttpClientBuilder;
import okhttp.RealCall;
import okhttp.Response;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.ResponseBody;

import httputil.Util;

import text.PropertyReader;

import billing.BillingResult;
import billing.PurchasesResponseListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.r_2;
import androidx.recyclerview.widget.RecyclerView;

import requestbody.ByteArrayRequestBody;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.CallbackAdapter;
import app.callback.EngagementPrefs;
import app.callback.FilterAddClickListener;
import app.callback.IndexSink;
import app.callback.PhraseSink;
import app.callback.PlaybackClickListener;
import app.callback.SkipSettings;
import app.callback.SpeechSettings;
import app.crypto.DesCipher;
import app.logging.LinkUtils;
import app.rss.RssItem;
import app.speech.ReadListener;
import app.store.AppDatabase;
import app.store.TableDao;

import com.google.android.gms.internal.ads.Sa;
import com.google.android.gms.internal.ads.aP;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.jaldario.ap.vreader.ReaderService;
import com.jaldario.ap.vreader.TextFilterActivity;
import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import ads.AdLogger;
import blocks.BlockSource;
import app.content.ContentRequest;
import shape.DocLoader;
import app.model.book.BookEntry;
import app.model.book.ReadContentId;
import fab.FabSize;
import helpers.ContextModule;
import helpers.IndexedRunnable;
import helpers.RequestBuilder;
import inject.ValueProvider;
import keys.ApiKeys;
import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import menu.MenuBuilder;
import menu.MenuItemImpl;
import nativead.MediaViewHost;
import pager.PageChangeCallback;
import purchase.AdInfo;
import status.StatusListener;
import app.core.ServiceLocator;
import ui.BackgroundTask;
import util.Ordinals;
import widget.ActionCallback;
import widget.MenuItemHoverListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recycling.BoundsCallback;
import recycling.Recycler;
import recycling.RecyclerLayoutParams;
import app.recycler.ScrollLayoutHelper;
import recycler.ScrollTarget;
import recycling.UpdateOp;

/**
 * Each interface method casts target to its own type, such as RecyclerView, ReaderService,
 * ExtendedFloatingActionButton, CascadingMenuPopup or boolean[]. An instance therefore only works
 * for the callbacks that match the object it was built with; any other call throws
 * ClassCastException.
 */
public class AiRequestHandler implements PageChangeCallback, MenuItemHoverListener, ValueProvider, ReadListener, IndexSink, PhraseSink, ActionCallback, PurchasesResponseListener, BoundsCallback, FabSize {
    /**
     * Filled lazily by getInstance through the no-argument constructor, so its target starts null
     * and getAttachmentList creates the attachment adapter on first use.
     */
    public static AiRequestHandler instance;

    /**
     * Set by the one-argument constructor, by the block-count constructor (a boolean[] with one
     * flag per block), or lazily by getAttachmentList (a CallbackAdapter). Nothing checks its type
     * before the casts.
     */
    public Object target;

    /** The loaded interstitial ad (AdsHelper); ads are switched off, so it stays null. */
    public Object interstitialAd;

    /**
     * The address of an AI provider: the real one, or the stand-in server that the system property
     * vreader.ai.server names (for example http://127.0.0.1:8790), so that runs and tests reach no
     * outside host.
     */
    public static String host(String address) {
        String server = System.getProperty("vreader.ai.server");
        // A missing or empty property falls back to the given address. Callers append the API path
        // themselves, so the property must hold only the scheme, host and port, with no trailing
        // path.
        return server == null || server.isEmpty() ? address : server;
    }

    /**
     * Engine 2 returns the model ids joined by ArrayList.toString. For example, ids m1 and m2 give
     * "[m1, m2]". Any other engine returns the raw Gemini response text. Failures come back
     * through r_2.a with different codes per branch: the HTTP status for a rejected request, 2 for
     * an empty OpenAI list, 1 for an exception on the OkHttp path and 0 for an exception on the
     * HttpURLConnection path.
     */
    public static r_2 listModels(String apiKey, int engineType) {
        // Declared before the branch so the finally block of the HttpURLConnection path can close
        // whichever stream was opened.
        BufferedReader reader = null;

        if (Ordinals.equal(2, engineType)) {
            OkHttpClientBuilder clientBuilder = new OkHttpClientBuilder();
            clientBuilder.connectTimeout = Util.checkDuration(60L);
            clientBuilder.writeTimeout = Util.checkDuration(60L);
            clientBuilder.readTimeout = Util.checkDuration(60L);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            // A fresh client is built for every call, so its pool and dispatcher are kept to let
            // the finally block shut down its executor and evict its connections.
            ConnectionPool connectionPool = client.connectionPool;
            Dispatcher dispatcher = client.dispatcher;

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(host("https://api.openai.com") + "/v1/models");
            String authorization = "Bearer " + apiKey;
            okhttp3.Headers.Builder headers = requestBuilder.headers;
            // These checks run outside the try below, so any exception they raise leaves
            // listModels instead of becoming an r_2 result.
            Headers.checkName("Authorization");
            Headers.checkValue(authorization, "Authorization");
            headers.add("Authorization", authorization);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();

            try (Response response = RealCall.newCall(client, request).execute()) {
                String responseBody = response.body.string();

                if (!response.isSuccessful()) {
                    // A non-success body must be JSON with an error.message. Any other body throws
                    // inside the try, and the catch turns it into a result with code 1.
                    return r_2.a(((JSONObject) new JSONObject(responseBody).get("error")).get("message").toString(), response.code);
                }

                JSONArray dataArray = new JSONObject(responseBody).getJSONArray("data");
                ArrayList<String> modelIds = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    modelIds.add(dataArray.getJSONObject(i).getString("id"));
                }

                // A successful response whose data array is empty is reported as a failure with
                // code 2, not as an empty list.
                if (modelIds.isEmpty()) {
                    return r_2.a("No AI models found", 2);
                }

                r_2 result = new r_2();
                result.j = true;
                result.l = modelIds.toString();
                return result;
            } catch (Exception e) {
                return r_2.a(e.getMessage(), 1);
            } finally {
                ((ThreadPoolExecutor) dispatcher.executorService()).shutdown();
                connectionPool.evictAll();
            }
        }

        HttpURLConnection connection = null;
        r_2 result;
        try {
            // The key goes into the query string as given, with no URL encoding.
            URL url = new URL(host("https://generativelanguage.googleapis.com") + "/v1beta/models?key=" + apiKey);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            // 5000 ms, that is five seconds each for connect and read, which is much shorter than
            // the limits on the OkHttp path.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            // This call sends the request. A network failure throws here and reaches the catch,
            // which returns code 0 with the exception message.
            int responseCode = connection.getResponseCode();
            // The query string carries the API key, so only host and path are printed
            System.out.println("Sending 'GET' request to URL : " + url.getHost() + url.getPath());
            System.out.println("Response Code : " + responseCode);

            StringBuilder builder = new StringBuilder();
            String line;
            // Only exactly 200 is read as success. Every other code, including other 2xx codes, is
            // read from the error stream.
            if (responseCode == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // A line break is appended after every line, so the returned text ends with a
                    // newline.
                    builder.append('\n');
                }

                result = new r_2();
                result.j = true;
                result.l = builder.toString();
            } else {
                System.out.println("GET request failed. Reading error stream...");
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }

                // The whole error body becomes the message, paired with the HTTP status.
                result = r_2.a(builder.toString(), responseCode);
            }
        } catch (Exception e) {
            result = r_2.a(e.getMessage(), 0);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Blocks the calling thread on execute, so it has to run off the main thread. listener.target
     * must be an AIModelSettingsActivity, or the cast throws before any request is made. On
     * success it posts a BackgroundTask with code 6 and the parsed model names to the activity's
     * UI thread. Any failure, from fetching the key to parsing, posts code 7 with the exception
     * instead.
     */
    public static void loadModelList(Context context, AppCallbacks listener) {
        Activity activity = (AIModelSettingsActivity) listener.target;

        OkHttpClientBuilder clientBuilder = new OkHttpClientBuilder();
        clientBuilder.connectTimeout = Util.checkDuration(60L);
        clientBuilder.writeTimeout = Util.checkDuration(60L);
        clientBuilder.readTimeout = Util.checkDuration(60L);
        OkHttpClient httpClient = new OkHttpClient(clientBuilder);

        Request request;
        try {
            // A failure to get the key is reported through the catch as code 7, so no request is
            // sent.
            String apiKey = ApiKeys.getGeminiKey(context);

            String url = host("https://generativelanguage.googleapis.com") + "/v1beta/models?key=" + apiKey;
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(url);
            request = requestBuilder.build();
        } catch (Exception ex) {
            AppLog.instance.logInfo("listmodelkey");

            activity.runOnUiThread(new BackgroundTask(listener, 7, ex));
            return;
        }

        try (Response response = RealCall.newCall(httpClient, request).execute()) {
            // A non-2xx status becomes an IOException without reading the body. The catch below
            // then posts it as code 7.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            ResponseBody body = response.body;
            if (body == null) throw new IOException("Response body was null");

            String jsonData = body.string();
            List<String> modelNames = parseGeminiModels(jsonData);

            activity.runOnUiThread(new BackgroundTask(listener, 6, modelNames));
        } catch (Exception e) {
            activity.runOnUiThread(new BackgroundTask(listener, 7, e));
        }
    }

    /**
     * Same flow as loadModelList, but it uses the OpenAI key decrypted from settings.openAiKey.
     */
    public static void loadGptModels(Context context, AppCallbacks listener) {
        Activity activity = (AIModelSettingsActivity) listener.target;

        OkHttpClientBuilder clientBuilder = new OkHttpClientBuilder();
        clientBuilder.connectTimeout = Util.checkDuration(60L);
        clientBuilder.writeTimeout = Util.checkDuration(60L);
        clientBuilder.readTimeout = Util.checkDuration(60L);
        OkHttpClient httpClient = new OkHttpClient(clientBuilder);

        Request request;
        try {
            DesCipher desCipher = new DesCipher();

            SpeechSettings settings = AppCallbacks.getInstance().getSettings(context);

            // Decryption errors land in the catch below and are posted as code 7, the same as
            // network errors.
            String apiKey = desCipher.decrypt(context, settings.openAiKey);

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(host("https://api.openai.com") + "/v1/models");
            String authorization = "Bearer " + apiKey;
            okhttp3.Headers.Builder headers = requestBuilder.headers;
            Headers.checkName("Authorization");
            Headers.checkValue(authorization, "Authorization");
            headers.add("Authorization", authorization);
            request = requestBuilder.build();
        } catch (Exception ex) {
            AppLog.instance.logInfo("listmodelkey");

            activity.runOnUiThread(new BackgroundTask(listener, 7, ex));
            return;
        }

        try (Response response = RealCall.newCall(httpClient, request).execute()) {
            if (!response.isSuccessful()) {
                ResponseBody errorBody = response.body;
                // Unlike loadModelList, the server's error body is added to the exception message
                // so the UI can show why the request was rejected.
                String details = errorBody != null ? errorBody.string() : "No error body";

                throw new IOException("Unexpected code " + response + " | Body: " + details);
            }

            ResponseBody body = response.body;
            if (body == null) throw new IOException("Response body was null");

            String jsonData = body.string();

            List<String> models = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(jsonData);
            JSONArray dataArray = jsonResponse.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject modelObj = dataArray.getJSONObject(i);

                String id = modelObj.getString("id");

                // Only ids starting with "gpt-" are kept, and they are sorted in natural string
                // order. For example, gpt-4o-mini, gpt-4 and gpt-4o come out as gpt-4, gpt-4o,
                // gpt-4o-mini.
                if (id.startsWith("gpt-")) {
                    models.add(id);
                }
            }
            Collections.sort(models);

            activity.runOnUiThread(new BackgroundTask(listener, 6, models));
        } catch (Exception e) {
            activity.runOnUiThread(new BackgroundTask(listener, 7, e));
        }
    }

    /**
     * Keeps a model only if it supports generateContent, is not an embedding or gemma-3n model,
     * and contains gemma or flash in its name. For example, models/Gemini-1.5-Flash with
     * generateContent yields gemini-1.5-flash. models/text-embedding-004 and models/gemini-1.5-pro
     * are dropped. Names are lowercased before they are stored, and names without the models/
     * prefix are skipped. A missing models array or name field throws JSONException to the caller.
     */
    public static ArrayList<String> parseGeminiModels(String json) throws JSONException {
        ArrayList<String> officialGeminiModels = new ArrayList<>();
        JSONObject response = new JSONObject(json);
        JSONArray modelsArray = response.getJSONArray("models");

        for (int i = 0; i < modelsArray.length(); i++) {
            JSONObject currentModel = modelsArray.getJSONObject(i);

            String fullModelName = currentModel.getString("name");
            String lowerCaseName = fullModelName.toLowerCase(Locale.ROOT);

            // The field is read as text and tested by substring, so "generateContent" anywhere in
            // it counts as support. The test is case-sensitive.
            String generationMethods = currentModel.getString("supportedGenerationMethods");

            boolean supportsContentGeneration = generationMethods.contains("generateContent");

            boolean isEmbedding = lowerCaseName.contains("embedding");

            boolean isGemmaN3 = lowerCaseName.contains("gemma-3n");

            boolean isGemmaModel = lowerCaseName.contains("gemma");
            boolean isFlashModel = lowerCaseName.contains("flash");

            if (supportsContentGeneration && !isEmbedding && !isGemmaN3 && (isGemmaModel || isFlashModel)) {
                if (lowerCaseName.startsWith("models/")) {
                    String cleanModelName = lowerCaseName.substring("models/".length());
                    officialGeminiModels.add(cleanModelName);
                }
            }
        }
        return officialGeminiModels;
    }

    /**
     * Reruns the prompt stored in an existing entry. It reads the entry's ext2 metadata, loads
     * each linked attachment again, sends the request, overwrites the saved file and updates the
     * row. The ext2 metadata must be JSON with an attachments array, or JSONException propagates.
     * When the request fails, the entry and its file are left unchanged and the caller gets no
     * result back.
     */
    public static void saveEntryWithAttachments(Context context, BookEntry entry) throws IOException, GeneralSecurityException, JSONException {

        String encryptedKey = AppCallbacks.getInstance().getSettings(context).openAiKey;

        // A non-empty stored OpenAI key selects engine 2 with that value decrypted as the key.
        // Otherwise engine 1 uses the Gemini key.
        int engineType = encryptedKey != null && !encryptedKey.isEmpty() ? 2 : 1;

        SpeechSettings settings = AppCallbacks.getInstance().getSettings(context);

        String apiKey = Ordinals.equal(engineType, 2) ? new DesCipher().decrypt(context, settings.openAiKey) : ApiKeys.getGeminiKey(context);

        String metas = entry.ext2;

        JSONObject metaObj = new JSONObject(metas);

        JSONArray metaAtt = metaObj.getJSONArray("attachments");

        ArrayList<RssItem> attachments = new ArrayList<>(metaAtt.length());
        for (int i = 0; i < metaAtt.length(); i++) {
            JSONObject attEntry = metaAtt.getJSONObject(i);

            // optString gives "" for a missing link or content, so an attachment without a link
            // keeps its stored text below.
            attachments.add(new RssItem(attEntry.optString("link"), attEntry.optString("content")));
        }

        String modelName = metaObj.optString("modelName");
        String prompt = metaObj.optString("prompt");

        ArrayList<RssItem> attItems = new ArrayList<>();

        for (RssItem att : attachments) {
            String actualLink = att.link;

            if (actualLink != null && !actualLink.isEmpty()) {
                // Linked attachments are loaded again, so the rerun uses the page's current text
                // instead of the text saved last time.
                DocLoader extractor = new DocLoader(25);

                ContentRequest extractorResult = extractor.load(context, actualLink);

                attItems.add(new RssItem(actualLink, extractorResult.text));
            } else {
                attItems.add(att);
            }
        }
        // The stored prompt still holds its {{ATTACHED_TEXT}} placeholder, because
        // sendPromptAndSave saves the prompt before sendAiRequest substitutes it. The freshly
        // loaded attachment text is therefore filled in here.
        r_2 result = sendAiRequest(context, engineType, prompt, apiKey, attItems);

        if (result.j) {
            String content = (String) result.l;

            // The title comes from the start of the reply. The res field comes from its end,
            // followed by " ...".
            String contentStart = PropertyReader.clean(PropertyReader.startOf(content));
            String contentEnd = PropertyReader.clean(PropertyReader.endOf(content) + " ...");

            new ArrayList<>();

            ReadContentId contentId = entry.contentId;

            AppDatabase.getInstance(context).contentStore();

            // An existing content id is reused, so the same file name is written again. Only an
            // entry without one gets a new id from System.nanoTime.
            if (contentId == null) {
                contentId = new ReadContentId(System.nanoTime());
            }

            String fileName = contentId.value.toString();

            File folder = new File(context.getFilesDir(), "content");
            // mkdir creates only this one level, which is enough because the app files directory
            // already exists.
            if (!folder.exists()) folder.mkdir();

            File fileToSave = new File(folder, fileName);

            // FileWriter without append mode truncates the file, so the new reply fully replaces
            // the previous one.
            try (FileWriter fileWriter = new FileWriter(fileToSave)) {
                fileWriter.append(content);
                fileWriter.flush();
            }

            TableDao dao = AppDatabase.getInstance(context).tableDao();

            long now = System.currentTimeMillis();

            // The added time is reset to now, so a rerun entry counts as newly added.
            entry.added = now;
            entry.res = contentEnd;
            entry.title = contentStart;
            entry.contentId = contentId;
            // ext1 holds the reply length in chars, that is UTF-16 units, not bytes.
            entry.ext1 = content.length();

            JSONObject metaInfoObj = new JSONObject();
            metaInfoObj.put("modelName", modelName);
            metaInfoObj.put("prompt", prompt);

            JSONArray attachmentsArray = new JSONArray();
            for (RssItem item : attItems) {
                JSONObject attachmentObj = new JSONObject();

                attachmentObj.put("link", item.link);

                // The attachments are saved with their freshly loaded content, so the metadata
                // matches the text that was actually sent.
                attachmentObj.put("content", item.content);

                attachmentsArray.put(attachmentObj);
            }
            metaInfoObj.put("attachments", attachmentsArray);

            entry.ext2 = metaInfoObj.toString();

            // Multiplying by 0f always yields 0. For example, a size of 5000 gives progress 0, so
            // reading restarts from the beginning.
            entry.progress = (int) (entry.size * 0f);

            dao.updateItem(entry);
        }
    }

    /**
     * Joins the attachment text, substitutes it into the prompt and sends the prompt to the engine
     * chosen by engineType. Errors on the OkHttp path come back as r_2 results. Errors on the
     * Gemini path propagate as IOException or JSONException, because that branch has only a
     * finally block. Building the OpenAI JSON payload happens outside its try, so a JSONException
     * there also propagates.
     */
    public static r_2 sendAiRequest(Context context, int engineType, String prompt, String apiKey, AbstractList<RssItem> attachments) throws IOException, JSONException {
        r_2 promptResult;

        StringBuilder attachmentTextBuilder = new StringBuilder();

        // Attachments are joined with single spaces and null or empty content is skipped. The
        // text is escaped once, where the prompt is put into the JSON payload.
        for (RssItem att : attachments) {
            String attachmentContent = att.content;
            if (attachmentContent != null && !attachmentContent.isEmpty()) {
                attachmentTextBuilder.append(" ").append(attachmentContent);
            }
        }

        String attachedTextEscaped = attachmentTextBuilder.toString();

        // Example: contents "A", "", null and "B" build " A B", which is trimmed to "A B". If all
        // contents are empty or blank, the fixed text "No attached text provided." is used
        // instead.
        if (attachedTextEscaped == null || attachedTextEscaped.trim().isEmpty()) {
            attachedTextEscaped = "No attached text provided.";
        } else {

            attachedTextEscaped = attachedTextEscaped.trim();
        }

        // A null prompt is sent as an empty string with nothing substituted. Otherwise every
        // occurrence of the placeholder is replaced.
        if (prompt == null) {
            prompt = "";
        } else {
            prompt = prompt.replace("{{ATTACHED_TEXT}}", attachedTextEscaped);
        }

        if (Ordinals.equal(2, engineType)) {
            String model = AppCallbacks.getInstance().getSettings(context).openAiModel;

            OkHttpClientBuilder clientBuilder = new OkHttpClientBuilder();
            clientBuilder.connectTimeout = Util.checkDuration(1000L);
            clientBuilder.writeTimeout = Util.checkDuration(1000L);
            clientBuilder.readTimeout = Util.checkDuration(1000L);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            ConnectionPool connectionPool = client.connectionPool;
            Dispatcher dispatcher = client.dispatcher;

            MediaType mediaType = MediaType.get("application/json; charset=utf-8");

            JSONObject message = new JSONObject();
            message.put("role", "user");
            // The user message is sent with a leading space before the prompt.
            message.put("content", " " + prompt);
            JSONArray messages = new JSONArray();
            messages.put(message);

            JSONObject requestPayload = new JSONObject();
            requestPayload.put("model", model);
            requestPayload.put("messages", messages);

            String jsonBody = requestPayload.toString();

            // Encode with the media type's charset; without one, UTF-8 is used and added to the media type
            Charset charset = Util.UTF_8;
            Charset requestedCharset;
            try {
                // The media type string above names utf-8, so this normally resolves to UTF-8 and
                // keeps the media type. The fallback below only matters when no usable charset can
                // be read.
                String charsetName = mediaType.charset;
                if (charsetName != null) {
                    requestedCharset = Charset.forName(charsetName);
                } else {
                    requestedCharset = null;
                }
            } catch (IllegalArgumentException e) {
                requestedCharset = null;
            }
            if (requestedCharset == null) {
                String mediaTypeWithCharset = mediaType + "; charset=utf-8";
                // The media type is cleared before the parse is retried, so a failed parse leaves
                // the body with no media type.
                mediaType = null;
                try {
                    mediaType = MediaType.get(mediaTypeWithCharset);
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                charset = requestedCharset;
            }

            byte[] bytes = jsonBody.getBytes(charset);
            int byteCount = bytes.length;
            long arrayLength = bytes.length;
            long offset = 0;
            long count = byteCount;
            // Offset 0 and a count equal to the array length can never fail this test. For
            // example, 120 bytes gives offset 0, count 120 and length 120, and 120 - 0 < 120 is
            // false.
            if ((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
                throw new ArrayIndexOutOfBoundsException();
            }
            ByteArrayRequestBody body = new ByteArrayRequestBody(mediaType, byteCount, bytes, 2);

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(host("https://api.openai.com") + "/v1/chat/completions");
            String authorization = "Bearer " + apiKey;
            okhttp3.Headers.Builder headers = requestBuilder.headers;
            Headers.checkName("Authorization");
            Headers.checkValue(authorization, "Authorization");
            headers.add("Authorization", authorization);
            requestBuilder.method("POST", body);
            Request requestObj = requestBuilder.build();

            try (Response response = RealCall.newCall(client, requestObj).execute()) {
                String responseBody = response.body.string();

                if (!response.isSuccessful()) {
                    // As in listModels, a non-JSON error body throws, and the catch below returns
                    // it with code 1.
                    return r_2.a(((JSONObject) new JSONObject(responseBody).get("error")).get("message").toString(), response.code);
                }

                JSONObject jsonResponse = new JSONObject(responseBody);
                // Only the first choice is used. A missing or empty choices array throws and is
                // returned with code 1 and the exception message.
                JSONArray choicesArray = (JSONArray) jsonResponse.get("choices");
                JSONObject choiceObject = (JSONObject) choicesArray.get(0);
                JSONObject messageObject = (JSONObject) choiceObject.get("message");
                String contentResponse = messageObject.get("content").toString();

                promptResult = new r_2();
                promptResult.j = true;
                promptResult.l = contentResponse;
            } catch (Exception e1) {
                promptResult = r_2.a(e1.getMessage(), 1);
            } finally {
                ((ThreadPoolExecutor) dispatcher.executorService()).shutdown();
                connectionPool.evictAll();
            }
        } else {
            String model = AppCallbacks.getInstance().getSettings(context).geminiModel;
            int tokensNumber = AppCallbacks.getInstance().getSettings(context).geminiMaxTokens;
            // The model name and key are placed in the path and query string without encoding, and
            // the key ends up in the URL.
            String url = host("https://generativelanguage.googleapis.com") + "/v1beta/models/" + model + ":generateContent?key=" + apiKey;
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // 1,000,000 ms each, which is about 16.7 minutes for connect and for read.
                connection.setConnectTimeout(1000000);
                connection.setReadTimeout(1000000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);

                JSONObject part = new JSONObject();
                part.put("text", prompt);
                JSONArray parts = new JSONArray();
                parts.put(part);
                JSONObject content = new JSONObject();
                content.put("parts", parts);
                JSONArray contents = new JSONArray();
                contents.put(content);

                JSONObject generationConfig = new JSONObject();
                generationConfig.put("temperature", 0.7);
                generationConfig.put("maxOutputTokens", tokensNumber);

                JSONObject requestPayload = new JSONObject();
                requestPayload.put("contents", contents);
                requestPayload.put("generationConfig", generationConfig);

                String jsonPayload = requestPayload.toString();

                // The body is written before getResponseCode, because reading the status completes
                // the request.
                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = jsonPayload.getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                int responseCode = connection.getResponseCode();

                StringBuilder response = new StringBuilder();

                BufferedReader reader;
                // Any 2xx status counts as success here, unlike the exact 200 check in listModels.
                if (responseCode >= 200 && responseCode < 300) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                } else {
                    System.err.println("API Request failed with HTTP error code: " + responseCode);
                    System.err.println("Error Message from Server:");
                    reader = new BufferedReader(new InputStreamReader(connection.getErrorStream(), StandardCharsets.UTF_8));
                }

                String line;
                while ((line = reader.readLine()) != null) {
                    // Valid JSON cannot hold a raw line break inside a string, so trimming each
                    // line and joining with no separator only drops whitespace between tokens.
                    // Parsing sees the same values.
                    response.append(line.trim());
                }
                reader.close();

                if (responseCode >= 200 && responseCode < 300) {
                    System.out.println("RAW:" + response);

                    JSONObject jsonResponse = new JSONObject(response.toString());

                    try {
                        // Null marks "no text found yet", so any missing piece below falls through
                        // to the block-reason or generic message.
                        promptResult = null;

                        // getJSONArray throws when candidates is absent. That case goes to the
                        // catch and is reported as a parse error, not through the block-reason
                        // check.
                        JSONArray candidates = jsonResponse.getJSONArray("candidates");
                        if (candidates != null && candidates.length() > 0) {
                            JSONObject firstCandidate = candidates.getJSONObject(0);
                            JSONObject contentObj = firstCandidate.getJSONObject("content");
                            JSONArray partsArray = contentObj.getJSONArray("parts");

                            if (partsArray.length() > 0) {
                                JSONObject firstPart = partsArray.getJSONObject(0);

                                if (firstPart.has("text")) {
                                    String generatedText = firstPart.getString("text");

                                    promptResult = new r_2();
                                    promptResult.j = true;
                                    promptResult.l = generatedText;
                                }
                            }
                        }

                        if (promptResult == null) {
                            if (jsonResponse.has("promptFeedback") && jsonResponse.getJSONObject("promptFeedback").has("blockReason")) {
                                String blockReason = jsonResponse.getJSONObject("promptFeedback").getString("blockReason");
                                // A prompt blocked by the service returns the blockReason text as
                                // the message, paired with the 2xx status.
                                promptResult = r_2.a(blockReason, responseCode);
                            } else {
                                promptResult = r_2.a("Could not parse text from response.", responseCode);
                            }
                        }
                    } catch (JSONException e) {
                        System.err.println("Error parsing JSON response: " + e.getMessage());
                        System.err.println("Raw Response causing error: " + response.toString());
                        promptResult = r_2.a("Error parsing response structure.", responseCode);
                    }

                } else {
                    try {
                        JSONObject errorJson = new JSONObject(response.toString());
                        // The service's error.message is used when present. Otherwise, and for a
                        // non-JSON body, the message is "API Request Failed (Code: N)", for
                        // example "API Request Failed (Code: 500)".
                        if (errorJson.has("error") && errorJson.getJSONObject("error").has("message")) {
                            promptResult = r_2.a(errorJson.getJSONObject("error").getString("message"), responseCode);
                        } else {
                            promptResult = r_2.a("API Request Failed (Code: " + responseCode + ")", responseCode);
                        }
                    } catch (JSONException jsonEx) {
                        promptResult = r_2.a("API Request Failed (Code: " + responseCode + ")", responseCode);
                    }
                }

            } finally {
                // Disconnects even when writing, reading or parsing throws, and those exceptions
                // go on to the caller.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return promptResult;
    }

    /**
     * Lazily creates the shared instance with a null target on the first call. Later calls return
     * the same object.
     */
    public static AiRequestHandler getInstance() {
        if (instance == null) {
            instance = new AiRequestHandler();
        }

        return instance;
    }

    public AiRequestHandler() {

    }

    /**
     * Sizes one claim flag per block, rounding up so a partial last block counts. For example,
     * fileSize 10000 with blockSize 4096 gives 2 with remainder 1808, so there are 3 blocks. A
     * block size of 0 throws ArithmeticException.
     */
    public AiRequestHandler(BlockSource source, long fileSize) {
        long blockSize = source.getBlockSize();
        int numBlocks = (int) (fileSize / blockSize);
        if (fileSize % blockSize != 0)
        {
            numBlocks++;
        }
        target = new boolean[numBlocks];
    }

    public AiRequestHandler(Object target) {
        this.target = target;
    }

    /**
     * target must be null or a CallbackAdapter. The first call installs an adapter whose items
     * list is a LinkedList, and later calls return that same adapter, so attachments accumulate
     * across calls.
     */
    public CallbackAdapter getAttachmentList() {
        if ((CallbackAdapter) target == null) {
            CallbackAdapter adapter = new CallbackAdapter(4);
            adapter.items = new LinkedList<>();
            target = adapter;
        }

        return (CallbackAdapter) target;
    }

    /**
     * Marks every attached and cached holder in the half-open range [positionStart, positionStart
     * + itemCount). For example, start 3 with count 2 covers positions 3 and 4. Matching holders
     * get flag 2. A null payload adds flag 1024, and a non-null payload is queued only while flag
     * 1024 is absent, so a change without a payload overrides later payloads. Cached matches are
     * recycled instead of kept.
     */
    public void notifyRangeChanged(int positionStart, Object payload, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) target;

        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        final int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            ScrollTarget holder = RecyclerView.getChildViewHolderInt(view);
            if (holder == null || holder.shouldIgnore()) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                if (payload == null) {
                    holder.addFlags(1024);
                } else if ((holder.flags & 1024) == 0) {
                    if (holder.payloads == null) {
                        holder.payloads = new ArrayList<Object>();
                        // The unmodifiable view wraps the live list and is created only once, so
                        // it shows every payload added later.
                        holder.unmodifiedPayloads = Collections.unmodifiableList(holder.payloads);
                    }
                    holder.payloads.add(payload);
                }
                ((RecyclerLayoutParams) view.getLayoutParams()).insetsDirty = true;
            }
        }
        Recycler recycler = recyclerView.mRecycler;
        ArrayList cachedViews = recycler.cachedViews;
        // Walks backward so the indices of entries not yet visited stay valid if
        // recycleCachedViewAt takes entry i out of the list.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            ScrollTarget holder = (ScrollTarget) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                recycler.recycleCachedViewAt(i);
            }
        }
        recyclerView.mItemsChanged = true;
    }

    /**
     * Shifts every holder at or after positionStart by itemCount. For example, inserting 2 items
     * at position 5 moves a holder at 5 to 7 and leaves one at 4 alone. Attached holders also flag
     * a structure change, and cached holders are offset with true instead of false.
     */
    public void notifyRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) target;

        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            ScrollTarget holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null && !holder.shouldIgnore()) {
                if (holder.position >= positionStart) {
                    holder.offsetPosition(itemCount, false);
                    recyclerView.mState.mStructureChanged = true;
                }
            }
        }
        ArrayList cachedViews = recyclerView.mRecycler.cachedViews;
        final int cachedCount = cachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            ScrollTarget holder = (ScrollTarget) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            if (holder.position >= positionStart) {
                holder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * The moved holder jumps straight to its new position, and holders in between shift one step
     * toward the gap. For example, a move from 2 to 5 takes 2 to 5 and 3, 4, 5 to 2, 3, 4. A move
     * from 5 to 2 takes 5 to 2 and 2, 3, 4 to 3, 4, 5. Only the attached loop sets the
     * structure-changed flag.
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        RecyclerView recyclerView = (RecyclerView) target;

        final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        final int start, end;
        final int inBetweenOffset;
        if (fromPosition < toPosition) {
            start = fromPosition;
            end = toPosition;
            inBetweenOffset = -1;
        } else {
            start = toPosition;
            end = fromPosition;
            inBetweenOffset = 1;
        }

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            ScrollTarget holder = RecyclerView.getChildViewHolderInt(child);
            if (holder == null) {
                continue;
            }
            int position = holder.position;
            if (position >= start && position <= end) {
                if (position == fromPosition) {
                    holder.offsetPosition(toPosition - fromPosition, false);
                } else {
                    holder.offsetPosition(inBetweenOffset, false);
                }
                recyclerView.mState.mStructureChanged = true;
            }
        }
        Recycler recycler = recyclerView.mRecycler;
        final int start2, end2;
        final int inBetweenOffset2;
        if (fromPosition < toPosition) {
            start2 = fromPosition;
            end2 = toPosition;
            inBetweenOffset2 = -1;
        } else {
            start2 = toPosition;
            end2 = fromPosition;
            inBetweenOffset2 = 1;
        }
        ArrayList cachedViews = recycler.cachedViews;
        final int cachedCount = cachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            ScrollTarget holder = (ScrollTarget) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            int position = holder.position;
            if (position >= start2 && position <= end2) {
                if (position == fromPosition) {
                    holder.offsetPosition(toPosition - fromPosition, false);
                } else {
                    holder.offsetPosition(inBetweenOffset2, false);
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * target must be an AppCallbacks whose own target is the ReaderService. The service skips to
     * the next item and then publishes progress, and any failure in either step is only logged.
     */
    public void onReadDone() {
        AppCallbacks appCallbacks = (AppCallbacks) target;

        try {
            ReaderService.skipToNext((ReaderService) appCallbacks.target);

            ((ReaderService) appCallbacks.target).publishReadingProgress();

        } catch (Exception e) {
            AppLog.instance.logError("on read done", e);
        }
    }

    /**
     * Does nothing when no delegate is set. A RemoteException from the delegate call is logged as
     * a warning and not rethrown.
     */
    public void clearMediaContent() {
        Sa mediaContent = ((MediaViewHost) target).delegate;

        if (mediaContent != null) {
            try {
                mediaContent.Z3(null);
            } catch (RemoteException e) {
                AdLogger.warn("Unable to call setMediaContent on delegate", e);
            }
        }
    }

    @Override
    public void prepare() {
        ReaderService ctx = (ReaderService) target;

        try {
            Intent intent = new Intent("com.jaldario.ap.vreader.reading.item.loading.start");
            String progress = "";
            intent.putExtra("com.jaldario.ap.vreader.reading.item.loading.start.details", progress);
            intent.setPackage(ctx.getPackageName());
            ctx.getApplicationContext().sendBroadcast(intent);
        } catch (Exception ex) {
            try {
                AppLog.instance.logError("publish item progress", ex);
            } catch (Exception e) {
                AppLog.instance.logError("rls", e);
            }
        }
    }

    @Override
    public int getParentEnd() {
        ScrollLayoutHelper layoutHelper = (ScrollLayoutHelper) target;

        return layoutHelper.height - layoutHelper.getPaddingBottom();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float offset) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(((ExtendedFloatingActionButton) target).getCollapsedSize(), ((ExtendedFloatingActionButton) target).getCollapsedSize());
    }

    @Override
    public Object get() {
        String packageName = ((Context) ((ContextModule) target).context).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public void release() {
        ReaderService ctx = (ReaderService) target;

        try {
            Intent intent = new Intent("com.jaldario.ap.vreader.reading.item.loading.done");
            intent.setPackage(ctx.getPackageName());
            ctx.getApplicationContext().sendBroadcast(intent);
        } catch (Exception ex) {
            try {
                AppLog.instance.logError("publish item progress", ex);
            } catch (Exception e) {
                AppLog.instance.logError("rld", e);
            }
        }
    }

    @Override
    public void onAction() {
        try {
            ((PlaybackClickListener) target).activity.serviceBinder.getTransportControls().a.skipToPrevious();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void selectIndex(int index) {
        try {
            SkipSettings settings = SkipSettings.getInstance();

            TextFilterActivity activity = (TextFilterActivity) target;

            synchronized (settings) {
                ((LinkedList) settings.loadSettings(activity).l).remove(index);
                settings.saveSettings(activity, settings.settings);
            }

            activity.loadPhrases();
        } catch (Exception ex) {
            AppLog.instance.logError("delete filter", ex);
        }
    }

    @Override
    public void addPhrase(String phrase) {
        try {
            if (phrase != null && !phrase.isEmpty()) {
                phrase = phrase.trim();

                SkipSettings settings = SkipSettings.getInstance();

                TextFilterActivity activity = ((FilterAddClickListener) target).activity;

                synchronized (settings) {
                    ((LinkedList) settings.loadSettings(activity).k).add(phrase);
                    settings.saveSettings(activity, settings.settings);
                }

                ((FilterAddClickListener) target).activity.loadFilters();

                return;
            }
        } catch (Exception ex) {
            AppLog.instance.logError("addtxt", ex);
        }
    }

    @Override
    public int getChildStart(View child) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams) child.getLayoutParams();

        return ScrollLayoutHelper.getDecoratedTop(child) - layoutParams.topMargin;
    }

    @Override
    public View getChildAt(int index) {
        return ((ScrollLayoutHelper) target).getChildAt(index);
    }

    @Override
    public int getChildEnd(View child) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams) child.getLayoutParams();

        return ScrollLayoutHelper.getDecoratedBottom(child) + layoutParams.bottomMargin;
    }

    @Override
    public int getParentStart() {
        return ((ScrollLayoutHelper) target).getPaddingTop();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult queryPurchasesResult, List purchases) {
        AdInfo showcasedAdDetails = (AdInfo) target;

        try {
            if (queryPurchasesResult != null && queryPurchasesResult.responseCode != 0) {
                String errorDetails = queryPurchasesResult.debugMessage + " : " + queryPurchasesResult.responseCode;

                AppLog.instance.logInfo("query purchases " + errorDetails);
            }

            aP.a(showcasedAdDetails.billingHelper, showcasedAdDetails.context, purchases, (ServiceLocator) showcasedAdDetails.billingHelper.n);

            ((StatusListener) showcasedAdDetails.billingHelper.o).scheduleOffers();
        } catch (Exception ex) {
            try {
                ServiceLocator.instance.queryFailed = true;

                StatusListener clbk = (StatusListener) showcasedAdDetails.billingHelper.o;
                if (clbk != null) {
                    clbk.showError(queryPurchasesResult.responseCode, "", ex.getMessage());
                }
            } catch (Exception ex2) {
                // reporting the failure is best effort
            }

        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItemImpl item) {
        ((CascadingMenuPopup) target).subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
        CascadingMenuPopup popup = (CascadingMenuPopup) target;

        Handler hoverHandler = popup.subMenuHoverHandler;
        hoverHandler.removeCallbacksAndMessages(null);

        ArrayList showingMenus = popup.showingMenus;
        int menuIndex = -1;
        for (int i = 0; i < showingMenus.size(); i++) {
            if (menu == ((CascadingMenuInfo) showingMenus.get(i)).menu) {
                menuIndex = i;
                break;
            }
        }
        if (menuIndex == -1) {
            return;
        }

        int nextIndex = menuIndex + 1;
        CascadingMenuInfo nextInfo = nextIndex < showingMenus.size() ? (CascadingMenuInfo) showingMenus.get(nextIndex) : null;
        IndexedRunnable runnable = new IndexedRunnable(this, nextInfo, item, menu, 6, false);

        long delayMs = 200L;
        popup.subMenuHoverHandler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + delayMs);
    }

    public void dispatchUpdateOp(UpdateOp op) {
        // Routes the op to the layout by command: 1 added, 2 removed, 4 updated, 8 moved. Any
        // other command value is ignored.
        RecyclerView recyclerView = (RecyclerView) target;

        switch (op.cmd) {
            case 1:
                recyclerView.mLayout.onItemsAdded(op.positionStart, op.itemCount);
                break;
            case 2:
                recyclerView.mLayout.onItemsRemoved(op.positionStart, op.itemCount);
                break;
            case 4:
                recyclerView.mLayout.onItemsUpdated(op.positionStart, op.itemCount);
                break;
            case 8:
                recyclerView.mLayout.onItemsMoved(op.positionStart, op.itemCount);
                break;
        }
    }

    public ScrollTarget findViewHolderAt(int position) {
        // Returns null when no holder matches. If several hidden holders match, the last one found
        // is returned.
        RecyclerView recyclerView = (RecyclerView) target;

        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        ScrollTarget hidden = null;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            ScrollTarget holder = RecyclerView.getChildViewHolderInt(child);
            // Removed holders are skipped. A holder whose view is not hidden is returned right
            // away in preference to a hidden one, which is returned when no other matches.
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!recyclerView.mChildHelper.mHiddenViews.contains(holder.itemView)) {
                    return holder;
                } else {
                    hidden = holder;
                }
            }
        }
        if (hidden != null) {
            return hidden;
        } else {
            return null;
        }
    }

    public void claimBlock(int block) {
        // target must be the boolean[] built by the block-count constructor. A negative block
        // throws ArrayIndexOutOfBoundsException.
        boolean[] claimedBlocks = (boolean[]) target;
        if (block >= claimedBlocks.length)
        {
            // Blocks past the end of the file are not tracked
            return;
        }
        if (claimedBlocks[block])
        {
            throw new IllegalStateException("Potential loop detected - Block " + block + " was already claimed but was just requested again");
        }
        claimedBlocks[block] = true;
    }

    public void addPromptAt(Context context, String attachedText) {
        // A link is loaded through DocLoader and appended with its text. Anything else is appended
        // as raw text with an empty link. Either way it joins the shared attachment list. Any
        // failure is logged and nothing is added.
        try {
            if (LinkUtils.isLink(attachedText)) {
                DocLoader extractor = new DocLoader(25);

                ContentRequest extractorResult = extractor.load(context, attachedText);

                ((LinkedList) getAttachmentList().items).add(new RssItem(attachedText, extractorResult.text));
            } else {
                PropertyReader.shorten(attachedText, 78);

                context.getResources().getString(2131820954);

                new ArrayList<>();

                ((LinkedList) getAttachmentList().items).add(new RssItem("", attachedText));
            }
        } catch (Exception ex) {
            AppLog.instance.logError("addpromptat", ex);
        }
    }

    /**
     * Chooses the key and model by engine type. It fills {{LANGUAGE}} and {{USER_PROMPT}}, sends
     * the prompt with the current attachment list, and saves a successful reply as a new type-4
     * entry. For example, "Summarize in {{LANGUAGE}}: {{USER_PROMPT}} {{ATTACHED_TEXT}}" with
     * targetLang " French " and modelInfo " short " becomes "Summarize in French: short
     * {{ATTACHED_TEXT}}". That string is what gets stored, and sendAiRequest fills the attachment
     * text. A blank targetLang becomes English.
     */
    public r_2 sendPromptAndSave(int engineType, Context context, String prompt, String modelInfo, String targetLang) throws IOException, GeneralSecurityException, JSONException {
        // The same live list is sent and stored in the metadata. It is not cleared here.
        LinkedList<RssItem> attachments = (LinkedList<RssItem>) getAttachmentList().items;

        SpeechSettings settings = AppCallbacks.getInstance().getSettings(context);

        String apiKey;
        String model;

        if (Ordinals.equal(engineType, 2)) {
            DesCipher desCipher = new DesCipher();

            apiKey = desCipher.decrypt(context, settings.openAiKey);
            model = AppCallbacks.getInstance().getSettings(context).openAiModel;
        } else {
            apiKey = ApiKeys.getGeminiKey(context);
            model = AppCallbacks.getInstance().getSettings(context).geminiModel;
        }

        // A null prompt is sent as an empty string, and targetLang and modelInfo are then not
        // examined at all.
        if (prompt == null) {
            prompt = "";
        } else {
            if (targetLang == null || targetLang.trim().isEmpty())
            {
                targetLang = "English";
            } else {
                targetLang = targetLang.trim();
            }
            if (modelInfo == null) {
                modelInfo = "";
            } else {
                modelInfo = modelInfo.trim();
            }

            prompt = prompt.replace("{{LANGUAGE}}", targetLang);
            prompt = prompt.replace("{{USER_PROMPT}}", modelInfo);
        }

        r_2 result = sendAiRequest(context, engineType, prompt, apiKey, attachments);

        if (result.j) {
            String content = (String) result.l;

            String contentStart = PropertyReader.clean(PropertyReader.startOf(content));
            String contentEnd = PropertyReader.clean(PropertyReader.endOf(content) + " ...");

            new ArrayList<>();

            JSONObject metaAttributesElem = new JSONObject();
            metaAttributesElem.put("modelName", model);
            metaAttributesElem.put("prompt", prompt);

            JSONArray attachmentElemsArray = new JSONArray();
            for (RssItem item : attachments) {
                JSONObject attEntry = new JSONObject();
                attEntry.put("link", item.link);
                attEntry.put("content", item.content);

                attachmentElemsArray.put(attEntry);
            }

            metaAttributesElem.put("attachments", attachmentElemsArray);

            String metaInfo = metaAttributesElem.toString();

            AppDatabase.getInstance(context).contentStore();

            // Each call gets a new id from System.nanoTime, so every reply is written to a new
            // file.
            ReadContentId contentId = new ReadContentId(System.nanoTime());

            String fileName = contentId.value.toString();

            File folder = new File(context.getFilesDir(), "content");
            if (!folder.exists()) folder.mkdir();

            File fileToSave = new File(folder, fileName);

            try (FileWriter fileWriter = new FileWriter(fileToSave)) {
                fileWriter.append(content);
                fileWriter.flush();
            }

            TableDao dao = AppDatabase.getInstance(context).tableDao();

            long now = System.currentTimeMillis();

            BookEntry entry = new BookEntry();

            entry.added = now;
            entry.type = 4;
            entry.res = contentEnd;
            entry.title = contentStart;
            entry.ext2 = metaInfo;
            entry.contentId = contentId;
            // The order is the current time in seconds with a millisecond fraction. For example,
            // 12345678 ms gives 12345.678.
            entry.order = System.currentTimeMillis() / 1000.0;
            entry.ext1 = content.length();

            dao.updateItem(entry);

            // The engagement counter is incremented in memory and persisted. A failure here is
            // only logged and does not change the returned result.
            try {
                EngagementPrefs prefs = EngagementPrefs.getInstance(context);
                prefs.addCount += 1L;

                SharedPreferences.Editor editor = EngagementPrefs.getEditor(context);
                editor.putLong("vreader.user.engagement.add.0", prefs.addCount);
                editor.apply();
            } catch (Exception ex) {
                AppLog.instance.logError("usereng addentry ai", ex);
            }
        }

        // A failed result comes back unchanged, and nothing is written or stored in that case.
        return result;
    }
}
