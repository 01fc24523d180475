/*
 * Lists the mall's coupons and, on the first general load, fills the landing sections: campaign
 * carousel, featured coupons, categories and stores. onCreate looks up the views, sizes the search
 * panel and calls loadCoupons, which sends a CouponListRequest. The result comes back through
 * conexaoRetornouComSucesso or conexaoRetornouComErro. These branch on the request's page,
 * category, campaign, store and search fields: they either rebuild the whole screen, refill only
 * the coupon list, or append a later page. The shared coupons list, the couponPage and searchPage
 * counters and the hasMore flags tie loads and results together; the refresh menu resets them and
 * reloads. Analytics events are logged with truncated labels along the way.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.MultiRoleListener;
import androidx.viewpager.widget.ViewPager;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.google.android.material.appbar.AppBarLayout;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CouponListRequest;

import app.mall.model.Offer;
import app.mall.model.Segment;
import app.mall.model.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import sort.SortComparator;

import app.ui2.BaseActivity;
import app.ui2.CampanhaPagerAdapter;
import app.ui2.CuponsLojaAdapter;
import app.ui2.CuponsSearchAdapter;
import app.ui2.DialogCancelDispatcher;
import app.ui2.ListarCuponsMenuListener;
import app.ui2.ListarCuponsPageListener;
import app.ui2.ListarCuponsScrollListener;

import app.adapter.CouponAdapter;
import app.adapter.CouponClickListener;
import app.adapter.FeaturedAdapter;

import snackbar.SnackbarHelper;
import analytics.Analytics;

public class ListarCuponsActivity extends BaseActivity implements ConexaoListener, CouponClickListener {
    public static final int DEFAULT_INDEX = 0;

/**
 * Dados
 */

public ArrayList coupons,
        categories,
        campaigns,
        featuredCoupons,
        stores;
/**
 * Both flags start true and are reset to true in onCreate and on refresh; the success handler sets
 * one to false only when a later page comes back with no coupons.
 */
public boolean  hasMoreCouponPages = true,
         hasMoreSearchPages = true,
         showingAll =false,
         sectionsHidden,
         fromStore,
         searchClosed = true;
/**
 * The page counters start at 1. When a later page returns empty or fails, the result handlers
 * decrement the counter for that request (searchPage if it carried a search term, couponPage
 * otherwise). selectedCategory is restored from saved state and passed to each new
 * CuponsSearchAdapter.
 */
public int couponPage = 1,
        searchPage = 1,
        maxPages,
        loadedPages,
        pageSize,
        selectedCategory;

/**
 * Read from the "loja" intent extra; whether it is null chooses between the "loja" and "categoria"
 * analytics labels.
 */
public Store store;

/**
 * Starts empty. The first-page general branch fills the landing sections only while this is empty.
 * loadCouponsPage and searchCoupons copy it into the request's search field.
 */
public String searchQuery ="";

/**
 * Rebuilt by every showCouponList call over the current coupons list; the handlers that clear and
 * refill that same list then call notifyDataSetChanged on it.
 */
public CouponAdapter couponAdapter;
/**
 * Its selectedPosition is what onSaveInstanceState stores once the adapter exists.
 */
public CuponsSearchAdapter categoriesAdapter;
public CampanhaPagerAdapter campaignAdapter;
/**
 * Holds the most recent request; each load method replaces it, and onDestroy cancels whatever is
 * still held.
 */
public CouponListRequest currentRequest;

/**
 * Views
 */

public ListView couponList;
/**
 * footerView is inflated in onCreate and removed from couponList whenever a later page succeeds or
 * fails.
 */
public View footerView, categoriesHeader, storesHeader;
public RelativeLayout searchLayout;
public LinearLayout searchBar;
public AppBarLayout appBarLayout;
public ProgressBar progressSpinner;
/**
 * Only loadCoupons shows this dialog; both result handlers and onDestroy dismiss it if it is
 * showing.
 */
public ProgressDialog loadingDialog;
public RecyclerView categoriesRecyclerView,
        featuredRecyclerView,
        storesRecyclerView;
public ViewPager campaignCarousel;
public TextView campaignTitle,
        categoriesTitle,
        storesTitle,
        featuredTitle,
        allCouponsTitle;

