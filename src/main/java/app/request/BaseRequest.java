package app.request;

import android.os.Handler;
import android.os.Looper;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the mall's backend. Subclasses name the method, path, headers and body and turn the
 * reply into a result; execute() runs the call off the main thread with HttpURLConnection and hands
 * the outcome to the listener on the main thread. The session token travels as the Cookie header
 * and is replaced by the cookie the server sets (sign-in, sign-up).
 */
public abstract class BaseRequest {

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ConexaoListener listener;
    public final Executor executor;
    /** Session token (cookie) sent with the call; after the call, the one the server set. */
    public String token;
    public Object result;
    public ErroConexaoException error;
    /** HTTP status of the reply; null until one arrived. */
    public Integer statusCode;
    /** Raw body of the reply. */
    public String response;
    /** What to log when the reply has no body (the transport failure). */
    public String fallbackResponse;
    public Integer retryCount = 0;
    public volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public BaseRequest(ConexaoListener listener, String token) {
        this.listener = listener;
        this.token = token;
        this.executor = DEFAULT_EXECUTOR;
    }

    public BaseRequest(ConexaoListener listener) {
        this(listener, null);
    }

    public BaseRequest(Executor executor) {
        this.listener = null;
        this.executor = executor;
    }

    public static String encodeParam(String name, String value) throws UnsupportedEncodingException {
        return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    public String getHttpMethod() {
        return "GET";
    }

    public String buildBody() throws Exception {
        return null;
    }

    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headers.put("Accept", "application/json");
        if (token != null && !token.isEmpty()) {
            headers.put("Cookie", token);
        }
        return headers;
    }

    public abstract String getPath();

    /** base_url + path; a path that already is a full URL is used as it is. */
    public String getUrl() {
        String path = getPath();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return RalratroPlazaApplication.getBaseUrl() + path;
    }

    public boolean isCacheable() {
        return false;
    }

    /** The result of a successful reply; requests without one keep null. */
    public Object parseResponse(String response) throws ErroConexaoException, JSONException {
        return null;
    }

    /**
     * Turns a failed reply into the error codes the screens test: -401, -404, -409, -423, -428
     * (customer in the payload), -400/-422 with the server's errors[] joined by newlines.
     */
    public void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        switch (statusCode) {
            case 400:
            case 422:
                throw new ErroConexaoException(-statusCode, joinErrors(response));
            case 401:
                throw new ErroConexaoException(-401);
            case 428:
                JSONObject json = new JSONObject(response);
                if (json.isNull("cliente")) {
                    throw new ErroConexaoException(-1001);
                }
                throw new ErroConexaoException(new app.mall.model.Customer(json.getJSONObject("cliente")));
            default:
                throw new ErroConexaoException(-statusCode);
        }
    }

    static String joinErrors(String response) {
        StringBuilder message = new StringBuilder();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray errors = json.optJSONArray("errors");
            for (int i = 0; errors != null && i < errors.length(); i++) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(errors.getString(i));
            }
        } catch (JSONException | NullPointerException e) {
            // no errors[] in the body: empty message
        }
        return message.toString();
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Object getResult() {
        return result;
    }

    /** The request body as sent, for logging; "" when it cannot be built. */
    public String sanitizeRequest() {
        try {
            String body = buildBody();
            return body != null ? body : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The reply body as received, for logging. */
    public String sanitizeResponse() {
        return response != null ? response : "";
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = perform();
                if (cancelled || listener == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        if (ok) {
                            listener.conexaoRetornouComSucesso(BaseRequest.this);
                        } else {
                            listener.conexaoRetornouComErro(BaseRequest.this);
                        }
                    }
                });
            }
        });
    }

    /** Runs the call on the current thread; true when it succeeded, else error is set. */
    boolean perform() {
        int attempts = Math.max(0, retryCount == null ? 0 : retryCount) + 1;
        for (int attempt = 1; ; attempt++) {
            try {
                call();
                return true;
            } catch (ErroConexaoException e) {
                error = e;
                return false;
            } catch (JSONException e) {
                error = new ErroConexaoException(-1001);
                return false;
            } catch (IOException e) {
                fallbackResponse = e.toString();
                if (cancelled) {
                    return false;
                }
                if (attempt < attempts) {
                    continue;
                }
                error = new ErroConexaoException(e instanceof SocketTimeoutException ? -1002 : -1000);
                return false;
            } catch (Exception e) {
                fallbackResponse = e.toString();
                error = new ErroConexaoException(-1000);
                return false;
            }
        }
    }

    private void call() throws Exception {
        // sent percent-encoded as Android's HTTP stack sends it (spaces, accents), escapes kept
        HttpURLConnection c = (HttpURLConnection) new URL(android.net.Uri.encode(getUrl(), ":/?#[]@!$&'()*+,;=%")).openConnection();
        connection = c;
        try {
            String method = getHttpMethod();
            c.setRequestMethod(method);
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setUseCaches(isCacheable());
            c.setInstanceFollowRedirects(true);
            for (Map.Entry<String, String> header : buildHeaders().entrySet()) {
                c.setRequestProperty(header.getKey(), header.getValue());
            }
            String body = "GET".equals(method) ? null : buildBody();
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = c.getResponseCode();
            statusCode = status;
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            response = in == null ? "" : read(in);
            String cookie = c.getHeaderField("Set-Cookie");
            if (cookie != null) {
                token = cookie.split(";", 2)[0];
            }
            if (cancelled) {
                throw new IOException("cancelled");
            }
            // 208 (already done) is left to handleError, which some requests accept.
            if (status >= 200 && status < 300 && status != 208) {
                result = parseResponse(response);
            } else {
                handleError(status, response);
            }
        } finally {
            c.disconnect();
            connection = null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
