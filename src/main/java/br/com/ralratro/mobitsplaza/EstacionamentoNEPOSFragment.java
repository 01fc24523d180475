/*
 * Lets a NEPOS customer enter or scan a parking ticket and look it up before paying. pagar checks
 * the field, shows a blocking progress dialog and first fetches the account. The same listener
 * receives both requests and tells them apart with instanceof, and it starts the ticket lookup
 * only when the customer still has an active term. A found ticket opens PagarTicketNEPOSActivity
 * under request 2001 and clears the form. A failure shows a snackbar, or for an expired session a
 * dialog that clears the session.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Customer;
import app.mall.model.ParkingPayment;
import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.MetricsRequest;
import app.request.ParkingRequest;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;

import org.json.JSONException;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import app.payment.LinkcPaymentUtils;

public class EstacionamentoNEPOSFragment extends EstacionamentoFragment implements ConexaoListener {
	/**
	 * Whether the scan button is shown. It is read from the host activity's ESCANEAR_DISPONIVEL
	 * meta-data in onCreateView.
	 */
	private boolean											escanear;

	private EditText										codBarra;
	private ParkingRequest conexaoConsultarTicket;
	private ProgressDialog									carregando;
	private Customer									cliente;
	private AccountMeRequest conexaoObterConta;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void criarLayoutParaPagamento(View view) {
		codBarra = view.findViewById(R.id.estacionamento_nepos_numero_ticket);
		// A null codBarraString, as before any scan, leaves the field empty.
		codBarra.setText(codBarraString);

		Button btConsultar = view.findViewById(R.id.estacionamento_nepos_consultar_ticket);
		btConsultar.setOnClickListener(this::consultarTicketClick);

		if (!escanear) {
			LinearLayout layoutBotao = view.findViewById(R.id.estacionamento_nepos_layout_escanear);
			layoutBotao.setVisibility(View.GONE);
		} else {
			LinearLayout layoutBotao = view.findViewById(R.id.estacionamento_nepos_layout_escanear);
			layoutBotao.setVisibility(View.VISIBLE);

			Button btScanner = view.findViewById(R.id.estacionamento_nepos_scanner_ticket);
			btScanner.setOnClickListener(this::escanearClick);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.estacionamento_nepos_frag, container, false);
		cliente = new Customer(requireContext());

		try {
			// Defaults to true both when the key is absent and when the activity has no meta-data
			// bundle, because the resulting exception is caught below.
			escanear = requireActivity().getPackageManager().getActivityInfo(requireActivity().getComponentName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).metaData.getBoolean("ESCANEAR_DISPONIVEL", true);
		} catch (Exception e) {
			escanear = true;
		}

		criarLayoutParaPagamento(view);

		return view;
	}

	private void iniciarConexaoConsultarTicket() {
		conexaoConsultarTicket = new ParkingRequest(this);
		conexaoConsultarTicket.userId = cliente.getNeposCode();
		conexaoConsultarTicket.token = cliente.getNeposToken();
		// captureType compares the field with the last scanned value. A scanned 123 left as 123
		// gives 0 and the same scan edited to 1234 gives 1. A typed number while codBarraString is
		// null or empty also gives 1.
		conexaoConsultarTicket.cardNumber = codBarra.getText().toString();
		// 1 quando o numero foi digitado/alterado, 0 quando veio do leitor
		conexaoConsultarTicket.captureType = (!codBarra.getText().toString().equalsIgnoreCase(codBarraString) ? 1 : 0);

		conexaoConsultarTicket.execute();
	}

	@Override
	public void limparCampos() {
		super.limparCampos();
		codBarra.setText("");
	}

	private void removerNaoNumericos() {
		// Strips every non-digit, so a scan of 12-34 5 becomes 12345. A scan with no digits
		// becomes empty and shows the invalid-ticket snackbar.
		codBarraString = codBarraString.replaceAll("[^0-9]", "");

		if (codBarraString.isEmpty()) {
			SnackbarHelper.make(requireView(), R.string.ticket_invalido_nepos, Snackbar.LENGTH_SHORT).show();
		}
	}

	private void verificarSessaoParaPagamento() {
		// setCancelable(false) stops the user from dismissing the progress dialog. It is closed
		// only by a response handler or by onDestroy.
		carregando = ProgressDialog.show(this.getActivity(), null, getString(R.string.consultando), true);
		carregando.setCancelable(false);

		conexaoObterConta = new AccountMeRequest(this, SessaoUtil.getSessionToken(requireContext()));
		conexaoObterConta.execute();
	}

	public boolean verificarTicketValido(String ticket) {
		// Only emptiness is checked here, and the number's format is left to the server lookup.
		if (ticket.length() == 0) {
			SnackbarHelper.make(requireView(), R.string.numero_ticket_vazio, Snackbar.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	@Override
	public void pagarTicketLeitor() {
		// The scanned text is cleaned and written back to the field before paying. A scan with no
		// digits stops here, after removerNaoNumericos has already warned the user.
		if (codBarraString != null && codBarraString.length() > 0) {
			removerNaoNumericos();
			codBarra.setText(codBarraString);
			if (codBarraString.isEmpty()) {
				return;
			}
		}

		pagar();
	}

	public void pagar() {
		// pagar reads the visible field, so typed and scanned numbers go through the same path.
		if (!verificarTicketValido(codBarra.getText().toString())) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncarFirebase(getString(R.string.ga_estacionamento)));
		bundle.putString("ticket", truncarFirebase(codBarra.getText().toString()));
		getmFirebaseAnalytics().logEvent("consultar_item", bundle);

		verificarSessaoParaPagamento();
	}

	private void sucessoOkClick(DialogInterface dialog, int which) {
		requireActivity().finish();
	}

	private void erroSessaoOkClick(DialogInterface dialog, int which) {
		irParaInicio(requireActivity());
	}

	@Override
	public void conexaoRetornouComSucesso(final BaseRequest conexao) {
		// A response that arrives after the fragment has detached is dropped, because the UI calls
		// below need a context.
		if (getContext() == null) {
			return;
		}

		//Precisamos validar se o CPF possui um compartilhamento de dados ativo antes de consultar o ticket
		if (conexao instanceof AccountMeRequest) {
			final Customer customer = (Customer) conexao.getResult();
			// With a revoked term the progress dialog stays up. The OK button finishes the
			// activity, and onDestroy then dismisses the dialog.
			if (customer.hasActiveTerm()) {
				customer.save(requireContext());
				iniciarConexaoConsultarTicket();
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
				builder.setTitle(R.string.erro);
				builder.setMessage(R.string.erro_compartilhamento_revogado);
				builder.setPositiveButton(android.R.string.ok, this::sucessoOkClick);
				builder.setCancelable(false);
				builder.show();

				conexaoObterConta.cancel();
				if (conexaoConsultarTicket != null) {
					conexaoConsultarTicket.cancel();
				}
			}
		} else {
			if (carregando.isShowing()) {
				carregando.dismiss();
			}

			Bundle bundle = new Bundle();
			bundle.putString("categoria", truncarFirebase(getString(R.string.ga_estacionamento)));
			bundle.putString("sucesso", truncarFirebase(getString(R.string.ga_sucesso_sim)));
			bundle.putString("ticket", truncarFirebase(codBarra.getText().toString()));
			getmFirebaseAnalytics().logEvent("consultar_item_concluido", bundle);

			// The ticket receives the field's number as its barcode before it is passed as the
			// ticketNEPOS extra.
			ParkingPayment ticketNEPOS = (ParkingPayment) conexao.getResult();
			ticketNEPOS.barcode = codBarra.getText().toString();

			// Metrics are sent only once a ticket lookup has been created. They carry the
			// customer's uuid, or an empty string when the JSON lacks it, plus the ticket text.
			if (conexaoConsultarTicket != null) {
				Customer customer = cliente;
				String token = "";
				try {
					token = customer.data.getString("uuid");
				} catch (JSONException e) {
				}
				String codigo_loja = codBarra.getText().toString();
				MetricsRequest conexaoRequestMetrics = new MetricsRequest(conexao, "consulta_ticket", token, codigo_loja);
				conexaoRequestMetrics.execute();
			}

			Class<? extends PagarTicketNEPOSActivity> pagarNEPOSActivityClass = RalratroPlazaApplication.screenRegistry.resolveClass(PagarTicketNEPOSActivity.class);
			Context applicationContext = requireActivity().getApplicationContext();
			Intent intent = new Intent(applicationContext, pagarNEPOSActivityClass);
			intent.putExtra("ticketNEPOS", ticketNEPOS);
			requireActivity().startActivityForResult(intent, 2001);

			// Clears both the field and codBarraString, so the next lookup starts from a blank
			// form.
			limparCampos();
		}
	}

	@Override
	public void conexaoRetornouComErro(BaseRequest conexao) {
		if (getContext() == null) {
			return;
		}

		if (carregando.isShowing()) {
			carregando.dismiss();
		}
		
		String errorMessage = getString(R.string.erro_conexao_consultar_ticket);
		// For -422 the server's own message is shown, with erro_conexao_consulta used when that
		// message is empty. Every other code shows erro_conexao_consultar_ticket.
		if (conexao.error.errorCode == -422) {
			errorMessage = conexao.error.getErrorMessage();
			if(conexao.error.getErrorMessage().equalsIgnoreCase("")){
				errorMessage = getString(R.string.erro_conexao_consulta);
			}
		}

		// -401 treats the session as expired. The stored session is cleared, and the dialog's OK
		// button returns to the start through irParaInicio.
		if (conexao.error.errorCode == -401) {
			AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
			builder.setTitle(R.string.aviso);
			builder.setMessage(R.string.erro_sessao_expirada);
			builder.setPositiveButton(android.R.string.ok, this::erroSessaoOkClick);
			builder.setCancelable(false);
			builder.show();

			SessaoUtil.clearSession(requireActivity());
		} else {
			SnackbarHelper.make(requireView(), errorMessage, Snackbar.LENGTH_SHORT).show();
		}

		// The failure metric matches the success one but sets hasError and attaches the error
		// message.
		if (conexaoConsultarTicket != null) {
			Customer customer = cliente;
			String token = "";
			try {
				token = customer.data.getString("uuid");
			} catch (JSONException e) {
			}
			String codigo_loja = codBarra.getText().toString();
			MetricsRequest conexaoRequestMetrics = new MetricsRequest(conexao, "consulta_ticket", token, codigo_loja);
			conexaoRequestMetrics.hasError = true;
			conexaoRequestMetrics.errorLabel = conexao.error.getErrorMessage();
			conexaoRequestMetrics.execute();
		}

		Context context = getContext();
		if (context == null) {
			Log.w("x9", "registrarErro: fragment n\u00e3o possui context");
		} else {
			LinkcPaymentUtils.registrarErro(context);
		}

		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncarFirebase(getString(R.string.ga_estacionamento)));
		bundle.putString("sucesso", truncarFirebase(getString(R.string.ga_sucesso_nao)));
		bundle.putString("mensagem", truncarFirebase(conexao.error.getErrorMessage()));
		bundle.putString("ticket", truncarFirebase(codBarra.getText().toString()));
		getmFirebaseAnalytics().logEvent("consultar_item_concluido", bundle);
	}

	private void consultarTicketClick(View v) {
		pagar();
	}

	private void escanearClick(View v) {
		escanearCodigoBarras(2031);
	}

	@Override
	public void onDestroy() {
		if (conexaoConsultarTicket != null) {
			conexaoConsultarTicket.cancel();
			conexaoConsultarTicket = null;
		}

		if (conexaoObterConta != null) {
			conexaoObterConta.cancel();
			conexaoObterConta = null;
		}

		if (carregando != null) {
			carregando.dismiss();
		}

		super.onDestroy();
	}
}