/**
 * Override Methods
 */

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lista_cupons);

    searchLayout = findViewById(R.id.pesquisa_layout);
    appBarLayout = findViewById(R.id.appBarLayout);
    searchBar = findViewById(R.id.layout_busca);
    campaignTitle = findViewById(R.id.titulo_cupom_campanha);
    categoriesTitle = findViewById(R.id.titulo_cupom_categoria);
    storesTitle = findViewById(R.id.titulo_cupom_lojas);
    featuredTitle = findViewById(R.id.titulo_cupom_destaques);
    allCouponsTitle = findViewById(R.id.titulo_cupom_todos);

    // The spinner is hidden as soon as any CouponListRequest result or error arrives.
    progressSpinner = (ProgressBar) findViewById(R.id.pesquisa_progress_spinner_cupom);
    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with a null parent and attachToRoot false, so it is a detached view that can be
    // added to and removed from the ListView.
    footerView = inflater.inflate(R.layout.progress_bar_footer, null, false);

    categoriesHeader = findViewById(R.id.categorias_radio_button);

    // May be null if the layout has no carousel id, which is why later code checks
    // campaignCarousel and findCampaignCarousel for null.
    campaignCarousel = findCampaignCarousel();

    storesHeader = findViewById(R.id.lojas_radio_button);

    categoriesRecyclerView = findViewById(R.id.categorias_recycle_view);
    featuredRecyclerView = findViewById(R.id.destaques_recycle_view);
    storesRecyclerView = findViewById(R.id.lojas_recycle_view);

    // Each RecyclerView gets its own LinearLayoutManager because one manager cannot serve two
    // RecyclerViews; all three scroll horizontally.
    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    featuredRecyclerView.setLayoutManager(horizontalLayoutManager);

    LinearLayoutManager horizontalCategoriesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    categoriesRecyclerView.setLayoutManager(horizontalCategoriesLayoutManager);

    LinearLayoutManager horizontalStoresLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    storesRecyclerView.setLayoutManager(horizontalStoresLayoutManager);

    // Restores the category position saved under "CategoriasClicado" before any categories adapter
    // is built from selectedCategory.
    if (savedInstanceState != null) selectedCategory = savedInstanceState.getInt("CategoriasClicado");

    // The list must exist before showCouponList, because CouponAdapter is built over this exact
    // list object.
    coupons = new ArrayList();

    // Sets couponList and couponAdapter, which the result handlers use when they notify or remove
    // the footer.
    showCouponList();

    // Retrieve data
    Intent intent = getIntent();
    if (intent != null) {
        // Both extras are read only when an intent is present; without one, store stays null and
        // fromStore stays false.
        store = intent.getParcelableExtra("loja");
        fromStore = intent.getBooleanExtra("veioDaLoja", false);
    }

    // From a store the title changes, and the success handler hides the campaign, featured,
    // category and store sections.
    if (fromStore) {
        setActionBarTitle(getString(R.string.actionbar_cupons_loja));
    }

    sectionsHidden = false;

    /**
     * Code to size searchLayout, overriding style dimen
     */
    // Set dimensions
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // The search panel is forced to half the screen height: a display of 1920 px tall gives 960
    // px.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int height = displayMetrics.heightPixels;

    ViewGroup.LayoutParams lp = searchLayout.getLayoutParams();
    lp.height = height / 2;
    searchLayout.setLayoutParams(lp);


    // Shows the list container and clears any empty state before the first load.
    showContentView(android.R.id.list);
    hideEmptyList();

    // Initialize flags & counters
    couponPage = 1;
    // Same reset that the refresh menu item performs, so the first response is handled as page 1.
    searchPage = 1;
    hasMoreSearchPages = true;
    hasMoreCouponPages = true;

    // Sends the request and shows the cancelable loading dialog.
    loadCoupons();
}

@Override
public final void onResume() {
    super.onResume();
    // Screen tracking runs on every resume, not only on creation.
    trackScreen();
}

@Override
public final void onNewIntent(Intent intent) {
    // An intent carrying "flag_fechar_busca" marks the search as closed and rebuilds the menu so
    // the search view collapses.
    if (intent.getBooleanExtra("flag_fechar_busca", false)) {
        searchClosed = true;
        invalidateOptionsMenu();
    }

    super.onNewIntent(intent);
}

@Override
public final boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Search and refresh items are inflated into the same menu.
    inflater.inflate(R.menu.menu_bt_buscar, menu);
    inflater.inflate(R.menu.menu_bt_atualizar, menu);

    SearchView searchView;
    MenuItem searchItem = menu.findItem(R.id.menu_bt_busca);

    searchView = (SearchView) searchItem.getActionView();
    searchView.setQueryHint(getString(R.string.busca_cupom_hint));
    // Plain text input that capitalizes the first letter of each sentence.
    searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    searchView.setOnSearchClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening the search view clears searchClosed; the campaign branch of the success
            // handler reads this flag.
            searchClosed = false;
            invalidateOptionsMenu();
        }
    });

    searchItem.setOnActionExpandListener(new ListarCuponsMenuListener(this, menu));

    // Query text events are handed to a MultiRoleListener bound to this activity.
    searchView.setOnQueryTextListener(new MultiRoleListener(3, this));

    return super.onCreateOptionsMenu(menu);
}

