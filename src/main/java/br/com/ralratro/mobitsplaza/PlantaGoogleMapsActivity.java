package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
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

import b8.i_2;
import b8.j_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import d8.f0_2;

import app.request.ConexaoListener;
import app.request.BaseRequest;
import app.request.ShoppingRequest;

import app.dispatch.l7_2;

import f8.ta_2;

import app.mall.model.Filtro;
import app.mall.model.Floor;
import app.mall.model.PointOfInterest;
import app.mall.model.Store;

import ge.x_2;

import i.l_2;
import i.m_2;
import i.t0_2;

import k.g_2;

import o9.o_2;

import app.callbacks.d_2;
import app.callbacks.z0_2;

import app.ui2.AlertButtonListener;
import app.ui2.BaseActivity;
import app.ui2.PlantaIndoorListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Map screen for the venue. Floors arrive through ConexaoListener and are drawn with the map's
 * indoor levels. Store and point-of-interest markers for the current floor are rebuilt from the
 * active filters on every floor change or filter change.
 */
public class PlantaGoogleMapsActivity extends BaseActivity implements h8.c_2, ConexaoListener {

    public static final int DEFAULT_MODE = 0;

    public CameraPosition cameraPosition = null;
    public LatLngBounds cameraBounds;

    public a8.c_2 locationClient;

    public g_2 googleMap;
    public j8.b_2 indoorBuilding;
    public TextView floorLabel = null;
    public ImageView floorUpButton;
    public ImageView floorDownButton;

    public HashMap storeMarkers;
    public HashMap poiMarkers;

    public Store targetStore;
    public boolean hasTargetStore;

    public ArrayList floors = null;
    public int currentFloorIndex;
    public ArrayList filters;

    public ShoppingRequest connectionManager;

    public ProgressDialog progressDialog;

    public m_2 alertDialog;


    /**
     * Opening with a specific store hides the normal menu and shows only the up action.
     */
    @Override
    public final int getMenuConfig() {
        if (getIntent() != null && getIntent().hasExtra("loja")) {
            return getResources().getInteger(R.integer.config_sem_menu_com_up);
        }
        return super.getMenuConfig();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planta);

        cameraPosition = null;
        floorLabel = null;
        floors = null;

        storeMarkers = new HashMap();
        poiMarkers = new HashMap();

        hasTargetStore = false;

