/*
 * Shows a parking ticket received in the intent and pays it with card data typed or scanned by the
 * user or, when an encrypted card from an earlier payment is stored in shared preferences, asks
 * for confirmation to pay with that card. onCreate binds the views, fills the ticket and the flag
 * spinner and picks the saved-card or new-card layout. pagar validates the input, builds and
 * AES-encrypts a semicolon-joined card string and hands it to submitPayment, which refuses stale
 * screens and sends a ParkingPaymentRequest. Replies arrive through the two ConexaoListener
 * callbacks, which branch on request type; a payment that fails for a reason other than session
 * expiry or rejection triggers a fresh ticket query, and a zero amount on that query is reported
 * as paid. The requests and the progress dialog live in shared fields and are cancelled or
 * dismissed in onDestroy.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.snackbar.Snackbar;

import sessao.SessaoUtil;

import app.payment.LinkcPaymentUtils;

import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.MetricsRequest;
import app.request.ParkingPaymentRequest;
import app.request.ParkingRequest;

import app.mall.model.Customer;
import app.mall.model.ParkingPayment;
import app.mall.model.Receipt;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.utils.CardPreferences;

import org.json.JSONException;

import analytics.Analytics;

import ui.ValidadeCartaoDialogListener;
import app.ui2.BaseActivity;
import app.ui2.CartaoTextWatcher;
import app.ui2.ValidadeCartaoClickListener;
import app.ui2.PagarTicketClickListener;
import app.ui2.TermoDeUsoCheckListener;

import validation.CpfValidator;

public class PagarTicketNEPOSActivity
		extends BaseActivity
		implements ConexaoListener, ValidadeCartaoDialogListener
{
	/**
	 * Request code checked in onActivityResult for the terms-of-use screen; a result carrying it
	 * either records acceptance or unticks the save-card box.
	 */
	private final static int			REQUEST_TERMO		= 107;
	public final static int				DEFAULT_VALUE		= 0;
	public Customer						userSession;
	public ParkingPayment				ticket;
	public String						maskedCardNumber;
	/**
	 * Analytics label for whether a saved card is in use; starts as the "no" string and switches
	 * to the "yes" string in onCreate when both stored card values exist.
	 */
	public String						savedCardLabel;
	public AccountMeRequest				sessionRequest;
	public ParkingPaymentRequest		paymentRequest;
	public ParkingRequest				ticketQuery;
	public LinearLayout					formLayout;
	public LinearLayout					errorLayout;
	public LinearLayout					savedCardLayout;
	public LinearLayout					noCardLayout;
	public TextView						ticketNumberText;
	public TextView						entryTimeText;
	public TextView						tariffText;
	public TextView						errorText;
	public TextView						termLinkText;
	public EditText						cardNumberInput;
	public EditText						maskedCardInput;
	public EditText						securityCodeInput;
	public EditText						expiryInput;
	public EditText						documentInput;
	public Spinner						flagSpinner;
	public CheckBox						saveCardCheckBox;
	/**
	 * Accumulates validation messages separated by newlines; pagar resets it before each run and
	 * validateDocument appends to it.
	 */
	public String						errorMessage;
	/**
	 * Ticket amount in cents as parsed by refreshTicketView; zero when the amount is missing,
	 * unparsable or not positive, and sent as paymentAmount.
	 */
	public int							ticketAmountCents;
	public ProgressDialog				progressDialog;
	public AlertDialog					alertDialog;
	public Button						scannerButton;
	/**
	 * Read from the activity's TERMO_DISPONIVEL meta-data; false when the meta-data can't be read.
	 */
	public boolean						termsAvailable;
	/**
	 * elapsedRealtime of the last ticket refresh; submitPayment measures idle time from here, so a
	 * fresh ticket query restarts the timeout.
	 */
	public long							lastActivityTime;
	/**
	 * Set once a payment has failed with an unclassified error and the ticket is being queried
	 * again; both callbacks use it to tell a first query from a verification query.
	 */
	public boolean						queryRetried;
	/**
	 * Random identifier generated once per instance in onCreate and sent as neposId with every
	 * payment attempt from this screen.
	 */
	public String						sessionToken;
	/**
	 * Self reference used in the success callback as the Context for shared preferences.
	 */
	public PagarTicketNEPOSActivity		activity;

	public void scanCard()
	{
		// Logs the scan event before launching the scanner so the analytics count includes scans
		// that are later cancelled.
		Bundle bundle = new Bundle();
		bundle.putString("categoria",
				this.truncate(this.getString(R.string.ga_estacionamento)));
		bundle.putString("item_tipo",this.truncate("ticket"));
		this.analytics.logEvent(bundle, "escanear_item");

		// let's scan a card!
		Intent scanIntent = new Intent(this, CardIOActivity.class);
		// The scanner must return an expiry, skips its own confirmation and manual entry screens;
		// the result comes back to onActivityResult under the same code 5465.
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
		scanIntent.putExtra(
				CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
		scanIntent.putExtra(
				CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
		startActivityForResult(scanIntent, 5465);
	}

	public void refreshTicketView()
	{
		// Resets the idle clock used by submitPayment, so every ticket display counts as fresh
		// activity.
		this.lastActivityTime = SystemClock.elapsedRealtime();
		this.ticketNumberText.setText(this.ticket.barcode);
		this.entryTimeText
				.setText(this.ticket.entryDate + " \u00e0s "
						+ this.ticket.entryTime);
		try
		{
			// The amount arrives in Brazilian format; thousands dots are stripped and the pt-BR
			// parser reads the comma as decimal separator, e.g. "1.234,56" becomes "1234,56",
			// parses to 1234.56 and rounds to 123456 cents.
			String tarifa = this.ticket.paymentAmount
					.replace(".", "");
			this.ticketAmountCents = Long.valueOf(Math.round(
					100 * NumberFormat
							.getNumberInstance(
									new Locale("pt",
											"BR"))
							.parse(tarifa)
							.doubleValue()))
					.intValue();
		}
		catch(Exception e)
		{
			this.ticketAmountCents = 0;
		}

		// Nothing is due, so the form is hidden and a fixed zero tariff shown instead of the
		// server text.
		if(this.ticketAmountCents <= 0)
		{
			this.formLayout
					.setVisibility(View.GONE);
			this.ticketAmountCents = 0; // força
																	// zerar
																	// caso
																	// haja
																	// valor
																	// negativo

			this.tariffText.setText("R$ 0,00");
		}
		else
		{
			this.formLayout
					.setVisibility(View.VISIBLE);
			this.tariffText
					.setText("R$ " + this.ticket.paymentAmount);
		}

		if(this.termsAvailable)
			this.termLinkText.setVisibility(View.VISIBLE);
		else
			this.termLinkText.setVisibility(View.GONE);

		// Keeps ticket.tag and maskedCardNumber in step with shared preferences after the ticket
		// object has been replaced by a query result.
		this.loadSavedCard(); // força atualizar a variável do CUID do
		// cartão, pois pode ter mudado agora

	}

	public void queryTicket()
	{
		// Non-cancelable progress dialog; it is dismissed only when the ParkingRequest completes,
		// not when the account request does.
		this.progressDialog = ProgressDialog.show(
				PagarTicketNEPOSActivity.this,
				null,
				this.getString(
						R.string.consultando),
				true);
		this.progressDialog.setCancelable(false);

		// Refreshes the account in parallel; its success callback saves the returned Customer and
		// leaves the dialog alone.
		this.sessionRequest = new AccountMeRequest(
				this, SessaoUtil.getSessionToken(this));
		this.sessionRequest.execute();

		// Looks the ticket up again with the user's NEPOS credentials; the reply replaces
		// this.ticket in conexaoRetornouComSucesso.
		this.ticketQuery = new ParkingRequest(
				this);
		this.ticketQuery.userId = this.userSession
				.getNeposCode();
		this.ticketQuery.token = this.userSession
				.getNeposToken();
		this.ticketQuery.cardNumber = this.ticket.barcode;
		this.ticketQuery.captureType = this.ticket.flags;
		this.ticketQuery.execute();
	}

	/**
	 * Returns true when the document is INVALID, appending the error text to errorMessage; an
	 * empty field returns false, so the document is optional.
	 */
	public boolean validateDocument()
	{
		boolean documentoInvalido = false;

		if(this.errorMessage == null)
			this.errorMessage = "";

		// Anything that fails the CPF check is then tried as a 14-digit CNPJ; masks such as dots,
		// slash and dash are removed first.
		if(this.documentInput.length() != 0 && (!CpfValidator.isValid(this.documentInput.getText().toString())))
		{
			documentoInvalido = true;

			String cnpj = this.documentInput.getText().toString()
					.replaceAll("[./-]", "");
			// Splitting on the empty pattern yields one string per character; empty entries are
			// filtered out so indexes line up with digit positions.
			String[] numerosCNPJString = cnpj.split("");
			ArrayList<String> numerosCNPJFixo = new ArrayList<String>();

			for(int k = 0 ; k < numerosCNPJString.length ; k++)
			{
				if(numerosCNPJString[k] != null && (!numerosCNPJString[k].isEmpty()))
					numerosCNPJFixo.add(numerosCNPJString[k]);
			}

			numerosCNPJString = numerosCNPJFixo
					.toArray(
							new String[numerosCNPJFixo.size()]);

			int digitoNumero;
			int[] total = new int[2];
			int[] resto = new int[2];
			int[] multiplicador = new int[14];
			boolean[] valido = { false, false };

			int i, j;

			try
			{
				// loop para definir a validade do CPF ou CNPJ
				for(j = 0 ; j < 2 ; j++)
				{
					// Weights run 2,3,...,9 from the rightmost position leftward and wrap back to
					// 2, so position 11 gets 2, position 4 gets 9 and position 3 gets 2 again.
					int indiceMultiplicador = 2;
					i = 11 + j; // variável representando as
											// posições dos
											// números
											// com o início em 11
											// para
											// a obtenção do dígito
											// verificador
					digitoNumero = i; // guarda a posição do
														// dígito
														// verificador do
														// CNPJ

					while(i >= 0)
					{
						// verifica o algarismo do peso
						// correspondente para o cálculo do
						// módulo
						multiplicador[i] = Integer
								.parseInt(
										numerosCNPJString[i]);

						total[j] += (multiplicador[i]
								* indiceMultiplicador);

						// calcula o indice do
						// multiplicador para a próxima
						// iteração
						// o valor máximo do multiplicador
						// é o número 9 se for CNPJ
						if(indiceMultiplicador < 9)
							indiceMultiplicador++;
						else
							indiceMultiplicador = 2;
						i--;
					}

					// Remainder 0 or 1 requires check digit 0; otherwise the digit must be 11
					// minus the remainder, e.g. a total of 200 gives remainder 2 and requires 9.
					resto[j] = total[j] % 11;
					digitoNumero = Integer.parseInt(
							numerosCNPJString[digitoNumero
									+ 1]);

					if(resto[j] == 0 || resto[j] == 1)
					{
						valido[j] = digitoNumero == 0;
					}
					else
					{
						valido[j] = digitoNumero == (11
								- resto[j]);
					}
				}

				if((valido[0]) && (valido[1]))
					documentoInvalido = false;
				else

					documentoInvalido = true;
			}
			catch(Exception e)
			{
				documentoInvalido = true;
			}

			if(documentoInvalido)
			{
				// Inserts a newline only when an earlier message is already present, keeping one
				// message per line.
				if(!errorMessage.equalsIgnoreCase(""))
					this.errorMessage += "\n";

				this.errorMessage += this.getString(
						R.string.cpf_cnpj_invalido);
			}
		}

		return documentoInvalido;
	}

	public void reportEvent(BaseRequest request,
			String event, boolean reportError, String message)
	{
		// A null request sends nothing; callers pass the ticket query field, which may be null.
		if(request != null)
		{
			String uuid = "";
			try
			{
				// A missing uuid in the stored customer data leaves it empty and the metric is
				// still sent.
				uuid = this.userSession.data.getString("uuid");
			}
			catch(JSONException e)
			{
				// sem uuid, segue com valor vazio
			}
			String barcode = this.ticket.barcode;
			MetricsRequest metricsRequest = new MetricsRequest(
					request, event, uuid, barcode);
			// Error flag and label are set only for failures; success events keep the request's
			// defaults.
			if(reportError)
			{
				metricsRequest.hasError = reportError;
				metricsRequest.errorLabel = message;
			}

			metricsRequest.execute();
		}
	}

	public void showUnexpectedError()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.erro_inesperado);
		// The dialog can't be dismissed without pressing Ok, so the listener with code 2 always
		// runs.
		builder.setPositiveButton("Ok", new PagarTicketClickListener(this, 2));
		this.alertDialog = builder.create();
		this.alertDialog.setCancelable(false);
		this.alertDialog.setCanceledOnTouchOutside(false);
		this.alertDialog.show();
	}

	public void submitPayment(String data, boolean criptografado)
	{
		long now = SystemClock.elapsedRealtime();
		// The resource holds minutes and is multiplied by 60000 into milliseconds to match
		// elapsedRealtime, e.g. a value of 5 allows 300000 ms since the last ticket refresh.
		int maxIdleSeconds = this.getResources().getInteger(R.integer.nepos_pagamento_timeout_minutos) * 60000;
		boolean isExpired = now - this.lastActivityTime > maxIdleSeconds;

		if(isExpired)
		{
			// An expired screen records an error and asks the user to acknowledge instead of
			// charging against a possibly outdated amount.
			LinkcPaymentUtils.registrarErro(this);

			Bundle bundle = new Bundle();
			bundle.putString("categoria",
					this.truncate(this.getString(R.string.ga_estacionamento)));
			bundle.putString("cartao_credito_gravado",
					this.truncate(this.savedCardLabel));
			bundle.putString("ticket",
					this.truncate(this.ticket.barcode));
			this.analytics.logEvent(bundle, "pagar_estacionamento_tempo_expirado");

			// informar usuário que pagamento expirou
			AlertDialog.Builder expiredPaymentBuilder = new AlertDialog.Builder(this);
			expiredPaymentBuilder.setMessage(this.getString(R.string.alerta_expiracao_nepos));
			expiredPaymentBuilder.setPositiveButton(
					this.getString(R.string.ok),
					new PagarTicketClickListener(this, 4));
			expiredPaymentBuilder.show();
		}
		else
		{
			// não expirou, seguir com o pagamento
			this.progressDialog = ProgressDialog.show(
					PagarTicketNEPOSActivity.this,
					null,
					this.getString(
							R.string.enviando),
					true);
			// Dismissed in either ConexaoListener callback; old errors are hidden because a new
			// attempt has started.
			this.progressDialog.setCancelable(false);

			this.errorLayout.setVisibility(View.GONE);

			this.paymentRequest = new ParkingPaymentRequest(
					this);

			// data is the hex-encoded encrypted card string from pagar, or the value the
			// confirmation listener passes; criptografado marks whether the server must decrypt
			// it.
			this.paymentRequest.cardPan = data;
			this.paymentRequest.encrypted = criptografado;
			// The validation time and parking card id come from the last ticket query, so a
			// re-queried ticket changes what is sent.
			this.paymentRequest.validationDateTime = this.ticket.validateDateTime;
			this.paymentRequest.document = this.documentInput
					.getText().toString();
			this.paymentRequest.parkingCardId = this.ticket.parkingCardId;
			this.paymentRequest.cardNumber = this.ticket.barcode;
			this.paymentRequest.token = this.userSession
					.getNeposToken();
			this.paymentRequest.userId = this.userSession
					.getNeposCode();
			this.paymentRequest.paymentAmount = this.ticketAmountCents;
			this.paymentRequest.captureType = this.ticket.flags;
			this.paymentRequest.neposId = this.sessionToken;

			this.paymentRequest.execute();
		}

	}

	/*
	 * Recupera o CUID salvo na aplicação
	 */
	public void loadSavedCard()
	{
		String customerId = this.userSession.getNeposCode();
		// Both values are stored per customer in a preferences file named with the NEPOS code; an
		// empty default for either means no saved card.
		this.ticket.tag = this.getSharedPreferences("CARTAONEPOS" + customerId, Context.MODE_PRIVATE)
				.getString("CARTAOCRIPTOGRAFADO", "");
		this.maskedCardNumber = this.getSharedPreferences("CARTAONEPOS" + this.userSession.getNeposCode(), Context.MODE_PRIVATE)
				.getString("CARTAOMASCARADO", "");
	}

	// Mensagem para confirmar
	public void apagarCartao(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_confirmar_apagar);
		builder.setMessage(R.string.mensagem_confirmar_apagar);

		// Confirmation uses listener code 6 for yes and 5 for no; no deletion happens in this
		// method.
		builder.setPositiveButton(R.string.sim,new PagarTicketClickListener(this, 6));
		builder.setNegativeButton(R.string.nao,new PagarTicketClickListener(this, 5));

		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pagar_ticket_estacionamento_nepos);

		this.savedCardLabel = this.getString(
				R.string.ga_sucesso_nao);
		this.activity = this;

		try
		{
			// Whether the terms link is shown is configured in the manifest meta-data; a missing
			// bundle or key throws or yields false, and either way the link stays hidden.
			ActivityInfo ai = this
					.getPackageManager()
					.getActivityInfo(
							this.getComponentName(),
							PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			Bundle aBundle = ai.metaData;
			this.termsAvailable = aBundle
					.getBoolean("TERMO_DISPONIVEL");
		}
		catch(Exception e)
		{
			this.termsAvailable = false;
			e.printStackTrace();
		}

		this.userSession = new Customer(
				this);
		this.maskedCardNumber = "";

		// On a new instance the field is null, so 130 random bits are rendered in base 32 as this
		// screen's payment identifier.
		if (this.sessionToken == null || this.sessionToken.equalsIgnoreCase(""))
		{
			SecureRandom random = new SecureRandom();
			this.sessionToken = new BigInteger(130, random).toString(32);
		}

		// Without the ticket extras none of the views are bound and the screen only shows the
		// unexpected-error dialog.
		if(this.getIntent() != null)
		{
			if(this.getIntent().getExtras() != null)
			{
				this.ticket = this.getIntent().getExtras().getParcelable("ticketNEPOS");

				this.formLayout = findViewById(R.id.pagamento_formulario);
				this.errorLayout = findViewById(R.id.pagamento_layout_erros);
				this.savedCardLayout = findViewById(R.id.pagamento_layout_cartao_salvo);
				this.noCardLayout = findViewById(R.id.pagamento_layout_sem_cartao);
				this.errorText = findViewById(R.id.pagamento_texto_erros);
				this.termLinkText = findViewById(R.id.pagamento_link_termo);

				this.cardNumberInput = findViewById(R.id.pagamento_numero_cartao);
				// The same watcher class serves the card number and the security code,
				// distinguished by the second argument.
				this.cardNumberInput.addTextChangedListener(new CartaoTextWatcher(this, 0));

				this.expiryInput = findViewById(R.id.pagamento_validade_cartao);
				this.securityCodeInput = findViewById(R.id.pagamento_codigo_cartao);
				this.securityCodeInput.addTextChangedListener(new CartaoTextWatcher(this, 1));

				this.documentInput = findViewById(R.id.pagamento_documento_cartao);
				this.maskedCardInput = findViewById(R.id.pagamento_numero_cartao_mascarado);
				this.saveCardCheckBox = findViewById(R.id.pagamento_guardar_cartao_check);
				this.saveCardCheckBox.setOnCheckedChangeListener(new TermoDeUsoCheckListener(this));

				this.flagSpinner = findViewById(R.id.pagamento_bandeira_cartao);
				this.ticketNumberText = findViewById(R.id.pagamento_numero_ticket);
				this.entryTimeText = findViewById(R.id.pagamento_entrada_ticket);
				this.tariffText = findViewById(R.id.pagamento_tarifa_ticket);

				// The scanner button is looked up by name, so a layout that lacks it leaves
				// scannerButton null and skips this block.
				int resId = this.getResources().getIdentifier("botao_scanner_cartao", "id", this.getPackageName());
				if ((resId > 0) && (this.findViewById(resId) != null))
				{
					this.scannerButton = this.findViewById(resId);
					if (this.scannerButton != null)
					{
						if (CardIOActivity.canReadCardWithCamera())
						{
							this.scannerButton.setVisibility(View.VISIBLE);

							this.scannerButton.setOnClickListener(new ValidadeCartaoClickListener(this, 0));
						}
						else
						{
							// With the button gone the number field is stretched to fill the row;
							// the cast assumes its parent is a LinearLayout.
							this.scannerButton.setVisibility(View.GONE);

							// workaround: ajustar dimensões após o scanner desaparecer

							LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) this.cardNumberInput.getLayoutParams();
							layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
							this.cardNumberInput.setLayoutParams(layout);
						}
					}
				}

				// Must run after every view used by refreshTicketView has been bound, or it would
				// hit null fields.
				this.refreshTicketView(); // preenchendo todos os dados

				// definir listener do campo data
				this.expiryInput.setOnClickListener(new ValidadeCartaoClickListener(this, 1));

				// lista todas as bandeiras
				int[] cardIds = this.ticket.cardIds;

				List<String> list = new ArrayList<String>();

				// Entry 0 of the flag array is the spinner's first item, and only ids below the
				// array length are added, so unknown ids are ignored; pagar later maps the chosen
				// text back to its array index.
				String[] acquirers = this.getResources().getStringArray(R.array.bandeiras_ntk);
				list.add(acquirers[0]);

				for (int i = 0 ; i < cardIds.length ; i++)
				{
					int cardId = cardIds[i];
					if (cardId < acquirers.length) list.add(acquirers[cardId]);
				}

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.flagSpinner.setAdapter(dataAdapter);

				this.loadSavedCard();

				// A saved card needs both the encrypted value and the masked number; if either is
				// empty the new-card form stays in use.
				if(!this.ticket.tag.equalsIgnoreCase("")
						&& !this.maskedCardNumber.equalsIgnoreCase(""))
				{
					// cartão gravado
					this.savedCardLayout
							.setVisibility(View.VISIBLE);
					this.noCardLayout
							.setVisibility(View.GONE);
					this.saveCardCheckBox
							.setVisibility(View.GONE);
					this.savedCardLabel = this.getString(
							R.string.ga_sucesso_sim);
					this.maskedCardInput
							.setText(this.maskedCardNumber);
				}
			}
			else
			{
				this.showUnexpectedError();
			}
		}
		else
		{
			this.showUnexpectedError();
		}
	}

	@Override
	public void onDestroy()
	{
		// Cancelling the pending requests stops their callbacks from touching this destroyed
		// activity, and a dialog still showing would leak its window.
		if (this.paymentRequest != null)
		{
			this.paymentRequest.cancel();
			this.paymentRequest = null;
		}

		if (this.ticketQuery != null)
		{
			this.ticketQuery.cancel();
			this.ticketQuery = null;
		}

		if (this.sessionRequest != null)
		{
			this.sessionRequest.cancel();
			this.sessionRequest = null;
		}

		if (this.progressDialog != null && this.progressDialog.isShowing())
		{
			this.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			// Code 1 is the camera permission request; a grant starts the scanner straight away.
			case 1:
				// If request is cancelled, the result arrays are empty.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					this.scanCard();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.sem_permissao_camera);
					builder.setPositiveButton(R.string.ok, null);
					builder.show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		switch(requestCode)
		{

			case 5465:
				if(intent != null
						&& intent.hasExtra(
								CardIOActivity.EXTRA_SCAN_RESULT))
				{
					CreditCard scanResult = intent
							.getParcelableExtra(
									CardIOActivity.EXTRA_SCAN_RESULT);
					this.cardNumberInput.setText(
							scanResult.cardNumber);
					// The month is zero-padded, e.g. month 3 becomes "03", and joined with the
					// year as the scanner returns it; pagar later normalises the year to two
					// digits.
					if(scanResult.expiryMonth > 0
							&& scanResult.expiryMonth > 0)
					{
						String monthStr = scanResult.expiryMonth < 10
								? "0" + String.valueOf(scanResult.expiryMonth)
								: String.valueOf(scanResult.expiryMonth);
						String yearStr = String.valueOf(scanResult.expiryYear);
						this.expiryInput.setText(monthStr + "/" + yearStr);
					}

					// Focus moves to the security code only when a number was actually filled in.
					if(this.cardNumberInput.getText().length() > 0)
						this.securityCodeInput
								.requestFocus();
				}
				else if(resultCode != Activity.RESULT_CANCELED && resultCode != CardIOActivity.RESULT_ENTRY_CANCELED)
				{
					Snackbar snack = Snackbar.make(
							this.findViewById(R.id.pagar_estacionamento_nepos_layout),
							R.string.erro_leitura_cartao_credito, Snackbar.LENGTH_LONG);
					snack.show();
				}

				break;

			case REQUEST_TERMO:
				if(resultCode == RESULT_OK)
				{
					SharedPreferences termo = this
							.getSharedPreferences(
									"TERMODEUSO",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = termo
							.edit();
					// Acceptance is stored per CPF, so another user on the same device must accept
					// again.
					editor.putBoolean("ACEITETERMOV1"
							+ this.userSession.getCpf(),
							true);

					editor.commit();
				}
				// Declining the terms unticks the save-card box, so the card won't be stored after
				// payment.
				if(resultCode == RESULT_CANCELED)
				{
					this.saveCardCheckBox
							.setChecked(false);
				}
				break;
		}
	}

	// Validade escolhida em ValidadeCartaoDialogFragment
	@Override
	public void onValidadeInformada(String validade)
	{
		this.expiryInput.setText(validade);
	}

	// Listener do link para o termo de uso
	public void verTermo(View v)
	{
		// The target class is resolved through the application's screen registry; the terms page
		// is a bundled asset opened in view mode.
		Intent termsIntent = new Intent(this.getApplicationContext(),
				RalratroPlazaApplication.screenRegistry
				.resolve(TermoDeUsoActivity.class)
				.getClass());

		termsIntent.putExtra("VERTERMO", true);
		termsIntent.putExtra("URL",
				"file:///android_asset/estacionamento_termo_uso.html");

		this.startActivity(termsIntent);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Analytics.trackScreen(this, this.getString(R.string.ga_pagar_estacionamento));
	}

	// Listener do objeto pagar
	public void pagar(View v)
	{
		Bundle bundle = null;

		bundle = new Bundle();
		bundle.putString("categoria",
				this.truncate(this.getString(R.string.ga_estacionamento)));
		bundle.putString("cartao_credito_gravado",this.truncate(this.savedCardLabel));
		bundle.putString("ticket",this.truncate(this.ticket.barcode));
		this.analytics.logEvent(bundle, "pagar_estacionamento_iniciado");

		// Re-read because the stored card may have been deleted since the screen was built, which
		// moves the user to the new-card path.
		this.loadSavedCard(); // força atualizar a variável do CUID do
		// cartão, pois pode ter mudado agora

		if(this.ticket.tag.equalsIgnoreCase("")
				|| this.maskedCardNumber.equalsIgnoreCase(""))
		{
			this.errorMessage = "";
			boolean haErros = false;

			// verificar o numero = consistência tem que ser melhorado
			if(this.cardNumberInput.length() == 0)
			{
				this.errorMessage = this
						.getString(
								R.string.numero_cartao_vazio);
				haErros = true;
			}
			else if(this.cardNumberInput.length() < 13)
			{
				this.errorMessage = this
						.getString(
								R.string.numero_cartao_vazio);
				haErros = true;
			}

			// verificar a validade
			if(this.expiryInput.length() == 0)
			{
				if(!this.errorMessage
						.equalsIgnoreCase("")
						&& !this.errorMessage
						.equalsIgnoreCase(""))
					this.errorMessage += "\n";

				this.errorMessage += this
						.getString(
								R.string.validade_vazio);
				haErros = true;
			}
			else
			{
				// Non-lenient parsing rejects a month such as 13; the parsed date is the first day
				// of the month.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MM/yy");
				sdf.setLenient(false);

				try
				{
					Date vencimento = sdf
							.parse(this.expiryInput
									.getText()
									.toString());

					Calendar cal = Calendar
							.getInstance();
					cal.setTime(vencimento);
					int mes = cal
							.get(Calendar.MONTH);

					// Being before now alone is not enough, because the first day of the current
					// month is already past; e.g. the current month and year is accepted since
					// neither year nor month is earlier.
					if(vencimento
							.before(new Date()))
					{
						// vencido se o ano já passou ou se, no ano atual, o mês já passou
						if(cal.get(Calendar.YEAR) < Calendar
								.getInstance()
								.get(Calendar.YEAR)
								|| mes < Calendar
								.getInstance()
								.get(Calendar.MONTH))
						{
							if(!this.errorMessage
									.equalsIgnoreCase(""))
								this.errorMessage += "\n";

							this.errorMessage += this
									.getString(
											R.string.validade_invalida_menor_atual);
							haErros = true;
						}
					}

				}
				catch(ParseException e)
				{
					if(!this.errorMessage
							.equalsIgnoreCase("")
							&& !this.errorMessage
							.equalsIgnoreCase(""))
						this.errorMessage += "\n";

					this.errorMessage += this
							.getString(
									R.string.validade_invalida);

					haErros = true;
				}
			}

			// verificar se o número do CNPJ ou CPF é válido usando o digito verificador
			if(this.validateDocument())
			{
				haErros = true;
			}

			// verificar segurança
			if(this.securityCodeInput.length() == 0)
			{
				if(!this.errorMessage
						.equalsIgnoreCase("")
						&& !this.errorMessage
						.equalsIgnoreCase(""))
					this.errorMessage += "\n";

				this.errorMessage += this
						.getString(
								R.string.cod_seguranca_vazio);
				haErros = true;
			}
			else if(this.securityCodeInput.length() < 3)
			{
				if(!this.errorMessage
						.equalsIgnoreCase("")
						&& !this.errorMessage
						.equalsIgnoreCase(""))
					this.errorMessage += "\n";

				this.errorMessage += this
						.getString(
								R.string.cod_seguranca_invalido);
				haErros = true;
			}

			// verificar bandeira
			if(this.flagSpinner
					.getSelectedItemPosition() == 0)
			{
				if(!this.errorMessage
						.equalsIgnoreCase("")
						&& !this.errorMessage
						.equalsIgnoreCase(""))
					this.errorMessage += "\n";

				this.errorMessage += this
						.getString(
								R.string.bandeira_vazia);
				haErros = true;
			}

			if(haErros)
			{
				this.errorLayout.setVisibility(View.VISIBLE);
				this.errorText
						.setText(this.errorMessage);

				Snackbar snack = Snackbar.make(
						this.findViewById(R.id.pagar_estacionamento_nepos_layout),
						R.string.campos_cartao_vazios,
						Snackbar.LENGTH_SHORT);
				snack.show();
			}
			else
			{
				String validade = this.expiryInput
						.getText().toString();
				try
				{
					// Reformatting turns a four-digit year into its last two digits, e.g.
					// "MM/yyyy" becomes "MM/yy"; a two-digit year is kept as typed, and on parse
					// failure the raw text is used.
					String dateInString = this.expiryInput
							.getText().toString();

					SimpleDateFormat sdf = new SimpleDateFormat(
							"MM/yyyy");
					Date d = sdf.parse(dateInString);

					sdf = new SimpleDateFormat("MM/yy");
					validade = sdf.format(d);
				}
				catch(ParseException e)
				{
					e.printStackTrace();
				}

				// Card string layout: number;expiry;security code;flag index, with the index
				// appended below.
				String cartao = this.cardNumberInput
						.getText().toString() + ";" +
						validade + ";" +
						this.securityCodeInput.getText()
								.toString() + ";";

				String[] acquirers = this.getResources()
						.getStringArray(
								R.array.bandeiras_ntk);

				// The spinner position differs from the array index once flags are filtered, so
				// the chosen text is matched back to its index in the full array.
				int i = 0;
				String acquirer = this.flagSpinner
						.getSelectedItem()
						.toString();

				while(i < acquirers.length)
				{
					if(acquirers[i].equalsIgnoreCase(
							acquirer))
						break;
					i++;
				}

				// bandeira não encontrada: usa o índice 0
				if(i >= acquirers.length)
					i = 0;

				cartao += i;

				// criptografa os dados do cartão com a chave do cliente e codifica em hexadecimal
				String chave = this.userSession.getNeposKey();
				try
				{
					SecretKeySpec keySpec = new SecretKeySpec(chave.getBytes(), "AES");
					Cipher cipher = Cipher.getInstance("AES");
					cipher.init(Cipher.ENCRYPT_MODE, keySpec);
					byte[] encrypted = cipher.doFinal(cartao.getBytes());
					char[] hex = new char[encrypted.length * 2];
					for(int k = 0 ; k < encrypted.length ; k++)
					{
						int value = encrypted[k] & 0xff;
						hex[k * 2] = CardPreferences.HEX_DIGITS[value >>> 4];
						hex[k * 2 + 1] = CardPreferences.HEX_DIGITS[value & 0xf];
					}
					cartao = new String(hex);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					cartao = null;
				}

				this.submitPayment(cartao, true);
			}
		}
		else
		{
			// há um CUID gravado, usar este para realizar o
			// pagamento

			// Verificar se o documento informado é válido
			this.errorMessage = "";

			// With a saved card only the document is checked, since number, expiry and code are
			// not typed.
			if(this.validateDocument())
			{
				this.errorLayout.setVisibility(View.VISIBLE);
				this.errorText.setText(this.errorMessage);

				Snackbar snack = Snackbar.make(
						this.findViewById(R.id.pagar_estacionamento_nepos_layout),
						R.string.campos_cartao_vazios,
						Snackbar.LENGTH_SHORT);
				snack.show();
			}
			else
			{
				// confirmar o pagamento com o cartão gravado
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.pagar);
				builder.setMessage(R.string.mensagem_confirmar_pagar);

				// Yes uses listener code 1 and no uses code 0; the payment is sent from that
				// listener, not from here.
				builder.setPositiveButton(R.string.sim,new PagarTicketClickListener(this, 1));
				builder.setNegativeButton(R.string.nao,new PagarTicketClickListener(this, 0));

				builder.show();
			}
		}
	}

	@Override
	public void conexaoRetornouComErro(BaseRequest requester)
	{
		// The dialog is always created before a request starts, so it is non-null here.
		if(this.progressDialog.isShowing())
			this.progressDialog.dismiss();

		// Session expiry stops the other requests and forces a non-cancelable notice whose
		// listener runs code 3.
		if(requester.error.errorCode == -401)
		{
			if(this.paymentRequest != null)
				this.paymentRequest.cancel();
			if(this.ticketQuery != null)
				this.ticketQuery.cancel();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.aviso);
			builder.setMessage(
					R.string.erro_sessao_expirada);
			builder.setPositiveButton(android.R.string.ok,new PagarTicketClickListener(this, 3));
			builder.setCancelable(false);
			builder.show();
		}

		// A failed ticket query closes the screen; the message says whether it was the
		// verification after a failed payment or a first query.
		if(requester instanceof ParkingRequest)
		{
			Snackbar snack = Snackbar.make(this
					.findViewById(R.id.pagar_estacionamento_nepos_layout),
					this.queryRetried ? R.string.erro_conexao_pagar_ticket
							: R.string.erro_conexao_recarregar_ticket,
					Snackbar.LENGTH_LONG);
			snack.show();

			// Only first queries are reported, since a verification query follows a payment
			// failure already reported.
			if(!this.queryRetried)
				this.reportEvent(this.ticketQuery, "consulta_ticket", true,
						this.getString(this.queryRetried ? R.string.erro_conexao_pagar_ticket :
								R.string.erro_conexao_recarregar_ticket));

			this.finish();
		}
		else if(requester instanceof ParkingPaymentRequest)
		{
			LinkcPaymentUtils.registrarErro(this);

			Bundle parameters = null;

			if(requester.error.errorCode == -401)
			{
				parameters = new Bundle();
				parameters.putString("categoria",
						this.truncate(this.getString(R.string.ga_estacionamento)));
				parameters.putString("mensagem",this.truncate(this.getString(R.string.ga_sessao_expirada)));
				this.analytics.logEvent(parameters, "pagar_estacionamento_concluido");

				this.reportEvent(requester, "pagamento_ticket", true, requester.error.getMessage());

				// Clears the session and returns RESULT_CANCELED with sessaoExpirada so the caller
				// can react; this screen is not finished here.
				SessaoUtil.clearSession(this);

				Intent returnIntent = new Intent();
				returnIntent.putExtra("sessaoExpirada", true);
				this.setResult(Activity.RESULT_CANCELED, returnIntent);
			}
			else if(requester.error.errorCode == -422)
			{
				String message = this.getString(
						R.string.erro_conexao_pagar_ticket);

				if(!requester.error.getMessage()
						.equalsIgnoreCase(""))
					message = requester.error.getMessage();

				Snackbar snack = Snackbar.make(
						this.findViewById(R.id.pagar_estacionamento_nepos_layout),
						message, Snackbar.LENGTH_LONG);
				snack.show();

				parameters = new Bundle();
				parameters.putString("categoria",this.truncate(this.getString(R.string.ga_estacionamento)));
				parameters.putString("sucesso",this.truncate(this.getString(R.string.ga_sucesso_nao)));
				parameters.putString("ticket",this.truncate(this.ticket.barcode));
				parameters.putString("cartao_credito_gravado",this.truncate(this.savedCardLabel));
				this.analytics.logEvent(parameters, "pagar_estacionamento_concluido");

				this.reportEvent(requester, "pagamento_ticket", true, requester.error.getMessage());
			}
			else
			{
				parameters = new Bundle();
				parameters.putString("categoria",this.truncate(this.getString(R.string.ga_estacionamento)));
				parameters.putString("sucesso", this.truncate(this.getString(R.string.ga_sucesso_nao)));
				parameters.putString("ticket", this.truncate(this.ticket.barcode));
				this.analytics.logEvent(parameters, "pagar_estacionamento_concluido");

				this.reportEvent(requester, "pagamento_ticket", true, "");

				// An unclassified failure may still have charged the card, so the ticket is
				// queried again and the result decides what the user is told.
				this.queryRetried = true;
				this.queryTicket();
			}
		}
	}

	@Override
	public void conexaoRetornouComSucesso(BaseRequest requester)
	{
		Bundle parameters;

		// The account reply only refreshes the stored customer; the dialog is left for the ticket
		// query to close.
		if(requester instanceof AccountMeRequest)
		{
			Customer session = (Customer) requester.getResult();
			session.save(this);
		}
		else
		{
			if(this.progressDialog.isShowing())
				this.progressDialog.dismiss();

			if(requester instanceof ParkingRequest)
			{
				// The query result replaces the ticket, and refreshTicketView recomputes the
				// amount and the idle clock.
				this.ticket = (ParkingPayment) requester.getResult();
				this.refreshTicketView();

				if(this.queryRetried)
				{
					Snackbar snack;
					// After a failed payment a zero amount means the ticket is now paid, so
					// success is shown; a positive amount means it is still due.
					if(this.ticketAmountCents <= 0)
					{
						snack = Snackbar.make(this
								.findViewById(R.id.pagar_estacionamento_nepos_layout),
								R.string.ticket_pago_com_sucesso_nepos,
								Snackbar.LENGTH_LONG);
						snack.show();

						parameters = new Bundle();
						parameters.putString("categoria",this.truncate(this.getString(R.string.ga_estacionamento)));
						parameters.putString("sucesso",this.truncate(this.getString(R.string.ga_sucesso_sim)));
						parameters.putString("cartao_credito_gravado",this.truncate(this.savedCardLabel));
						parameters.putString("ticket",this.truncate(this.ticket.barcode));
						this.analytics.logEvent(parameters, "pagar_estacionamento_concluido");
					}
					else
					{
						snack = Snackbar.make(this
								.findViewById(R.id.pagar_estacionamento_nepos_layout),
								R.string.erro_conexao_pagar_ticket_consultado,
								Snackbar.LENGTH_LONG);
						snack.show();
					}
				}
				else
					this.reportEvent(this.ticketQuery, "consulta_ticket", false, null);
			}
			else if(requester instanceof ParkingPaymentRequest)
			{
				Receipt receipt = (Receipt) requester.getResult();

				// The card is saved only when the box is ticked and the receipt carries a
				// non-empty extra field, which is stored as the encrypted card.
				if (this.saveCardCheckBox.isChecked() && !receipt.extraField.equalsIgnoreCase(""))
				{
					this.ticket.tag = receipt.extraField;

					Context context = this.activity;
					String customerId = this.userSession.getNeposCode();
					String encryptedData = receipt.extraField;
					String cardNumber = this.cardNumberInput.getText().toString();

					// grava o cartão criptografado e a versão mascarada com os 4 últimos dígitos
					SharedPreferences.Editor editor = context
							.getSharedPreferences("CARTAONEPOS" + customerId, Context.MODE_PRIVATE)
							.edit();
					editor.putString("CARTAOCRIPTOGRAFADO", encryptedData);
					// Only the last four digits are kept, e.g. a number ending in 1234 is stored
					// as XXXX-XXXX-XXXX-1234; a shorter entry is stored whole.
					editor.putString("CARTAOMASCARADO",
							"XXXX-XXXX-XXXX-"
									+ (cardNumber.length() >= 4
											? cardNumber.substring(cardNumber.length() - 4)
											: cardNumber));
					editor.commit();

					parameters = new Bundle();
					parameters.putString("categoria",this.truncate(this.getString(R.string.ga_estacionamento)));
					parameters.putString("item_tipo",this.truncate(this.getString(R.string.ga_cartao)));
					parameters.putString("ticket",this.truncate(this.ticket.barcode));
					this.analytics.logEvent(parameters, "salvar_item");
				}

				parameters = new Bundle();
				parameters.putString("categoria",this.truncate(this.getString(R.string.ga_estacionamento)));
				parameters.putString("sucesso",this.truncate(this.getString(R.string.ga_sucesso_sim)));
				parameters.putString("ticket",this.truncate(this.ticket.barcode));
				parameters.putString("cartao_credito_gravado",this.truncate(this.savedCardLabel));
				this.analytics.logEvent(parameters, "pagar_estacionamento_concluido");

				this.reportEvent(requester, "pagamento_ticket", false, null);

				// The receipt screen is opened with the receipt and a payment flag, and this
				// screen finishes so back navigation skips it.
				Intent returnIntent = new Intent(
						this.getApplicationContext(),
						RalratroPlazaApplication.screenRegistry
								.resolve(
										ReciboNEPOSActivity.class)
								.getClass());

				returnIntent.putExtra("recibo", receipt);
				returnIntent.putExtra("pagamento", true);

				this.startActivity(returnIntent);
				this.finish();
			}
		}
	}
}
