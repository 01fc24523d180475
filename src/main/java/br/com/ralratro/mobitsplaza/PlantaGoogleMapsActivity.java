/*
 * Shows the mall's floor plan on a Google Map, with one floor at a time, store icons and
 * point-of-interest markers. onCreate requests the map asynchronously. onMapReady then starts the
 * floor request. conexaoRetornouComSucesso stores the floors, builds the filter list, picks the
 * starting floor and calls updateCamera, which finds the focused indoor building and hands off to
 * activateIndoorLevel to draw markers and switch levels. The floor buttons and the filter screen
 * result all go back through the shared floors, currentFloorIndex, filters and hasTargetStore
 * fields to redraw the map.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.IndoorLevel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import app.request.ConexaoListener;
import app.request.BaseRequest;
import app.request.ShoppingRequest;

import app.mall.model.Filtro;
import app.mall.model.Floor;
import analytics.Analytics;
import app.mall.model.PriceRange;
import app.mall.model.Store;

import app.callbacks.CallbackAdapter;

import app.ui2.AlertButtonListener;
import app.ui2.BaseActivity;
import app.ui2.PlantaIndoorListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Gets the map through OnMapReadyCallback and the floor request's outcome through the
 * ConexaoListener callbacks.
 */
public class PlantaGoogleMapsActivity extends BaseActivity implements OnMapReadyCallback, ConexaoListener {

    public static final int DEFAULT_MODE = 0;

    /**
     * addStoreMarker reads this to decide whether store names are drawn; while it is null, names
     * stay hidden.
     */
    public CameraPosition cameraPosition = null;
    /**
     * Rebuilt from the current floor's south-west and north-east corners on every camera update.
     */
    public LatLngBounds cameraBounds;

    public FusedLocationProviderClient locationClient;

    public GoogleMap googleMap;
    /**
     * Cached once found; updateCamera asks the map for the focused building only while this is
     * null.
     */
    public IndoorBuilding indoorBuilding;
    public TextView floorLabel = null;
    public ImageView floorUpButton;
    public ImageView floorDownButton;

    /**
     * Both maps link each drawn Marker to its Store or PriceRange and are replaced with empty maps
     * on every redraw.
     */
    public HashMap storeMarkers;
    public HashMap poiMarkers;

    public Store targetStore;
    /**
     * True while a store passed in the "loja" extra should steer the camera and open its info
     * window; changing floor or opening the filter screen clears it.
     */
    public boolean hasTargetStore;

    /**
     * Null until the floor request succeeds; every drawing method indexes into it with
     * currentFloorIndex.
     */
    public ArrayList floors = null;
    /**
     * changeFloor keeps this between 0 and floors.size() - 1.
     */
    public int currentFloorIndex;
    /**
     * Null until the request succeeds, which also keeps the options menu hidden; redrawMarkers
     * treats entries 0 and 1 as the switches for non-food and food stores.
     */
    public ArrayList filters;

    public ShoppingRequest connectionManager;

    public ProgressDialog progressDialog;

    public AlertDialog alertDialog;


    @Override
    public final int getNavigationType() {
        // Opening the screen for a specific store switches to the navigation style with no menu
        // and an up button.
        if (getIntent() != null && getIntent().hasExtra("loja")) {
            return getResources().getInteger(R.integer.config_sem_menu_com_up);
        }
        return super.getNavigationType();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planta);

        // Resets the public fields so a recreated instance starts with no camera, label or floors.
        cameraPosition = null;
        floorLabel = null;
        floors = null;

        storeMarkers = new HashMap();
        poiMarkers = new HashMap();

