/*
 * Serves the app's mall API over HTTP on 127.0.0.1. handle parses each exchange into a Call, route
 * picks a reply by method and path under the instance lock, and helpers build JSON from the
 * catalogue loaded at construction. Accounts, sessions keyed by a cookie value, issued coupons,
 * devices, paid tickets and uploaded photos live in instance fields, so every reply reflects the
 * calls made before it. start must follow construction, and it stops any instance already
 * registered in the JVM's system properties before binding the port read from base_url. Catalogue
 * objects returned by list are shared, so handlers copy them before adding fields that belong only
 * in a response.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mall's backend (the server behind R.string.base_url, base_url_nepos and
 * base_url_parkmonit): a small HTTP server on 127.0.0.1 that answers every path the app's
 * requests call with the JSON shapes their parsers read. The catalogue comes from
 * stubs/backend/mall-data.json; accounts, sessions, issued coupons, loyalty, receipts, parking
 * payments and registered devices live in memory and change with the calls.
 * Run alone: see README ("The mall backend stand-in").
 */
public final class MallBackend {

    /**
     * Name of the session cookie: handle sets it from Reply.cookie, and Call.account reads it back
     * from the Cookie header.
     */
    private static final String COOKIE = "_ralratro_session";
    /**
     * Matches one-line string resources only; an entry whose text holds a '<' is not captured.
     */
    private static final Pattern STRING_RES = Pattern.compile("<string name=\"([a-z_0-9]+)\">([^<]*)</string>");

    /**
     * The parsed data file. list and find read its arrays, and some handlers change its objects in
     * place, so those changes last for the instance's life.
     */
    private final JSONObject data;
    /**
     * Hashed with SHA-256 by config to form the AES key of the general configuration.
     */
    private final String apiKey;
    private final int port;
    /**
     * Null before start and after stop; both methods are synchronized on the instance, so they do
     * not interleave.
     */
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();

    // in-memory state
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /**
     * Maps a session value to an account id. Several sessions may point at one account, and
     * signOut and deleteAccount drop all of them.
     */
    private final Map<String, Integer> sessions = new HashMap<>();
    /**
     * One-time codes handed out by a 203 sign-in, each mapped to the account that complete then
     * fills in.
     */
    private final Map<String, Integer> completions = new HashMap<>();
    /**
     * Issued coupon copies by their id, in issue order. Each entry holds cliente_id,
     * status_temporal and a full copy of the catalogue coupon under cupom.
     */
    private final Map<Integer, JSONObject> issued = new LinkedHashMap<>();
    /**
     * Keyed by push token; registerToken and registerDevice create entries, and alert reads them.
     */
    private final Map<String, Device> devices = new HashMap<>();
    /**
     * Maps a ticket number to its payment receipt; a ticket present here is refused by both ticket
     * and pay.
     */
    private final Map<String, JSONObject> paidTickets = new HashMap<>();
    private final List<JSONObject> metrics = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /**
     * Receipts confirmed through the reader routes, keyed by the code sent, kept apart from the
     * receipts of accounts.
     */
    private final Map<String, JSONObject> readerReceipts = new LinkedHashMap<>();
    /**
     * Uploaded receipt photos keyed by their served path, which route checks before falling back
     * to a placeholder.
     */
    private final Map<String, byte[]> photos = new HashMap<>();
    /**
     * One counter serves every kind of id: accounts, issued coupons, receipts and contact
     * messages. It is pre-incremented, so the first id given is 1001, and ids never repeat across
     * kinds within one instance.
     */
    private int nextId = 1000;

    /**
     * Holds an account's password and the cliente object the app receives; receipts grows with
     * sendReceipt and transactions with pay.
     */
    static final class Account {
        int id;
        String password;
        JSONObject cliente;
        final List<JSONObject> receipts = new ArrayList<>();
        final List<JSONObject> transactions = new ArrayList<>();
        /** NEPOS saved-card tokens (the pan returned after a card payment) and their masked numbers. */
        final Map<String, String> cards = new HashMap<>();
    }

    /**
     * A registered device. alertsSent survives re-registration, while each registerDevice call
     * replaces favourites.
     */
    static final class Device {
        String token;
        String platform;
        /**
         * Store ids kept as strings and matched against the catalogue's lojas ids by alert.
         */
        List<String> favourites = new ArrayList<>();
        /**
         * Keys such as loja12 or promo3, so each store or promotion alert goes to a device only
         * once.
         */
        List<String> alertsSent = new ArrayList<>();
    }

