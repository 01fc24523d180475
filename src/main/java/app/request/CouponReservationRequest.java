/*
 * Acts on one issued coupon by POSTing its reservation code to one of three endpoints chosen by
 * mode: 1 reserves, 0 cancels a reservation and any other value redeems. Only the path depends on
 * mode; the body, the retry settings and the error handling are the same in every branch. A 400
 * reply with an "errors" array becomes a -400 error that lists the server's messages one per line.
 * Other failures go to the inherited handling.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponReservationRequest extends ShoppingRequest2 {
    /**
     * mode is fixed at construction, so one instance always targets the same endpoint.
     */
    public final int mode;
    public final String cupomId;
    public final String codigoReserva;

    /**
     * mode is taken as given; any value other than 0 or 1 selects redemption.
     */
    public CouponReservationRequest(ConexaoListener listener, String requestTag, String cupomId, String codigoReserva, int mode) {
        super(listener, requestTag);
        this.mode = mode;
        this.cupomId = cupomId;
        this.codigoReserva = codigoReserva;
    }

    /**
     * Every mode returns the inherited retry count unchanged.
     */
    @Override
    public final Integer getRetryCount() {
        final int mode = this.mode;
        switch (mode) {
            default:
            {
                return super.getRetryCount();
            }
            case 1:
            {
                return super.getRetryCount();
            }
            case 0:
            {
                return super.getRetryCount();
            }
        }
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        // The body is always the single codigo_reserva parameter, whatever the mode.
        StringBuilder bodyBuilder = new StringBuilder();
        final int mode = this.mode;
        final String codigoReserva = this.codigoReserva;
        switch (mode) {
            default:
            {
                bodyBuilder.append(BaseRequest.encodeParam("codigo_reserva", codigoReserva));
                break;
            }
            case 1:
            {
                bodyBuilder.append(BaseRequest.encodeParam("codigo_reserva", codigoReserva));
                break;
            }
            case 0:
            {
                bodyBuilder.append(BaseRequest.encodeParam("codigo_reserva", codigoReserva));
                break;
            }
        }
        return bodyBuilder.toString();
    }

    @Override
    public final String getPath() {
        final int mode = this.mode;
        final String cupomId = this.cupomId;
        // cupomId goes into the path as given; for example, cupomId "42" with mode 1 gives
        // /api/v1/cupons_emitidos/42/reservar.json.
        switch (mode) {
            default: // POST /api/v1/cupons_emitidos/{cupon_emitido_id}/resgatar.json
                return "/api/v1/cupons_emitidos/" + cupomId + "/resgatar.json";
            case 1: // POST /api/v1/cupons_emitidos/{cupon_emitido_id}/reservar.json
                return "/api/v1/cupons_emitidos/" + cupomId + "/reservar.json";
            case 0: // POST /api/v1/cupons_emitidos/{cupon_emitido_id}/cancelar_reserva.json
                return "/api/v1/cupons_emitidos/" + cupomId + "/cancelar_reserva.json";
        }
    }

    /**
     * Every mode stores the value through the inherited setter.
     */
    @Override
    public final void setRetryCount(Integer maxRetries) {
        final int mode = this.mode;
        switch (mode) {
            default:
            {
                super.setRetryCount(maxRetries);
                break;
            }
            case 1:
            {
                super.setRetryCount(maxRetries);
                break;
            }
            case 0:
            {
                super.setRetryCount(maxRetries);
                break;
            }
        }
    }

    @Override
    public final void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        final int mode = this.mode;
        switch (mode) {
            default:
            {
                // Only status 400 gets custom handling here; other statuses go to the inherited
                // handler.
                if (statusCode == 400) {
                    // {"errors": ["Erro 100 - Cupom não encontrado","Erro 102 - Cupom é uso único e já foi resgatado"]}
                    try {
                        JSONObject jObjErrors = new JSONObject(responseBody);
                        // retorna a mensagem formatada almente do servidor
                        final StringBuilder sbErros = new StringBuilder();
                        JSONArray errors = jObjErrors.getJSONArray("errors");
                        // Every message but the last is followed by '\n', and the last is appended
                        // alone, so ["a","b"] gives "a\nb" with no trailing newline.
                        for(int i=0; i < errors.length() - 1; i++) {
                            sbErros.append(errors.getString(i));
                            sbErros.append("\n");
                        }
                        sbErros.append(errors.getString(errors.length() - 1));
                        throw new ErroConexaoException(-400, sbErros.toString());
                    } catch (JSONException e) {
                        throw new ErroConexaoException(-400);
                    }
                } else {
                    super.handleError(statusCode, responseBody);
                }
                break;
            }
            case 1:
            {
                // Reservation (mode 1) reports errors the same way as the default branch: the
                // messages are joined and thrown under -400.
                if (statusCode == 400) {
                    // {"errors": ["Erro 100 - Cupom não encontrado","Erro 102 - Cupom é uso único e já foi resgatado"]}
                    try {
                        JSONObject jObjErrors = new JSONObject(responseBody);
                        // retorna a mensagem formatada almente do servidor
                        final StringBuilder sbErros = new StringBuilder();
                        JSONArray errors = jObjErrors.getJSONArray("errors");
                        for(int i=0; i < errors.length() - 1; i++) {
                            sbErros.append(errors.getString(i));
                            sbErros.append("\n");
                        }
                        sbErros.append(errors.getString(errors.length() - 1));
                        throw new ErroConexaoException(-400, sbErros.toString());
                    } catch (JSONException e) {
                        throw new ErroConexaoException(-400);
                    }
                } else {
                    super.handleError(statusCode, responseBody);
                }
                break;
            }
            case 0:
            {
                // Cancellation (mode 0) uses the same scheme; for example, {"errors":["Erro 100 -
                // Cupom não encontrado"]} gives that single line as the message, with no newline.
                if (statusCode == 400) {
                    // {"errors": ["Erro 100 - Cupom não encontrado","Erro 102 - Cupom é uso único e já foi resgatado"]}
                    try {
                        JSONObject jObjErrors = new JSONObject(responseBody);
                        // retorna a mensagem formatada almente do servidor
                        final StringBuilder sbErros = new StringBuilder();
                        JSONArray errors = jObjErrors.getJSONArray("errors");
                        for(int i=0; i < errors.length() - 1; i++) {
                            sbErros.append(errors.getString(i));
                            sbErros.append("\n");
                        }
                        sbErros.append(errors.getString(errors.length() - 1));
                        throw new ErroConexaoException(-400, sbErros.toString());
                    } catch (JSONException e) {
                        throw new ErroConexaoException(-400);
                    }
                } else {
                    super.handleError(statusCode, responseBody);
                }
                break;
            }
        }
    }
}
