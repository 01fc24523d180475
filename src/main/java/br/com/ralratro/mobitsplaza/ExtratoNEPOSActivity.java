/*
 * Loads a list of receipts for the stored customer and shows them in ExtratoNEPOSFragment, or an
 * empty state when there are none. carregarExtrato runs from onCreate and from the refresh menu
 * item. It sends an AccountMeRequest and a NeposTransactionsRequest at the same time under one
 * progress dialog. Both answer through the same two callbacks. The account result is saved, and if
 * the customer has no active term an alert is shown and both requests are cancelled. Any other
 * success is taken as the receipt list. An error from either request shows the empty state, and
 * some codes add a message or the session-expired flow.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.NeposTransactionsRequest;

import app.mall.model.Customer;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import java.util.ArrayList;

import analytics.Analytics;

import app.ui2.ActionDialogListener;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.ListaExtratoListener;
import app.ui2.MultiActionDialogListener;

public class ExtratoNEPOSActivity extends BaseActivity implements ConexaoListener, ListaExtratoListener
{

	public static final int codigoPadrao = 0;

	public ProgressDialog progressDialog;
	public Customer extratoDados;
	/**
	 * Raw list, replaced by each successful list result and handed to the fragment under the key
	 * "extrato".
	 */
	public ArrayList listaExtrato;
	public NeposTransactionsRequest extratoConexao;
	public AccountMeRequest compartilhamentoConexao;


	/**
	 * Same object as this; passed as the listener to NeposTransactionsRequest.
	 */
	public final ExtratoNEPOSActivity self = this;

	@Override
	public int getEmptyImageResource()
	{
		return 2131231542;
	}

	@Override
	public int getEmptyTextResource()
	{
		return R.string.nao_ha_pagamento_extrato;
	}

	/**
	 * The screen is first reset to the content view. Requests are sent only when the stored
	 * customer id is nonzero; with id 0 nothing is requested and no dialog appears. Each call
	 * creates new request objects and a new dialog, replacing the references held in the fields.
	 */
	public void carregarExtrato()
	{
		showContentView(R.id.extrato_wrapper_layout);
		hideEmptyList();

		if(extratoDados.getId() != 0)
		{
			compartilhamentoConexao = new AccountMeRequest(ExtratoNEPOSActivity.this, SessaoUtil.getSessionToken(ExtratoNEPOSActivity.this));
			compartilhamentoConexao.execute();

			// The transactions request takes the stored Customer itself, while the account request
			// takes the session token.
			extratoConexao = new NeposTransactionsRequest(self, extratoDados);
			extratoConexao.execute();

			progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogCancelDispatcher(3, this));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Analytics.trackScreen(this, getString(R.string.ga_lista_extrato));
	}

	@Override
	public void onDestroy() {
		if (extratoConexao != null){
			extratoConexao.cancel();
			extratoConexao = null;
		}

		if (compartilhamentoConexao != null){
			compartilhamentoConexao.cancel();
			compartilhamentoConexao = null;
		}
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extrato_estacionamento);

		// Built before carregarExtrato runs, since carregarExtrato reads its id to decide whether
		// to send anything.
		extratoDados = new Customer(this);
		listaExtrato = new ArrayList();
		// Called before carregarExtrato, which toggles the empty view through hideEmptyList.
		bindEmptyView();

		carregarExtrato();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_bt_atualizar)
		{
			Bundle params = new Bundle();
			// A refresh logs an analytics event and then reloads both requests from the start.
			params.putString("categoria", truncate(getString(R.string.ga_recibos_estacionamento)));
			analytics.logEvent(params, "recarregar_lista");
			carregarExtrato();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void conexaoRetornouComSucesso(BaseRequest request)
	{
		// An account result does not dismiss the progress dialog; only the list result or an error
		// does.
		if (request instanceof AccountMeRequest)
		{
			Customer cliente = (Customer) request.getResult();
			cliente.save(this);

			// Without an active term, a non-cancelable alert is shown and both pending requests
			// are cancelled, so the list is not rendered.
			if (!cliente.hasActiveTerm())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.erro);
				builder.setMessage(R.string.erro_compartilhamento_revogado);
				builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(4, this));
				builder.setCancelable(false);
				builder.show();

				compartilhamentoConexao.cancel();
				extratoConexao.cancel();
			}
		}
		else
		{
			// Every result that is not from AccountMeRequest is cast to the receipt list, so
			// NeposTransactionsRequest is assumed to be the only other caller.
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listaExtrato = (ArrayList) request.getResult();

			// An empty list hides the content, shows the empty state over extrato_wrapper_layout
			// and returns before any fragment is added.
			if (listaExtrato.size() == 0)
			{
				showContentView(null);
				showEmptyState(R.id.extrato_wrapper_layout);
				return;
			}

			showContentView(R.id.extrato_wrapper_layout);
			hideEmptyList();

			ExtratoNEPOSFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(ExtratoNEPOSFragment.class);
			Bundle args = new Bundle();
			// This key must match the one ExtratoNEPOSFragment reads in onCreate.
			args.putParcelableArrayList("extrato", listaExtrato);

			fragment.setArguments(args);

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.extrato_lista_frag, fragment)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void conexaoRetornouComErro(BaseRequest request)
	{
		// There is no request-type check, so a failure of either request lands here, and every
		// error code shows the empty state.
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		showEmptyState(R.id.extrato_wrapper_layout);

		// With -422 the server message is shown, or the generic connection text when that message
		// is empty. Codes other than -422 and -401 get only the empty state.
		if (request.error.errorCode == -422)
		{
			String errorMensagem = request.error.getErrorMessage();
			if (errorMensagem.equalsIgnoreCase(""))
			{
				Snackbar.make(findViewById(R.id.extrato_estacionamento_layout),
                        R.string.erro_conexao_generico, Snackbar.LENGTH_SHORT)
                        .show();
			}
			else {
				Snackbar.make(findViewById(R.id.extrato_estacionamento_layout),
						request.error.getErrorMessage(), Snackbar.LENGTH_SHORT)
						.show();
			}
		}

		if(request.error.errorCode == -401)
		{
			// Only the transactions request is cancelled here; the account request keeps its
			// reference.
			extratoConexao.cancel();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.aviso);
			builder.setMessage(R.string.erro_sessao_expirada);
			builder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(5, this));
			builder.setCancelable(false);
			builder.show();

			//Analytics
			Bundle params = new Bundle();
			params.putString("categoria", truncate(getString(R.string.ga_recibos_estacionamento)));
			params.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
			params.putString("mensagem", truncate(getString(R.string.ga_sessao_expirada)));
			analytics.logEvent(params, "recarregar_lista");
			//Analytics

			SessaoUtil.clearSession(this);

			// The caller receives RESULT_CANCELED with "sessaoExpirada" set to true. The activity
			// itself is not finished here.
			Intent intent = new Intent();
			intent.putExtra("sessaoExpirada", true);
            setResult(Activity.RESULT_CANCELED, intent);
		}
	}
}
