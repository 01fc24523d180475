/*
 * Clears saved card data on a dialog click, choosing the branch by comparing the stored payment
 * type with two integer resources. The first branch builds a preference-file name from a prefix,
 * the client UUID and an establishment id, wipes that file and hides the card-number container.
 * The second branch reads a code nested in the saved client JSON, passes it to
 * CardPreferences.clearCardPreferences and hides the same container. The two checks are separate
 * ifs, so if both resource values are equal, both branches run.
 */
package app.parking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui2.BaseActivity;
import app.utils.CardPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog listener that clears the saved card data of the given Nepos payment
 * type and hides the card information container.
 */
public final class NeposPaymentDialogListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the resources, preferences and view lookup used on click.
     */
    public final BaseActivity host;
    /**
     * Compared on each click against the two payment-type integer resources.
     */
    public final int paymentType;

    public NeposPaymentDialogListener(BaseActivity host, int paymentType) {
        this.host = host;
        this.paymentType = paymentType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseActivity host = this.host;
        int nepoPag = host.getResources().getInteger(R.integer.pagamento_nepos_pagpark);
        int paymentType = this.paymentType;

        if (paymentType == nepoPag) {
            char[] characters = CardPreferences.HEX_DIGITS;

            String idEstabelecimento = host.getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark);
            String agregadorId = host.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);
            // An empty aggregator id falls back to the establishment id; for example, aggregator
            // "" and establishment "15" use "15".
            String idToUse = agregadorId.isEmpty() ? idEstabelecimento : agregadorId;

            SharedPreferences prefs = host.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteJSON;
            try {
                // A missing entry yields "", which JSONObject rejects, so a client that was never
                // saved ends up as an empty object.
                clienteJSON = new JSONObject(prefs.getString("cliente_objeto", ""));
            } catch (JSONException e) {
                clienteJSON = new JSONObject();
            }
            String clienteUUID;
            try {
                // On an empty or UUID-less object getString throws, so the UUID becomes "" and the
                // key becomes the prefix plus the id alone.
                clienteUUID = clienteJSON.getString("uuid");
            } catch (JSONException e) {
                clienteUUID = "";
            }

            String cardKey = "CARTAONEPOS" + clienteUUID + idToUse;
            SharedPreferences.Editor editor = host.getSharedPreferences(cardKey, Context.MODE_PRIVATE).edit();
            // commit writes synchronously, so the card file is already empty when the container is
            // hidden.
            editor.clear();
            editor.commit();

            // findViewById returns null when the host's current layout lacks the container, hence
            // the check.
            View container = host.findViewById(R.id.informacao_numero_cartao_container);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }

        if (paymentType == host.getResources().getInteger(R.integer.pagamento_nepos)) {
            // Reads the same "cliente" file as the first branch, but through the application
            // context.
            SharedPreferences prefs2 = host.getApplicationContext().getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteJSON2;
            try {
                clienteJSON2 = new JSONObject(prefs2.getString("cliente_objeto", ""));
            } catch (JSONException e2) {
                clienteJSON2 = new JSONObject();
            }

            String clienteUUID2 = "";
            try {
                // The code is taken only when "identidade_nepos" exists, its "codigo" is present
                // and non-null, and is not blank; a non-object value throws and is caught, leaving
                // "".
                if (!clienteJSON2.isNull("identidade_nepos") &&
                        !clienteJSON2.getJSONObject("identidade_nepos").isNull("codigo") &&
                        !clienteJSON2.getJSONObject("identidade_nepos").getString("codigo").equalsIgnoreCase("")) {
                    clienteUUID2 = clienteJSON2.getJSONObject("identidade_nepos").getString("codigo");
                }
            } catch (JSONException e3) {
                clienteUUID2 = "";
            }

            // The code may be "" when none was found, and it is still passed on.
            CardPreferences.clearCardPreferences(host, clienteUUID2);
            View container2 = host.findViewById(R.id.informacao_numero_cartao_container);
            if (container2 != null) {
                container2.setVisibility(View.GONE);
            }
        }
    }
}
