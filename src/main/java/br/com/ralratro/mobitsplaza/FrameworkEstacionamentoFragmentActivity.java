/*
 * Hosts the parking payment screen. onCreate reads the issued coupon from the intent and sets the
 * layout. If the PaymentHandler singleton reports itself available, it lets the handler process
 * the payment result with the fragment manager on first creation only. Otherwise an error dialog
 * is shown, and its OK button goes to an ActionDialogListener. A non-null coupon also switches the
 * navigation type to the up-without-menu configuration.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Coupon;

import app.parking.PaymentHandler;

import app.ui2.ActionDialogListener;

import app.ui2.BaseActivity;

import dialog.AlertDialogBuilder;

public class FrameworkEstacionamentoFragmentActivity extends BaseActivity {
	
	/**
	 * Passed as the flags argument of hideSoftInputFromWindow.
	 */
	public static final int codigoPadrao = 0;
	public Coupon cupom;	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cupom = getIntent().getParcelableExtra( "CupomEmitido" );
		PaymentHandler parkingHandler = PaymentHandler.getInstance(this );		
		
		setContentView(R.layout.framework_estacionamento);		
		
		 // When the intent marks a payment as pending, the action bar gets the matching title.
		 if (getIntent().getBooleanExtra( "PagamentoPixPendente",false)){
			 setActionBarTitle( getString(R.string.actionbar_pagamento_pix) );
		 }
		
		if ( parkingHandler.isAvailable() ) {
			// Runs only on first creation, so a recreated activity does not call the handler
			// again.
			if (savedInstanceState == null) {
				parkingHandler.onPaymentResult( this, cupom, getSupportFragmentManager() );
			}						
		} else {
			AlertDialogBuilder dialog = new AlertDialogBuilder( this );
			dialog.setTitle( R.string.erro );
			dialog.setMessage( R.string.erro_abrir_framework_descricao );
			dialog.setPositiveButton(R.string.ok, new ActionDialogListener( 5, this ) );
			dialog.show();
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();		
		// On up navigation the keyboard is hidden using the container's window token before the
		// superclass handles the item.
		if (itemId == android.R.id.home) {
			InputMethodManager imm = ( InputMethodManager ) getSystemService( INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( findViewById(R.id.framework_estacionamento_fragment_container).
					getWindowToken(), codigoPadrao );
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Rebuilds the options menu on every resume.
		invalidateOptionsMenu();
	}
	
	@Override
	public final int getNavigationType() {
		// cupom is set in onCreate from the intent, so a coupon-carrying launch gets the up-only
		// navigation.
		if ( cupom != null ) {
			return getResources().getInteger( R.integer.config_sem_menu_com_up );
		} else {
			return super.getNavigationType();
		}
	}
}
