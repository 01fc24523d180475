/*
 * Shows a payment receipt that arrives as a Receipt parcel under the "recibo" intent extra,
 * copying its fields into their TextViews in onCreate. When the "pagamento" extra is true,
 * LinkcPaymentUtils.notifyPayment runs on first creation only. onResume reads receipt.pending to
 * choose between two analytics screen names, so it depends on onCreate having set receipt.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.payment.LinkcPaymentUtils;

import app.mall.model.Receipt;

import analytics.Analytics;

import app.ui2.BaseActivity;

public class ReciboNEPOSActivity extends BaseActivity {

	/**
	 * Set in onCreate from the intent and read again in onResume to choose the tracked screen
	 * name.
	 */
	public Receipt receipt;
	public TextView cardHighlight;
	public TextView exitUntilHighlight;
	public TextView establishmentName;
	public TextView establishmentAddress;
	public TextView establishmentCcm;
	public TextView establishmentCnpj;
	public TextView establishmentIe;
	public TextView rps;
	public TextView series;
	public TextView operator;
	public TextView card;
	public TextView barcode;
	public TextView paymentDate;
	public TextView entryDate;
	public TextView totalPeriod;
	public TextView amountPaid;
	public TextView totalAmount;
	public TextView paymentGateway;
	public TextView transactionId;
	public TextView authorizationNumber;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recibo_nepos);
		
		cardHighlight = (TextView) findViewById(R.id.recibo_nepos_cartao_destaque);
		exitUntilHighlight = (TextView) findViewById(R.id.recibo_nepos_saida_ate_destaque);
		establishmentName = (TextView) findViewById(R.id.recibo_nepos_nome_estabelecimento);
		establishmentAddress = (TextView) findViewById(R.id.recibo_nepos_endereco_estabelecimento);
		establishmentCcm = (TextView) findViewById(R.id.recibo_nepos_ccm_estabelecimento);
		establishmentCnpj = (TextView) findViewById(R.id.recibo_nepos_cnpj_estabelecimento);
		establishmentIe = (TextView) findViewById(R.id.recibo_nepos_ie_estabelecimento);
		rps = (TextView) findViewById(R.id.recibo_nepos_rps);
		series = (TextView) findViewById(R.id.recibo_nepos_serie);
		operator = (TextView) findViewById(R.id.recibo_nepos_operador);
		card = (TextView) findViewById(R.id.recibo_nepos_cartao);
		barcode = (TextView) findViewById(R.id.recibo_nepos_cod_barras);
		paymentDate = (TextView) findViewById(R.id.recibo_nepos_data_pagamento);
		entryDate = (TextView) findViewById(R.id.recibo_nepos_data_entrada);
		totalPeriod = (TextView) findViewById(R.id.recibo_nepos_periodo_total);
		amountPaid = (TextView) findViewById(R.id.recibo_nepos_valor_pago);
		totalAmount = (TextView) findViewById(R.id.recibo_nepos_valor_total);
		paymentGateway = (TextView) findViewById(R.id.recibo_nepos_gate2all);
		transactionId = (TextView) findViewById(R.id.recibo_nepos_tid);
		authorizationNumber = (TextView) findViewById(R.id.recibo_nepos_numero_autorizacao);

		Intent i = getIntent();

		// Defaults to false, so with no intent no payment notification is sent.
		boolean notificarPagamentoEfetuado = false;

		if (i != null) {
			receipt = i.getParcelableExtra("recibo");
			notificarPagamentoEfetuado = i.getBooleanExtra("pagamento", false);

			// The card number fills two views, the highlighted one at the top and the detail row.
			cardHighlight.setText(receipt.cardNumber);
			exitUntilHighlight.setText(receipt.exitUntil);
			establishmentName.setText(receipt.storeName);
			establishmentAddress.setText(receipt.address);
			establishmentCcm.setText(receipt.ccm);
			establishmentCnpj.setText(receipt.cnpj);
			establishmentIe.setText(receipt.stateRegistration);
			rps.setText(receipt.rpsNumber);
			series.setText(receipt.series);
			operator.setText(receipt.operator);
			card.setText(receipt.cardNumber);
			barcode.setText(receipt.barcode);
			// Date and time are joined with a single space. The amounts below get an "R$ " prefix,
			// so an amountPaid of "12,50" shows as "R$ 12,50".
			paymentDate.setText(receipt.paymentDate + " " + receipt.paymentTime);
			entryDate.setText(receipt.entryDate + " " + receipt.entryTime);
			totalPeriod.setText(receipt.totalPeriod);
			amountPaid.setText("R$ " + receipt.amountPaid);
			totalAmount.setText("R$ " + receipt.total);
			paymentGateway.setText(receipt.gatewayName);
			// The transaction id and authorization code are formatted into string resources rather
			// than shown bare.
			transactionId.setText(getString(R.string.recibo_ntk_tid, receipt.tid));
			authorizationNumber.setText(getString(R.string.recibo_ntk_numero_autorizacao, receipt.authCode));
		}

		// savedInstanceState is null only on first creation, so recreating the activity, for
		// example after rotation, does not notify the payment again.
		if (notificarPagamentoEfetuado && savedInstanceState == null) {
			LinkcPaymentUtils.notifyPayment(this);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		if (receipt.pending) {
			Analytics.trackScreen(this, getApplication().getString(R.string.ga_comprovante_estacionamento));
		} else {
			Analytics.trackScreen(this, getApplication().getString(R.string.ga_extrato));
		}		
	}
}