        // The map is requested asynchronously with this activity as the callback. If the map view
        // is not created yet, the callback is queued on the holder and runs later. Either way the
        // callback must not assume floors are loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        ta_2.f("getMapAsync must be called on the main thread.");
        h8.g_2 mapViewHolder = mapFragment.z;
        h8.f_2 mapDelegateHolder = mapViewHolder.a;
        if (mapDelegateHolder != null) {
            // getMapAsync on the map delegate
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                w7.a_2 delegate = mapDelegateHolder.b;
                h8.e_2 callbackWrapper = new h8.e_2(this);
                Parcel parcel = delegate.D();
                b8.f_2.c(parcel, callbackWrapper);
                delegate.F(parcel, 12);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        else {
            mapViewHolder.h.add(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            targetStore = intent.getParcelableExtra("loja");
            if (targetStore != null) {
                hasTargetStore = true;
            }
        }

        int apiFlag = g8.e_2.a;
        locationClient = new a8.c_2(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bt_filtrar_planta, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // The filter menu shows only once filters exist, which happens after a successful load.
        // supportInvalidateOptionsMenu in conexaoRetornouComSucesso refreshes it.
        return filters != null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        targetStore = intent.getParcelableExtra("loja");
        if (targetStore != null) {
            hasTargetStore = true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_bt_filtro_planta) {
            // Opening the filter screen drops the target-store focus. After filtering, the map is
            // no longer tied to that store.
            hasTargetStore = false;
            Class<?> classToSend = RalratroPlazaApplication.analyticsTracker.resolve(ListarFiltrosDaPlantaActivity.class).getClass();
            Intent intent = new Intent(getApplicationContext(), classToSend);
            intent.putExtra("filtrar", filters);
            PlantaGoogleMapsActivity.this.startActivityForResult(intent, 1502);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        p7.a_2.u(this, getString(R.string.ga_mapa_do_shopping));
    }

    @Override
    public final void onDestroy() {
        // Encerrando conexões ativas, caso existam
        BaseRequest request = connectionManager;
        if (request != null) {
            request.cancel();
            connectionManager = null;
        }

        super.onDestroy();
    }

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

        changeFloor(0);
    }

    /**
     * Turns on the my-location layer and requests the current position. Without location
     * permission, a SecurityException is shown as a message instead of crashing.
     */
    public void minhaLocalizacao(View v) {
        try {
            g_2 map = googleMap;
            // enables the "my location" layer
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                w7.a_2 delegate = (i8.g_2) map.z;
                Parcel parcel = delegate.D();
                int parcelFlag = b8.f_2.a;
                parcel.writeInt(1);
                delegate.F(parcel, 22);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            i7.e_2 api = locationClient;
            z0_2 callBuilder = f0_2.a();
            callBuilder.C = l7_2.A;
            callBuilder.B = 2414;
            api.d(0, callBuilder.a()).m(this, new d_2(20, this));
        } catch (SecurityException e) {
            o_2.g(findViewById(R.id.planta_layout), R.string.sem_permissao_buscar_posicao, -1).i();
        }
    }

    /**
     * Steps one floor up when direction is 1 and down for any other value. Bounds are index 0 and
     * floors.size() - 1. At a bound it returns before changing anything, so the index never leaves
     * the list. It expects floors to be loaded and both floor buttons to have been looked up in
     * conexaoRetornouComSucesso.
     */
    public final void changeFloor(int direction) {
        if (!RalratroPlazaApplication.hasInternetConnection()) {
            o_2.g(findViewById(R.id.planta_layout), R.string.sem_internet_lista, 0).i();
            return;
        }
        // Any manual floor change drops the target-store focus, so updateCamera centres on the
        // floor and no info window opens.
        hasTargetStore = false;

        if (direction == 1) {
            if (currentFloorIndex == floors.size() - 1) {
                return;
            }
            // Leaving the bottom floor always re-enables the down button. The up button is
            // disabled only once the new index reaches the top. With 3 floors, going from 1 to 2
            // disables up.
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
        floorLabel.setText(((Floor) floors.get(currentFloorIndex)).name);
    }

    public final void enableButton(ImageView button) {
        button.setEnabled(true);
        button.getBackground().setAlpha(255);
    }

    public final void disableButton(ImageView button) {
        button.setEnabled(false);
        button.getBackground().setAlpha(125);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1502 matches the request code used when opening the filter screen. An empty selection
        // leaves the current filters unchanged.
        if (requestCode == 1502 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList filters = data.getParcelableArrayListExtra("filtros_selecionados");
                if (filters != null && filters.size() != 0) {
                    if (this.filters == null) {
                        this.filters = new ArrayList();
                    } else {
                        this.filters.clear();
                    }
                    this.filters.addAll(filters);

                    // Markers are redrawn only if floors have arrived. Before that, the new
                    // filters are just stored for the first redraw.
                    synchronized(this){
                        if (floors != null) {
                            redrawMarkers();
                        }
                    }
                }
            }
        }
    }

    /**
     * Centres the camera on the current floor, or on the target store when one is set and both its
     * coordinates are non-zero. It stores the floor's south-west/north-east box in cameraBounds.
     * It then activates the matching indoor level, but only once the map reports a focused
     * building. Before that it returns early and no markers are drawn from here.
     */
    public final void updateCamera() {

        if (floors != null && floors.size() != 0) {
            LatLng cameraTarget = new LatLng(((Floor) floors.get(currentFloorIndex)).centerLatitude, ((Floor) floors.get(currentFloorIndex)).centerLongitude);
            LatLng local1 = new LatLng(((Floor) floors.get(currentFloorIndex)).swLatitude, ((Floor) floors.get(currentFloorIndex)).swLongitude);
            LatLng local2 = new LatLng(((Floor) floors.get(currentFloorIndex)).neLatitude, ((Floor) floors.get(currentFloorIndex)).neLongitude);
            cameraBounds = new LatLngBounds(local1, local2);

            // A zero coordinate means "no position", so such a store falls back to the floor
            // centre. The same rule filters store markers in redrawMarkers.
            if (hasTargetStore && (targetStore.posX != 0 && targetStore.posY != 0)) {
                cameraTarget = new LatLng(targetStore.posX, targetStore.posY);
            }

            googleMap.n(ta_2.q(cameraTarget));
        }

        googleMap.C(new PlantaIndoorListener(this));

        Log.e("PlantaGoogleMapsActivity", "trocaIndoorLevel: " + indoorBuilding);
        if (indoorBuilding == null) {
            indoorBuilding = googleMap.x();
            Log.e("PlantaGoogleMapsActivity", "map.getFocusedBuilding(): " + indoorBuilding);

            if (indoorBuilding == null) {
                return;
            }
        }
        activateIndoorLevel();
    }

    /**
     * Matches the current floor's indoorLevelName against each level's short name, ignoring case.
     * For each match it redraws markers and activates that level. If no level matches, nothing is
     * redrawn and the progress dialog stays up.
     */
    public final void activateIndoorLevel() {
        Log.e("PlantaGoogleMapsActivity", "ativarIndoorLevel: " + indoorBuilding);

        j8.b_2 indoorBuilding = this.indoorBuilding;
        ArrayList levels;
        // reads the levels of the focused building
        try {
            w7.a_2 buildingDelegate = (j_2) indoorBuilding.a;
            Parcel reply = buildingDelegate.c(buildingDelegate.D(), 3);
            List levelBinders = reply.createBinderArrayList();
            reply.recycle();
            levels = new ArrayList<>(levelBinders.size());

            // A null binder still yields a level object, so the list keeps one entry per level
            // reported by the building.
            for (IBinder binder : (List<IBinder>) levelBinders) {
                int delegateFlag = b8.a_2.f;
                b8.b_2 levelDelegate;
                if (binder == null) {
                    levelDelegate = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
                    if (localInterface instanceof b8.b_2) {
                        levelDelegate = (b8.b_2) localInterface;
                    } else {
                        levelDelegate = new b8.m_2(binder);
                    }
                }

                levels.add(new j8.c_2(levelDelegate));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        for (j8.c_2 level : (ArrayList<j8.c_2>) levels) {
            String shortName;
            // reads the level's short name
            try {
                w7.a_2 levelDelegate = (b8.m_2) level.a;
                Parcel reply = levelDelegate.c(levelDelegate.D(), 2);
                shortName = reply.readString();
                reply.recycle();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            // shortName comes straight from the reply and is dereferenced here. A level without a
            // short name would throw.
            if (shortName.equalsIgnoreCase(((Floor) floors.get(currentFloorIndex)).indoorLevelName)) {
                synchronized(this) {
                    if (floors != null) {
                        redrawMarkers();
                    }
                }
                // activates the level
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    w7.a_2 levelDelegate = (b8.m_2) level.a;
                    levelDelegate.F(levelDelegate.D(), 3);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }

    /**
     * Clears the whole map, then rebuilds both marker maps for the current floor. Clearing first
     * is what keeps old floors' markers and old filter results from piling up. filters must
     * already be built: index 0 and 1 are read directly.
     */
    public final void redrawMarkers() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            w7.a_2 mapDelegate = (i8.g_2) googleMap.z;
            mapDelegate.F(mapDelegate.D(), 14);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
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
                    // filters.get(0) and filters.get(1) are taken by position, not by value. The
                    // sort in conexaoRetornouComSucesso decides which category lands at each
                    // index. A store is placed at most once, because the two checks split on
                    // allowsFood.
                    if (((Filtro) filters.get(0)).selected && (store.posX != 0 && store.posY != 0) && !store.allowsFood) {
                        addStoreMarker(store);
                    }
                    if (((Filtro) filters.get(1)).selected && (store.posX != 0 && store.posY != 0) && store.allowsFood) {
                        addStoreMarker(store);
                    }
                }
            }

            ArrayList floorMarkers = (ArrayList) ((Floor) floors.get(currentFloorIndex)).markers;
            if (floorMarkers != null) {
                for (int m = 0; m < floorMarkers.size(); m++) {
                    PointOfInterest poi = (PointOfInterest) floorMarkers.get(m);
                    boolean exibir = false;

                    // A marker shows if any selected filter's value equals its category, ignoring
                    // case. The loop does not stop at the first match, which has no effect on the
                    // result.
                    for (int i = 0; i < filters.size(); i++) {
                        if (((Filtro) filters.get(i)).selected && poi.category.equalsIgnoreCase(((Filtro) filters.get(i)).value)) {
                            exibir = true;
                        }
                    }

                    // Points of interest without both latitude and longitude are skipped rather
                    // than placed at 0,0.
                    if (poi.latitude != null && poi.longitude != null && exibir) {
                        LatLng coordenadas = new LatLng((double) poi.latitude, (double) poi.longitude);

                        int iconResource = poi.type.getIconResource();
                        t0_2 markerIcon;
                        // icon from a drawable resource
                        try {
                            i_2 descriptorFactory = x_2.a;
                            ta_2.l(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
                            w7.a_2 factoryDelegate = (b8.g_2) descriptorFactory;
                            Parcel parcel = factoryDelegate.D();
                            parcel.writeInt(iconResource);
                            Parcel reply = factoryDelegate.c(parcel, 1);
                            t7.a_2 iconWrapper = t7.b_2.F(reply.readStrongBinder());
                            reply.recycle();
                            markerIcon = new t0_2(iconWrapper);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }

                        j8.f_2 options = new j8.f_2();
                        options.A = getString(poi.type.getTitleResource());
                        options.z = coordenadas;
                        options.C = markerIcon;
                        // An anchor of 0.5/0.5 centres the icon on the coordinate.
                        options.D = 0.5f;
                        options.E = 0.5f;
                        j8.e_2 icone = googleMap.l(options);

                        poiMarkers.put(icone, poi);
                    }
                }
            }
        } else {
            l_2 builder = new l_2(this);
            builder.j(R.string.erro_inesperado);
            builder.q("Ok", new AlertButtonListener(this, 2));
            this.alertDialog = builder.d();
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        }

        // progressDialog is dereferenced without a null check, so showProgress must have run
        // before any redraw.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Renders the store icon layout into a bitmap and uses it as the marker icon. The store name
     * is visible only at zoom 19.5 or closer in the last saved camera position. When this store is
     * the target, its info window is opened right away.
     */
    public final void addStoreMarker(Store store) {

        LatLng coordenadas = new LatLng(store.posX, store.posY);
        ViewGroup container = new LinearLayout(this);
        RelativeLayout lojaIconLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.icone_loja, container, false);

        ImageView imagemTipoLoja = (ImageView) lojaIconLayout.findViewById(R.id.imagem_icone_loja);
        TextView nomeTipoTextView = (TextView) lojaIconLayout.findViewById(R.id.nome_icone_loja);

        if (store.allowsFood) {
            imagemTipoLoja.setImageResource(2131231525);
        } else {
            imagemTipoLoja.setImageResource(2131231523);
        }

        nomeTipoTextView.setText(store.name);
        nomeTipoTextView.measure(0, 0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lojaIconLayout.setLayoutParams(layoutParams);
        // UNSPECIFIED specs let the layout take its natural size. That size decides the bitmap's
        // dimensions below.
        lojaIconLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        RelativeLayout.LayoutParams layoutParamsTipo = (RelativeLayout.LayoutParams) imagemTipoLoja.getLayoutParams();
        layoutParamsTipo.width = nomeTipoTextView.getMeasuredWidth();
        layoutParamsTipo.height = nomeTipoTextView.getMeasuredHeight();
        lojaIconLayout.setLayoutParams(layoutParamsTipo);

        if (cameraPosition != null && cameraPosition.A >= 19.5f) {
            nomeTipoTextView.setVisibility(View.VISIBLE);
        }
        else {
            nomeTipoTextView.setVisibility(View.GONE);
        }

        nomeTipoTextView.setGravity(Gravity.CENTER);

        Bitmap bitmap = Bitmap.createBitmap(lojaIconLayout.getMeasuredWidth(), lojaIconLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        lojaIconLayout.layout(0, 0, 0, 0);
        lojaIconLayout.draw(canvas);

        ta_2.l(bitmap, "image must not be null");
        t0_2 markerIcon;
        // icon from the drawn bitmap
        try {
            i_2 descriptorFactory = x_2.a;
            ta_2.l(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
            w7.a_2 factoryDelegate = (b8.g_2) descriptorFactory;
            Parcel parcel = factoryDelegate.D();
            b8.f_2.b(parcel, bitmap);
            Parcel reply = factoryDelegate.c(parcel, 6);
            t7.a_2 iconWrapper = t7.b_2.F(reply.readStrongBinder());
            reply.recycle();
            markerIcon = new t0_2(iconWrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // The vertical anchor is half the icon's intrinsic height over the full bitmap height. For
        // example, a 40px icon in an 80px bitmap gives 0.25. This puts the point just under the
        // icon's centre, not under the name text.
        float offsetY = imagemTipoLoja.getDrawable().getIntrinsicHeight() / 2.0f / lojaIconLayout.getMeasuredHeight();
        j8.f_2 options = new j8.f_2();
        options.A = store.name;
        options.z = coordenadas;
        options.C = markerIcon;
        options.D = 0.5f;
        options.E = offsetY;

        j8.e_2 icone = googleMap.l(options);

        storeMarkers.put(icone, store);

        // targetStore must be non-null whenever hasTargetStore is true. Both are set together from
        // the "loja" extra.
        if (hasTargetStore && targetStore.storeId == store.storeId) {
            // shows the marker's info window
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                w7.a_2 markerDelegate = (b8.c_2) icone.a;
                markerDelegate.F(markerDelegate.D(), 11);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    /**
     * Creates a new dialog only when none is showing, so repeated calls do not stack dialogs. It
     * cannot be cancelled, so it stays until a result or an error closes it.
     */
    public final void showProgress() {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Non-cancelable dialog offering retry or cancel. The AlertButtonListener codes 1 and 0 tell
     * the two choices apart.
     */
    public final void showErrorDialog(String message){

        l_2 builder = new l_2(this);
        builder.s(getResources().getString(R.string.erro));
        builder.k(message);
        builder.q(getString(R.string.tentar_novamente), new AlertButtonListener(this, 1));
        builder.n(getString(R.string.cancelar), new AlertButtonListener(this, 0));

        Dialog dialog = builder.d();
        dialog.setCancelable(false);
        dialog.show();
    }

    // region ConexOes
    @Override
    public final void conexaoRetornouComSucesso(BaseRequest connectionManager) {

        floorUpButton = (ImageView) findViewById(R.id.planta_bt_subir);
        floorDownButton = (ImageView) findViewById(R.id.planta_bt_descer);

        floors = (ArrayList) connectionManager.getResult();
        if (floors.size() > 0) {
            filters = new ArrayList();
            // These two fixed filters come first, followed by one per point-of-interest category
            // on every floor. Duplicates are collapsed below.
            Filtro filtroAlimentacao = new Filtro("alimentacao");
            filters.add(filtroAlimentacao);
            Filtro filtroLoja = new Filtro("loja");
            filters.add(filtroLoja);
            for (int i = 0; i < floors.size(); i++) {
                Floor floor = (Floor) floors.get(i);
                for (int j = 0; j < ((ArrayList) floor.markers).size(); j++) {
                    Filtro filtro = new Filtro(((PointOfInterest) floor.markers.get(j)).category);
                    filters.add(filtro);
                }
            }

            // The TreeSet uses the Filtro comparator both to order the filters and to drop
            // duplicates. That ordering is what redrawMarkers relies on when it reads indexes 0
            // and 1.
            TreeSet<Filtro> filtrosSort = new TreeSet<>(new Filtro());
            filtrosSort.addAll(filters);
            filters.clear();
            filters.addAll(filtrosSort);

            try {
                // With no target store, the first floor flagged isDefault is used, or floor 0 if
                // none is flagged.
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
                    // 404 is never used, because floors is non-null here. If no floor's floorId
                    // equals the store's rank, floor 0 is used.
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
                analytics.logEvent(bundle, "ver_item");

                if (floors != null && floors.size() != 0) {
                    findViewById(R.id.planta_barra_com_botoes_piso).setVisibility(View.VISIBLE);
                    TextView nomePiso = (TextView) findViewById(R.id.planta_nome_piso);
                    nomePiso.setText(((Floor) floors.get(currentFloorIndex)).name);
                }

                if (floors != null && floors.size() != 0) {
                    enableButton(floorDownButton);
                    enableButton(floorUpButton);

                    if (currentFloorIndex == 0) {
                        disableButton(floorDownButton);
                    }
                    if (currentFloorIndex == (floors.size() - 1)) {
                        disableButton(floorUpButton);
                    }
                }

                supportInvalidateOptionsMenu();

                updateCamera();
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                showErrorDialog(getResources().getString(R.string.erro_conexao_inesperado));
            }

        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            showErrorDialog(getResources().getString(R.string.erro_conexao_inesperado));
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest connectionManager) {

        // Assumes showProgress already ran: progressDialog is not null-checked.
        if (progressDialog.isShowing()) progressDialog.dismiss();

        // Hides the floor controls, because no floor data is usable after an error.
        findViewById(R.id.planta_barra_com_botoes_piso).setVisibility(View.GONE);

        Log.e("PlantaGoogleMapsActivity", getResources().getString(R.string.erro_conexao_planta) + connectionManager.error);
        showErrorDialog((connectionManager.error).getMessage());
    }
    //endregion
}
