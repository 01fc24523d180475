/*
 * Renders the loyalty statement screen from the Customer stored on the device; nothing is fetched
 * here. onCreateView inflates the layout and passes it to preencherTela, which adds one row per
 * statement entry and fills the current balance. preencherTela then calls preencherRodape for the
 * plan, validity, expiry and the three point totals. Every number goes through one DecimalFormat.
 * A missing entry value or balance shows as "-", and a missing total shows as 0. The data must
 * already be saved, as ExtratoFidelidadeActivity does before adding this fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Customer;
import app.mall.model.LoyaltyEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtratoFidelidadeFragment extends RalratroPlazaFragment   {

    /**
     * View references assigned inside preencherTela and preencherRodape, so they are set only
     * after onCreateView has run.
     */
    protected TextView plano;
    protected TextView validade;
    protected TextView saldo;
    protected TextView dataExpiracao;
    protected TextView saldoExpirar;
    protected TextView totalAcumulado;
    protected TextView totalExpirado;
    protected TextView totalUtilizado;


    /**
     * Fills the whole inflated layout and returns that same view, so onCreateView can return it
     * directly.
     */
    private View preencherTela(View layoutFragment) {

        String traco =  "-";

        // Built from the context each time the view is created, so the screen shows whatever
        // customer data was saved last.
        Customer customer = new Customer(this.requireContext());


        // The pattern gives grouping separators and at most two decimals with no trailing zeros.
        // With English symbols, 1234.5 prints as "1,234.5" and 1234.0 as "1,234". The separator
        // characters follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");

        LinearLayout layout = layoutFragment.findViewById(R.id.fidelidade_layout_extrato);
        ArrayList<LoyaltyEntry> listaEntrada = customer.getLoyaltyStatement();

        // A null statement only skips the rows; the balance and the footer are still filled below.
        if(listaEntrada != null) {
            for (LoyaltyEntry entry : (java.util.List<LoyaltyEntry>) customer.getLoyaltyStatement()) {
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                // Each entry gets its own inflated row, appended to fidelidade_layout_extrato in
                // list order.
                View view2 = inflater.inflate(R.layout.item_extrato_fidelidade, null);

                TextView descricaoItem = view2.findViewById(R.id.fidelidade_extrato_item);

                // A null or empty description falls back to a fixed string resource instead of
                // leaving the row blank.
                if (entry.description != null && !entry.description.isEmpty()) {
                    descricaoItem.setText(entry.description);
                } else {
                    descricaoItem.setText(R.string.erro_extrato_sem_descricao);
                }

                TextView data = view2.findViewById(R.id.fidelidade_extrato_data);
                // The date line is the entry date alone, or "<date> | <expira_em text>
                // <expiresAt>" when an expiry is present.
                StringBuilder descricao = new StringBuilder(entry.date);

                if (entry.expiresAt != null) {
                    descricao.append(" | ");
                    descricao.append(this.getString(R.string.expira_em));
                    descricao.append(" ");
                    descricao.append(entry.expiresAt);
                }

                data.setText(descricao.toString());

                Double pontos = entry.points;
                TextView pontosLancados = view2.findViewById(R.id.fidelidade_extrato_pontos);
                // Null points show "-" rather than 0, so an entry without points can be told apart
                // from a zero entry.
                if(pontos != null) {
                    pontosLancados.setText(decimalFormat.format(pontos));
                } else {
                    pontosLancados.setText(traco);
                }

                layout.addView(view2);
            }
        }

        Double saldoDisponivel = customer.getCurrentBalance();

        this.saldo = layoutFragment.findViewById(R.id.fidelidade_saldo_final);
        // The balance uses the same rule: a null value shows "-" and any other value goes through
        // the shared format.
        if(saldoDisponivel != null) {
            this.saldo.setText(decimalFormat.format(saldoDisponivel));
        }
        else {
            this.saldo.setText(traco);
        }

        this.preencherRodape(layoutFragment, decimalFormat, customer);

        return layoutFragment;

    }


    /**
     * Plan, validity, expiry date and expiring balance come from Customer getters. The three
     * totals are read straight from the raw JSON in customer.data.
     */
    public void preencherRodape(View layoutFragmentRodape, DecimalFormat decimalFormat, Customer customer){

        this.plano = (TextView)layoutFragmentRodape.findViewById(R.id.fidelidade_plano);
        this.plano.setText(customer.getModality());

        Double pontosAcumulados = 0.0;
        JSONObject mainObject = customer.data;

        this.validade = layoutFragmentRodape.findViewById(R.id.fidelidade_validade);

        View checkValidade = layoutFragmentRodape.findViewById(R.id.validadeLayout);
        // The validity row is set to GONE, taking no space, when the value is null or empty, and
        // is shown with the text otherwise.
        if(customer.getValidity() != null && !customer.getValidity().isEmpty()){
            checkValidade.setVisibility(View.VISIBLE);
            this.validade.setText(customer.getValidity());
        }
        else{
            checkValidade.setVisibility(View.GONE);
        }


        this.dataExpiracao = layoutFragmentRodape.findViewById(R.id.fidelidade_data_expiracao);
        this.dataExpiracao.setText(customer.getExpiryDate());

        this.saldoExpirar = layoutFragmentRodape.findViewById(R.id.fidelidade_saldo_expirar);
        this.saldoExpirar.setText(decimalFormat.format(customer.getExpiringBalance()));

        this.totalAcumulado = layoutFragmentRodape.findViewById(R.id.fidelidade_total_acumulado);

        try {
            // isNull is true both for a missing key and for JSON null, so either case leaves 0.0.
            // If getDouble cannot turn the value into a number it throws JSONException, which is
            // swallowed with the same result. For example, the string "12.5" shows "12.5", while
            // "abc" shows "0".
            if(!mainObject.isNull("pontos_acumulados")){
                pontosAcumulados = mainObject.getDouble("pontos_acumulados");
            }
        }
        catch (JSONException e) {
        }

        this.totalAcumulado.setText(decimalFormat.format(pontosAcumulados));


        this.totalExpirado  = layoutFragmentRodape.findViewById(R.id.fidelidade_total_expirado);

        Double pontosExpirados = 0.0;

        try {
            // Same rule as the accumulated total: a missing, null or non-numeric value shows as 0.
            if(!mainObject.isNull("pontos_expirados")){
                pontosExpirados = mainObject.getDouble("pontos_expirados");
            }
        }
        catch (JSONException e) {
        }

        this.totalExpirado.setText(decimalFormat.format(pontosExpirados));


        this.totalUtilizado = layoutFragmentRodape.findViewById(R.id.fidelidade_total_utilizado);
        Double pontosUtilizados = 0.0;
        try {
            // Same rule again for the used-points total.
            if(!mainObject.isNull("pontos_utilizados")){
                pontosUtilizados = mainObject.getDouble("pontos_utilizados");
            }
        }
        catch (JSONException e) {
        }

        this.totalUtilizado.setText(decimalFormat.format(pontosUtilizados));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutFragment = inflater.inflate(R.layout.extrato_fidelidade_frag, container, false);

       return preencherTela(layoutFragment);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
