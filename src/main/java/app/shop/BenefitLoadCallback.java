/*
 * Bundles many unrelated behaviours into one class, whose two untyped slots, _mainController and
 * second, hold different objects depending on the constructor that built it, with mode recording
 * which behaviour applies. Store rows of the lojas table are read, inserted, updated and queried
 * through a SQLiteDatabase kept in _mainController. Capture results kept in second are turned into
 * camera state constants and Exif tags. Other methods route image-load outcomes, window insets,
 * binder transactions, analytics messages, task continuations and a cached content lookup. Every
 * method casts the slots to the types it expects, so call it only on an instance built by the
 * constructor that stored those types.
 */
package app.shop;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import location.ApiTaskClient;
import location.FirelogService;
import location.GeofenceCallbackStub;
import location.ParcelUtils;
import location.ResultCallbackStub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.support.v4.media.b_2;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.j_2;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.t_2;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BenefitViewHolder;
import app.adapter.FavoritosAdapter;
import app.adapter.LojaHolder;

import analytics.AnalyticsListener;

import api.ApiCall;
import api.ResolutionHelper;

import binder.ParcelWriter;
import binder.ServiceProxy;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.callbacks.CaptureCallbackListener;

import chart.DataPoint;

import client.ApiClient;
import client.ApiRequest;

import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.squareup.picasso.Callback;

import common.Element;

import compat.CameraSessionHandle;
import compat.CaptureCallbackAdapter;

import crypto.KeyStoreConfig;

import app.data2.CameraLogger;
import app.data2.LojaColumns;

import database.DatabaseHelper;

import exif.AwbMode;
import exif.ExifBuilder;
import exif.Fraction;

import files.FileDirProvider;

import geo.ApiClientHandle;

import graphics.BoundsValue;

import app.menu.ConfigHolder;

import messaging.MessagingExecutor;
import messaging.MessengerHelper;

import app.mall.model.Floor;
import app.mall.model.LinkItem;
import app.mall.model.Store;

import quirks.ResultSet;

import remote.ApiClientImpl;
import remote.CallbackAdapter;
import remote.ServiceClient;

import rpc.ResponseContinuation;