@Override
public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Refresh logs a "recarregar_lista" event, then repeats onCreate's view and counter reset
    // before reloading.
    if (id == R.id.menu_bt_atualizar) {
        Bundle parametros = new Bundle();
        parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
        analytics.logEvent(parametros, "recarregar_lista");

        showContentView(android.R.id.list);

        hideEmptyList();

        couponPage = 1;
        searchPage = 1;
        hasMoreSearchPages = true;
        hasMoreCouponPages = true;

        loadCoupons();

        return true;
    }
    return super.onOptionsItemSelected(item);
}

@Override
public final void onDestroy() {
    // Cancels the pending request and drops the reference before the activity goes away.
    if(currentRequest != null){
        currentRequest.cancel();
        currentRequest = null;
    }

    // A dialog still showing when its activity is destroyed would leak its window, so it is
    // dismissed first.
    if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
    }
    super.onDestroy();
}

@Override
public final void onStop() {
    // On stop, the search is closed and the menu rebuilt only while the sections are visible.
    if (!sectionsHidden) {
        searchClosed = true;
        invalidateOptionsMenu();
    }

    super.onStop();
}

@Override
public final void onBackPressed() {
    // The result is set before super so the calling activity receives RESULT_OK.
    setResult(RESULT_OK);
    super.onBackPressed();
}

@Override
public final void onSaveInstanceState(Bundle outState) {
    // The key matches the one onCreate reads. The adapter's live selectedPosition wins over the
    // field once the adapter exists.
    if (categoriesAdapter != null)
        outState.putInt("CategoriasClicado",categoriesAdapter.selectedPosition);
    else
        outState.putInt("CategoriasClicado",selectedCategory);

    super.onSaveInstanceState(outState);
}

@Override
public final int getNavigationType() {
    // Reads the intent directly rather than the fromStore field. Coming from a store uses the
    // up-navigation configuration; otherwise the base type is used.
    if (getIntent() != null && getIntent().getBooleanExtra("veioDaLoja", false)) {
        return getResources().getInteger(R.integer.config_sem_menu_com_up);
    } else {
        return super.getNavigationType();
    }
}

public String getAnalyticsCategory() {
    return getString(R.string.ga_cupom);
}

public void trackScreen() {
    if (fromStore)
        Analytics.trackScreen(this, getString(R.string.ga_cupons_de_loja));
    else
        Analytics.trackScreen(this, getString(R.string.ga_cupons));
}

/**
 * Both branches log the same item id and description and differ only in the category label.
 */
public void trackItemSelected(Offer offer) {
    if (fromStore) {
        Bundle parametrosCLick = new Bundle();

        parametrosCLick.putString("categoria",
                truncate(getString(R.string.ga_cupons_de_loja)));
        parametrosCLick.putString("item_id",
                truncate(String.valueOf(offer.id)));
        parametrosCLick.putString("item_nome",
                truncate(offer.description));

        analytics.logEvent(parametrosCLick, "selecionar_item_na_lista");
    } else {
        Bundle parametrosCLick = new Bundle();

        parametrosCLick.putString("categoria", truncate(getString(R.string.ga_cupom)));
        parametrosCLick.putString("item_id",
                truncate(String.valueOf(offer.id)));
        parametrosCLick.putString("item_nome",
                truncate(offer.description));
        analytics.logEvent(parametrosCLick, "selecionar_item_na_lista");
    }
}

/**
 * pageType picks the category label. A value outside the four cases adds no "categoria" key, and
 * the event is still logged.
 */
public final void trackSearchResult(String term, String pageType, boolean success) {
    Bundle parametros = new Bundle();

    switch (pageType) {
        case "cupom":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
            break;
        case "loja":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom_de_loja)));
            break;
        case "campanha":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom_de_campanha)));
            break;
        case "categoria":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupons_de_categorias)));
            break;
    }

    if (success)
        parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
    else
        parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));

    parametros.putString("termo", truncate(term));
    analytics.logEvent(parametros, "buscar_conteudo_concluido");
}

/**
 * Logs the same event name as trackSearchResult; the two are told apart by a "pagina" key versus
 * "sucesso" and "termo".
 */
public final void trackPageLoaded(String page, String pageType) {
    Bundle parametros = new Bundle();

    switch (pageType) {
        case "cupom":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
            break;
        case "loja":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom_de_loja)));
            break;
        case "campanha":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom_de_campanha)));
            break;
        case "categoria":
            parametros.putString("categoria", truncate(getString(R.string.ga_cupons_de_categorias)));
            break;
    }

    parametros.putString("pagina", truncate(page));
    analytics.logEvent(parametros, "buscar_conteudo_concluido");
}

