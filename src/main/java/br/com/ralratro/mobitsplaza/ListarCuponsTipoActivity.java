/*
 * Lists coupons filtered by a campaign, category or store taken from the launching intent. It
 * builds a CouponListRequest for the first load, for a search and for each further page. onCreate
 * copies the intent extras into the filter fields before the base activity is created, and the
 * base class then calls the overridden hooks to load, search and page. Every call builds a new
 * request with the current session token and stores it in couponRequest. The same filter fields
 * also pick the analytics labels and the action bar title.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.request.CouponListRequest;

import app.mall.model.Offer;
import app.mall.model.Segment;
import app.mall.model.Shop;
import app.mall.model.Store;

import sessao.SessaoUtil;

import app.ui2.DialogCancelDispatcher;

/**
 * Classe que lista os cupons de um determinado tipo: campanha, categoria ou loja.
 * 
 */
public class ListarCuponsTipoActivity extends ListarCuponsActivity {

	/**
	 * Filter fields; any of them may be null, and only onCreate and onCategoryClick assign them in
	 * this class.
	 */
	public Shop campaign;
	public Segment category;
	public Store store;

	/**
	 * Holds the latest request; each load, search and page call overwrites it with a new instance.
	 */
	public CouponListRequest couponRequest;
	public Intent intent;
	/**
	 * Last text passed to onSearchTextChanged, logged again by onListUpdated; it stays null until
	 * the first change.
	 */
	public String searchText;
	public boolean fromStore;
	
	/* (non-Javadoc)
	 * @see br.com.ralratro.mobitsplaza.ListarCuponsActivity#loadCoupons()
	 */
	@Override
	public final void loadCoupons() {

		couponRequest = new CouponListRequest( this, SessaoUtil.getSessionToken( this ) );

		// These checks are independent, not an else-if chain, so an intent carrying both a
		// campaign and a store puts both filters into the same request.
		if ( campaign != null ) {
			// se for campanha pede os cupons associados a ele
			couponRequest.campaign = campaign.code;
		}

		if ( store != null ) {
			// se for loja listas os cupons associados a ela
			couponRequest.store = String.valueOf( store.storeId );
		}

		if ( category != null ) {
			// se for categoria pede os cupons associados a ele
			findViewById( android.R.id.list ).setVisibility( View.GONE );
			progressSpinner.setVisibility( View.VISIBLE );

			// A category whose name matches the "all" string resource, ignoring case, is sent as
			// an empty category. Any other category sends its code as text, so code 12 becomes
			// "12".
			if ( category.name.equalsIgnoreCase( getString( R.string.cupons_categoria_todos ) ) ) {
				couponRequest.category = "";
			} else {
				couponRequest.category = String.valueOf( category.code );
			}

		}

		couponRequest.execute();

		// Only loads without a category get the blocking dialog. The user can cancel it, and
		// cancellation goes to DialogCancelDispatcher with this activity.
		if ( category == null ) {
			loadingDialog = ProgressDialog.show( this, null, getString( R.string.carregando ), true );
			loadingDialog.setCancelable( true );
			loadingDialog.setOnCancelListener( new DialogCancelDispatcher( 5, this ) );
		}
	}

	@Override
	public final void searchCoupons() {
		couponRequest = new CouponListRequest( this, SessaoUtil.getSessionToken( this ) );
		couponRequest.search = searchQuery;
		categoriesTitle.setVisibility( View.GONE );
		// Unlike loadCoupons, only one filter is applied here, in the order campaign, store,
		// category. The category code is sent even for the "all" category.
		if ( campaign != null ) {
			couponRequest.campaign = campaign.code;
		} else if ( store != null ) {
			couponRequest.store = String.valueOf( store.storeId );
		} else if ( category != null ) {
			couponRequest.category = String.valueOf( category.code );
		}

		couponRequest.execute();
	}

	@Override
	public final void loadCouponsPage( int page ) {
		couponRequest = new CouponListRequest( this, SessaoUtil.getSessionToken( this ) );
		// Uses the same filter priority as searchCoupons and also carries the current search
		// query, so paging stays inside the searched results; page 3 is sent as "3".
		couponRequest.page = String.valueOf( page );
		couponRequest.search = searchQuery;
		
		if ( campaign != null ) {
			couponRequest.campaign = campaign.code;
		} else if ( store != null ) {
			couponRequest.store = String.valueOf( store.storeId );
		} else if ( category != null ) {
			couponRequest.category = String.valueOf( category.code );
		}
		
		couponRequest.execute();
	}

	@Override
	public final void hideSections() {
		super.hideSections();
	}

