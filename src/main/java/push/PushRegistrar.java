package push;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import favoritos.Favorito;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the device's push token with the mall (POST base_url + "/aparelhos.json", form token,
 * plataforma=android, favoritas=ids joined by commas) on a background thread. The token is stored
 * once the server took it, and cleared when the call failed.
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    /**
     * entities are the favourite stores (rows with a public id field); null sends none. A null or
     * empty token sends nothing.
     */
    public static void register(final String token, final String session, final List<?> entities) {
        if (token == null || token.isEmpty()) {
            return;
        }
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("token", token);
        form.put("plataforma", "android");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; entities != null && i < entities.size(); i++) {
            if (i > 0) {
                ids.append(',');
            }
            ids.append(idOf(entities.get(i)));
        }
        form.put("favoritas", ids.toString());
        final String url = RalratroPlazaApplication.getBaseUrl() + "/aparelhos.json";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    register(url, session, form);
                    RalratroPlazaApplication.saveGcmToken(token);
                } catch (IOException e) {
                    RalratroPlazaApplication.saveGcmToken(null);
                }
            }
        }, "PushRegistrar").start();
    }

    /** Sends the whole favourites list again with the registration. */
    public static void enviarFavoritos(String token, String session, List<?> favoritos) {
        register(token, session, favoritos);
    }

    /** Posts the form to url with the session cookie; a reply other than 2xx is an IOException. */
    public static void register(String url, String session, Map<?, ?> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<?, ?> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (session != null && !session.isEmpty()) {
                c.setRequestProperty("Cookie", session);
            }
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            int status = c.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            c.disconnect();
        }
    }

    /** The store id of a Favorito, the public "id" field of other rows, or the value itself for plain ids. */
    private static String idOf(Object entity) {
        if (entity instanceof Number || entity instanceof String) {
            return entity.toString();
        }
        try {
            if (entity instanceof Favorito) {
                return String.valueOf(((Favorito) entity).storeId);
            }
            return String.valueOf(entity.getClass().getField("id").get(entity));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("favourite without an id: " + entity, e);
        }
    }
}
