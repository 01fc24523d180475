/*
 * Hosts the parking screen and picks a payment flow from the PAGAMENTO_DISPONIVEL manifest value
 * read in onCreate. iniciarPagamento sends users without a session to registration and hands three
 * external modes to PaymentHandler. For the NEPOS mode it either opens the consent screen or
 * places EstacionamentoNEPOSFragment in estacionamento_frag. Those screens return under request
 * 4000, and an OK result re-runs iniciarPagamento. onActivityResult also forwards each result to
 * the fragment in the container, because the fragments start their activities through this
 * activity.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import app.mall.model.Customer;
import app.parking.PaymentHandler;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import receipts.ReceiptsNavigator;

import sessao.SessaoUtil;

public class EstacionamentoActivity extends BaseActivity {
	public EstacionamentoActivity	activity;
	
	/**
	 * The payment mode, compared against the sem_pagamento and pagamento_* integer resources. It
	 * keeps its default of 0 if reading the meta-data throws.
	 */
	public int pagamentoDisponivel;
	
	public final void iniciarPagamento() {
		if (pagamentoDisponivel != getResources().getInteger(R.integer.sem_pagamento)) {
			// An empty stored session token sends the user to registration with screen index 101,
			// and the result comes back as request 4000.
			if (SessaoUtil.getSessionToken(this).equalsIgnoreCase("")) {
				Class<? extends CadastrarContaActivity> cadastrarContaActivityClass = RalratroPlazaApplication.screenRegistry
						.resolveClass(CadastrarContaActivity.class);
				Intent it = new Intent(getApplicationContext(), cadastrarContaActivityClass);
				it.putExtra("index_tela", 101);
				EstacionamentoActivity.this.startActivityForResult(it, 4000);
				return;
			}

			PaymentHandler payHand = PaymentHandler.getInstance(this);
			// External handlers are used only when PaymentHandler reports it is available and the
			// mode is one of these three. Otherwise only the pagamento_nepos mode leads to any
			// action.
			if (payHand.isAvailable() &&
					(pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_wps) || pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos_pagpark)
							|| pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_linkc))) {
				PaymentHandler.getInstance(this).startPayment(this);
			} else if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos)) {
				Customer customer = new Customer(this);
				// Without an active term the consent screen opens under request 4000. An OK result
				// re-enters this method and can then reach the fragment branch.
				if (!customer.hasActiveTerm()) {
					Intent it = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(IntervencaoNEPOSActivity.class).getClass());
					EstacionamentoActivity.this.startActivityForResult(it, 4000);
				} else {
					// Rebuilds the options menu so that onCreateOptionsMenu adds the NEPOS
					// receipts entry.
					supportInvalidateOptionsMenu();
					
					EstacionamentoNEPOSFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(EstacionamentoNEPOSFragment.class);
					FragmentManager fragmentManager = getSupportFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.estacionamento_frag, fragment);
					// commitAllowingStateLoss lets the replace run even when this method is
					// reached from onActivityResult after the state has been saved.
					transaction.commitAllowingStateLoss();
				}
			}
		}

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// FragmentManager.findFragment throws IllegalStateException when the container's first
		// child has no fragment. That exception, and the explicit throw below, are swallowed, so
		// the request codes further down are still handled.
		try {
			ViewGroup fragContainer = (FrameLayout) findViewById(R.id.estacionamento_frag);
			View    v = fragContainer.getChildAt(0);
			Fragment fragment = FragmentManager.findFragment(v);

			if (fragment == null) {
				throw new IllegalStateException("View " + v + " does not have a Fragment set");
			}

			
			EstacionamentoFragment aux = (EstacionamentoFragment)fragment;
			aux.onActivityResult(requestCode, resultCode, data);
		} catch (IllegalStateException e) {
		}
		
		switch (requestCode) {
			case 2000:
			// A cancelled result closes this screen only when the returned intent sets
			// sessaoExpirada. A plain cancel keeps the user here.
			if (resultCode == Activity.RESULT_CANCELED) {
				if (data != null) {
					boolean sessaoExpirada = data.getBooleanExtra("sessaoExpirada", false);
					if (sessaoExpirada) {
						finish();
					}
				}
			}

			break;
			case 2001:
				if (resultCode == Activity.RESULT_CANCELED) {
					if (data != null) {
						boolean sessaoExpirada = data.getBooleanExtra("sessaoExpirada", false);
						if (sessaoExpirada) {
							finish();
						}
					}
				}

				break;
			case 4000:
				// OK retries the whole flow with the new session or term. Cancelling registration
				// or consent closes the parking screen.
				if (resultCode == Activity.RESULT_OK) {
					iniciarPagamento();
				} else if (resultCode == Activity.RESULT_CANCELED) {
					finish();
				}
				break;
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.estacionamento);
		
		activity = this;
		try {
			// If the application has no meta-data bundle, getInt throws and the exception is
			// caught. A missing key falls back to sem_pagamento.
			pagamentoDisponivel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("PAGAMENTO_DISPONIVEL", getResources().getInteger(R.integer.sem_pagamento));
		} catch (Exception e) {
			e.printStackTrace();
		}
		iniciarPagamento();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Only the pagamento_nepos mode adds a menu, which holds the receipts entry handled in
		// onOptionsItemSelected.
		if (pagamentoDisponivel != getResources().getInteger(R.integer.sem_pagamento)) {
			if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos)) {
				final MenuInflater MENUINFLATER = getMenuInflater();
				MENUINFLATER.inflate(R.menu.menu_bt_nepos_opcoes, menu);
			}
		}
		return super.onCreateOptionsMenu( menu );
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean selected = true;
		
		switch (item.getItemId()) {
			case R.id.menu_bt_comprovantes_nepos:
				ReceiptsNavigator.openReceipts(this, pagamentoDisponivel);
				break;
			default:
				selected = false;
				break;
		}

		if (selected) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu( menu );
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		supportInvalidateOptionsMenu();
		Analytics.trackScreen(this, getString(R.string.ga_estacionamento));
	}

	@Override
	public final void onResumeFragments() {
		super.onResumeFragments();
	}
}
