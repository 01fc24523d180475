package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import org.json.JSONException;

/**
 * Revokes the customer's authorization for a partner at the given path (e.g.
 * "/api/v1/nepos/revogar.json"). An authorization already revoked answers 208 with the customer,
 * which counts as a success; the screen tells it apart by statusCode.
 */
public final class DeletePartnerRequest extends ConnectionTask {
    /** The partner's name, lowercased, for analytics. */
    public final String itemType;

    public DeletePartnerRequest(ConexaoListener listener, String token, String path, long timestamp, String itemType) {
        super(listener, token, path, timestamp);
        this.itemType = itemType;
    }

    @Override
    public String getTimestampParam() {
        return "termo_revogado_em";
    }

    @Override
    public void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        if (statusCode == 208) {
            result = parseResponse(response);
            return;
        }
        super.handleError(statusCode, response);
    }
}
