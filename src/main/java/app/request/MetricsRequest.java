/*
 * Reports the outcome of another request to a separate metrics endpoint as a JSON POST. The
 * constructor takes a snapshot of the source request's status code, its sanitized request and
 * response text, the device model and the app version. buildBody serializes that snapshot together
 * with the error fields the caller sets. The reply is ignored.
 */
package app.request;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricsRequest extends BaseRequest {

    /**
     * The constructor leaves these two fields unset; assign them before the body is built, or the
     * label goes out null and the flag false.
     */
    public String errorLabel;
    public boolean hasError;
    public final String metricType;
    public final String deviceUuid;
    public final String ticket;
    public final String statusCode;
    public final String parameters;
    public final String response;
    public final String deviceModel;
    public final String appVersion;

    public MetricsRequest(final BaseRequest request, final String metricType, final String deviceUuid, final String ticket) {

        // Each report gets a new single-thread executor of its own.
        super(Executors.newSingleThreadExecutor());

        this.metricType = metricType;
        this.deviceUuid = deviceUuid;
        this.ticket = ticket;
        // The source request's statusCode must be set by now, because intValue on a null wrapper
        // throws.
        this.statusCode = String.valueOf(request.statusCode.intValue());
        this.parameters = request.sanitizeRequest();
        // When the sanitized response is empty, the source's fallbackResponse is used, and "" when
        // that is null too. sanitizeResponse runs twice here.
        this.response = request.sanitizeResponse().equals("") ? (request.fallbackResponse != null ? request.fallbackResponse : "") : request.sanitizeResponse();
        this.deviceModel = Build.MODEL;

        // If package info cannot be read, version stays null; org.json's put with a null value
        // removes the key, so "versao_do_aplicativo" is then left out of the body.
        String version = null;

        try {
            PackageInfo pInfo = RalratroPlazaApplication.appContext.getPackageManager().getPackageInfo(RalratroPlazaApplication.appContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays null when the package is not found
        }

        this.appVersion = version;
    }

    @Override
    public final HashMap buildHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        // The authorization token comes from a string resource, not from a user session.
        headers.put("Authorization", "Token " + RalratroPlazaApplication.appContext.getResources().getString(R.string.id_parkmonit));
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws JSONException {

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("tipo", metricType);
        jsonBody.put("uuid", deviceUuid);
        jsonBody.put("versao_do_aplicativo", appVersion);
        jsonBody.put("plataforma", "android");
        jsonBody.put("modelo_do_aparelho", deviceModel);
        jsonBody.put("ticket", ticket);
        jsonBody.put("parametros", parameters);
        jsonBody.put("status_code", statusCode);
        jsonBody.put("resposta", response);
        jsonBody.put("label_erro", errorLabel);
        jsonBody.put("erro", hasError);
        return jsonBody.toString();
    }

    @Override
    public final String getPath() {
        return "/api/v1/metricas";
    }

    @Override
    public final String getUrl() {
        // Uses its own base URL resource instead of the default host.
        return RalratroPlazaApplication.appContext.getResources().getString(R.string.base_url_parkmonit) + getPath();
    }

    @Override
    public final Object parseResponse(final String response) {
        // The reply body is not used, so parsing always yields null.
        return null;
    }
}