        hasTargetStore = false;

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Nothing loads until the map arrives in onMapReady, because all later drawing needs
        // googleMap.
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves targetStore null, and the flag stays false.
            targetStore = intent.getParcelableExtra("loja");
            if (targetStore != null) {
                hasTargetStore = true;
            }
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // The floor request starts only after the map exists, because its success callback moves
        // the camera and adds markers.
        googleMap = map;
        showProgress();
        connectionManager = new ShoppingRequest(this, null, 7);
        connectionManager.execute();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bt_filtrar_planta, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Returning false hides the menu until the floor request has built the filters;
        // supportInvalidateOptionsMenu in the success callback runs this again.
        return filters != null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only replaces the target store; the camera is not moved until the next updateCamera.
        targetStore = intent.getParcelableExtra("loja");
        hasTargetStore = targetStore != null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_bt_filtro_planta) {
            // Clears the target so later redraws stop centering on that store and opening its info
            // window.
            hasTargetStore = false;
            // The screen class comes from the registry's resolved object, not directly from
            // ListarFiltrosDaPlantaActivity.
            Class<?> classToSend = RalratroPlazaApplication.screenRegistry.resolve(ListarFiltrosDaPlantaActivity.class).getClass();
            Intent intent = new Intent(getApplicationContext(), classToSend);
            intent.putExtra("filtrar", filters);
            // 1502 is the request code onActivityResult checks before reading the chosen filters.
            PlantaGoogleMapsActivity.this.startActivityForResult(intent, 1502);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_mapa_do_shopping));
    }

    @Override
    public final void onDestroy() {
        // Encerrando conexões ativas, caso existam
        BaseRequest request = connectionManager;
        if (request != null) {
            request.cancel();
            connectionManager = null;
        }

        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Click handler for the up button: logs the choice to analytics, then moves one floor up.
     */
    public void subirPiso(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncate(getString(R.string.ga_planta)));
        bundle.putString("item_nome", truncate("piso superior"));
        analytics.logEvent(bundle, "selecionar_item");

        changeFloor(1);
    }

    public void descerPiso(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncate(getString(R.string.ga_planta)));
        bundle.putString("item_nome", truncate("piso inferior"));
        analytics.logEvent(bundle, "selecionar_item");

        // changeFloor treats any value other than 1 as down.
        changeFloor(0);
    }

    public void minhaLocalizacao(View v) {
        try {
            // Both calls need location permission; without it a SecurityException is thrown and
            // caught below, and a snackbar replaces the location lookup. A successful lookup goes
            // to CallbackAdapter with code 20.
            googleMap.setMyLocationEnabled(true);
            locationClient.getLastLocation().addOnSuccessListener(this, new CallbackAdapter(20, this));
        } catch (SecurityException e) {
            Snackbar.make(findViewById(R.id.planta_layout), R.string.sem_permissao_buscar_posicao, Snackbar.LENGTH_SHORT).show();
        }
    }

    public final void changeFloor(int direction) {
        // With no connection the floor stays unchanged and only a snackbar is shown.
        if (!RalratroPlazaApplication.hasInternetConnection()) {
            Snackbar.make(findViewById(R.id.planta_layout), R.string.sem_internet_lista, Snackbar.LENGTH_LONG).show();
            return;
        }
        // Dropping the target makes updateCamera center on the new floor instead of the store.
        hasTargetStore = false;

        // Example with three floors at index 1: going up moves to index 2, which equals size - 1,
        // so the up button is disabled and a further press returns early. Going down from index 1
        // reaches 0 and disables the down button.
        if (direction == 1) {
            if (currentFloorIndex == floors.size() - 1) {
                return;
            }
            enableButton(floorDownButton);
            currentFloorIndex++;
            if (currentFloorIndex == floors.size() - 1) {
                disableButton(floorUpButton);
            }
        } else {
            if (currentFloorIndex == 0) {
                return;
            }
            enableButton(floorUpButton);
            currentFloorIndex--;
            if (currentFloorIndex == 0) {
                disableButton(floorDownButton);
            }
        }
        updateCamera();
        TextView floorLabel = (TextView) findViewById(R.id.planta_nome_piso);
        // The label is looked up again by id here; the floorLabel field is not used.
        floorLabel.setText(((Floor) floors.get(currentFloorIndex)).name);
    }

    public final void enableButton(ImageView button) {
        button.setEnabled(true);
        // Alpha 255 draws the background fully opaque, and 125 draws it about half transparent to
        // mark a disabled button.
        button.getBackground().setAlpha(255);
    }

    public final void disableButton(ImageView button) {
        button.setEnabled(false);
        button.getBackground().setAlpha(125);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the filter screen counts; a null or empty list keeps the
        // current filters.
        if (requestCode == 1502 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList filters = data.getParcelableArrayListExtra("filtros_selecionados");
                if (filters != null && filters.size() != 0) {
                    // The existing list is refilled in place rather than replaced.
                    if (this.filters == null) {
                        this.filters = new ArrayList();
                    } else {
                        this.filters.clear();
                    }
                    this.filters.addAll(filters);

                    synchronized(this){
                        // Markers are redrawn only after the floors have loaded; before that, the
                        // first redraw after loading uses the new filters.
                        if (floors != null) {
                            redrawMarkers();
                        }
                    }
                }
            }
        }
    }

    public final void updateCamera() {

        // With no floors the camera stays put, but the indoor listener and building lookup still
        // run.
        if (floors != null && floors.size() != 0) {
            LatLng cameraTarget = new LatLng(((Floor) floors.get(currentFloorIndex)).centerLatitude, ((Floor) floors.get(currentFloorIndex)).centerLongitude);
            LatLng local1 = new LatLng(((Floor) floors.get(currentFloorIndex)).swLatitude, ((Floor) floors.get(currentFloorIndex)).swLongitude);
            LatLng local2 = new LatLng(((Floor) floors.get(currentFloorIndex)).neLatitude, ((Floor) floors.get(currentFloorIndex)).neLongitude);
            cameraBounds = new LatLngBounds(local1, local2);

            // A target store overrides the floor center only when both of its coordinates are
            // non-zero; for example, posX 0 keeps the floor center.
            if (hasTargetStore && (targetStore.posX != 0 && targetStore.posY != 0)) {
                cameraTarget = new LatLng(targetStore.posX, targetStore.posY);
            }

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(cameraTarget));
        }

        // A new listener replaces the previous one on every call.
        googleMap.setOnIndoorStateChangeListener(new PlantaIndoorListener(this));

        Log.e("PlantaGoogleMapsActivity", "trocaIndoorLevel: " + indoorBuilding);
        if (indoorBuilding == null) {
            indoorBuilding = googleMap.getFocusedBuilding();
            Log.e("PlantaGoogleMapsActivity", "map.getFocusedBuilding(): " + indoorBuilding);

            // If the map has no focused building yet, nothing is drawn and the level is not
            // switched on this call.
            if (indoorBuilding == null) {
                return;
            }
        }
        activateIndoorLevel();
    }

    /**
     * Finds every indoor level whose short name equals the current floor's mapId, ignoring case,
     * then redraws the markers and activates that level; if no level matches, nothing is drawn.
     */
    public final void activateIndoorLevel() {
        Log.e("PlantaGoogleMapsActivity", "ativarIndoorLevel: " + indoorBuilding);

        List<IndoorLevel> levels = indoorBuilding.getLevels();

        for (IndoorLevel level : levels) {
            String shortName = level.getShortName();

            if (shortName.equalsIgnoreCase(((Floor) floors.get(currentFloorIndex)).mapId)) {
                synchronized(this) {
                    if (floors != null) {
                        redrawMarkers();
                    }
                }
                level.activate();
            }
        }
    }

    /**
     * Clears the map, then redraws store icons and point-of-interest markers for the current floor
     * according to the selected filters.
     */
    public final void redrawMarkers() {

        // clear() removes every marker, so both lookup maps are rebuilt below to match what is
        // drawn.
        googleMap.clear();
        Log.e("PlantaGoogleMapsActivity", "map.clear()");
        floorLabel = null;

        storeMarkers = new HashMap();
        poiMarkers = new HashMap();

        if (floors != null) {
            ArrayList floorStores = (ArrayList) ((Floor) floors.get(currentFloorIndex)).items;
            Store store;
            if (floorStores != null) {
                for (int f = 0; f < floorStores.size(); f++) {
                    store = (Store) floorStores.get(f);
                    // Stores with a zero posX or posY are skipped. A store is drawn at most once,
                    // because only one of the two food-flag checks can pass.
                    if (((Filtro) filters.get(0)).selecionado && (store.posX != 0 && store.posY != 0) && !store.allowsFood) {
                        addStoreMarker(store);
                    }
                    if (((Filtro) filters.get(1)).selecionado && (store.posX != 0 && store.posY != 0) && store.allowsFood) {
                        addStoreMarker(store);
                    }
                }
            }

            ArrayList floorMarkers = (ArrayList) ((Floor) floors.get(currentFloorIndex)).markers;
            if (floorMarkers != null) {
                for (int m = 0; m < floorMarkers.size(); m++) {
                    PriceRange poi = (PriceRange) floorMarkers.get(m);
                    boolean exibir = false;

                    // A point of interest is shown when any selected filter's valor equals its
                    // currency, ignoring case.
                    for (int i = 0; i < filters.size(); i++) {
                        if (((Filtro) filters.get(i)).selecionado && poi.currency.equalsIgnoreCase(((Filtro) filters.get(i)).valor)) {
                            exibir = true;
                        }
                    }

                    if (poi.minimum != null && poi.maximum != null && exibir) {
                        // minimum and maximum serve as the marker's latitude and longitude here.
                        LatLng coordenadas = new LatLng((double) poi.minimum, (double) poi.maximum);

                        int iconResource = poi.amount.getIconResource();
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(iconResource);

                        // Anchor 0.5, 0.5 centers the icon on the coordinate.
                        MarkerOptions options = new MarkerOptions().title(getString(poi.amount.getTitleResource())).position(coordenadas).icon(markerIcon).anchor(0.5f, 0.5f);
                        Marker icone = googleMap.addMarker(options);

                        poiMarkers.put(icone, poi);
                    }
                }
            }
        } else {
            // Without floors an error dialog is shown; it can't be dismissed except through its
            // button, whose listener gets code 2.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.erro_inesperado);
            builder.setPositiveButton("Ok", new AlertButtonListener(this, 2));
            this.alertDialog = builder.create();
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        }

        // Assumes showProgress has already created the dialog; that happens in onMapReady, before
        // any floors exist.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Renders the store's icon layout into a bitmap and adds it as a marker, recording it in
     * storeMarkers.
     */
    public final void addStoreMarker(Store store) {

        LatLng coordenadas = new LatLng(store.posX, store.posY);
        ViewGroup container = new LinearLayout(this);
        // The throwaway LinearLayout supplies layout parameters to the inflated view without
        // attaching it.
        RelativeLayout lojaIconLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.icone_loja, container, false);

        ImageView imagemTipoLoja = (ImageView) lojaIconLayout.findViewById(R.id.imagem_icone_loja);
        TextView nomeTipoTextView = (TextView) lojaIconLayout.findViewById(R.id.nome_icone_loja);

        if (store.allowsFood) {
            // The food flag picks one of two fixed drawable ids for the store type image.
            imagemTipoLoja.setImageResource(2131231525);
        } else {
            imagemTipoLoja.setImageResource(2131231523);
        }

        nomeTipoTextView.setText(store.name);
        nomeTipoTextView.measure(0, 0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lojaIconLayout.setLayoutParams(layoutParams);
        // UNSPECIFIED lets the layout take its natural size; the bitmap below is sized from this
        // measurement.
        lojaIconLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        RelativeLayout.LayoutParams layoutParamsTipo = (RelativeLayout.LayoutParams) imagemTipoLoja.getLayoutParams();
        layoutParamsTipo.width = nomeTipoTextView.getMeasuredWidth();
        layoutParamsTipo.height = nomeTipoTextView.getMeasuredHeight();
        lojaIconLayout.setLayoutParams(layoutParamsTipo);

        // Names are shown only at zoom 19.5 or closer; for example, zoom 19 hides the label and
        // zoom 20 shows it.
        if (cameraPosition != null && cameraPosition.zoom >= 19.5f) {
            nomeTipoTextView.setVisibility(View.VISIBLE);
        }
        else {
            nomeTipoTextView.setVisibility(View.GONE);
        }

        nomeTipoTextView.setGravity(Gravity.CENTER);

        Bitmap bitmap = Bitmap.createBitmap(lojaIconLayout.getMeasuredWidth(), lojaIconLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        lojaIconLayout.layout(0, 0, lojaIconLayout.getMeasuredWidth(), lojaIconLayout.getMeasuredHeight());
        // The layout is drawn off screen onto the bitmap canvas; it is never added to a window.
        lojaIconLayout.draw(canvas);

        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

        // The vertical anchor is half the drawable's height as a fraction of the layout height.
        // For example, a 48 px drawable in an 80 px layout gives 24 / 80 = 0.3, so the point 24 px
        // from the top sits on the coordinate.
        float offsetY = imagemTipoLoja.getDrawable().getIntrinsicHeight() / 2.0f / lojaIconLayout.getMeasuredHeight();
        MarkerOptions options = new MarkerOptions().title(store.name).position(coordenadas).icon(markerIcon).anchor(0.5f, offsetY);

        Marker icone = googleMap.addMarker(options);

        storeMarkers.put(icone, store);

        // Stores are matched by storeId so the target's info window opens as soon as its marker is
        // drawn.
        if (hasTargetStore && targetStore.storeId == store.storeId) {
            icone.showInfoWindow();
        }
    }

    public final void showProgress() {

        // A new dialog is created only if none is showing, so repeated calls don't stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
            progressDialog.setCancelable(false);
        }
    }

    public final void showErrorDialog(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.erro));
        builder.setMessage(message);
        // The listener gets code 1 for retry and 0 for cancel; the dialog can't be dismissed any
        // other way.
        builder.setPositiveButton(getString(R.string.tentar_novamente), new AlertButtonListener(this, 1));
        builder.setNegativeButton(getString(R.string.cancelar), new AlertButtonListener(this, 0));

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    // region ConexOes
    @Override
    public final void conexaoRetornouComSucesso(BaseRequest connectionManager) {

        // Runs when the floor request succeeds: it takes the list of Floor objects as the result,
        // or shows an error if the list is empty.
        floorUpButton = (ImageView) findViewById(R.id.planta_bt_subir);
        floorDownButton = (ImageView) findViewById(R.id.planta_bt_descer);

        floors = (ArrayList) connectionManager.getResult();
        if (floors.size() > 0) {
            // The filter list starts with two fixed entries, and each floor marker then adds one
            // entry for its currency.
            filters = new ArrayList();
            Filtro filtroAlimentacao = new Filtro("alimentacao");
            filters.add(filtroAlimentacao);
            Filtro filtroLoja = new Filtro("loja");
            filters.add(filtroLoja);
            for (int i = 0; i < floors.size(); i++) {
                Floor floor = (Floor) floors.get(i);
                for (int j = 0; j < ((ArrayList) floor.markers).size(); j++) {
                    Filtro filtro = new Filtro(((PriceRange) floor.markers.get(j)).currency);
                    filters.add(filtro);
                }
            }

            // The TreeSet sorts with a Filtro comparator and keeps only one entry per
            // comparator-equal group, so repeated currencies collapse before the list is refilled.
            TreeSet<Filtro> filtrosSort = new TreeSet<>(new Filtro());
            filtrosSort.addAll(filters);
            filters.clear();
            filters.addAll(filtrosSort);

            try {
                // Without a target the first floor marked isDefault is used, or 0 if none is
                // marked. With a target the floor whose floorId equals targetStore.rank is used,
                // or 0 if none matches.
                if (!hasTargetStore) {
                    int defaultIndex = 0;
                    for (int i = 0; i < floors.size(); i++) {
                        if (((Floor) floors.get(i)).isDefault) {
                            defaultIndex = i;
                            break;
                        }
                    }
                    currentFloorIndex = defaultIndex;
                } else {
                    int floorIndex = 404;
                    if (floors != null) {
                        floorIndex = 0;
                        for (int i = 0; i < floors.size(); i++) {
                            if (((Floor) floors.get(i)).floorId == targetStore.rank) {
                                floorIndex = i;
                                break;
                            }
                        }
                    }

                    currentFloorIndex = floorIndex;
                }

                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_planta)));
                bundle.putString("item_nome", truncate(((Floor) floors.get(currentFloorIndex)).name));
                // Logs the floor being viewed to analytics.
                analytics.logEvent(bundle, "ver_item");

                if (floors != null && floors.size() != 0) {
                    findViewById(R.id.planta_barra_com_botoes_piso).setVisibility(View.VISIBLE);
                    TextView nomePiso = (TextView) findViewById(R.id.planta_nome_piso);
                    nomePiso.setText(((Floor) floors.get(currentFloorIndex)).name);
                }

                if (floors != null && floors.size() != 0) {
                    // Both buttons are enabled first, then the one at each end is disabled; with a
                    // single floor both end up disabled.
                    enableButton(floorDownButton);
                    enableButton(floorUpButton);

                    if (currentFloorIndex == 0) {
                        disableButton(floorDownButton);
                    }
                    if (currentFloorIndex == (floors.size() - 1)) {
                        disableButton(floorUpButton);
                    }
                }

                // Re-runs onPrepareOptionsMenu now that filters exist, so the filter item appears.
                supportInvalidateOptionsMenu();

                updateCamera();
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                showErrorDialog(getResources().getString(R.string.erro_conexao_inesperado));
            }

        } else {
            // An empty result closes the loading dialog before showing the error.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            showErrorDialog(getResources().getString(R.string.erro_conexao_inesperado));
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest connectionManager) {

        if (progressDialog.isShowing()) progressDialog.dismiss();

        // Hides the floor buttons because no floor data exists to step through.
        findViewById(R.id.planta_barra_com_botoes_piso).setVisibility(View.GONE);

        Log.e("PlantaGoogleMapsActivity", getResources().getString(R.string.erro_conexao_planta) + connectionManager.error);
        // The error dialog shows the request's own error message and offers retry or cancel.
        showErrorDialog((connectionManager.error).getMessage());
    }
    //endregion
}
