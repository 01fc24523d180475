/*
 * Shows the signed-in customer's loyalty card. On creation it builds a Customer from the activity
 * and copies its modality, name and CPF into the layout's text views, showing the validity row
 * only when a validity value exists. Each resume reports the screen to analytics.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Customer;
import app.ui2.BaseActivity;

import analytics.Analytics;

public class MeuCartaoActivity extends BaseActivity {


    public TextView planoView;
    public TextView titularView;
    public TextView cpfView;
    public TextView validadeView;
    public Customer cliente;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meu_cartao_fidelidade);

        planoView = (TextView) findViewById(R.id.meu_cartao_plano);
        titularView = (TextView) findViewById(R.id.meu_cartao_titular);
        cpfView = (TextView) findViewById(R.id.meu_cartao_cpf);
        validadeView = (TextView) findViewById(R.id.meu_cartao_validade);

        cliente = new Customer(this);

        planoView.setText(cliente.getModality());
        titularView.setText(cliente.getName());
        cpfView.setText(cliente.getCpf());

        View layVal = findViewById(R.id.validadeLayout);
        // A null or empty validity hides the whole row, label included, so no blank validity is
        // ever shown.
        if (cliente.getValidity() == null || cliente.getValidity().isEmpty()) {
            layVal.setVisibility(View.GONE);
        } else {
            layVal.setVisibility(View.VISIBLE);
            validadeView.setText(cliente.getValidity());

        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(this, getApplication().getString(R.string.ga_cartao_fidelidade));
    }

}