	@Override
	public final void onListLoaded() {
		// Marks search as open again and hides the categories section whenever a list result
		// arrives.
		searchClosed = false;
		hideCategories();
	}

	@Override
	public final String getAnalyticsCategory() {
		return getString( R.string.ga_campanha_de_cupom );
	}

	@Override
	public final void showSections() {
		// With no categories adapter the section is just hidden; otherwise the current search is
		// run again and the title stays hidden.
		if ( categoriesAdapter == null ) {
			hideCategories();

		} else {
			searchCoupons();
			categoriesTitle.setVisibility( View.GONE );
		}

	}

	@Override
	public final void onSearchTextChanged( String text ) {
		Bundle bundle = new Bundle();
		// The category label is the coupon-campaign string whatever filter is active; the text is
		// kept for onListUpdated.
		bundle.putString( "categoria", truncate( getString( R.string.ga_campanha_de_cupom ) ) );
		bundle.putString( "item_nome", truncate( text ) );
		analytics.logEvent( bundle, "filtrar_lista" );
		searchText = text;
	}

	@Override
	public final void onListUpdated() {
		Bundle bundle = new Bundle();
		bundle.putString( "categoria", truncate( getString( R.string.ga_campanha_de_cupom ) ) );
		bundle.putString( "item_nome", truncate( searchText ) );
		analytics.logEvent( bundle, "filtrar_lista" );
	}

	@Override
	public final ViewPager findCampaignCarousel() {
		// This screen gives the base class no campaign carousel.
		return null;
	}

	@Override
	public final void trackScreen() {
		// The first non-null filter in the order campaign, category, store picks the screen name;
		// with none set, no screen is tracked.
		if ( campaign != null ) {
			Analytics.trackScreen( this, getString( R.string.ga_cupons_de_campanha ) );
		} else if ( category != null ) {
			Analytics.trackScreen( this, getString( R.string.ga_cupons_de_categoria ) );
		} else if ( store != null ) {
			Analytics.trackScreen( this, getString( R.string.ga_cupons_de_loja ) );
		}

	}

	@Override
	public final void onCategoryClick( int position ) {

		// Re-reads the campaign from the launching intent while switching category, so loadCoupons
		// sends both filters through its independent checks.
		this.category = (Segment) categories.get( position );
		this.campaign = intent.getParcelableExtra( "campanha_cupom" );
		loadCoupons();

	}

	@Override
	public final void trackItemSelected( Offer coupon ) {
		Bundle bundle = new Bundle();

		// Same priority as trackScreen; when no filter is set the bundle has no "categoria" key,
		// only the coupon id and description.
		if ( campaign != null ) {
			bundle.putString( "categoria", truncate( getString( R.string.ga_campanha_de_cupom ) ) );
		} else if ( category != null ) {
			bundle.putString( "categoria", truncate( getString( R.string.ga_categoria_de_cupom ) ) );
		} else if ( store != null ) {
			bundle.putString( "categoria", truncate( getString( R.string.ga_cupom_de_loja ) ) );
		}

		bundle.putString( "item_id", truncate( String.valueOf( coupon.id ) ) );
		bundle.putString( "item_nome", truncate( coupon.description ) );

		analytics.logEvent( bundle, "selecionar_item_na_lista" );

	}

	@Override
	public final void onCouponClick( Offer coupon ) {
		Intent cupomIntent = new Intent( getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve( VerCupomActivity.class ).getClass() );
		cupomIntent.putExtra( "cupom", coupon );
		// The coupon screen is always flagged as opened from a campaign, even when this list was
		// filtered by store or category.
		cupomIntent.putExtra( "veioDeCampanha", true );
		startActivity( cupomIntent );
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ) {

		// Extras are read before super.onCreate, so the filter fields are already set when the
		// base setup runs.
		intent = getIntent();
		if ( intent != null ) {
			campaign = intent.getParcelableExtra( "campanha_cupom" );
			category = intent.getParcelableExtra( "categoria" );
			store = intent.getParcelableExtra( "loja" );
			fromStore = intent.getBooleanExtra( "veioDaLoja", false );
		}

		super.onCreate( savedInstanceState );

		// The title comes from the first non-null filter in the order campaign, category, store.
		if ( campaign != null ) {
			setActionBarTitle( campaign.name );

		} else if ( category != null ) {
			setActionBarTitle( category.name );

		} else if ( store != null ) {

			setActionBarTitle( store.name );
		}

		// A launch from a store replaces any title set above with the fixed store-coupons string.
		if ( fromStore ) {
			setActionBarTitle( getString( R.string.actionbar_cupons_loja ) );
		}

	}

}