import session.ClientKey;
import session.ClientSession;
import session.SessaoUtil;
import session.SessionCache;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.common.base.Preconditions;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class BenefitLoadCallback implements t_2, OnApplyWindowInsetsListener, Callback, Continuation, ApiCall {
    // Selects which of the merged behaviours this instance performs.
    public int mode;
    /**
     * First payload slot, set by the constructors to a database, capture session, Rect, view
     * holder, dialog, copied list or name, and cast back by each method to the type that method
     * needs.
     */
    public Object _mainController;
    /**
     * Second payload slot, paired with _mainController; a wrong cast here throws
     * ClassCastException at the first use, not at construction.
     */
    public Object second;

    /**
     * Only mode 18 does extra work: it clears both slots and loads the platform AndroidKeyStore
     * into second. Every other mode leaves both slots null. A GeneralSecurityException or
     * IOException is rethrown as IllegalStateException, so construction fails as a whole.
     */
    public BenefitLoadCallback(final int i) {
        this.mode = i;
        if (i != 18) {
            return;
        }
        this._mainController = null;
        this.second = null;
        final Object lock = KeyStoreConfig.lock;
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The store is assigned before load runs, but a failing load throws out of the
            // constructor, so no instance holding an unloaded store is handed back.
            this.second = keyStore;
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Generic constructor: obj goes to _mainController and obj2 to second, with the mode chosen by
     * the caller.
     */
    public BenefitLoadCallback(Object obj, int i, Object obj2) {
        this.mode = i;
        this._mainController = obj;
        this.second = obj2;
    }

    /**
     * Mode 2 keeps the capture session that captureBurst and setRepeatingRequest forward to, and
     * keeps the session handle in second.
     */
    public BenefitLoadCallback(CameraCaptureSession cameraCaptureSession, CameraSessionHandle cameraSessionHandle) {
        this.mode = 2;
        this._mainController = cameraCaptureSession;
        this.second = cameraSessionHandle;
    }

    /**
     * Same as the generic constructor but with the slots swapped: the first argument lands in
     * second and the last object in _mainController, so picking the wrong overload reverses what
     * every method casts.
     */
    public BenefitLoadCallback(Object obj, Object obj2, int i) {
        this.mode = i;
        this.second = obj;
        this._mainController = obj2;
    }

    /**
     * Mode 9 opens the helper's writable database once, and every store method then uses it
     * through _mainController; getWritableDatabase can throw if the database cannot be opened.
     */
    public BenefitLoadCallback(final Context context) {
        this.mode = 9;
        final SQLiteOpenHelper helper = DatabaseHelper.getInstance(context);
        this.second = helper;
        this._mainController = helper.getWritableDatabase();
    }

    /**
     * Mode 3 copies the list into _mainController and stores in second only the keys present in
     * every ResultSet.
     */
    public BenefitLoadCallback(final ArrayList list) {
        this.mode = 3;
        final ArrayList _mainController = new ArrayList();
        this._mainController = _mainController;
        _mainController.addAll(list);
        Set set;
        // An empty input gives Collections.emptySet, which is immutable, so code that later adds
        // to second would throw UnsupportedOperationException.
        if (list.isEmpty()) {
            set = Collections.emptySet();
        } else {
            // Seeds a new HashSet with the first entry's keys, so retainAll never changes that
            // entry's own collection, then narrows it with each later entry; for example, keys
            // {a,b,c} then {b,c,d} leave {b,c}.
            set = new HashSet<Object>(((ResultSet) list.get(0)).getKeys());
            for (int i = 1; i < list.size(); ++i) {
                set.retainAll(((ResultSet) list.get(i)).getKeys());
            }
        }
        this.second = set;
    }

    /**
     * Mode 0 stores the config and the ClientSession cached under a fixed key, looked up while
     * holding the SessaoUtil class lock.
     */
    public BenefitLoadCallback(final ConfigHolder config) {
        this.mode = 0;
        final Class<SessaoUtil> lockClass = SessaoUtil.class;
        final ClientSession session;
        synchronized (lockClass) {
            final byte b = (byte) ((byte) 1 | 2);
            if (b != 3) {
                final StringBuilder builder = new StringBuilder();
                if ((b & 0x1) == 0x0) {
                    builder.append(" enableFirelog");
                }
                if ((b & 0x2) == 0x0) {
                    builder.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
            }
            final ClientKey key = new ClientKey("common", true, 1);
            // Takes the class lock the thread already holds; Java monitors are reentrant, so this
            // does not block.
            synchronized (lockClass) {
                // The cache is created lazily on first use, and the lock stops two threads from
                // each creating one.
                if (SessaoUtil.cache == null) {
                    SessaoUtil.cache = new SessionCache(0);
                }
                session = (ClientSession) SessaoUtil.cache.get(key);
            }
        }
        this._mainController = config;
        this.second = session;
    }

    /**
     * Mode 17 keeps the first data point in _mainController and the second in second.
     */
    public BenefitLoadCallback(final DataPoint dataPoint, final DataPoint dataPoint2) {
        this.mode = 17;
        Preconditions.checkArgument(0.0f <= 0.0f);
        this._mainController = dataPoint;
        this.second = dataPoint2;
    }

    /**
     * Mode 12 is used by dismissDialog: the holder goes to second, and the dialog to be closed
     * goes to _mainController.
     */
    public BenefitLoadCallback(final j_2 holder, final AlertDialog dialog) {
        this.mode = 12;
        this.second = holder;
        this._mainController = dialog;
    }

    /**
     * Mode 6 pairs the pager with one scratch Rect that onApplyWindowInsets reuses on every call
     * instead of allocating.
     */
    public BenefitLoadCallback(final ViewPager pager) {
        this.mode = 6;
        this.second = pager;
        this._mainController = new Rect();
    }

    /**
     * Mode 1 holds c2_2.b in _mainController and the capture result in second, which every camera
     * accessor below reads.
     */
    public BenefitLoadCallback(final CaptureResult result) {
        this(c2_2.b, 1, result);
    }

    /**
     * Maps the cursor's current row to a Store, so the cursor must already sit on a row. Indexes
     * are looked up by name, and getColumnIndex returns -1 for a column missing from the
     * projection.
     */
    public static Store readStore(final Cursor cursor) {
        final int column = cursor.getColumnIndex("_id");
        final int column2 = cursor.getColumnIndex("nome");
        final int segmentColumn = cursor.getColumnIndex("segmento");
        final int column3 = cursor.getColumnIndex("descricao");
        final int column4 = cursor.getColumnIndex("url");
        final int column5 = cursor.getColumnIndex("email");
        final int column6 = cursor.getColumnIndex("imagem_url");
        final int column7 = cursor.getColumnIndex("latitude");
        final int column8 = cursor.getColumnIndex("longitude");
        final int column10 = cursor.getColumnIndex("is_alimentacao");
        final int column11 = cursor.getColumnIndex("tem_vitrine");
        final int column12 = cursor.getColumnIndex("tem_promocao");
        final int column13 = cursor.getColumnIndex("telefones");
        final int column14 = cursor.getColumnIndex("whatsapps");
        final int column15 = cursor.getColumnIndex("contatos_especiais");
        final int column16 = cursor.getColumnIndex("pisos");
        final int column17 = cursor.getColumnIndex("reserva_mesa_tipo");
        final int column18 = cursor.getColumnIndex("vitrine_parceiro_tipo");
        final int column19 = cursor.getColumnIndex("vitrine_parceiro_url");
        final int column20 = cursor.getColumnIndex("thumb_url");
        final int column21 = cursor.getColumnIndex("localizacao_piso_url");
        final int column22 = cursor.getColumnIndex("tem_cupom");
        final int column23 = cursor.getColumnIndex("area");
        final Store store = new Store();
        store.storeId = Long.valueOf(cursor.getLong(column)).intValue();
        store.name = cursor.getString(column2);
        store.segment = cursor.getString(segmentColumn);
        store.description = cursor.getString(column3);
        store.url = cursor.getString(column4);
        store.email = cursor.getString(column5);
        store.image = cursor.getString(column6);
        // Latitude is kept in posX and longitude in posY.
        store.posX = cursor.getFloat(column7);
        store.posY = cursor.getFloat(column8);
        store.reservationType = cursor.getString(column17);
        store.partnerType = cursor.getString(column18);
        store.partnerUrl = cursor.getString(column19);
        store.thumb = cursor.getString(column20);
        // Special contacts are entries separated by ",,", each with three "::" fields, where
        // "_sem_valor_" marks an empty field; "A::_sem_valor_::C" gives LinkItem("A", "", "C"). A
        // null or empty column gives an empty list, and an entry with fewer than three fields
        // makes the indexing throw ArrayIndexOutOfBoundsException.
        final String string = cursor.getString(column15);
        final ArrayList<LinkItem> list = new ArrayList<LinkItem>();
        if (string != null && !string.isEmpty()) {
            final String[] split = string.split(",,");
            if (split.length > 0) {
                for (int i = 0; i < split.length; ++i) {
                    final String[] split2 = split[i].split("::");
                    String s;
                    // The placeholder keeps empty fields in place, because String.split drops
                    // trailing empty strings: "A::B::" would split into only two parts.
                    if (split2[0].equals("_sem_valor_")) {
                        s = "";
                    } else {
                        s = split2[0];
                    }
                    String s2;
                    if (split2[1].equals("_sem_valor_")) {
                        s2 = "";
                    } else {
                        s2 = split2[1];
                    }
                    String s3;
                    if (split2[2].equals("_sem_valor_")) {
                        s3 = "";
                    } else {
                        s3 = split2[2];
                    }
                    list.add(new LinkItem(s, s2, s3));
                }
            }
        }
        store.specialContacts = list;
        // Floors are ",,"-separated "id::name::order" entries; "3::L3::2,,5::G" gives (3, "L3", 2)
        // and (5, "G", 0). The column must be non-null, or split throws NullPointerException. An
        // id or order that is not an integer throws NumberFormatException.
        final String[] split3 = cursor.getString(column16).split(",,");
        final ArrayList<Floor> list2 = new ArrayList<Floor>();
        for (int j = 0; j < split3.length; ++j) {
            final String[] split4 = split3[j].split("::");
            String s4;
            // The length checks cover short entries: "::".split("::") returns an empty array, and
            // "5".split("::") returns one element.
            if (split4.length > 0) {
                s4 = split4[0];
            } else {
                s4 = "";
            }
            String s5;
            if (split4.length > 1) {
                s5 = split4[1];
            } else {
                s5 = "";
            }
            int order;
            if (split4.length > 2) {
                order = Integer.parseInt(split4[2]);
            } else {
                order = 0;
            }
            // Entries with an empty id are skipped; an empty column splits to [""], which yields
            // no floors at all.
            if (!TextUtils.isEmpty((CharSequence) s4)) {
                final Floor floor = new Floor();
                floor.floorId = Integer.parseInt(s4);
                floor.name = s5;
                floor.order = order;
                list2.add(floor);
            }
        }
        store.floors = list2;
        if (list2.size() > 0) {
            // Rank is taken from the first parsed floor's id and keeps Store's default when no
            // floor parsed; the localizacao_piso_id column that the writers fill is not read here.
            store.rank = list2.get(0).floorId;
        }
        final String string2 = cursor.getString(column13);
        final ArrayList<String> list3 = new ArrayList<String>();
        if (string2 != null) {
            // Phones are comma-separated; a null column gives an empty list, but an empty string
            // gives a list holding one empty string, since "".split(",") returns [""].
            final String[] split5 = string2.split(",");
            for (int length = split5.length, k = 0; k < length; ++k) {
                list3.add(split5[k]);
            }
        }
        store.phones = list3;
        final String string3 = cursor.getString(column14);
        final ArrayList<String> list4 = new ArrayList<String>();
        if (string3 != null) {
            final String[] split6 = string3.split(",");
            for (int length2 = split6.length, l = 0; l < length2; ++l) {
                list4.add(split6[l]);
            }
        }
        store.whatsapps = list4;
        boolean allowsFood;
        // Flags are stored as integers, and any nonzero value reads as true.
        if (cursor.getInt(column10) != 0) {
            allowsFood = true;
        } else {
            allowsFood = false;
        }
        store.allowsFood = allowsFood;
        boolean hasPromotion;
        if (cursor.getInt(column12) != 0) {
            hasPromotion = true;
        } else {
            hasPromotion = false;
        }
        store.promo = hasPromotion;
        boolean showcase;
        if (cursor.getInt(column11) != 0) {
            showcase = true;
        } else {
            showcase = false;
        }
        store.showcase = showcase;
        // extraText is filled from the localizacao_piso_url column and written back to it by
        // insertStore and updateStore.
        store.extraText = cursor.getString(column21);
        boolean hasCoupon;
        if (cursor.getInt(column22) != 0) {
            hasCoupon = true;
        } else {
            hasCoupon = false;
        }
        store.hasCoupon = hasCoupon;
        store.area = cursor.getString(column23);
        return store;
    }

    /**
     * Sends the requests as one burst on the wrapped session and wraps the listener in
     * CaptureCallbackAdapter with the executor; a null Handler is passed. Returns the session's
     * sequence id, and CameraAccessException propagates.
     */
    public int captureBurst(final ArrayList list, final Executor executor, final CaptureCallbackListener captureCallbackListener) throws CameraAccessException {
        return ((CameraCaptureSession) this._mainController).captureBurst(list, new CaptureCallbackAdapter(executor, captureCallbackListener), null);
    }

    /**
     * Creates the empty marker file named by _mainController inside second's directory.
     * createNewFile leaves an existing file alone, and an IOException is only logged, never
     * thrown.
     */
    public final void createMarkerFile() {
        try {
            this.getMarkerFile().createNewFile();
        }
        catch (IOException ex) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) this._mainController, (Throwable) ex);
        }
    }

    /**
     * Mode 13 sends transaction 6 carrying a binder that wraps the TaskCompletionSource. Every
     * other mode sends a geofence request and picks transaction 97 with a GeofenceCallbackStub
     * when the service reports the needed feature, and 57 with a ResultCallbackStub otherwise.
     */
    @Override
    public final void dispatchRequest(final ApiRequest apiRequest, final Object o) {
        switch (this.mode) {
            case 13: {
                final ApiClient client = (ApiClientImpl) apiRequest;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o;
                final CallbackAdapter callbackAdapter = new CallbackAdapter(taskCompletionSource);
                final ServiceProxy service = (ServiceClient) client.getService();
                b_2.t(this.second);
                final Parcel parcel = Parcel.obtain();
                // The parcel is filled in a fixed order: interface token, then the callback
                // binder, then a null binder in the following binder position.
                parcel.writeInterfaceToken(service.descriptor);
                ParcelWriter.writeBinder(parcel, callbackAdapter);
                ParcelWriter.writeBinder(parcel, null);
                service.sendTransaction(parcel, 6);
                return;
            }
            default: {
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o;
                final ApiTaskClient client = (ApiTaskClient) apiRequest;
                // In the geofence modes, _mainController holds the request and second the
                // PendingIntent, and both are written into the parcel.
                final ApiClientHandle geofenceRequest = (ApiClientHandle) this._mainController;
                final PendingIntent pendingIntent = (PendingIntent) this.second;
                // Null features leave supportsCallback false. The loop stops at the first element
                // named geofences_with_callback, and only a value of at least 1 enables the
                // callback path; a value of 0 or no such element goes to transaction 57.
                final Element[] features = client.getFeatures();
                boolean supportsCallback = false;
                if (features != null) {
                    final String featureCacheKey = "geofences_with_callback";
                    Element feature = null;
                    for (int n = 0; n < features.length; ++n) {
                        if (featureCacheKey.equals(features[n].name)) {
                            feature = features[n];
                            break;
                        }
                    }
                    if (feature != null && feature.getValue() >= 1L) {
                        supportsCallback = true;
                    }
                }
                // Both branches write the same two parcelables in the same order and differ only
                // in the stub type and the transaction code.
                if (supportsCallback) {
                    final FirelogService firelogService2 = (FirelogService) client.getService();
                    final GeofenceCallbackStub geofenceStub = new GeofenceCallbackStub(null, taskCompletionSource);
                    final Parcel parcel2 = firelogService2.createParcel();
                    ParcelUtils.writeParcelable(parcel2, geofenceRequest);
                    ParcelUtils.writeParcelable(parcel2, pendingIntent);
                    parcel2.writeStrongBinder(geofenceStub);
                    firelogService2.transactOneway(parcel2, 97);
                } else {
                    final FirelogService firelogService = (FirelogService) client.getService();
                    final ResultCallbackStub callbackStub = new ResultCallbackStub(taskCompletionSource);
                    final Parcel parcel = firelogService.createParcel();
                    ParcelUtils.writeParcelable(parcel, geofenceRequest);
                    ParcelUtils.writeParcelable(parcel, pendingIntent);
                    parcel.writeStrongBinder(callbackStub);
                    firelogService.transactOneway(parcel, 57);
                }
                return;
            }
        }
    }

    /**
     * Maps CONTROL_AWB_STATE to r_2 constants: 0 inactive, 1 searching (reported as METERING), 2
     * converged, 3 locked. A missing key gives UNKNOWN, and any other value is logged and also
     * gives UNKNOWN.
     */
    @Override
    public final r_2 j() {
        final Integer n = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AWB_STATE);
        if (n == null) {
            return r_2.UNKNOWN;
        }
        switch (n) {
            default: {
                CameraLogger.error("C2CameraCaptureResult", "Undefined awb state: " + n);
                return r_2.UNKNOWN;
            }
            case 3: {
                return r_2.LOCKED;
            }
            case 2: {
                return r_2.CONVERGED;
            }
            case 1: {
                return r_2.METERING;
            }
            case 0: {
                return r_2.INACTIVE;
            }
        }
    }

    /**
     * Returns the c2_2 stored by the CaptureResult constructor; on an instance built another way
     * the cast throws.
     */
    @Override
    public final c2_2 b() {
        return (c2_2) this._mainController;
    }

    @Override
    public final CaptureResult o() {
        return (CaptureResult) this.second;
    }

    /**
     * Maps CONTROL_AE_STATE: the camera2 precapture state 5 is folded into SEARCHING with state 1,
     * and state 4 becomes FLASH_REQUIRED. A missing key gives UNKNOWN, and unknown values are
     * logged first.
     */
    @Override
    public final androidx.camera.core.impl.o_2 g() {
        final Integer n = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AE_STATE);
        if (n == null) {
            return androidx.camera.core.impl.o_2.UNKNOWN;
        }
        switch (n) {
            default: {
                CameraLogger.error("C2CameraCaptureResult", "Undefined ae state: " + n);
                return androidx.camera.core.impl.o_2.UNKNOWN;
            }
            case 0: {
                return androidx.camera.core.impl.o_2.INACTIVE;
            }
            case 1:
            case 5: {
                return androidx.camera.core.impl.o_2.SEARCHING;
            }
            case 2: {
                return androidx.camera.core.impl.o_2.CONVERGED;
            }
            case 3: {
                return androidx.camera.core.impl.o_2.LOCKED;
            }
            case 4: {
                return androidx.camera.core.impl.o_2.FLASH_REQUIRED;
            }
        }
    }

    /**
     * Sensor timestamp in nanoseconds, or -1 when the result lacks it, so callers must treat a
     * negative value as missing.
     */
    @Override
    public final long d() {
        final Long n = ((CaptureResult) this.second).get(CaptureResult.SENSOR_TIMESTAMP);
        if (n == null) {
            return -1L;
        }
        return n;
    }

    /**
     * Runs the interface's default first, then adds tags from the result. Each key is optional and
     * skipped when absent, so one missing value never blocks the others.
     */
    @Override
    public final void c(final ExifBuilder builder) {
        t_2.super.c(builder);
        // The crop region, not the full sensor, sets ImageWidth and ImageLength; a 4000x3000 crop
        // writes "4000" and "3000".
        final Rect rect = ((CaptureResult) this.second).get(CaptureResult.SCALER_CROP_REGION);
        final ArrayList entriesMap = builder.tags;
        if (rect != null) {
            builder.addEntry("ImageWidth", String.valueOf(rect.width()), (ArrayList) entriesMap);
            builder.addEntry("ImageLength", String.valueOf(rect.height()), (ArrayList) entriesMap);
        }
        // A BufferUnderflowException while reading the orientation is caught and logged, so the
        // tags after it are still written.
        try {
            final Integer n = ((CaptureResult) this.second).get(CaptureResult.JPEG_ORIENTATION);
            if (n != null) {
                builder.setJpegOrientation(n);
            }
        }
        catch (BufferUnderflowException ex) {
            CameraLogger.warn("C2CameraCaptureResult", "Failed to get JPEG orientation.");
        }
        // Converts nanoseconds to seconds: 10,000,000 ns divided by 1,000,000,000 gives "0.01".
        final Long n2 = ((CaptureResult) this.second).get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (n2 != null) {
            builder.addEntry("ExposureTime", String.valueOf((double) n2.longValue() / TimeUnit.SECONDS.toNanos(1L)), (ArrayList) entriesMap);
        }
        final Float n3 = ((CaptureResult) this.second).get(CaptureResult.LENS_APERTURE);
        if (n3 != null) {
            builder.addEntry("FNumber", String.valueOf(n3.floatValue()), (ArrayList) entriesMap);
        }
        // The post-raw boost is a percentage, and n6 / 100.0f is cast to int before multiplying:
        // sensitivity 400 with boost 250 gives 400 * 2 = 800, and a boost of 150 multiplies by 1.
        final Integer n4 = ((CaptureResult) this.second).get(CaptureResult.SENSOR_SENSITIVITY);
        if (n4 != null) {
            Integer n5 = n4;
            final Integer n6 = ((CaptureResult) this.second).get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
            if (n6 != null) {
                n5 = n4 * (int) (n6 / 100.0f);
            }
            builder.addEntry("SensitivityType", String.valueOf(3), (ArrayList) entriesMap);
            // Capped at 65535, the largest value the 16-bit Exif sensitivity field can hold.
            builder.addEntry("PhotographicSensitivity", String.valueOf(Math.min(65535, n5)), (ArrayList) entriesMap);
        }
        final Float n7 = ((CaptureResult) this.second).get(CaptureResult.LENS_FOCAL_LENGTH);
        if (n7 != null) {
            // Focal length becomes a rational over 1000, with the millimetres times 1000 truncated
            // to a long; 4.25 mm gives 4250/1000.
            builder.addEntry("FocalLength", new Fraction(0, (long) (n7 * 1000.0f), 1000L).toString(), (ArrayList) entriesMap);
        }
        final Integer n8 = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AWB_MODE);
        if (n8 != null) {
            // An AWB mode of 0 (off) is reported as manual white balance.
            final AwbMode awbMode = n8.intValue() == 0 ? AwbMode.MANUAL : AwbMode.AUTO;
            String s = null;
            // MANUAL is written as "1" and AUTO as "0"; the default branch cannot be reached from
            // the two values chosen above.
            switch (awbMode) {
                default: {
                    s = null;
                    break;
                }
                case MANUAL: {
                    s = String.valueOf(1);
                    break;
                }
                case AUTO: {
                    s = String.valueOf(0);
                    break;
                }
            }
            builder.addEntry("WhiteBalance", s, (ArrayList) entriesMap);
        }
    }

    /**
     * Maps CONTROL_AF_MODE: auto (1) and macro (2) become ON_MANUAL_AUTO, the two continuous modes
     * (3, 4) ON_CONTINUOUS_AUTO, and off (0) and EDOF (5) OFF; a missing key gives UNKNOWN.
     */
    public final androidx.camera.core.impl.p_2 n() {
        final Integer n = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AF_MODE);
        if (n == null) {
            return androidx.camera.core.impl.p_2.UNKNOWN;
        }
        switch (n) {
            default: {
                CameraLogger.error("C2CameraCaptureResult", "Undefined af mode: " + n);
                return androidx.camera.core.impl.p_2.UNKNOWN;
            }
            case 3:
            case 4: {
                return androidx.camera.core.impl.p_2.ON_CONTINUOUS_AUTO;
            }
            case 1:
            case 2: {
                return androidx.camera.core.impl.p_2.ON_MANUAL_AUTO;
            }
            case 0:
            case 5: {
                return androidx.camera.core.impl.p_2.OFF;
            }
        }
    }

    /**
     * Maps CONTROL_AF_STATE: passive scan (1) and active scan (3) both become SCANNING, and 4 to 6
     * keep their locked and passive distinctions. A missing key gives UNKNOWN, and unknown values
     * are logged.
     */
    @Override
    public final androidx.camera.core.impl.q_2 r() {
        final Integer n = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AF_STATE);
        if (n == null) {
            return androidx.camera.core.impl.q_2.UNKNOWN;
        }
        switch (n) {
            default: {
                CameraLogger.error("C2CameraCaptureResult", "Undefined af state: " + n);
                return androidx.camera.core.impl.q_2.UNKNOWN;
            }
            case 6: {
                return androidx.camera.core.impl.q_2.PASSIVE_NOT_FOCUSED;
            }
            case 5: {
                return androidx.camera.core.impl.q_2.LOCKED_NOT_FOCUSED;
            }
            case 4: {
                return androidx.camera.core.impl.q_2.LOCKED_FOCUSED;
            }
            case 3:
            case 1: {
                return androidx.camera.core.impl.q_2.SCANNING;
            }
            case 2: {
                return androidx.camera.core.impl.q_2.PASSIVE_FOCUSED;
            }
            case 0: {
                return androidx.camera.core.impl.q_2.INACTIVE;
            }
        }
    }

    /**
     * Maps FLASH_STATE: unavailable (0) and charging (1) become NONE, ready (2) READY, and fired
     * (3) and partial (4) FIRED.
     */
    @Override
    public final androidx.camera.core.impl.s_2 k() {
        final Integer n = ((CaptureResult) this.second).get(CaptureResult.FLASH_STATE);
        if (n == null) {
            return androidx.camera.core.impl.s_2.UNKNOWN;
        }
        switch (n) {
            default: {
                CameraLogger.error("C2CameraCaptureResult", "Undefined flash state: " + n);
                return androidx.camera.core.impl.s_2.UNKNOWN;
            }
            case 3:
            case 4: {
                return androidx.camera.core.impl.s_2.FIRED;
            }
            case 2: {
                return androidx.camera.core.impl.s_2.READY;
            }
            case 0:
            case 1: {
                return androidx.camera.core.impl.s_2.NONE;
            }
        }
    }

    /**
     * Image-load failure: mode 7 gives the BenefitViewHolder image a placeholder background
     * resource. Other modes colour the LojaHolder image through the FavoritosAdapter context in
     * second. getColor with a Theme argument needs API 23 or higher.
     */
    @Override
    public final void onError(Exception e) {
        switch (this.mode) {
            case 7: {
                ((BenefitViewHolder) this._mainController).image.setBackgroundResource(R.color.fundo_imagem);
                return;
            }
            default: {
                ((LojaHolder) this._mainController).imagem.setBackgroundColor(((FavoritosAdapter) this.second).context.getResources().getColor(R.color.fundo_imagem, null));
                return;
            }
        }
    }

    /**
     * Image-load success replaces the placeholder background with the same fixed resource id in
     * both modes, so a view reused after an error is reset.
     */
    @Override
    public final void onSuccess() {
        switch (this.mode) {
            case 7: {
                ((BenefitViewHolder) this._mainController).image.setBackgroundResource(17170445);
                return;
            }
            default: {
                ((LojaHolder) this._mainController).imagem.setBackgroundResource(17170445);
                return;
            }
        }
    }

    /**
     * Writes every column into the lojas row whose _id equals storeId. When no row matches,
     * nothing changes and the affected count is dropped. The list fields come from Store's text
     * helpers, which must yield the ",," and "::" formats readStore parses.
     */
    public final void updateStore(final Store store) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", store.storeId);
        contentValues.put("nome", store.name);
        contentValues.put("segmento", store.segment);
        contentValues.put("descricao", store.description);
        contentValues.put("url", store.url);
        contentValues.put("email", store.email);
        contentValues.put("imagem_url", store.image);
        contentValues.put("latitude", store.posX);
        contentValues.put("longitude", store.posY);
        // Rank is stored as the floor-location id.
        contentValues.put("localizacao_piso_id", store.rank);
        contentValues.put("is_alimentacao", store.allowsFood);
        contentValues.put("tem_vitrine", store.showcase);
        contentValues.put("tem_promocao", store.promo);
        contentValues.put("telefones", store.phonesText());
        contentValues.put("whatsapps", store.whatsappsText());
        contentValues.put("contatos_especiais", store.specialContactsText());
        contentValues.put("pisos", store.floorDetails());
        contentValues.put("reserva_mesa_tipo", store.reservationType);
        contentValues.put("vitrine_parceiro_tipo", store.partnerType);
        contentValues.put("vitrine_parceiro_url", store.partnerUrl);
        contentValues.put("thumb_url", store.thumb);
        contentValues.put("localizacao_piso_url", store.extraText);
        contentValues.put("tem_cupom", store.hasCoupon);
        contentValues.put("area", store.area);
        ((SQLiteDatabase) this._mainController).update("lojas", contentValues, "_id=?", new String[] { String.valueOf(store.storeId) });
    }

    /**
     * Runs a distinct query by id and returns the first row mapped by readStore, or null when none
     * matches, closing the cursor on both normal paths.
     */
    public final Store findStoreById(final long n) throws ErroAoBuscarEntidadeException {
        final Cursor query = ((SQLiteDatabase) this._mainController).query(true, "lojas", LojaColumns.COLUNAS, "_id=?", new String[] { ((Number) n).toString() }, (String) null, (String) null, (String) null, (String) null);
        if (query.getCount() > 0) {
            query.moveToFirst();
            final Store store = readStore(query);
            query.close();
            return store;
        }
        query.close();
        return null;
    }

    /**
     * Returns an open cursor that the caller must close, holding stores whose food flag ("1" or
     * "0", to match the integer column) and area both match; an SQLException gives null, so
     * callers must check for it.
     */
    public final Cursor queryStoresByArea(final String area, final boolean food) throws ErroAoListarEntidadesException {
        final int foodFlag = food ? 1 : 0;
        try {
            return ((SQLiteDatabase) this._mainController).query(true, "lojas", LojaColumns.COLUNAS, "is_alimentacao=? AND area=?", new String[] { Integer.valueOf(foodFlag).toString(), area }, (String) null, (String) null, (String) null, (String) null);
        }
        catch (SQLException ex) {
            return null;
        }
    }

    /**
     * Only builds the path from second's directory and the name in _mainController; it does not
     * touch the disk.
     */
    public final File getMarkerFile() {
        return new File((File) ((FileDirProvider) this.second).getDirectory(), (String) this._mainController);
    }

    /**
     * Mode 5 prints the two bounds stored in the slots as lower and upper; other modes fall back
     * to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.mode) {
            case 5:
                return "Bounds{lower=" + (BoundsValue) this._mainController + " upper=" + (BoundsValue) this.second + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Writes the same columns as updateStore into a new row and returns its row id;
     * SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, for example on a
     * constraint conflict.
     */
    public final long insertStore(final Store store) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", store.storeId);
        contentValues.put("nome", store.name);
        contentValues.put("segmento", store.segment);
        contentValues.put("descricao", store.description);
        contentValues.put("url", store.url);
        contentValues.put("email", store.email);
        contentValues.put("imagem_url", store.image);
        contentValues.put("latitude", store.posX);
        contentValues.put("longitude", store.posY);
        contentValues.put("localizacao_piso_id", store.rank);
        contentValues.put("is_alimentacao", store.allowsFood);
        contentValues.put("tem_vitrine", store.showcase);
        contentValues.put("tem_promocao", store.promo);
        contentValues.put("telefones", store.phonesText());
        contentValues.put("whatsapps", store.whatsappsText());
        contentValues.put("contatos_especiais", store.specialContactsText());
        contentValues.put("pisos", store.floorDetails());
        contentValues.put("reserva_mesa_tipo", store.reservationType);
        contentValues.put("vitrine_parceiro_tipo", store.partnerType);
        contentValues.put("vitrine_parceiro_url", store.partnerUrl);
        contentValues.put("thumb_url", store.thumb);
        contentValues.put("localizacao_piso_url", store.extraText);
        contentValues.put("tem_cupom", store.hasCoupon);
        contentValues.put("area", store.area);
        return ((SQLiteDatabase) this._mainController).insert("lojas", "", contentValues);
    }

    /**
     * Logs each message when verbose logging is enabled and ignores bundles without a "name".
     * Otherwise it reads the "params" bundle, or an empty one, and sends the event to the
     * _mainController listener when its "_o" is "clx", else to the listener in second. A null
     * listener drops the event.
     */
    public final void onAnalyticsMessage(final int i, Bundle bundle) {
        final String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, (Throwable) null);
        }
        final String string = bundle.getString("name");
        if (string != null) {
            // The bundle variable is replaced by params here, so the "_o" check below reads the
            // origin from params, not from the outer message.
            bundle = bundle.getBundle("params");
            if (bundle == null) {
                bundle = new Bundle();
            }
            AnalyticsListener analyticsListener;
            if ("clx".equals(bundle.getString("_o"))) {
                analyticsListener = (AnalyticsListener) this._mainController;
            }
            else {
                analyticsListener = (AnalyticsListener) this.second;
            }
            if (analyticsListener != null) {
                analyticsListener.onEvent(bundle, string);
            }
        }
    }

    /**
     * When the task succeeded and its result bundle contains "google.messenger", sends the stored
     * bundle through the MessengerHelper and returns that task chained with ResponseContinuation
     * on MessagingExecutor. Otherwise it returns the incoming task unchanged, so failures pass
     * through.
     */
    @Override
    public final Object then(final Task taskResult) {
        final MessengerHelper messengerHelper = (MessengerHelper) this._mainController;
        final Bundle bundle = (Bundle) this.second;
        Object continueWith = taskResult;
        if (taskResult.isSuccessful()) {
            final BaseBundle baseBundle = (Bundle) taskResult.getResult();
            boolean b2 = false;
            final boolean b = baseBundle != null && baseBundle.containsKey("google.messenger");
            if (b) {
                b2 = true;
            }
            if (b2) {
                continueWith = messengerHelper.send(bundle).continueWith(MessagingExecutor.INSTANCE, ResponseContinuation.INSTANCE);
            }
        }
        return continueWith;
    }

    /**
     * Any Throwable from the session is rethrown unchecked through rethrow, so
     * CameraAccessException can escape although this method declares no checked exception.
     */
    public int setRepeatingRequest(final CaptureRequest captureRequest, final Executor executor, final CameraCaptureSession.CaptureCallback captureCallback) {
        try {
            return ((CameraCaptureSession) this._mainController).setRepeatingRequest(captureRequest, new CaptureCallbackAdapter(executor, captureCallback), null);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Clears the pending result before posting message 3 to the host's main handler, then
     * dismisses the dialog only if it is still showing.
     */
    public final void dismissDialog() {
        final ResolutionHelper helper = (ResolutionHelper) ((j_2) this.second).B;
        helper.pendingResult.set(null);
        final Handler mainHandler = helper.host.mainHandler;
        mainHandler.sendMessage(mainHandler.obtainMessage(3));
        if (((Dialog) this._mainController).isShowing()) {
            ((Dialog) this._mainController).dismiss();
        }
    }

    /**
     * Lets the pager consume the insets first and returns them at once if consumed. Otherwise it
     * gives each child the same insets and keeps, per side, the smallest inset any child leaves:
     * top 50 with children leaving 0 and 50 returns top 0.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final WindowInsetsCompat applyInsets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        if (applyInsets.isConsumed()) {
            return applyInsets;
        }
        final Rect rect = (Rect) this._mainController;
        // The shared Rect is reset from the current insets at the start of each call, so values
        // from an earlier call never leak in.
        rect.left = applyInsets.getSystemWindowInsetLeft();
        rect.top = applyInsets.getSystemWindowInsetTop();
        rect.right = applyInsets.getSystemWindowInsetRight();
        rect.bottom = applyInsets.getSystemWindowInsetBottom();
        for (int childCount = ((ViewPager) this.second).getChildCount(), i = 0; i < childCount; ++i) {
            final WindowInsetsCompat applyInsetsToChild = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.second).getChildAt(i), applyInsets);
            rect.left = Math.min(applyInsetsToChild.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(applyInsetsToChild.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(applyInsetsToChild.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(applyInsetsToChild.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applyInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the string stored for key s at the content URI f3_2.a, using the static map f3_2.e
     * as a cache that also remembers keys with no value. f3_2.j serves as a generation token that
     * lets a cache reset discard answers still in flight.
     */
    public final Object lookupGservicesValue() {
        final i3_2 reader = (i3_2) this._mainController;
        final String s = (String) this.second;
        final ContentResolver contentResolver = ((Context) reader.A).getContentResolver();
        final Object generation;
        String value;
        // On first use this creates the map and token and registers an observer on the URI and its
        // descendants. Later, when flag d reads true (and is cleared here), every cache is emptied
        // and a new token is made.
        synchronized (f3_2.class) {
            if (f3_2.e == null) {
                f3_2.d.set(false);
                f3_2.e = new HashMap<>();
                f3_2.j = new Object();
                contentResolver.registerContentObserver(f3_2.a, true, new e3_2(0));
            }
            else if (f3_2.d.getAndSet(false)) {
                f3_2.e.clear();
                f3_2.f.clear();
                f3_2.g.clear();
                f3_2.h.clear();
                f3_2.i.clear();
                f3_2.j = new Object();
            }
            // The token is captured under the lock, so an answer whose query overlapped a reset is
            // not written into the fresh cache.
            generation = f3_2.j;
            value = null;
            // A cached key returns at once, even when its cached value is null, so keys known to
            // be missing are not queried again.
            if (f3_2.e.containsKey(s)) {
                final String cached = (String) f3_2.e.get(s);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            final int length = f3_2.k.length;
        }
        // The provider query runs outside the lock, so other lookups are not held up while it
        // runs.
        final Cursor query = contentResolver.query(f3_2.a, null, null, new String[] { s }, null);
        if (query != null) {
            try {
                // No row caches null for the key, so later calls return null without querying.
                if (!query.moveToFirst()) {
                    synchronized (f3_2.class) {
                        if (generation == f3_2.j) {
                            f3_2.e.put(s, null);
                        }
                    }
                }
                else {
                    // The value is read from column 1 of the first row.
                    String string = query.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    synchronized (f3_2.class) {
                        if (generation == f3_2.j) {
                            f3_2.e.put(s, string);
                        }
                    }
                    if (string != null) {
                        value = string;
                    }
                }
            }
            finally {
                // The cursor is closed on every path, including when caching throws.
                query.close();
            }
        }
        // A null cursor returns null and caches nothing, so the next call queries again.
        return value;
    }

    /**
     * Throws any Throwable without declaring it, because the unchecked cast to T is erased at
     * runtime. The RuntimeException return type lets callers write "throw rethrow(t)"; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