@Override
public final void conexaoRetornouComSucesso(BaseRequest request) {
    if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
    }

    // Only CouponListRequest results are handled; any other request just has the dialog dismissed.
    if (request instanceof CouponListRequest) {
        progressSpinner.setVisibility(View.GONE);

        /**
         * If search hasn't been performed yet
         */
        if (((CouponListRequest) request).page.equals("1") &&
                ((CouponListRequest) request).category.isEmpty() &&
                ((CouponListRequest) request).campaign.isEmpty() &&
                ((CouponListRequest) request).store.isEmpty()) {

            // First page with no category, campaign or store filter. The result is a Map whose
            // keys hold the coupons, campaigns, categories, featured coupons and stores lists.
            Map data = (Map) request.getResult();
            // This local shadows the field; this.coupons below always means the list the adapter
            // shows.
            ArrayList<Offer> coupons = (ArrayList<Offer>) data.get("cupons");

            /**
             * if there was a search term typed in
             */
            if (!(((CouponListRequest) request).search.isEmpty())) {

                // The early return skips the rest of this method.
                if (coupons.size() == 0) {
                    /**
                     * if there are no results for the search,
                     * hide elements and get to no entries layout
                     */

                    showContentView(null);
                    // Clears the content view, then shows the empty state in the list's place.
                    showEmptyState(android.R.id.list);
                    return;
                } else {
                    hideEmptyList();
                    showListHideNotFound();

                    // Analytics - pesquisa realizada, com resultado
                    trackSearchResult(searchQuery, "cupom", true);

                    // if there are search results, populate coupon list and move on
                    this.coupons.clear();
                    // Clearing and refilling keeps the same list object the adapter holds, so
                    // notifying it is enough.
                    this.coupons.addAll(coupons);
                    couponAdapter.notifyDataSetChanged();
                }

            } else {
                /**
                 * else if there was only general retrieve, fill the other layouts
                 */

                hideEmptyList();

                // fill arrays
                this.coupons = (ArrayList<Offer>) data.get("cupons");
                // These assignments replace the field lists with new objects. couponAdapter now
                // points at an old list, which is why showCouponList rebuilds it below.
                this.campaigns = (ArrayList<Offer>) data.get("campanhas");
                this.categories = (ArrayList<Segment>) data.get("categorias");
                this.featuredCoupons = (ArrayList<Offer>) data.get("cuponsDestaque");

                this.stores = (ArrayList<Store>) data.get("lojas");
                if (stores != null) {
                    // Stores are sorted in place with SortComparator(3) before the stores adapter
                    // is built.
                    stores.sort(new SortComparator(3));
                }

                /**
                 * If there is no search string typed,
                 * load all views in order of appearance of elements in coupon layout
                 */
                if (searchQuery.equals("")) {

                    // The landing sections are laid out only when no query is typed. A general
                    // response that arrives while a query is typed refreshes the arrays but leaves
                    // the views unchanged.
                    if (this.coupons.size() == 0) {
                        showContentView(null);
                        showEmptyState(android.R.id.list);
                    } else {
                        showCouponList();


                        // The carousel is hidden when the view is missing, there are no campaigns,
                        // or the screen was opened from a store.
                        if (findCampaignCarousel() == null || this.campaigns == null || this.campaigns.size() <= 0 || fromStore) {
                            campaignTitle.setVisibility(View.GONE);
                            if (campaignCarousel != null) {
                                campaignCarousel.setVisibility(View.GONE);
                            }
                        } else {
                            appBarLayout.setExpanded(true);
                            campaignTitle.setVisibility(View.VISIBLE);
                            campaignCarousel.setVisibility(View.VISIBLE);

                            // Define campaignCarousel height (ratio = 16:9)
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            Log.i("Tamanho",String.valueOf(displayMetrics.widthPixels));
                            // Sets a 16:9 height for the screen width minus 20 px: a width of 1080
                            // gives (1060 × 9 / 16) = 596 px after truncation.
                            campaignCarousel.getLayoutParams().height = (int) ((9f/16f) * (displayMetrics.widthPixels-20));
                            campaignCarousel.setLayoutParams(campaignCarousel.getLayoutParams());

                            campaignAdapter = new CampanhaPagerAdapter(this, this, this.campaigns);

                            campaignAdapter.notifyDataSetChanged();

                            campaignCarousel.setAdapter(campaignAdapter);

                            if (campaignCarousel != null) {
                                // Keeping as many off-screen pages as there are campaigns means
                                // every campaign page stays built while swiping.
                                campaignCarousel.setOffscreenPageLimit(campaigns.size());
                            }

                            // With more than one campaign, clipToPadding false plus a 20 px page
                            // margin lets the neighbouring pages peek in. A single campaign only
                            // gets the same side padding.
                            if (campaigns.size() > 1) {
                                campaignCarousel.setClipToPadding(false);
                                campaignCarousel.setPageMargin(20);
                                campaignCarousel.setPadding(30, 0, 30, 0);
                            } else {
                                campaignCarousel.setPadding(30, 0, 30,0);
                            }

                            // Old listeners are cleared first so reloads do not stack page
                            // listeners.
                            campaignCarousel.clearOnPageChangeListeners();
                            campaignCarousel.addOnPageChangeListener(new ListarCuponsPageListener(this));
                        }

                        /**
                         * featuredRecyclerView
                         */

                        if (featuredCoupons != null) {
                            // Featured coupons are hidden when the list is empty, when opened from
                            // a store, or in a ListarCuponsTipoActivity. If featuredCoupons is
                            // null, visibility is left as it was.
                            if (featuredCoupons.size() <= 0 || featuredRecyclerView == null || fromStore || (this instanceof ListarCuponsTipoActivity)) {
                                featuredTitle.setVisibility(View.GONE);
                                featuredRecyclerView.setVisibility(View.GONE);
                            } else {
                                featuredTitle.setVisibility(View.VISIBLE);
                                featuredRecyclerView.setVisibility(View.VISIBLE);
                                FeaturedAdapter adapter = new FeaturedAdapter(this, featuredCoupons, this.getResources().getDisplayMetrics().density);
                                featuredRecyclerView.setAdapter(adapter);
                            }
                        }


                        /**
                         * if there is no need for categories list, hide layout
                         */

                        if (categories != null) {
                            // Categories are hidden for an empty list, a store screen or
                            // ListarCuponsTipoActivity; otherwise the adapter is built with the
                            // saved selection.
                            if (categories.size() < 1 || fromStore || (this instanceof ListarCuponsTipoActivity)) {
                                hideCategories();
                            } else {
                                categoriesHeader.setVisibility(View.VISIBLE);
                                categoriesTitle.setVisibility(View.VISIBLE);
                                categoriesAdapter = new CuponsSearchAdapter(this, selectedCategory, this);

                                categoriesRecyclerView.setAdapter(categoriesAdapter);
                            }
                        }

                        /**
                         * if there is no need for stores list, hide layout
                         */

                        if (stores != null) {
                            // Same visibility rule as categories; the stores list was already
                            // sorted above.
                            if (stores.size() < 1 || fromStore || (this instanceof ListarCuponsTipoActivity)) {
                                storesHeader.setVisibility(View.GONE);
                                storesTitle.setVisibility(View.GONE);
                            } else {
                                storesHeader.setVisibility(View.VISIBLE);
                                storesTitle.setVisibility(View.VISIBLE);
                                CuponsLojaAdapter adapter = new CuponsLojaAdapter(this, stores, this);
                                storesRecyclerView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }

        } else if (((CouponListRequest) request).page.equals("1") && ((CouponListRequest) request).campaign.isEmpty()) {
            // if searching by store or category, without page request

            Map data = (Map) request.getResult();
            // Reached for page 1 with no campaign but with a category or store filter, because the
            // all-empty case is caught above.
            ArrayList<Offer> coupons = (ArrayList<Offer>) data.get("cupons");

            /**
             * if there was a search term typed in
             */
            if (!(((CouponListRequest) request).search.isEmpty())) {

                if (coupons.size() == 0) {
                    /**
                     * if there are no results for the search,
                     * hide elements and get to no entries layout
                     */

                    showContentView(null);
                    showEmptyState(android.R.id.list);
                    return;
                } else {
                    hideEmptyList();
                    showListHideNotFound();
                    // Unlike the general search branch, this one also restores the content view
                    // explicitly.
                    showContentView(android.R.id.list);

                    // Analytics - pesquisa realizada, com resultado
                    if (store != null)
                        trackSearchResult(searchQuery, "loja", true);
                    else
                        trackSearchResult(searchQuery, "categoria", true);

                    // if there are search results, populate coupon list and move on
                    this.coupons.clear();
                    this.coupons.addAll(coupons);
                    couponAdapter.notifyDataSetChanged();
                }

            } else {
                /**
                 * else if there was only general retrieve, fill the other layouts
                 */

                // fill arrays
                this.coupons = (ArrayList<Offer>) data.get("cupons");
                // Only coupons and categories are refreshed here; the other landing sections are
                // left alone.
                this.categories = (ArrayList<Segment>) data.get("categorias");

                if (this.coupons.size() == 0) {
                    showContentView(null);
                    showEmptyState(android.R.id.list);
                    return;
                } else {
                    hideEmptyList();

                    // showingAll becomes true for category results, which have no store. It must
                    // be set before showCouponList, which passes it into the new CouponAdapter.
                    if(((CouponListRequest) request).store.isEmpty())
                        showingAll = true;
                    showCouponList();
                    // Filtered results show the list without the "all coupons" heading.
                    allCouponsTitle.setVisibility(View.GONE);
                }
            }


        } else if (((CouponListRequest) request).page.equals("1") && !((CouponListRequest) request).campaign.isEmpty()) {
            /**
             *  campaign coupons
             */

            Map data = (Map) request.getResult();
            // Page-1 results for a campaign, with or without a store or search.
            ArrayList<Offer> coupons = (ArrayList<Offer>) data.get("cupons");

            /**
             * if there was empty results
             */
            if (coupons.size() == 0) {
                showContentView(null);
                showEmptyState(android.R.id.list);
                return;
            } else {
                hideEmptyList();
                // The list is hidden first and made visible again only in the search branch below.
                findViewById(android.R.id.list).setVisibility(View.GONE);

                // The search branch is taken when the request carried a search term or the search
                // view is open. The search analytics event is logged only when searchClosed is
                // true.
                if (!(((CouponListRequest)request).search.isEmpty()) || !searchClosed) {
                    /**
                     * if there was a search term/campaign typed in
                     */
                    hideEmptyList();
                    findViewById(android.R.id.list).setVisibility(View.VISIBLE);

                    // Analytics - pesquisa realizada, com resultado
                    if(searchClosed)
                        trackSearchResult(searchQuery, "campanha", true);

                    // if there are search results, populate coupon list and move on
                    this.coupons.clear();
                    this.coupons.addAll(coupons);
                    couponAdapter.notifyDataSetChanged();

                } else if (!(((CouponListRequest)request).store.isEmpty())) {
                    // Store-filtered campaign coupons refill the existing list, then rebuild the
                    // list view and call the onListUpdated hook.
                    this.coupons.clear();
                    this.coupons.addAll(coupons);
                    couponAdapter.notifyDataSetChanged();
                    showCouponList();
                    allCouponsTitle.setVisibility(View.GONE);

                    onListUpdated();

                } else {
                    /**
                     * else if there was only general retrieve, fill the other layouts
                     */

                    // fill arrays
                    this.coupons = (ArrayList<Offer>) data.get("cupons");
                    // As in the earlier general branch, these fields get new list objects, so
                    // showCouponList must rebuild the adapter.
                    this.categories = (ArrayList<Segment>) data.get("categorias");

                    if (this.coupons.size() == 0) {
                        showContentView(null);
                        showEmptyState(android.R.id.list);
                        return;
                    } else {
                        showCouponList();

                        /**
                         * if there is no need for categories list, hide layout
                         */
                        if (this.categories.size() <= 1 || fromStore) {
                            // One or fewer categories, or a store screen, hides the category strip
                            // and the heading.
                            hideCategories();
                            allCouponsTitle.setVisibility(View.GONE);
                        } else {
                            /**
                             * Add "Todos" to categories
                             */

                            Segment all = new Segment();
                            all.name = getResources().getString(R.string.cupons_categoria_todos);
                            // put "all" in first item of list
                            Collections.reverse(this.categories);
                            this.categories.add(all);
                            Collections.reverse(this.categories);

                            /**
                             * define categories view
                             */

                            categoriesHeader.setVisibility(View.VISIBLE);
                            // getColor with a null theme resolves the plain colour resource.
                            categoriesHeader.setBackgroundColor(getResources().getColor(R.color.fundo_tela,null));
                            categoriesTitle.setVisibility(View.GONE);

                            categoriesAdapter = new CuponsSearchAdapter(this, selectedCategory, this);
                            // This strip is built with clickable set to false, unlike the one in
                            // the general branch.
                            categoriesAdapter.clickable = false;
                            categoriesRecyclerView.setAdapter(categoriesAdapter);
                            allCouponsTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }

        } else {
            /**
             * if onScroll event was called when loading
             * next page of current search (any, included search)
             */

            Map data = (Map) request.getResult();
            // Any page other than 1, such as one loaded with loadCouponsPage.
            ArrayList<Offer> coupons = (ArrayList<Offer>) data.get("cupons");

            if (coupons.isEmpty()) {
                // update currentPage based on search/coupon returned page
                if (!(((CouponListRequest) request).search.isEmpty())) {
                    // An empty later page rolls back the counter it advanced and marks that kind
                    // of paging as finished.
                    searchPage--;
                    hasMoreSearchPages = false;
                } else {
                    couponPage--;
                    hasMoreCouponPages = false;
                }
            } else {
                // add new returned coupons and notifyDSC
                this.coupons.addAll(coupons);
                couponAdapter.notifyDataSetChanged();

                /**
                 * Are we loading category list, store coupons or general list?
                 */
                if(((CouponListRequest) request).store.isEmpty() &&
                        ((CouponListRequest) request).category.isEmpty() &&
                        ((CouponListRequest) request).campaign.isEmpty()){
                    // The page number logged is the one that was requested, for search pages too.
                    trackPageLoaded(((CouponListRequest) request).page, "cupom");
                }
                else if(((CouponListRequest) request).campaign.isEmpty()){
                    // The store and category labels log the couponPage field, not the page carried
                    // by the request.
                    if (store != null)
                        trackPageLoaded(String.valueOf(couponPage), "loja");
                    else
                        trackPageLoaded(String.valueOf(couponPage), "categoria");
                }
                else if(!((CouponListRequest) request).campaign.isEmpty()){
                    trackPageLoaded(String.valueOf(couponPage), "campanha");
                }


            }

            // The footer is removed whether or not the page brought coupons.
            couponList.removeFooterView(footerView);
        }
    }

    if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
    }
}

@Override
public final void conexaoRetornouComErro(BaseRequest request) {
    if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
    }

    if (request instanceof CouponListRequest) {
        progressSpinner.setVisibility(View.GONE);

        /**
         * If it was not the first page
         */
        if (!((CouponListRequest) request).page.equals("1")) {
            // For a failed later page, the footer is removed and the counter is rolled back; the
            // hasMore flags stay as they are.
            couponList.removeFooterView(footerView);
            if (!(((CouponListRequest) request).search.isEmpty())) {
                searchPage--;
            } else {
                couponPage--;
            }
        } else {
            // Two specific error codes switch to the no-internet layout with every section hidden;
            // any other code on page 1 only shows a snackbar over the featured list.
            if (request.error.errorCode != -1000 &&
                    request.error.errorCode != -1002) {
                SnackbarHelper
                        .make(featuredRecyclerView,
                                R.string.erro_listar_cupons, -1)
                        .show();
            } else {
                showNoInternet(android.R.id.list);
                hideEmptyList();
                storesHeader.setVisibility(View.GONE);
                storesTitle.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                featuredTitle.setVisibility(View.GONE);
                featuredRecyclerView.setVisibility(View.GONE);
                campaignTitle.setVisibility(View.GONE);
                if (campaignCarousel != null) {
                    campaignCarousel.setVisibility(View.GONE);
                }
                hideCategories();
                allCouponsTitle.setVisibility(View.GONE);
                findViewById(android.R.id.list).setVisibility(View.GONE);
            }

            // For any first-page failure, the app bar collapses, the categories header hides and
            // the cached lists are emptied.
            appBarLayout.setExpanded(false);

            categoriesHeader.setVisibility(View.GONE);

            if (coupons != null)
                coupons.clear();
            if (categories != null)
                categories.clear();
            if (campaigns != null)
                campaigns.clear();

            // The adapters are notified so they stop showing the cleared data.
            if (couponAdapter != null)
                couponAdapter.notifyDataSetChanged();
            if (campaignAdapter != null)
                campaignAdapter.notifyDataSetChanged();

                /**
                 * For analytics
                 */
            if (((CouponListRequest) request).page.equals("1") &&
                    ((CouponListRequest) request).category.isEmpty() &&
                    ((CouponListRequest) request).campaign.isEmpty() &&
                    ((CouponListRequest) request).store.isEmpty()) {

                    /**
                     * If there was a search term typed in
                     */
                if (!(((CouponListRequest) request).search.isEmpty())) {
                    // The failure analytics mirror the success branches' labels and are logged
                    // only when the request carried a search term.
                    trackSearchResult(searchQuery, "cupom", false);
                }
            } else if (((CouponListRequest) request).page.equals("1") &&
                    ((CouponListRequest) request).campaign.isEmpty()) {
                if (!(((CouponListRequest) request).search.isEmpty())) {
                    if (store != null)
                        trackSearchResult(searchQuery, "loja", false);
                    else
                        trackSearchResult(searchQuery, "categoria", false);
                }
            } else if (((CouponListRequest) request).page.equals("1") &&
                    !((CouponListRequest) request).campaign.isEmpty()) {
                if (!(((CouponListRequest) request).search.isEmpty())) {
                    trackSearchResult(searchQuery, "campanha", false);
                }
            }

        }

    }

}

@Override
public final int getEmptyTextResource() {
    return R.string.nao_ha_cupons;
}

@Override
public final int getEmptyImageResource() {
    // The empty-state image. It returns the same value in every case.
    return R.drawable.placeholder_cupom;
}

/**
 * Builds a request with just the session token, sets no page or search fields, and sends it before
 * showing the dialog.
 */
public void loadCoupons() {
    currentRequest = new CouponListRequest(this, SessaoUtil.getSessionToken(this));
    currentRequest.execute();

    loadingDialog = ProgressDialog.show(ListarCuponsActivity.this, null, getString(R.string.carregando), true);
    // Cancelling the dialog is routed to a DialogCancelDispatcher bound to this activity.
    loadingDialog.setCancelable(true);
    loadingDialog.setOnCancelListener(new DialogCancelDispatcher(4, this));
}

/**
 * The page number is sent as text, so 2 becomes "2". It carries the current query, so the result
 * handlers know which counter to roll back.
 */
public void loadCouponsPage(int page) {
    currentRequest = new CouponListRequest(this, SessaoUtil.getSessionToken(this));
    currentRequest.page = String.valueOf(page);
    currentRequest.search = searchQuery;
    currentRequest.execute();
}

/**
 * Sets only the search field, so the response goes to one of the page-1 branches.
 */
public void searchCoupons() {
    currentRequest = new CouponListRequest(this, SessaoUtil.getSessionToken(this));
    currentRequest.search = this.searchQuery;
    currentRequest.execute();
}

/**
 * Looks the view up on each call; it returns null when the layout has no carousel.
 */
public ViewPager findCampaignCarousel() {
    return findViewById(R.id.campanha_corrossel);
}

/**
 * Always resets searchPage. The sections are restored only when hideSections hid them; campaigns
 * need at least one entry and categories more than two.
 */
public void showSections() {
    searchPage = 1;

    if (sectionsHidden) {
        if (campaigns != null && campaigns.size() > 0) {
            campaignTitle.setVisibility(View.VISIBLE);
            if (campaignCarousel != null) {
                campaignCarousel.setVisibility(View.VISIBLE);
            }
        }

        if (categories != null && categories.size() > 2) {
            categoriesTitle.setVisibility(View.VISIBLE);
            categoriesHeader.setVisibility(View.VISIBLE);
        }

        featuredTitle.setVisibility(View.VISIBLE);
        featuredRecyclerView.setVisibility(View.VISIBLE);

        storesHeader.setVisibility(View.VISIBLE);
        storesTitle.setVisibility(View.VISIBLE);

        allCouponsTitle.setVisibility(View.VISIBLE);

        sectionsHidden = false;
    }
}

/**
 * Hides every landing section and the list, then sets sectionsHidden so showSections and onStop
 * can react.
 */
public void hideSections() {
    hideEmptyList();
    storesHeader.setVisibility(View.GONE);
    storesTitle.setVisibility(View.GONE);
    searchBar.setVisibility(View.GONE);
    featuredTitle.setVisibility(View.GONE);
    featuredRecyclerView.setVisibility(View.GONE);
    campaignTitle.setVisibility(View.GONE);
    if (campaignCarousel != null) {
        campaignCarousel.setVisibility(View.GONE);
    }
    hideCategories();
    allCouponsTitle.setVisibility(View.GONE);

    findViewById(android.R.id.list).setVisibility(View.GONE);

    sectionsHidden = true;
}

public final void hideCategories() {
    categoriesHeader.setVisibility(View.GONE);
    categoriesTitle.setVisibility(View.GONE);
}

// Hooks for subclasses
public void onListLoaded() {
}

/**
 * Called only from the store-filtered campaign branch after the list is rebuilt.
 */
public void onListUpdated() {
}

/**
 * Each call builds a new CouponAdapter over whatever list coupons holds now, along with the
 * current fromStore and showingAll values. It also reattaches the scroll and item click listeners.
 */
public final void showCouponList() {
    allCouponsTitle.setVisibility(View.VISIBLE);
    couponList = (ListView) findViewById(android.R.id.list);
    couponList.setVisibility(View.VISIBLE);
    // Scrolling cache is disabled on the list before the adapter is set.
    couponList.setScrollingCacheEnabled(false);
    couponAdapter = new CouponAdapter(this, coupons, fromStore, showingAll);
    couponList.setAdapter(couponAdapter);
    couponAdapter.notifyDataSetChanged();
    couponList.setOnScrollListener(new ListarCuponsScrollListener(this));
    couponList.setOnItemClickListener(new ItemClickListener(3, this));
}

/**
 * Shows the list and hides the not-found view.
 */
public final void showListHideNotFound() {
    findViewById(android.R.id.list).setVisibility(View.VISIBLE);
    findViewById(R.id.nao_encontrado).setVisibility(View.GONE);
}

/**
 * Interface methods
 */

public void onCategoryClick(int position) {
    // Cria intent para CuponsTipoActivity, passando a categoria
    Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsTipoActivity.class).getClass());
    intent.putExtra("categoria", (Parcelable) categories.get(position));

    Bundle parametrosOpenCategory = new Bundle();

    parametrosOpenCategory.putString("categoria", truncate(getString(R.string.ga_categoria_de_cupom)));
    parametrosOpenCategory.putString("item_nome", truncate(((Segment) categories.get(position)).name));

    // The category name is logged before the screen opens.
    analytics.logEvent(parametrosOpenCategory, "ver_lista_de_itens");

    startActivity(intent);
}

public void onCouponClick(Offer offer) {
    // The screen class comes from the application's screen registry, and the offer travels in the
    // "cupom" extra.
    Intent it = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
    it.putExtra("cupom", offer);
    startActivity(it);
}

public void onSearchTextChanged(String newText) {

}

@Override
public final void onCouponSelected(Offer offer) {
    Bundle parametrosCLick = new Bundle();

    parametrosCLick.putString("categoria", truncate(getString(R.string.ga_cupom)));
    parametrosCLick.putString("item_id",
            truncate(String.valueOf(offer.id)));
    parametrosCLick.putString("item_nome",
            truncate(offer.description));

    analytics.logEvent(parametrosCLick, "selecionar_item_destaque");

    Intent it = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
    it.putExtra("cupom", offer);
    startActivity(it);
}
}