    /** Reads base_url (for the port), server_api_key and the data file under projectRoot. */
    public MallBackend(Path projectRoot) throws IOException, JSONException {
        Map<String, String> strings = new HashMap<>();
        // Every XML file in the values folder is scanned. A name found in two files keeps
        // whichever value is read last, and the directory order is not fixed.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(projectRoot.resolve("src/main/res/values"), "*.xml")) {
            for (Path file : files) {
                Matcher m = STRING_RES.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    strings.put(m.group(1), m.group(2));
                }
            }
        }
        // URI.getPort gives -1 when base_url names no port, and InetSocketAddress in start then
        // rejects it with an IllegalArgumentException.
        this.port = URI.create(strings.get("base_url")).getPort();
        this.apiKey = strings.get("server_api_key");
        this.data = new JSONObject(new String(Files.readAllBytes(projectRoot.resolve("stubs/backend/mall-data.json")),
                StandardCharsets.UTF_8));
        // Seed accounts from contas take ids 1001, 1002 and so on in file order. senha is required
        // in each seed, and only the PROFILE fields present are copied over the defaults of
        // newCliente.
        for (JSONObject seed : list("contas")) {
            Account account = new Account();
            account.id = ++nextId;
            account.password = seed.getString("senha");
            account.cliente = newCliente(account.id);
            for (String field : PROFILE) {
                if (seed.has(field)) {
                    account.cliente.put(field, seed.get(field));
                }
            }
            // Seeds count as having accepted the terms unless they say otherwise, whereas
            // newCliente starts at false.
            account.cliente.put("termo_aceito", seed.optBoolean("termo_aceito", true));
            accounts.put(account.id, account);
        }
    }

    public static void main(String[] args) throws Exception {
        // The first argument is the project root that holds src/main/res/values and the data file;
        // without one, the working directory is used.
        MallBackend backend = new MallBackend(Paths.get(args.length > 0 ? args[0] : "."));
        backend.start();
        System.out.println("Mall backend stand-in listening on http://127.0.0.1:" + backend.port);
    }

    /**
     * A new stand-in takes over the port from the one running in this JVM, if any, so that each
     * test class starts from the data file's state. The running one is found through the system
     * properties because each Robolectric sandbox loads its own copy of this class.
     */
    public synchronized void start() throws IOException {
        // The stop action of the previous instance, stored as a plain Runnable so that code from
        // any class loader can call it.
        Object running = System.getProperties().get(RUNNING);
        // The old server must release the port before the bind below, since both instances use the
        // same port.
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Registered only after a successful bind, so a failed bind leaves the previous entry in
        // place; calling that entry again finds its server null.
        System.getProperties().put(RUNNING, (Runnable) this::stop);
        server.createContext("/", this::handle);
        // Requests run on pooled threads, and handle serializes all routing on the instance lock.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static final String RUNNING = "mall.backend.running";

    public synchronized void stop() {
        // A second call finds server null and does nothing; stop(0) closes at once without waiting
        // for open exchanges.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Reply {
        /**
         * body is sent as UTF-8 text unless bytes is set; when cookie is set it becomes the
         * session Set-Cookie header.
         */
        final int status;
        final String body;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        String cookie;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * One request, parsed up front. query and form are URL-decoded maps, and json is set only for
     * a non-empty application/json body, in which case form stays empty and param falls back to
     * the query.
     */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final JSONObject json;
        final String cookie;

        Call(HttpExchange ex) throws IOException, JSONException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            // The raw path is still percent-encoded, so the alert route decodes its token itself.
            path = uri.getRawPath();
            query = parseForm(uri.getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // An empty JSON body falls through to form parsing, which yields an empty map.
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                // Malformed JSON throws JSONException here, and handle turns it into a 400.
                json = new JSONObject(body);
                form = new HashMap<>();
            } else {
                json = null;
                form = parseForm(body);
            }
            cookie = ex.getRequestHeaders().getFirst("Cookie");
        }

        String param(String name) {
            // A form field wins over a query parameter of the same name; the result is null when
            // neither has it.
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        Account account() {
            // Finds the account of the first cookie with the session name. A missing header, an
            // unknown session or a removed one gives null, which handlers answer with 401.
            if (cookie == null) {
                return null;
            }
            for (String part : cookie.split(";")) {
                // Splits at the first '=' only, so a value containing '=' stays whole.
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    Integer id = sessions.get(kv[1]);
                    return id == null ? null : accounts.get(id);
                }
            }
            return null;
        }
    }

    /**
     * Parsing happens outside the lock; routing and every change to the in-memory state happen
     * inside it, one request at a time.
     */
    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex);
            synchronized (this) {
                reply = route(call);
            }
        } catch (JSONException e) {
            reply = errors(400, "Requisição inválida: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = errors(500, "Erro interno: " + e);
        }
        // bytes takes precedence over body, and a null body sends an empty reply.
        byte[] bytes = reply.bytes != null ? reply.bytes
                : (reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + reply.cookie + "; Path=/");
        }
        // -1 tells HttpExchange that there is no body; 0 would announce a chunked body of unknown
        // length.
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        // Closing the exchange also ends a reply whose body stream was never opened.
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        // Splits pairs on & and on the first =. A key without = maps to an empty string, and a
        // repeated key keeps its last value.
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static Reply ok(Object json) {
        return new Reply(200, json.toString());
    }

    private static Reply errors(int status, String... messages) {
        // Builds the errors array the app reads; for example, errors(401, "Sessão expirada") gives
        // {"errors":["Sessão expirada"]}.
        JSONArray list = new JSONArray();
        for (String message : messages) {
            list.put(message);
        }
        return new Reply(status, "{\"errors\":" + list + "}");
    }

    private static Reply unauthorized() {
        return errors(401, "Sessão expirada");
    }

    private Reply cliente(int status, Account account) throws JSONException {
        // Sends the live cliente object wrapped as {"cliente": ...}, so it reflects every change
        // made to it so far.
        return new Reply(status, new JSONObject().put("cliente", account.cliente).toString());
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Call c) throws JSONException {
        // Order matters here: image and QR paths come first, then the tax office page ahead of the
        // generic .html catch-all, then the exact method-and-path routes in the switch, then the
        // regex routes; anything left over is a 404.
        String p = c.path;
        String m = c.method;
        Matcher g;
        if (p.startsWith("/images/") || p.startsWith("/qrcode")) {
            Reply png = new Reply(200, null);
            // A path stored in photos is an uploaded receipt, served as JPEG. A /qrcode path
            // renders its dados query parameter, and any other image path gets the grey
            // placeholder.
            png.bytes = photos.containsKey(p) ? photos.get(p) : p.startsWith("/qrcode") ? qrPng(c.query.get("dados")) : placeholderPng();
            png.contentType = photos.containsKey(p) ? "image/jpeg" : "image/png";
            return png;
        }
        if (p.equals("/nfce/consulta.html")) {
            // String.valueOf turns a missing p into the text "null", which accessKey rejects, so
            // the page answers 404.
            return taxOfficePage(accessKey(String.valueOf(c.query.get("p"))));
        }
        // Every other HTML page shares one fixed page, as do the loyalty rules and docs paths.
        if (p.endsWith(".html") || p.startsWith("/api/v1/fidelidade/regulamento") || p.startsWith("/docs/")) {
            Reply html = new Reply(200, "<html><body><h1>Ralratro Plaza</h1><p>Termos e regulamentos.</p></body></html>");
            html.contentType = "text/html; charset=utf-8";
            return html;
        }
        // The key joins method and path, for example "GET /lojas.json"; the query string is not
        // part of it.
        switch (m + " " + p) {
            case "GET /api/v1/conf/gerais.json":
                return config();
            case "GET /api/v1/conf/shopping/":
                return ok(data.getJSONArray("shopping"));
            case "GET /api/v1/conf/servicos.json":
                return ok(services());
            case "GET /conta/me.json":
                return c.account() == null ? unauthorized() : cliente(200, c.account());
            case "POST /conta/sign_in.json":
                return signIn(c);
            case "POST /conta/sign_out.json":
                return signOut(c);
            case "POST /conta/clientes.json":
                return signUp(c);
            case "PUT /conta/clientes.json":
                return updateProfile(c);
            case "POST /conta/completar.json":
                return complete(c);
            case "POST /conta/alterar_senha.json":
                return changePassword(c);
            case "POST /conta/solicitar_exclusao.json":
                return deleteAccount(c);
            case "POST /conta/recuperar_senha.json":
                return recoverPassword(c);
            case "POST /conta/facebook.json":
                return facebook(c);
            case "POST /api/v1/conta/termos_de_uso/aceitar.json":
                return accept(c, "termo_aceito");
            case "POST /api/v1/nepos.json":
                return neposTerm(c);
            case "GET /busca.json":
                return search(c.query.get("termo"));
            case "GET /lojas.json":
                return ok(stores(c.query.get("alimentacao"), c.query.get("area"), c.query.get("tag")));
            case "GET /pisos/google_maps.json":
                return ok(floorPlan());
            case "GET /eventos.json":
                return ok(wrapAll("eventos", "evento"));
            case "GET /filmes.json":
                return ok(wrapAll("filmes", "filme"));
            case "GET /espetaculos.json":
                return ok(wrapAll("espetaculos", "espetaculo"));
            case "GET /noticias.json":
                return ok(wrapAll("noticias", "noticia"));
            case "GET /promos.json":
                return ok(promos());
            case "GET /destaques.json":
                return highlights();
            case "GET /api/v3/cupons.json":
                return couponList(c);
            case "POST /api/v2/cupons_emitidos.json":
                return redeem(c);
            case "GET /api/v2/cupons_emitidos.json":
                return myCoupons(c);
            case "GET /api/v2/cupons_emitidos/estacionamento/wps.json":
                return parkingCoupons(c);
            case "POST /fidelidade/participar.json":
                return joinLoyalty(c, "prata");
            case "POST /fidelidade/convidado.json":
                return joinLoyalty(c, "convidado");
            case "POST /fidelidade/aceitar.json":
                return accept(c, "regulamento_aceito");
            case "GET /fidelidade/saldo.json":
            // The cliente object holds both the balance and the statement, so one body answers
            // both paths.
            case "GET /fidelidade/extrato.json":
                return c.account() == null ? unauthorized() : cliente(200, c.account());
            case "GET /fidelidade/beneficios.json":
                return ok(data.getJSONArray("beneficios"));
            case "GET /fidelidade/configuracoes.json":
                return c.account() == null ? unauthorized() : ok(new JSONObject()
                        .put("aviso", data.getJSONObject("fidelidade").getJSONObject("aviso"))
                        .put("leitor_mobile", data.getJSONObject("fidelidade").getString("leitor_mobile")));
            case "GET /api/v1/fidelidade/cupons.json":
                // Lists the loyalty coupons of every modality, with no filter on the caller's own
                // modality.
                return ok(wrapCoupons(loyaltyCoupons(null)));
            case "GET /api/v2/fidelidade/cupons_modalidades.json":
                return modalities(c);
            case "GET /fidelidade/notas.json":
                return c.account() == null ? unauthorized() : ok(new JSONArray(c.account().receipts));
            case "POST /fidelidade/notas.json":
                return sendReceipt(c);
            case "POST /api/v1/leitor/codigos.json":
                return readerCode(c);
            case "POST /api/v1/leitor/notas.json":
                return readerConfirm(c);
            case "POST /aparelhos.json":
                return registerDevice(c);
            case "POST /contato.json":
                return contact(c);
            case "POST /nepos/consulta":
                return ticket(c);
            case "POST /nepos/pagamento":
                return pay(c);
            case "POST /nepos/lista/transacoes":
                return transactions(c);
            case "POST /parkmonit/api/v1/metricas":
                // Stores the JSON body as sent, or null for a non-JSON post; the GET below returns
                // the stored bodies in arrival order.
                metrics.add(c.json);
                return new Reply(201, "{}");
            case "GET /parkmonit/api/v1/metricas":
                return ok(new JSONArray(metrics));
            default:
                break;
        }
        // Regex routes must match the whole "METHOD path" string, so a longer path such as
        // /lojas/5/ofertas.json cannot match the /lojas/5.json pattern.
        if ((g = match("GET /api/v1/filmes/chave/([^/]+)\\.json", m, p)) != null) {
            return one("filmes", "chave", g.group(1), "filme");
        }
        if ((g = match("GET /api/v1/promos/chave/([^/]+)\\.json", m, p)) != null) {
            JSONObject promo = find("promos", "chave", g.group(1));
            return promo == null ? errors(404, "Promoção não encontrada") : ok(new JSONObject().put("promo", promo(promo)));
        }
        if ((g = match("GET /promos/(\\d+)\\.json", m, p)) != null) {
            JSONObject promo = find("promos", "id", g.group(1));
            return promo == null ? errors(404, "Promoção não encontrada") : ok(new JSONObject().put("promo", promo(promo)));
        }
        if ((g = match("GET /lojas/(\\d+)/promo\\.json", m, p)) != null) {
            // Uses the first promotion in file order whose loja_id equals the store id.
            for (JSONObject promo : list("promos")) {
                if (g.group(1).equals(promo.optString("loja_id"))) {
                    return ok(new JSONObject().put("promo", promo(promo)));
                }
            }
            return errors(404, "A loja não tem promoção");
        }
        if ((g = match("GET /lojas/(\\d+)\\.json", m, p)) != null) {
            JSONObject store = find("lojas", "id", g.group(1));
            return store == null ? errors(404, "Loja não encontrada") : ok(new JSONObject().put("loja", store));
        }
        if ((g = match("GET /lojas/(\\d+)/ofertas\\.json", m, p)) != null) {
            JSONArray out = new JSONArray();
            for (JSONObject offer : list("ofertas")) {
                if (g.group(1).equals(offer.optString("loja_id"))) {
                    // The offer is copied so the embedded store object is not written into the
                    // catalogue.
                    out.put(new JSONObject().put("oferta", copy(offer).put("loja", find("lojas", "id", g.group(1)))));
                }
            }
            return ok(out);
        }
        if ((g = match("GET /eventos/(\\d+)\\.json", m, p)) != null) {
            return one("eventos", "id", g.group(1), "evento");
        }
        if ((g = match("GET /eventos/codigo/([^/]+)\\.json", m, p)) != null) {
            return one("eventos", "codigo", g.group(1), "evento");
        }
        if ((g = match("GET /espetaculos/(\\d+)\\.json", m, p)) != null) {
            return one("espetaculos", "id", g.group(1), "espetaculo");
        }
        if ((g = match("GET /noticias/([^/]+)/noticia\\.json", m, p)) != null) {
            // Answers an array holding one wrapped item, unlike the other detail routes, which
            // answer a single object.
            JSONObject item = find("noticias", "id", g.group(1));
            return item == null ? errors(404, "Notícia não encontrada")
                    : ok(new JSONArray().put(new JSONObject().put("noticia", item)));
        }
        if ((g = match("GET /api/v1/cupons/(\\d+)\\.json", m, p)) != null) {
            JSONObject coupon = find("cupons", "id", g.group(1));
            return coupon == null ? errors(404, "Cupom não encontrado") : ok(new JSONObject().put("cupom", coupon(coupon)));
        }
        if ((g = match("GET /api/v1/cupons/chave/([^/]+)\\.json", m, p)) != null) {
            JSONObject coupon = find("cupons", "chave", g.group(1));
            return coupon == null ? errors(404, "Cupom não encontrado") : ok(new JSONObject().put("cupom", coupon(coupon)));
        }
        if ((g = match("POST /api/v1/cupons/(\\d+)/visualizacao\\.json", m, p)) != null) {
            JSONObject coupon = find("cupons", "id", g.group(1));
            if (coupon == null) {
                return errors(404, "Cupom não encontrado");
            }
            // Increments the catalogue object itself, so the count persists across requests and
            // appears in later coupon listings.
            coupon.put("visualizacoes", coupon.optInt("visualizacoes") + 1);
            return ok(new JSONObject().put("visualizacoes", coupon.getInt("visualizacoes")));
        }
        if ((g = match("GET /api/v3/cupons/(\\d+)/relacionados\\.json", m, p)) != null) {
            JSONObject coupon = find("cupons", "id", g.group(1));
            if (coupon == null) {
                return errors(404, "Cupom não encontrado");
            }
            List<JSONObject> related = new ArrayList<>();
            // A related coupon is another general coupon with the same store or the same category;
            // loyalty coupons are never included.
            for (JSONObject other : generalCoupons()) {
                if (other.getInt("id") != coupon.getInt("id")
                        && (other.opt("loja_id").equals(coupon.opt("loja_id")) || other.opt("categoria_id").equals(coupon.opt("categoria_id")))) {
                    related.add(other);
                }
            }
            return ok(wrapCoupons(related));
        }
        if ((g = match("POST /api/v1/cupons_emitidos/(\\d+)/(reservar|cancelar_reserva|resgatar)\\.json", m, p)) != null) {
            // Reserve, cancel and redeem share one handler, and the second group names the action.
            return reservation(c, Integer.parseInt(g.group(1)), g.group(2));
        }
        if ((g = match("POST /api/v1/prizor/(promo|fidelidade)/registrar\\.json", m, p)) != null) {
            // Both prizor paths store the same identidade_prizor on the account.
            return partner(c, "prizor");
        }
        if ((g = match("POST /api/v1/besistemas/promos/(\\d+)", m, p)) != null) {
            return beSistemas(c, g.group(1));
        }
        if ((g = match("POST /api/v1/nepos/revogar\\.json", m, p)) != null) {
            return revoke(c, "identidade_nepos");
        }
        if ((g = match("POST /api/v2/integracao/redirecionamento/([a-z_]+)/revogar\\.json", m, p)) != null) {
            return revoke(c, "identidade_" + g.group(1));
        }
        if ((g = match("GET /alertas/([^/]+)\\.json", m, p)) != null) {
            // The token is percent-decoded because the raw path keeps its encoding.
            return alert(URLDecoder.decode(g.group(1), StandardCharsets.UTF_8));
        }
        return errors(404, "Caminho desconhecido: " + m + " " + p);
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static Matcher match(String regex, String method, String path) {
        // Compiles the pattern on each call and requires a whole-string match, returning null
        // otherwise.
        Matcher m = Pattern.compile(regex).matcher(method + " " + path);
        return m.matches() ? m : null;
    }

    // ---------------------------------------------------------------- catalogue

    private List<JSONObject> list(String key) throws JSONException {
        // Builds a fresh list over the data file's objects. The objects themselves are shared, so
        // a caller that adds response fields must copy them first; a missing key throws
        // JSONException.
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String key, String field, String value) throws JSONException {
        for (JSONObject item : list(key)) {
            // Compares as strings through optString, so an id stored as a number matches its
            // decimal text. A null value never matches, and an item lacking the field compares as
            // an empty string.
            if (value != null && value.equals(item.optString(field))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        // Makes a deep copy by round-tripping through text, so changes to the copy leave the
        // catalogue untouched.
        return new JSONObject(o.toString());
    }

    private JSONArray wrapAll(String key, String wrapper) throws JSONException {
        // Wraps each item under a singular name; for example, wrapAll("eventos", "evento") gives
        // [{"evento":{...}}, ...].
        JSONArray out = new JSONArray();
        for (JSONObject item : list(key)) {
            out.put(new JSONObject().put(wrapper, item));
        }
        return out;
    }

    private Reply one(String key, String field, String value, String wrapper) throws JSONException {
        JSONObject item = find(key, field, value);
        return item == null ? errors(404, "Não encontrado") : ok(new JSONObject().put(wrapper, item));
    }

    /** The mall's services, each icon as the full URL that ServicoExpandableAdapter loads. */
    private JSONArray services() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("servicos")) {
            out.put(copy(s).put("icone", "http://127.0.0.1:" + port + s.getString("icone")));
        }
        return out;
    }

    private JSONArray stores(String food, String area, String tag) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject store : list("lojas")) {
            boolean isFood = store.getBoolean("alimentacao");
            // food "1" keeps only food stores, any other non-null value keeps only the others, and
            // null keeps both.
            if (food != null && ("1".equals(food) != isFood)) {
                continue;
            }
            // An empty area, or the literal text "null", counts as no filter.
            if (area != null && !area.isEmpty() && !"null".equals(area) && !area.equals(store.getString("area"))) {
                continue;
            }
            // The tag must equal one entry of the store's tags array exactly.
            if (tag != null && !contains(store.getJSONArray("tags"), tag)) {
                continue;
            }
            out.put(new JSONObject().put("loja", store));
        }
        return out;
    }

    private JSONArray floorPlan() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject floor : list("pisos")) {
            JSONObject f = copy(floor);
            JSONArray stores = new JSONArray();
            for (JSONObject store : list("lojas")) {
                // Places each store only on the floor of the first entry in its pisos array, with
                // that entry's position.
                JSONObject piso = store.getJSONArray("pisos").getJSONObject(0).getJSONObject("piso");
                if (piso.getInt("id") == floor.getInt("id")) {
                    stores.put(new JSONObject().put("id", store.getInt("id")).put("nome", store.getString("nome"))
                            .put("alimentacao", store.getBoolean("alimentacao")).put("area", store.getString("area"))
                            .put("geolocalizacao", piso.get("geolocalizacao")).put("luc", store.opt("luc")));
                }
            }
            out.put(f.put("lojas", stores));
        }
        return out;
    }

    private JSONObject promo(JSONObject promo) throws JSONException {
        JSONObject p = copy(promo);
        // A promotion with a loja_id gets the store embedded; one without keeps no loja field.
        if (!promo.isNull("loja_id")) {
            p.put("loja", find("lojas", "id", promo.getString("loja_id")));
        }
        return p;
    }

    private JSONArray promos() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject promo : list("promos")) {
            out.put(new JSONObject().put("promo", promo(promo)));
        }
        return out;
    }

    private Reply highlights() throws JSONException {
        JSONArray coupons = new JSONArray();
        for (JSONObject coupon : generalCoupons()) {
            // Only general coupons with destaque true qualify; loyalty coupons never appear among
            // the highlights.
            if (coupon.getBoolean("destaque")) {
                coupons.put(new JSONObject().put("cupom", coupon(coupon)));
            }
        }
        return ok(new JSONObject().put("eventos", wrapAll("eventos", "evento")).put("noticias", wrapAll("noticias", "noticia"))
                .put("promos", promos()).put("cupons", coupons).put("filmes", wrapAll("filmes", "filme")));
    }

    private Reply search(String term) throws JSONException {
        // A missing term becomes the empty string, which every text contains, so every item with a
        // non-null searched field is listed.
        String t = term == null ? "" : term.toLowerCase();
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject store : list("lojas")) {
            if (hit(t, store, "nome", "descricao")) {
                String group = store.getBoolean("alimentacao") ? "alimentacao" : "lojas";
                // Stores fall into alimentacao or lojas by the food flag, but area expansao
                // overrides both.
                if ("expansao".equals(store.getString("area"))) {
                    group = "expansao";
                }
                add(groups, group, store.getString("nome"), store.getJSONObject("segmento").getString("nome"), store.getInt("id"), store);
            }
        }
        for (JSONObject e : list("eventos")) {
            if (hit(t, e, "nome", "descricao")) {
                add(groups, "eventos", e.getString("nome"), e.getString("data_inicio"), e.getInt("id"), e);
            }
        }
        for (JSONObject f : list("filmes")) {
            if (hit(t, f, "nome", "sinopse", "genero")) {
                add(groups, "filmes", f.getString("nome"), f.optString("genero"), f.getInt("id"), f);
            }
        }
        for (JSONObject s : list("espetaculos")) {
            if (hit(t, s, "nome", "sinopse")) {
                add(groups, "espetaculos", s.getString("nome"), s.optString("horario"), s.getInt("id"), s);
            }
        }
        for (JSONObject o : list("ofertas")) {
            if (hit(t, o, "nome", "descricao")) {
                add(groups, "ofertas", o.getString("nome"), o.getString("descricao"), o.getInt("id"),
                        copy(o).put("loja", find("lojas", "id", o.getString("loja_id"))));
            }
        }
        for (JSONObject p : list("promos")) {
            if (hit(t, p, "nome", "descricao")) {
                add(groups, "promos", p.getString("nome"), p.optString("chamada"), p.getInt("id"), promo(p));
            }
        }
        for (JSONObject cp : generalCoupons()) {
            if (hit(t, cp, "nome", "descricao")) {
                add(groups, "cupom", cp.getString("nome"), cp.getString("descricao"), cp.getInt("id"), coupon(cp));
            }
        }
        for (JSONObject s : list("servicos")) {
            if (hit(t, s, "nome", "descricao")) {
                // Services carry no id or object: the id is 0 and objeto is null.
                add(groups, "servicos", s.getString("nome"), s.getString("localizacao"), 0, null);
            }
        }
        JSONArray out = new JSONArray();
        // Groups appear in the order each was first hit, since groups is a LinkedHashMap.
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            out.put(new JSONObject().put("grupo", e.getKey()).put("resultados", e.getValue()));
        }
        return ok(out);
    }

    private static boolean hit(String term, JSONObject o, String... fields) {
        for (String f : fields) {
            // Only the field is lower-cased here, so matching is case-insensitive only because
            // each caller lower-cases the term first.
            if (!o.isNull(f) && o.optString(f).toLowerCase().contains(term)) {
                return true;
            }
        }
        return false;
    }

    private static void add(Map<String, JSONArray> groups, String group, String title, String subtitle, int id, JSONObject o)
            throws JSONException {
        // The id is sent as a string and a missing subtitle as an empty string, the shape every
        // group shares.
        groups.computeIfAbsent(group, k -> new JSONArray()).put(new JSONObject().put("titulo", title)
                .put("subtitulo", subtitle == null ? "" : subtitle).put("id", String.valueOf(id)).put("objeto", o == null ? JSONObject.NULL : o));
    }

    // ---------------------------------------------------------------- coupons

    private List<JSONObject> generalCoupons() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject coupon : list("cupons")) {
            // General coupons are those with fidelidade false; loyaltyCoupons takes the rest.
            if (!coupon.getBoolean("fidelidade")) {
                out.add(coupon);
            }
        }
        return out;
    }

    private List<JSONObject> loyaltyCoupons(String modality) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject coupon : list("cupons")) {
            // A null modality keeps every loyalty coupon.
            if (coupon.getBoolean("fidelidade") && (modality == null || modality.equals(coupon.optString("modalidade")))) {
                out.add(coupon);
            }
        }
        return out;
    }

    private int issuedCount(int couponId) throws JSONException {
        int n = 0;
        // Counts every issued copy of the coupon whatever its status, consumed and expired ones
        // included; only deleteAccount removes copies.
        for (JSONObject i : issued.values()) {
            if (i.getJSONObject("cupom").getInt("id") == couponId) {
                n++;
            }
        }
        return n;
    }

    /** A catalogue coupon as the app reads it: category, campaign and store objects, sold-out state. */
    private JSONObject coupon(JSONObject coupon) throws JSONException {
        JSONObject c = copy(coupon);
        c.put("categoria", coupon.isNull("categoria_id") ? JSONObject.NULL : find("categorias", "id", coupon.getString("categoria_id")));
        c.put("campanha", coupon.isNull("campanha_id") ? JSONObject.NULL : find("campanhas", "id", coupon.getString("campanha_id")));
        c.put("loja", coupon.isNull("loja_id") ? JSONObject.NULL : find("lojas", "id", coupon.getString("loja_id")));
        // The coupon is sold out once its issued copies reach quantidade; for example, quantidade
        // 5 with 5 copies issued gives true.
        c.put("esgotado", issuedCount(coupon.getInt("id")) >= coupon.getInt("quantidade"));
        return c;
    }

    private JSONArray wrapCoupons(List<JSONObject> coupons) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject coupon : coupons) {
            out.put(new JSONObject().put("cupom", coupon(coupon)));
        }
        return out;
    }

    private Reply couponList(Call c) throws JSONException {
        // Filters come only from the query, and an empty value means no filter; busca is
        // lower-cased to suit hit.
        String page = c.query.getOrDefault("pagina", "1");
        String campaign = c.query.getOrDefault("campanha", "");
        String category = c.query.getOrDefault("categoria", "");
        String store = c.query.getOrDefault("loja", "");
        String term = c.query.getOrDefault("busca", "").toLowerCase();
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject coupon : generalCoupons()) {
            if ((campaign.isEmpty() || campaign.equals(coupon.optString("campanha_id")))
                    && (category.isEmpty() || category.equals(coupon.optString("categoria_id")))
                    && (store.isEmpty() || store.equals(coupon.optString("loja_id")))
                    && (term.isEmpty() || hit(term, coupon, "nome", "descricao"))) {
                selected.add(coupon);
            }
        }
        int size = 10;
        // A non-numeric pagina throws, and handle turns that into a 500; a page of zero or less is
        // read as page 1.
        int n = Math.max(1, Integer.parseInt(page));
        // Pages hold ten coupons, clamped to the list: with 25 coupons, page 3 holds items 20 to
        // 24 and page 4 is empty.
        List<JSONObject> slice = selected.subList(Math.min(selected.size(), (n - 1) * size), Math.min(selected.size(), n * size));
        JSONObject out = new JSONObject().put("cupons", wrapCoupons(slice));
        // Categories come with page 1 only; the featured, campaign and store lists also need every
        // filter to be empty.
        if (n == 1) {
            JSONArray categories = new JSONArray();
            for (JSONObject cat : list("categorias")) {
                categories.put(new JSONObject().put("categoria", cat));
            }
            out.put("categorias", categories);
            if (campaign.isEmpty() && category.isEmpty() && store.isEmpty() && term.isEmpty()) {
                List<JSONObject> featured = new ArrayList<>();
                JSONArray stores = new JSONArray();
                // Featured coupons are drawn from the whole unfiltered list, not only from the
                // first page.
                for (JSONObject coupon : selected) {
                    if (coupon.getBoolean("destaque")) {
                        featured.add(coupon);
                    }
                }
                for (JSONObject s : list("lojas")) {
                    // Every store with tem_cupom true is listed, whether or not any selected
                    // coupon belongs to it.
                    if (s.getBoolean("tem_cupom")) {
                        stores.put(new JSONObject().put("loja", s));
                    }
                }
                JSONArray campaigns = new JSONArray();
                for (JSONObject camp : list("campanhas")) {
                    campaigns.put(new JSONObject().put("campanha", camp));
                }
                out.put("cupons_destaque", wrapCoupons(featured)).put("campanhas", campaigns).put("lojas", stores);
            }
        }
        return ok(out);
    }

    private Reply redeem(Call c) throws JSONException {
        // The checks run in this order: session, coupon exists (100), stock left (101), no active
        // copy for this customer (102), enough points (103). Only after all of them are points
        // deducted and the copy issued.
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Searches every catalogue coupon, general and loyalty alike.
        JSONObject coupon = find("cupons", "id", c.param("cupom"));
        if (coupon == null) {
            return errors(400, "Erro 100 - Cupom não encontrado");
        }
        if (issuedCount(coupon.getInt("id")) >= coupon.getInt("quantidade")) {
            return errors(400, "Erro 101 - Cupom esgotado");
        }
        for (JSONObject i : issued.values()) {
            // Only a copy still in status emitido blocks a new one; a consumed, reserved or
            // expired copy does not.
            if (i.getInt("cliente_id") == account.id && i.getJSONObject("cupom").getInt("id") == coupon.getInt("id")
                    && "emitido".equals(i.getString("status_temporal"))) {
                return errors(400, "Erro 102 - Você já emitiu este cupom");
            }
        }
        JSONObject cliente = account.cliente;
        // A coupon with pontos needs loyalty membership and a balance at least that high; for
        // example, a balance of 80 against a price of 100 fails.
        if (!coupon.isNull("pontos")) {
            double balance = cliente.optDouble("saldo_atual", 0);
            if (cliente.isNull("codigo_modalidade") || balance < coupon.getDouble("pontos")) {
                return errors(400, "Erro 103 - Pontos insuficientes");
            }
            // The price goes to the statement as a negative entry, which lowers saldo_atual.
            statement(account, "Troca por cupom " + coupon.getString("nome"), -coupon.getDouble("pontos"));
        }
        int id = ++nextId;
        // A number of up to eight digits, also used as the last part of url_resgate.
        String code = Long.toString(Math.abs(random.nextLong()) % 100000000L);
        // The embedded cupom is a snapshot built now, so its esgotado flag is not updated later.
        JSONObject i = new JSONObject().put("id", id).put("cliente_id", account.id).put("codigo", code)
                .put("data_fim", coupon.getString("data_fim")).put("emitido_em", today())
                .put("exibicao_codigo", "qrcode").put("info_cliente", cliente.optString("nome") + " - " + cliente.optString("cpf"))
                .put("status_temporal", "emitido").put("utilizado_em", JSONObject.NULL)
                .put("url_resgate", "https://resgate.ralratroplaza.example/" + code).put("cupom", coupon(coupon));
        issued.put(id, i);
        // Answers 201 with the issued copy itself rather than a wrapped object.
        return new Reply(201, i.toString());
    }

    private List<JSONObject> issuedOf(Account account) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : issued.values()) {
            if (i.getInt("cliente_id") == account.id) {
                out.add(i);
            }
        }
        return out;
    }

    private Reply myCoupons(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Without the fidelidade parameter every copy is listed; with it, "1" keeps the loyalty
        // copies and any other value keeps the rest.
        boolean loyalty = "1".equals(c.query.get("fidelidade"));
        // sections by state: emitido, a_expirar (ends within 3 days), consumido, expirado
        String soon = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3L * 86400000L));
        JSONObject out = new JSONObject();
        for (JSONObject i : issuedOf(account)) {
            if (!c.query.containsKey("fidelidade") || loyalty == i.getJSONObject("cupom").getBoolean("fidelidade")) {
                String end = i.getString("data_fim");
                // yyyy-MM-dd strings sort like dates, so compareTo decides the section. A copy
                // ending before today is expirado, one ending within three days is a_expirar, and
                // a later one is emitido. consumido takes precedence over dates, and a reserved
                // copy is sorted by date like any other.
                String section = "consumido".equals(i.getString("status_temporal")) ? "consumido"
                        : end.compareTo(today()) < 0 ? "expirado" : end.compareTo(soon) <= 0 ? "a_expirar" : "emitido";
                if ("expirado".equals(section)) {
                    // Written back into the issued copy, so the expired state sticks and the copy
                    // no longer blocks issuing the coupon again.
                    i.put("status_temporal", "expirado");
                }
                // A section with no copies is left out of the reply rather than sent empty.
                if (!out.has(section)) {
                    out.put(section, new JSONArray());
                }
                out.getJSONArray(section).put(i);
            }
        }
        return ok(out);
    }

    private Reply parkingCoupons(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        JSONArray out = new JSONArray();
        for (JSONObject i : issuedOf(account)) {
            // Keeps only copies whose catalogue coupon has estacionamento "wps".
            if ("wps".equals(i.getJSONObject("cupom").optString("estacionamento"))) {
                out.put(i);
            }
        }
        return ok(out);
    }

    private Reply reservation(Call c, int id, String action) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        JSONObject i = issued.get(id);
        // Another customer's copy answers as not found, the same as an unknown id.
        if (i == null || i.getInt("cliente_id") != account.id) {
            return errors(400, "Erro 100 - Cupom não encontrado");
        }
        String status = i.getString("status_temporal");
        // Read from the form or the query; it may be null for reservar, and putting null then
        // stores no code.
        String code = c.param("codigo_reserva");
        switch (action) {
            case "reservar":
                if (!"emitido".equals(status)) {
                    return errors(400, "Erro 104 - Cupom não está disponível para reserva");
                }
                // Moves emitido to reservado and remembers the reservation code.
                i.put("status_temporal", "reservado").put("codigo_reserva", code);
                break;
            case "cancelar_reserva":
                // Cancelling needs the copy reserved and the same code. optString gives "" when no
                // code was stored, and that never equals a null code sent.
                if (!"reservado".equals(status) || !i.optString("codigo_reserva").equals(code)) {
                    return errors(400, "Erro 105 - Reserva não encontrada");
                }
                i.put("status_temporal", "emitido").remove("codigo_reserva");
                break;
            default:
                // resgatar: any copy not yet consumed can be used, but a reserved one needs its
                // code.
                if ("consumido".equals(status)) {
                    return errors(400, "Erro 102 - Cupom é uso único e já foi resgatado");
                }
                if ("reservado".equals(status) && !i.optString("codigo_reserva").equals(code)) {
                    return errors(400, "Erro 106 - Código de reserva inválido");
                }
                // utilizado_em records the day of use.
                i.put("status_temporal", "consumido").put("utilizado_em", today());
                break;
        }
        return ok(i);
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject newCliente(int id) throws JSONException {
        // Sets the defaults of every new customer: no terms accepted, no loyalty membership, a
        // zero balance and an empty statement. nepos holds the code, token and key that neposTerm
        // later copies into identidade_nepos and that chargeCard decrypts with.
        return new JSONObject().put("id", id).put("uuid", UUID.randomUUID().toString()).put("termo_aceito", false).put("regulamento_aceito", false)
                .put("troca_senha", false).put("codigo_modalidade", JSONObject.NULL).put("modalidade", "")
                .put("saldo_atual", 0).put("extrato_fidelidade", new JSONArray())
                .put("nepos", new JSONObject().put("codigo", "N" + id).put("token", "nt-" + Long.toHexString(random.nextLong()))
                        .put("chave", "00112233445566778899aabbccddeeff"));
    }

    private Reply startSession(int status, Account account) throws JSONException {
        // Two random longs in hex, up to 32 characters, become the cookie value.
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, account.id);
        Reply reply = cliente(status, account);
        reply.cookie = session;
        return reply;
    }

    private Account byLogin(String login) {
        if (login == null) {
            return null;
        }
        // Matches an e-mail case-insensitively, or a CPF by its digits alone, so a CPF typed with
        // or without dots and dash finds the same account.
        String digits = login.replaceAll("[^0-9]", "");
        for (Account a : accounts.values()) {
            if (login.equalsIgnoreCase(a.cliente.optString("email"))
                    || (!digits.isEmpty() && digits.equals(a.cliente.optString("cpf").replaceAll("[^0-9]", "")))) {
                return a;
            }
        }
        return null;
    }

    private Reply signIn(Call c) throws JSONException {
        String login = c.param("login");
        String password = c.param("senha");
        // Missing fields give 400 before any account lookup.
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return errors(400, "Informe o login e a senha");
        }
        Account account = byLogin(login);
        // An unknown login gives 400, while a wrong password below gives 401.
        if (account == null) {
            return errors(400, "Não foi possível encontrar sua conta, verifique seu CPF ou e-mail e tente novamente");
        }
        if (!password.equals(account.password)) {
            return errors(401, "Usuário ou senha inválidos");
        }
        // The push token is recorded even when the sign-in ends in a 203.
        registerToken(c.param("token"), account);
        // an account without CPF or name must be completed first (203 with the customer)
        // the app keeps no session from a 203: the completion sends this body back with a one-time code
        if (account.cliente.optString("cpf").isEmpty() || account.cliente.optString("nome").isEmpty()) {
            // complete accepts this code in place of a session cookie.
            String code = Long.toHexString(random.nextLong());
            completions.put(code, account.id);
            return new Reply(203, new JSONObject().put("cliente", copy(account.cliente).put("codigo_completar", code)).toString());
        }
        return startSession(200, account);
    }

    private Reply signOut(Call c) {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Ends every session of the account, not just the one named in the cookie.
        sessions.values().removeIf(id -> id == account.id);
        return ok(new JSONObject());
    }

    private Reply fieldErrors(Map<String, String> errors) throws JSONException {
        // Answers 422 with each field mapped to a one-message array, for example {"senha":["deve
        // ter no mínimo 6 caracteres"]}.
        JSONObject body = new JSONObject();
        for (Map.Entry<String, String> e : errors.entrySet()) {
            body.put(e.getKey(), new JSONArray().put(e.getValue()));
        }
        return new Reply(422, body.toString());
    }

    /**
     * The profile fields taken from seeds, sign-up and profile updates; any other parameter is
     * ignored.
     */
    private static final String[] PROFILE = {"nome", "cpf", "rg", "email", "sexo", "tipo_logradouro", "logradouro", "numero",
        "complemento", "bairro", "cidade", "estado", "cep", "ddd", "telefone", "data_nascimento"};

    // the app sends the birth date as dd/MM/yyyy; it is kept in the form served, yyyy-MM-dd
    private static Object servedDate(String field, Object value) {
        // Only data_nascimento with exactly two slashes is reordered into year-month-day; any
        // other field or shape passes through unchanged.
        String[] d = String.valueOf(value).split("/");
        return field.equals("data_nascimento") && d.length == 3 ? d[2] + "-" + d[1] + "-" + d[0] : value;
    }

    private Reply signUp(Call c) throws JSONException {
        Map<String, String> errs = new LinkedHashMap<>();
        for (String field : new String[] {"nome", "email", "cpf"}) {
            if (c.param(field) == null || c.param(field).isEmpty()) {
                errs.put(field, "não pode ficar em branco");
            }
        }
        // The six-character password rule is skipped when the sign-up carries fb_id or
        // nepos_token.
        if (c.param("fb_id") == null && c.param("nepos_token") == null && (c.param("senha") == null || c.param("senha").length() < 6)) {
            errs.put("senha", "deve ter no mínimo 6 caracteres");
        }
        if (!errs.isEmpty()) {
            return fieldErrors(errs);
        }
        // Checked only after the field errors, so a blank form gives 422 rather than 409.
        if (byLogin(c.param("email")) != null || byLogin(c.param("cpf")) != null) {
            return errors(409, "CPF ou e-mail já cadastrado");
        }
        Account account = new Account();
        account.id = ++nextId;
        // May be null for an fb_id or nepos_token sign-up, and such an account then fails a
        // password sign-in with 401.
        account.password = c.param("senha");
        // the sign-up form is sent only with the terms ticked
        account.cliente = newCliente(account.id).put("termo_aceito", true);
        for (String field : PROFILE) {
            if (c.param(field) != null) {
                account.cliente.put(field, servedDate(field, c.param(field)));
            }
        }
        if (c.param("fb_id") != null) {
            account.cliente.put("fb_id", c.param("fb_id"));
        }
        accounts.put(account.id, account);
        registerToken(c.param("token"), account);
        // Answers 201 and opens a new session at once; sign-up never asks for completion.
        return startSession(201, account);
    }

    private Reply updateProfile(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        Map<String, String> errs = new LinkedHashMap<>();
        // Only fields that are sent get checked and written; a field left out keeps its value.
        if (c.param("nome") != null && c.param("nome").isEmpty()) {
            errs.put("nome", "não pode ficar em branco");
        }
        if (c.param("email") != null && !c.param("email").contains("@")) {
            errs.put("email", "não é válido");
        }
        // An e-mail already used by another account is refused, while the customer's own e-mail
        // passes.
        Account other = byLogin(c.param("email"));
        if (other != null && other != account) {
            errs.put("email", "já está em uso");
        }
        if (!errs.isEmpty()) {
            return fieldErrors(errs);
        }
        for (String field : PROFILE) {
            if (c.param(field) != null) {
                account.cliente.put(field, servedDate(field, c.param(field)));
            }
        }
        return cliente(200, account);
    }

    private Reply complete(Call c) throws JSONException {
        // Reads the JSON body only; a form post has no cliente and gets 422 once the account is
        // known.
        JSONObject sent = c.json == null ? null : c.json.optJSONObject("cliente");
        Integer completing = sent == null ? null : completions.get(sent.optString("codigo_completar"));
        // A valid completion code selects its account; otherwise the session cookie decides, and
        // with neither the reply is 401.
        Account account = completing != null ? accounts.get(completing) : c.account();
        if (account == null) {
            return unauthorized();
        }
        // The account is resolved before the body is checked, so an anonymous post without cliente
        // still gets 401.
        if (sent == null) {
            return fieldErrors(Map.of("cliente", "não foi enviado"));
        }
        String cpf = sent.optString("cpf");
        if (cpf.isEmpty() || sent.optString("nome").isEmpty()) {
            Map<String, String> errs = new LinkedHashMap<>();
            if (cpf.isEmpty()) {
                errs.put("cpf", "não pode ficar em branco");
            }
            if (sent.optString("nome").isEmpty()) {
                errs.put("nome", "não pode ficar em branco");
            }
            return fieldErrors(errs);
        }
        // A CPF already held by another account gives 409.
        Account other = byLogin(cpf);
        if (other != null && other != account) {
            return errors(409, "CPF já cadastrado");
        }
        // Only these four fields are taken from the completion; the rest of the body is ignored.
        for (String field : new String[] {"cpf", "nome", "sexo", "data_nascimento"}) {
            if (sent.has(field)) {
                account.cliente.put(field, servedDate(field, sent.get(field)));
            }
        }
        // c.json cannot be null here, because sent was read from it.
        registerToken(c.json.optString("token", null), account);
        // Removes one completion code of the account; the session then starts just as after a
        // normal sign-in.
        completions.values().remove(account.id);
        return startSession(200, account);
    }

    private Reply changePassword(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        Map<String, String> errs = new LinkedHashMap<>();
        // String.valueOf turns a missing current password into the text "null", which gives the
        // senha error.
        if (!String.valueOf(c.param("senha")).equals(account.password)) {
            errs.put("senha", "não confere");
        }
        String password = c.param("password");
        // The confirmation is checked only when the new password is long enough, so at most one of
        // the two new-password errors appears.
        if (password == null || password.length() < 6) {
            errs.put("password", "deve ter no mínimo 6 caracteres");
        } else if (!password.equals(c.param("password_confirmation"))) {
            errs.put("password_confirmation", "não confere com a senha");
        }
        if (!errs.isEmpty()) {
            return fieldErrors(errs);
        }
        account.password = password;
        // Clears the flag that recoverPassword sets.
        account.cliente.put("troca_senha", false);
        return ok(new JSONObject());
    }

    private Reply deleteAccount(Call c) {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Removes the account, its sessions and its issued copies, which frees their stock in
        // issuedCount; completion codes and devices stay as they are.
        accounts.remove(account.id);
        sessions.values().removeIf(id -> id == account.id);
        issued.values().removeIf(i -> i.optInt("cliente_id") == account.id);
        return ok(new JSONObject());
    }

    private Reply recoverPassword(Call c) throws JSONException {
        Account account = byLogin(c.param("login"));
        if (account == null) {
            return errors(404, "Conta não encontrada");
        }
        // A temporary password of hex digits, with troca_senha asking the app to change it.
        account.password = Long.toHexString(random.nextLong()).substring(0, 8);
        account.cliente.put("troca_senha", true);
        return ok(new JSONObject().put("mensagem", "Enviamos uma senha provisória para " + account.cliente.optString("email") + "."));
    }

    private Reply facebook(Call c) throws JSONException {
        String fbId = c.param("fb_id");
        if (fbId == null || fbId.isEmpty()) {
            return errors(400, "Token do Facebook inválido");
        }
        // A known fb_id signs in directly and opens a new session.
        for (Account a : accounts.values()) {
            if (fbId.equals(a.cliente.optString("fb_id"))) {
                return startSession(200, a);
            }
        }
        // no account yet: id 0 and the Facebook data, for the sign-up form
        return ok(new JSONObject().put("cliente", new JSONObject().put("id", 0).put("fb_id", fbId)
                .put("nome", c.param("nome") == null ? "" : c.param("nome")).put("email", c.param("email") == null ? "" : c.param("email"))));
    }

    private Reply accept(Call c, String flag) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Sets the named flag to true and returns the customer; repeating the call changes
        // nothing.
        account.cliente.put(flag, true);
        return cliente(200, account);
    }

    private Reply neposTerm(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        JSONObject identity = account.cliente.optJSONObject("identidade_nepos");
        // Answers 409 only while an accepted term is in force; a revoked identity can be accepted
        // again and is replaced.
        if (identity != null && identity.isNull("termo_revogado_em")) {
            return errors(409, "Termo já aceito");
        }
        // termo_aceito_em is required and stored as sent, without parsing.
        String when = c.param("termo_aceito_em");
        if (when == null || when.isEmpty()) {
            return errors(422, "Informe a data de aceite do termo");
        }
        // the NEPOS identity the app reads (codigo, token, chave) comes with the accepted term
        account.cliente.put("identidade_nepos", copy(account.cliente.getJSONObject("nepos")).put("termo_aceito_em", when)
                .put("termo_revogado_em", JSONObject.NULL));
        return cliente(200, account);
    }

    private Reply revoke(Call c, String identity) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        JSONObject id = account.cliente.optJSONObject(identity);
        // Answers 208 when there is nothing to revoke, whether the identity is missing or already
        // revoked, so repeating the call changes nothing.
        if (id == null || !id.isNull("termo_revogado_em")) {
            return cliente(208, account);
        }
        String when = c.param("termo_revogado_em");
        // Uses the revocation time sent, or the current time when none is given.
        id.put("termo_revogado_em", when == null || when.isEmpty() ? now() : when);
        return cliente(200, account);
    }

    private Reply partner(Call c, String name) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        String when = c.param("termo_aceito_em");
        // Always replaces the identity, so accepting again clears an earlier revocation.
        account.cliente.put("identidade_" + name, new JSONObject().put("termo_aceito_em", when == null || when.isEmpty() ? now() : when)
                .put("termo_revogado_em", JSONObject.NULL));
        return cliente(200, account);
    }

    private Reply beSistemas(Call c, String promoId) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        JSONObject promo = find("promos", "id", promoId);
        // Only promotions flagged be_sistemas qualify, and an unknown id gets the same 422.
        if (promo == null || !promo.getBoolean("be_sistemas")) {
            return errors(422, "Promoção não disponível");
        }
        JSONObject identity = account.cliente.optJSONObject("identidade_besistemas");
        // Answers 428 only when the term was accepted and later revoked; a customer with no
        // identity at all still gets the URL.
        if (identity != null && !identity.isNull("termo_revogado_em")) {
            return new Reply(428, new JSONObject().put("cliente", account.cliente).toString());
        }
        // The URL carries the promotion id and the account id, and the reply includes modo webview
        // and the current customer.
        return ok(new JSONObject().put("url", "https://promos.besistemas.example/" + promoId + "?c=" + account.id).put("modo", "webview")
                .put("cliente", account.cliente));
    }

    // ---------------------------------------------------------------- loyalty and receipts

    private void statement(Account account, String description, double points) throws JSONException {
        JSONObject cliente = account.cliente;
        // Adds points, negative when spending, to saldo_atual and appends a statement line with
        // the new running total; for example, a balance of 200 with points of -50 records a total
        // of 150.
        double balance = cliente.optDouble("saldo_atual", 0) + points;
        cliente.put("saldo_atual", balance);
        cliente.put("data_atualizacao_saldo", now());
        cliente.getJSONArray("extrato_fidelidade").put(new JSONObject().put("data", today()).put("descricao", description)
                .put("pontos", points).put("total", balance));
    }

    private Reply joinLoyalty(Call c, String modality) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Answers 208 with the unchanged customer when the account is already a member, whichever
        // modality was asked for.
        if (!account.cliente.isNull("codigo_modalidade")) {
            return cliente(208, account);
        }
        // The display name comes from the modality's nome_ralratro in the data file, or is
        // Convidado when the code is not listed there.
        JSONObject mod = find("modalidades", "codigo_modalidade", modality);
        account.cliente.put("codigo_modalidade", modality).put("modalidade", mod == null ? "Convidado" : mod.getString("nome_ralratro"))
                .put("validade", "2031-12-31").put("saldo_expirar", 0).put("data_expirar", "2031-12-31");
        return cliente(200, account);
    }

    private Reply modalities(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject mod : list("modalidades")) {
            // Copies each modality with the loyalty coupons whose modalidade equals its
            // codigo_modalidade.
            out.put(copy(mod).put("cupons", wrapCoupons(loyaltyCoupons(mod.getString("codigo_modalidade")))));
        }
        JSONObject body = new JSONObject().put("cupons_modalidades", out);
        Account account = c.account();
        // modalidade_cliente is added only for a signed-in member; anonymous callers get the list
        // alone.
        if (account != null && !account.cliente.isNull("codigo_modalidade")) {
            body.put("modalidade_cliente", new JSONObject().put("codigo_modalidade", account.cliente.getString("codigo_modalidade"))
                    .put("aviso", "Seu saldo: " + account.cliente.optDouble("saldo_atual", 0) + " pontos"));
        }
        return ok(body);
    }

    private Reply sendReceipt(Call c) throws JSONException {
        Account account = c.account();
        if (account == null) {
            return unauthorized();
        }
        // Receipts need loyalty membership, which is checked before the content.
        if (account.cliente.isNull("codigo_modalidade")) {
            return errors(400, "Participe do programa de fidelidade para enviar notas");
        }
        String sent = c.param("chave_de_acesso");
        String image = c.param("imagem");
        if ((sent == null || sent.isEmpty()) && (image == null || image.isEmpty())) {
            return errors(422, "Envie a chave de acesso ou a foto da nota");
        }
        // a key is checked at once; a photo waits for review (no evaluation date yet)
        boolean approved = sent != null && !sent.isEmpty();
        // An invalid key becomes null here, and refusal turns that into a 400.
        String key = approved ? accessKey(sent) : null;
        // refusal gives null for an accepted key; a submission with only a photo skips it.
        Reply refused = approved ? refusal(key) : null;
        if (refused != null) {
            return refused;
        }
        // A key already sent by any account is refused; photos have no key, so they are never
        // counted as duplicates.
        for (Account member : accounts.values()) {
            for (JSONObject r : member.receipts) {
                if (key != null && key.equals(r.optString("chave_de_acesso"))) {
                    return errors(400, "Nota já enviada");
                }
            }
        }
        // with no value sent, the value the tax office holds for the key, if it knows the key
        JSONObject known = key == null ? null : find("notas_sefaz", "chave", key);
        // The valor sent wins, then the tax office's value, otherwise null; a non-numeric valor
        // throws and becomes a 500.
        Object value = c.param("valor") != null ? Double.parseDouble(c.param("valor")) : known != null ? known.getDouble("valor") : JSONObject.NULL;
        int id = ++nextId;
        if (!approved) {
            // The photo arrives as base64 in imagem and is stored under the path that route serves
            // as JPEG; invalid base64 throws and becomes a 500.
            photos.put("/images/notas/" + id + ".jpg", Base64.getDecoder().decode(image));
        }
        // the purchase month (yymm), the issuer's CNPJ and the receipt number are parts of the key
        JSONObject receipt = new JSONObject().put("id", id).put("chave_de_acesso", approved ? key : JSONObject.NULL)
                .put("data_envio", now()).put("imagem", approved ? JSONObject.NULL : "/images/notas/" + id + ".jpg")
                .put("data_compra", approved ? "20" + key.substring(2, 4) + "-" + key.substring(4, 6) + "-01" : JSONObject.NULL)
                .put("hora_compra", JSONObject.NULL).put("valor", value)
                .put("nome_empresa", approved ? find("lojas", "cnpj", key.substring(6, 20)).getString("nome") : JSONObject.NULL)
                .put("nota_fiscal", approved ? String.valueOf(Long.parseLong(key.substring(25, 34))) : JSONObject.NULL)
                .put("codigo_integracao", JSONObject.NULL).put("aprovado", approved)
                .put("data_avaliacao", approved ? now() : JSONObject.NULL).put("motivo_reprovacao", JSONObject.NULL)
                .put("url_nfe", approved ? "https://www.nfe.fazenda.gov.br/consulta?chave=" + key : JSONObject.NULL);
        // The receipt above reads fixed offsets of the 44-digit key: digits 3-4 give the year, 5-6
        // the month, 7-20 the CNPJ and 26-34 the number, so a number part of 000001234 is shown as
        // 1234. The store lookup for nome_empresa cannot come back empty, because refusal already
        // found that store.
        account.receipts.add(receipt);
        if (approved) {
            // Awards valor times pontos_por_real; for example, 120.5 at 2 per real adds 241. A
            // photo earns nothing until it is evaluated.
            statement(account, "Nota " + key, receipt.optDouble("valor", 0) * data.getJSONObject("fidelidade").getDouble("pontos_por_real"));
        }
        return new Reply(201, receipt.toString());
    }

    /**
     * The access key in what was sent (the digits typed, or the p parameter of the tax office's URL);
     * null unless it has 44 digits and the last is the modulo-11 check digit of the others.
     */
    private static String accessKey(String sent) {
        // From a URL only the p parameter is kept, up to the next & or |; plain text is used
        // whole. Non-digits are then dropped, so spaces and dots in a typed key do not matter.
        Matcher p = Pattern.compile("[?&]p=([^&|]*)").matcher(sent);
        String key = (p.find() ? p.group(1) : sent).replaceAll("\\D", "");
        int sum = 0;
        for (int i = 0; i < key.length() - 1; i++) {
            // Weights cycle from 2 to 9, moving leftwards from the rightmost of the first 43
            // digits: digit 43 gets 2, digit 42 gets 3, digit 36 gets 9 and digit 35 gets 2 again.
            sum += (key.charAt(i) - '0') * (2 + (key.length() - 2 - i) % 8);
        }
        // The check digit is 0 when the sum leaves a remainder of 0 or 1 by 11, and otherwise 11
        // minus the remainder; for example, remainder 7 needs a last digit of 4. Any length other
        // than 44 gives null.
        return key.length() == 44 && key.charAt(43) - '0' == (sum % 11 < 2 ? 0 : 11 - sum % 11) ? key : null;
    }

    /** The tax office's page of a receipt it knows (mall-data.json's notas_sefaz): store, number, date and value; else not found. */
    private Reply taxOfficePage(String key) throws JSONException {
        // An unknown or invalid key gives a 404 page. A known one shows the number without leading
        // zeros, the issuing store, the first day of the purchase month and the value with a
        // Brazilian decimal comma.
        JSONObject known = key == null ? null : find("notas_sefaz", "chave", key);
        Reply html = new Reply(known == null ? 404 : 200, known == null ? "<html><body><h1>NFC-e</h1><p>Nota fiscal não encontrada.</p></body></html>"
                : "<html><body><h1>NFC-e nº " + Long.parseLong(key.substring(25, 34)) + "</h1><p>" + find("lojas", "cnpj", key.substring(6, 20)).getString("nome")
                + "</p><p>Data: 20" + key.substring(2, 4) + "-" + key.substring(4, 6) + "-01</p><p>Valor total: R$ "
                + String.format(new java.util.Locale("pt", "BR"), "%.2f", known.getDouble("valor")) + "</p></body></html>");
        html.contentType = "text/html; charset=utf-8";
        return html;
    }

    /** Refuses a key that is not valid or whose issuer (the CNPJ in digits 7-20) is no store of the mall. */
    private Reply refusal(String key) throws JSONException {
        if (key == null) {
            return errors(400, "Chave de acesso inválida");
        }
        // A null result means the key is accepted; callers return any non-null reply as it is.
        return find("lojas", "cnpj", key.substring(6, 20)) == null ? errors(400, "Nota de loja fora do shopping") : null;
    }

    // ---------------------------------------------------------------- devices and alerts

    private void registerToken(String token, Account account) {
        if (token != null && !token.isEmpty()) {
            // Creates a device entry without platform or favourites, or leaves an existing one
            // unchanged; an empty token is ignored.
            devices.computeIfAbsent(token, t -> new Device()).token = token;
        }
    }

    private Reply registerDevice(Call c) throws JSONException {
        String token = c.param("token");
        if (token == null || token.isEmpty()) {
            return fieldErrors(Map.of("token", "não pode ficar em branco"));
        }
        // Re-registering keeps the alerts already sent but replaces platform and favourites, so a
        // call that omits favoritas clears them.
        Device device = devices.computeIfAbsent(token, t -> new Device());
        device.token = token;
        device.platform = c.param("plataforma");
        device.favourites = new ArrayList<>();
        String favourites = c.param("favoritas");
        if (favourites != null && !favourites.isEmpty()) {
            // Comma-separated store ids, trimmed; they are not checked against the catalogue here.
            for (String id : favourites.split(",")) {
                device.favourites.add(id.trim());
            }
        }
        return ok(new JSONObject().put("token", token).put("favoritas", new JSONArray(device.favourites)));
    }

    /** The next alert for a registered device: a favourite store, else the current promotion; each once. */
    private Reply alert(String token) throws JSONException {
        Device device = devices.get(token);
        if (device == null) {
            return errors(404, "Aparelho não registrado");
        }
        // Favourites come first, in registration order, skipping ids with no store; promotions
        // follow in file order. The alert id is the number of alerts sent so far, so with two
        // favourites the first promotion comes third with id 3, and once everything has been sent
        // the reply is an empty object.
        for (String storeId : device.favourites) {
            JSONObject store = find("lojas", "id", storeId);
            String key = "loja" + storeId;
            if (store != null && !device.alertsSent.contains(key)) {
                device.alertsSent.add(key);
                return ok(new JSONObject().put("alerta", new JSONObject().put("id", device.alertsSent.size())
                        .put("texto", "Você está perto de " + store.getString("nome") + "!")).put("tipo", "loja")
                        .put("loja_id", store.getInt("id")).put("loja_nome", store.getString("nome"))
                        .put("loja_alimentacao", store.getBoolean("alimentacao")).put("loja_area", store.getString("area")));
            }
        }
        for (JSONObject promo : list("promos")) {
            String key = "promo" + promo.getInt("id");
            if (!device.alertsSent.contains(key)) {
                device.alertsSent.add(key);
                return ok(new JSONObject().put("alerta", new JSONObject().put("id", device.alertsSent.size())
                        .put("texto", promo.getString("chamada"))).put("tipo", "promo").put("promo_id", promo.getInt("id"))
                        .put("promo_nome", promo.getString("nome")).put("promo_imagem", promo.getString("imagem"))
                        .put("easy_promo", String.valueOf(promo.getBoolean("easy_promo"))));
            }
        }
        return ok(new JSONObject());
    }

    // ---------------------------------------------------------------- receipt reader (module H)

    private boolean readerKeyOk(Call c) throws JSONException {
        // The chave sent must equal the leitor_mobile value in the data file; a missing chave
        // fails.
        return data.getJSONObject("fidelidade").getString("leitor_mobile").equals(c.param("chave"));
    }

    /** A receipt QR code is the tax office's URL: it and a mirror page are the pages to confirm on. */
    private Reply readerCode(Call c) throws JSONException {
        if (!readerKeyOk(c)) {
            return unauthorized();
        }
        String code = c.param("codigo");
        // A missing codigo is read as empty text, which fails the key check and gives 400.
        String key = accessKey(code == null ? "" : code);
        Reply refused = refusal(key);
        if (refused != null) {
            return refused;
        }
        JSONArray alternatives = new JSONArray();
        // Alternatives exist only for a scanned URL: the tax office's URL itself, and this
        // server's consulta page with that URL as p. On that page, accessKey finds the key again
        // in the inner p parameter. A typed key gets no alternatives.
        if (code != null && (code.startsWith("https://") || code.startsWith("http://"))) {
            alternatives.put(new JSONObject().put("url", code).put("script", JSONObject.NULL));
            alternatives.put(new JSONObject().put("url", "http://127.0.0.1:" + port + "/nfce/consulta.html?p="
                    + java.net.URLEncoder.encode(code, StandardCharsets.UTF_8)).put("script", JSONObject.NULL));
        }
        // code is the validated 44-digit key, not the text that was sent.
        return ok(new JSONObject().put("code", key).put("alternatives", alternatives));
    }

    private Reply readerConfirm(Call c) throws JSONException {
        if (!readerKeyOk(c)) {
            return unauthorized();
        }
        String code = c.param("codigo");
        String html = c.param("html");
        // Only presence is checked; the page HTML itself is not parsed.
        if (code == null || code.isEmpty() || html == null || html.trim().isEmpty()) {
            return errors(400, "Não foi possível ler a nota nesta página");
        }
        // Duplicates are judged by the exact codigo text, so the same key sent once as a URL and
        // once as digits counts as two receipts.
        if (readerReceipts.containsKey(code)) {
            return errors(400, "Nota já enviada");
        }
        readerReceipts.put(code, new JSONObject().put("codigo", code).put("url", c.param("url")).put("data_envio", now()));
        return new Reply(201, "{}");
    }

    private Reply contact(Call c) throws JSONException {
        List<String> errs = new ArrayList<>();
        for (String field : new String[] {"nome", "assunto", "mensagem"}) {
            if (c.param(field) == null || c.param(field).isEmpty()) {
                errs.add("O campo " + field + " não pode ficar em branco");
            }
        }
        // as the app's form asks: an e-mail, or else DDD and phone
        if (java.util.Objects.toString(c.param("email"), "").isEmpty()
                && (java.util.Objects.toString(c.param("ddd"), "").isEmpty() || java.util.Objects.toString(c.param("telefone"), "").isEmpty())) {
            errs.add("Informe o email ou o DDD e o telefone");
        }
        // Every error is returned together in one 400.
        if (!errs.isEmpty()) {
            return errors(400, errs.toArray(new String[0]));
        }
        // Stores the form fields as sent plus a new id from the shared counter; query parameters
        // count in the checks above but are not stored.
        JSONObject message = new JSONObject(c.form).put("id", ++nextId);
        messages.add(message);
        return new Reply(201, new JSONObject().put("mensagem", "Mensagem enviada. Obrigado!").put("id", message.getInt("id")).toString());
    }

    // ---------------------------------------------------------------- parking (NEPOS)

    private static JSONObject nepos(JSONObject body) throws JSONException {
        // NEPOS replies wrap their body in a nepos key and use HTTP 200 even for failures, which
        // carry response false.
        return new JSONObject().put("nepos", body);
    }

    private Account neposUser(JSONObject user) {
        if (user == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            JSONObject n = a.cliente.optJSONObject("identidade_nepos");
            // The user must match an identity whose term is not revoked, both by token and by
            // idUsuario against its codigo.
            if (n != null && n.isNull("termo_revogado_em") && n.optString("token").equals(user.optString("token")) && n.optString("codigo").equals(user.optString("idUsuario"))) {
                return a;
            }
        }
        return null;
    }

    private JSONObject ticketInfo(String ticket) throws JSONException {
        JSONObject parking = data.getJSONObject("estacionamento");
        // The fixed price is two hours at valor_hora cents; for example, valor_hora 750 gives 1500
        // cents, formatted as "15,00".
        int cents = parking.getInt("valor_hora") * 2;
        return new JSONObject().put("response", true).put("idCardEstacionamento", ticket).put("valorPagamento", String.format("%d,%02d", cents / 100, cents % 100))
                .put("dataEntrada", today()).put("horaEntrada", "10:00").put("dataHoraValidar", today() + "T12:00")
                .put("pedeCpf", false).put("cards", new JSONArray().put(new JSONObject().put("idCard", 1)).put(new JSONObject().put("idCard", 2)));
    }

    private Reply ticket(Call c) throws JSONException {
        JSONObject body = c.json == null ? new JSONObject() : c.json.optJSONObject("nepos");
        // A missing body, or an unknown or revoked user, answers sessaoInvalida before the ticket
        // is looked at.
        if (body == null || neposUser(body.optJSONObject("user")) == null) {
            return ok(nepos(new JSONObject().put("response", false).put("sessaoInvalida", true)));
        }
        String ticket = body.optString("numeroCartao");
        // Only tickets listed in the data file exist, and paying for one makes it unusable
        // afterwards.
        if (!contains(data.getJSONObject("estacionamento").getJSONArray("tickets"), ticket)) {
            return ok(nepos(new JSONObject().put("response", false).put("message", "Ticket não encontrado")));
        }
        if (paidTickets.containsKey(ticket)) {
            return ok(nepos(new JSONObject().put("response", false).put("message", "Ticket já pago")));
        }
        return ok(nepos(ticketInfo(ticket)));
    }

    private Reply pay(Call c) throws JSONException {
        JSONObject body = c.json == null ? null : c.json.optJSONObject("nepos");
        Account account = body == null ? null : neposUser(body.optJSONObject("user"));
        if (account == null) {
            return ok(nepos(new JSONObject().put("response", false).put("sessaoInvalida", true)));
        }
        String ticket = body.optString("idCardEstacionamento");
        // The ticket checks repeat here, so a ticket paid between consulta and pagamento is
        // refused.
        if (!contains(data.getJSONObject("estacionamento").getJSONArray("tickets"), ticket) || paidTickets.containsKey(ticket)) {
            return ok(nepos(new JSONObject().put("response", false).put("message", "Ticket inválido ou já pago")));
        }
        int amount = body.optInt("valorPagamento");
        JSONObject parking = data.getJSONObject("estacionamento");
        // valorPagamento is in cents and must equal the price exactly; a missing value reads as 0
        // and fails.
        if (amount != parking.getInt("valor_hora") * 2) {
            return ok(nepos(new JSONObject().put("response", false).put("message", "Valor divergente")));
        }
        // card data: "number;MM/yy;cvv;brand" AES-encrypted with the customer's NEPOS key (hex), or a saved card's pan
        String pan = body.optString("pan");
        // When cript is true, pan holds the hex ciphertext of a new card; otherwise pan must be a
        // token this account saved earlier, and a token saved by another account is not found.
        String masked = body.optBoolean("cript") ? chargeCard(account, pan) : account.cards.get(pan);
        if (masked == null) {
            return ok(nepos(new JSONObject().put("response", false).put("message", "Cartão recusado")));
        }
        if (body.optBoolean("cript")) {
            // A new card gets a fresh token, returned as pan in the receipt, so later payments can
            // skip the card data.
            pan = "pan-" + Long.toHexString(random.nextLong());
            account.cards.put(pan, masked);
        }
        String value = String.format("%d,%02d", amount / 100, amount % 100);
        JSONObject receipt = new JSONObject().put("response", true).put("nomeEstabelecimento", parking.getString("nome_estabelecimento"))
                .put("enderecoEstabelecimento", parking.getString("endereco")).put("cnpjEstabelecimento", parking.getString("cnpj"))
                .put("codAutorizacao", Integer.toString(100000 + random.nextInt(900000))).put("tid", Long.toHexString(random.nextLong()))
                .put("codBarras", ticket).put("numeroCartao", masked).put("dataEntrada", today()).put("horaEntrada", "10:00")
                .put("dataPagamento", today()).put("horaPagamento", new SimpleDateFormat("HH:mm").format(new Date()))
                .put("periodoTotal", "2h").put("saidaAte", "15 min").put("valorPago", value).put("total", value)
                .put("nomeGateway", "NEPOS").put("pan", pan);
        // Marks the ticket paid, which from now on blocks both ticket and pay for it.
        paidTickets.put(ticket, receipt);
        // a statement entry: establishment, credit transaction and payment voucher sections
        account.transactions.add(new JSONObject().put("estabelecimento", new JSONObject().put("nome", parking.getString("nome_estabelecimento"))
                .put("endereco", parking.getString("endereco")).put("cnpj", parking.getString("cnpj")))
                .put("transacoesCredito", new JSONObject().put("codAutorizacao", receipt.getString("codAutorizacao")).put("tid", receipt.getString("tid")))
                .put("comprovantePagamento", new JSONObject().put("codBarras", ticket).put("numeroCartao", masked).put("dataEntrada", today()).put("horaEntrada", "10:00")
                .put("dataPagamento", receipt.getString("dataPagamento")).put("horaPagamento", receipt.getString("horaPagamento"))
                .put("periodoTotal", "2h").put("saidaAte", "15 min").put("valorPago", value).put("total", value).put("nomeGateway", "NEPOS")));
        return ok(nepos(receipt));
    }

    /** The masked number of a valid encrypted card (Luhn, not expired, CVV, brand), else null. */
    private static String chargeCard(Account account, String hex) throws JSONException {
        try {
            // Two hex digits make each byte. An odd last digit is dropped, and a non-hex pair
            // throws, which the catch turns into a refusal.
            byte[] encrypted = new byte[hex.length() / 2];
            for (int i = 0; i < encrypted.length; i++) {
                encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES");
            // The key is the UTF-8 bytes of the customer's nepos chave text, so its length in
            // characters sets the AES key size; the bare "AES" transformation uses the provider's
            // default mode and padding.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(account.cliente.getJSONObject("nepos").getString("chave").getBytes(StandardCharsets.UTF_8), "AES"));
            // Plaintext fields are separated by semicolons; fewer than four fields throws, and the
            // card is refused.
            String[] card = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8).split(";");
            String number = card[0];
            int sum = 0;
            for (int i = 0; i < number.length(); i++) {
                int d = number.charAt(number.length() - 1 - i) - '0';
                // Luhn check: counting from the rightmost digit, every second digit is doubled and
                // 9 is subtracted from results over 9, so 7 counts as 5; the total must end in 0.
                sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
            }
            SimpleDateFormat mmyy = new SimpleDateFormat("MM/yy");
            // Strict parsing rejects a month such as 13.
            mmyy.setLenient(false);
            java.util.Calendar expiry = java.util.Calendar.getInstance();
            expiry.setTime(mmyy.parse(card[1]));
            // A card expiring in month M passes until the first day of month M+1.
            expiry.add(java.util.Calendar.MONTH, 1);
            // The number needs 13 to 19 digits and the CVV 3 or 4, and the brand must parse as a
            // positive integer.
            boolean valid = number.matches("\\d{13,19}") && sum % 10 == 0 && expiry.getTime().after(new Date())
                    && card[2].matches("\\d{3,4}") && Integer.parseInt(card[3]) > 0;
            // Returns only the last four digits, for example "**** 1111".
            return valid ? "**** " + number.substring(number.length() - 4) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private Reply transactions(Call c) throws JSONException {
        JSONObject body = c.json == null ? null : c.json.optJSONObject("nepos");
        Account account = body == null ? null : neposUser(body.optJSONObject("user"));
        if (account == null) {
            return ok(nepos(new JSONObject().put("response", false).put("sessaoInvalida", true)));
        }
        // Returns transactions in payment order, each as pay recorded it.
        return ok(nepos(new JSONObject().put("response", true).put("transacoes", new JSONArray(account.transactions))));
    }

    // ---------------------------------------------------------------- config, dates, images

    /** General config, AES/CBC/NoPadding under SHA-256(server_api_key), hex of ciphertext + IV. */
    private Reply config() throws JSONException {
        try {
            byte[] plain = data.getJSONObject("config").toString().getBytes(StandardCharsets.UTF_8);
            // Rounds up to whole 16-byte blocks, so 33 bytes become 48, and fills the tail with
            // spaces: NoPadding needs full blocks, and a JSON reader skips trailing spaces.
            byte[] padded = new byte[(plain.length + 15) / 16 * 16];
            java.util.Arrays.fill(padded, (byte) ' ');
            System.arraycopy(plain, 0, padded, 0, plain.length);
            // SHA-256 yields 32 bytes, so the key is AES-256 whatever the length of
            // server_api_key.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(apiKey.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            // A fresh random IV per request means the same config encrypts differently each time.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(padded);
            StringBuilder hex = new StringBuilder();
            for (byte b : encrypted) {
                hex.append(String.format("%02x", b));
            }
            // The IV is appended after the ciphertext, so the last 32 hex characters of the reply
            // are the IV.
            for (byte b : iv) {
                hex.append(String.format("%02x", b));
            }
            Reply reply = new Reply(200, hex.toString());
            reply.contentType = "text/plain; charset=utf-8";
            return reply;
        } catch (java.security.GeneralSecurityException e) {
            return errors(500, e.toString());
        }
    }

    private static String today() {
        // Formatted in the JVM's default time zone, as are now and the date comparisons in
        // myCoupons.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        // Local time without a zone, to the second.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** An 8x8 grey PNG. */
    static byte[] placeholderPng() {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // The 13-byte IHDR payload that the PNG format defines for this image.
            byte[] header = {0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", header);
            // Each of the 8 rows is a filter byte, left at 0 so that no filter applies, followed
            // by 24 sample bytes for 8 pixels of 3 bytes each, making 8 × 25 = 200 bytes.
            byte[] raw = new byte[8 * (1 + 8 * 3)];
            for (int row = 0; row < 8; row++) {
                for (int i = 1; i <= 24; i++) {
                    // Every sample is 0xcc, which gives the same grey in all channels.
                    raw[row * 25 + i] = (byte) 0xcc;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] buffer = new byte[512];
            // One deflate call is enough, because 200 uniform bytes compress to far less than the
            // 512-byte buffer.
            int n = deflater.deflate(buffer);
            chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, n));
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail in practice, so the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of the QR code that encodes text, black modules on white. */
    static byte[] qrPng(String text) {
        try {
            // ZXing sizes the matrix to at least 240 by 240, quiet zone included; an encoding
            // failure becomes an IllegalStateException, which handle reports as a 500.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // One bit per pixel, and setRGB maps black and white onto its two levels.
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        // Writes the chunk layout PNG requires: a 4-byte big-endian payload length, the 4-byte
        // type, the payload, then a CRC-32 over type and payload, also big-endian.
        out.write(new byte[] {(byte) (payload.length >>> 24), (byte) (payload.length >>> 16), (byte) (payload.length >>> 8), (byte) payload.length});
        out.write(t);
        out.write(payload);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(payload);
        long v = crc.getValue();
        out.write(new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
