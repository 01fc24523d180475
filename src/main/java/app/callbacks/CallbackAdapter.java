/*
 * Routes callbacks from several unrelated APIs through one object. The constructor fixes an int
 * tag and a payload; execute, onSuccess and attachCompleter switch on the tag, cast the payload to
 * the type that branch expects, and act on it. The other callbacks ignore the tag. Along the
 * widest data path, onFileReady reads a downloaded weights file into named float tensors, renames
 * them through CacheMap.keyMapping and wraps them in a CacheMap. It then hands that map to one
 * CallbackDispatcher2 per rule entry, either at once or after a RuleDownloadTask fetches the rule
 * file. Nothing is shared between instances beyond the static key mapping and the objects passed
 * in as payloads.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.View;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;
import br.com.ralratro.mobitsplaza.BarcodeActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.material.snackbar.Snackbar;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves exactly one purpose, picked by the tag at construction. The payload's
 * runtime type must match what that tag's branch casts it to, or the call fails with a
 * ClassCastException.
 */
public final class CallbackAdapter implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, cameracore.TransformationInfoListener, com.google.android.gms.tasks.OnSuccessListener, app.utils.CouponHolder, com.google.android.gms.tasks.OnCompleteListener, download.FileCallback, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    /**
     * Set once in the constructor and only read afterwards; each method casts it to the type its
     * branch expects.
     */
    public final Object payload;
    public final int tag;

    public CallbackAdapter(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Tag 25 purges old events and returns the number of rows deleted. Every other tag reschedules
     * each transport context that runInTransaction yields, passing 1 and false, and returns null.
     */
    @Override // sync.CriticalSection
    public Object execute() {
        int i = this.tag;
        Object obj = this.payload;
        switch (i) {
            case 25:
                persistence.EventStore eventStore = (persistence.EventStore) ((persistence.EventStoreHolder) obj);
                // With the clock at 1,000,000 and eventCleanUpAge at 600,000, the cutoff is
                // 400,000, so only rows whose timestamp_ms is below 400,000 are deleted.
                long cutoff = ((timing.Clock) eventStore.clock).getTime() - eventStore.config.eventCleanUpAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    // delete returns the count of removed rows, and that count becomes the
                    // method's result.
                    Integer valueOf = Integer.valueOf(database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)}));
                    // The transaction must be marked successful before endTransaction runs in the
                    // finally block, or the delete is rolled back.
                    database.setTransactionSuccessful();
                    int intValue = valueOf.intValue();
                    return Integer.valueOf(intValue);
                } finally {
                    // Runs even when delete throws, so the database never stays inside an open
                    // transaction. Without the success mark, the deletion is undone.
                    database.endTransaction();
                }
            default:
                scheduling.TaskContext taskContext = (scheduling.TaskContext) obj;
                final persistence.EventStore eventStore2 = (persistence.EventStore) taskContext.eventStore;
                // The value returned by runInTransaction is treated as an Iterable of transport
                // contexts. Each one is handed to the scheduler in turn.
                for (transport.TransportContext transportContext : (Iterable<transport.TransportContext>) eventStore2.runInTransaction(new com.it_nomads.fluttersecurestorage.ciphers.f_2(5))) {
                    ((scheduling.WorkScheduler) taskContext.scheduler).schedule(transportContext, 1, false);
                }
                return null;
        }
    }

    /**
     * Overwrites the preview transformation's stored info with the latest update; earlier values
     * are not kept.
     */
    @Override // cameracore.TransformationInfoListener
    public void onTransformationInfoUpdate(cameracore.TransformationInfo transformationInfo) {
        ((preview.PreviewTransformation) this.payload).transformationInfo = transformationInfo;
    }

    /**
     * The payload is the list of rule entries. Rules are processed only when three things succeed
     * in turn: the file parses completely, every name remaps, and a CacheMap is built. Any failure
     * along the way means no entry is touched and nothing is reported.
     */
    @Override // download.FileCallback
    public void onFileReady(File file) {
        List<ml.RuleEntry> slaves = (List) this.payload;
        HashMap internalReturnMap = ml.CacheMap.keyMapping;

        // Weights file: little-endian header length, a JSON header of tensor shapes, then the float data
        HashMap weights = null;
        // When CrashGuard marks RuleLoader as protected, parsing is skipped, weights stays null,
        // and the method ends without processing any rule.
        if (!crash.shield.CrashGuard.isProtected(ml.RuleLoader.class)) {
            try {
                InputStream inputStream = new FileInputStream(file);
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                int available;
                byte[] bytes;
                try {
                    // The buffer is sized from available() and filled by readFully. A short read
                    // throws, the Exception handler below swallows it, and weights stays null.
                    available = inputStream.available();
                    bytes = new byte[available];
                    dataInputStream.readFully(bytes);
                } finally {
                    dataInputStream.close();
                }
                // The first 4 bytes give the header length in little-endian order. For example,
                // bytes 10 00 00 00 mean a 16-byte header, so tensor data starts at offset 20.
                if (available >= 4) {
                    ByteBuffer lengthBuffer = ByteBuffer.wrap(bytes, 0, 4);
                    lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = lengthBuffer.getInt();
                    int offset = headerLength + 4;
                    // A header that would run past the buffer leaves weights null.
                    if (available >= offset) {
                        // The header is a UTF-8 JSON object that maps each tensor name to an array
                        // of its dimensions.
                        JSONObject header = new JSONObject(new String(bytes, 4, headerLength, kotlin.text.Charsets.UTF_8));
                        JSONArray names = header.names();
                        int count = names.length();
                        String[] keys = new String[count];
                        for (int k = 0; k < count; k++) {
                            keys[k] = names.getString(k);
                        }
                        // Names are sorted and the data offset only moves forward, so the tensors'
                        // float blocks must appear in the file in sorted-name order.
                        if (count > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = header.getJSONArray(key);
                            int[] shape = new int[shapeArray.length()];
                            // The element count is the product of the dimensions. Shape [2, 3]
                            // gives 6 floats, or 24 bytes, and an empty shape gives 1.
                            int size = 1;
                            for (int k = 0; k < shape.length; k++) {
                                size *= shape[k] = shapeArray.getInt(k);
                            }
                            int byteCount = size * 4;
                            int end = offset + byteCount;
                            // If any tensor would run past the end of the data, the whole set is
                            // discarded rather than kept in part.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            ml.Tensor tensor = new ml.Tensor(shape);
                            // Reads size little-endian floats, starting at the current offset,
                            // into the tensor's data array.
                            dataBuffer.asFloatBuffer().get(tensor.data, 0, size);
                            parsed.put(key, tensor);
                            // The next tensor starts right after this one. With a 16-byte header,
                            // the first 24-byte tensor spans offsets 20 to 43 and the next begins
                            // at 44.
                            offset = end;
                        }
                        if (complete) {
                            weights = parsed;
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                // Errors and other non-Exception throwables are reported against RuleLoader. As
                // with a plain Exception, weights stays null.
                crash.shield.CrashGuard.report(ml.RuleLoader.class, th);
            }
        }

        HashMap map = null;
        if (weights != null) {
            HashMap map2 = new HashMap();
            HashMap sources = ml.CacheMap.keyMapping;
            // Reading the key mapping is skipped when CrashGuard protects CacheMap, and it is
            // guarded so that a failed read also leaves sources null.
            if (crash.shield.CrashGuard.isProtected(ml.CacheMap.class)) {
                sources = null;
            } else {
                try {
                    sources = ml.CacheMap.keyMapping;
                } catch (Throwable th) {
                    crash.shield.CrashGuard.report(ml.CacheMap.class, th);
                    sources = null;
                }
            }

            // Each tensor is stored under its mapped name when keyMapping has an entry for it, and
            // under its own name otherwise. A mapping of "a" to "b" files tensor "a" as "b". If
            // two names map to the same target, the later one in HashMap iteration order replaces
            // the earlier.
            for (final Object obj0 : weights.entrySet()) {
                Map.Entry obj = (Map.Entry) obj0;
                String type = (String) obj.getKey();
                // sources is null when CacheMap is protected or failed; every name then keeps its
                // own key.
                if (sources != null && sources.containsKey(obj.getKey())) {
                    String type0 = (String) sources.get(obj.getKey());
                    // A key mapped to null rejects the whole weight set
                    if (type0 == null) {
                        map2 = null;
                        break;
                    }
                    type = type0;
                }
                map2.put(type, obj.getValue());
            }
            map = map2;
        }

        // An Exception while building the CacheMap is swallowed and leaves source null, so no rule
        // entry is processed.
        ml.CacheMap source = null;
        if (map != null) {
            try {
                source = new ml.CacheMap(map);
            } catch (Exception e) {
            }
        }
        if (source != null) {
            final ml.CacheMap cacheMap = source;
            for (final ml.RuleEntry entry : slaves) {
                // Each rule's file sits in the RuleLoader model directory, named from the entry's
                // use case, its version id and a "_rule" suffix.
                final File file2 = new File(ml.RuleLoader.getModelDirectory(), io.flutter.plugins.camerax.c_2.h(new StringBuilder().append(entry.useCase).append('_'), entry.versionId, "_rule"));
                // Every entry gets its own dispatcher with tag 9, and all of them share the single
                // CacheMap built above.
                final CallbackDispatcher2 callback = new CallbackDispatcher2(entry, 9, (Object) cacheMap);
                // The file is downloaded only when the entry has an asset URI and the file is
                // absent. Otherwise the dispatcher gets the path at once, even if no file exists
                // there because assetUri is null.
                if (entry.assetUri != null && !file2.exists()) {
                    new download.RuleDownloadTask(entry.assetUri, file2, callback).execute(new String[0]);
                } else {
                    callback.onFileReady(file2);
                }
            }
        }
    }

    /**
     * On success, the token is registered together with the session token and the activity's
     * entity list. On failure, a warning is logged and the saved token is cleared to null. The tag
     * plays no part here.
     */
    @Override // tasks.CompleteListener
    public void onComplete(com.google.android.gms.tasks.Task task) {
        SplashActivity splashActivity = (SplashActivity) this.payload;
        int defaultCode = SplashActivity.DEFAULT_CODE;
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            ArrayList entities = splashActivity.loadEntityList();
            push.PushRegistrar.register(str, sessao.SessaoUtil.getSessionToken(splashActivity), entities);
            return;
        }
        Log.w("Notificacao", "Splash - recuperarTokenNotificacao - Fetching FCM registration token failed", task.getException());
        RalratroPlazaApplication.saveGcmToken(null);
    }

    /**
     * Tags 16 and 17 receive a list of barcodes from one of two scanner activities. Any other tag
     * receives a Location for the map screen.
     */
    @Override // tasks.OnSuccessCallback
    public void onSuccess(Object obj) {
        int i = this.tag;
        Object obj2 = this.payload;
        switch (i) {
            case 16:
                final MBLBarcodeActivity mBLBarcodeActivity = (MBLBarcodeActivity) obj2;
                List list = (List) obj;
                // Only the first barcode is examined. An empty list posts the view updater with 0
                // and does nothing else.
                if (list.size() > 0) {
                    vision.Barcode barcode = (vision.Barcode) list.get(0);
                    Rect rect = barcode != null ? barcode.boundingBox : null;
                    // The scanner is started here on first use, so its resolution can be read on
                    // the next line.
                    if (mBLBarcodeActivity.scanner == null) {
                        mBLBarcodeActivity.startScanner(mBLBarcodeActivity.targetSize);
                    }
                    Size size = mBLBarcodeActivity.scanner.resolution;
                    if (rect != null && size != null) {
                        // In portrait the image's width runs along the preview's height
                        float height = size.getWidth();
                        float width = size.getHeight();
                        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, in which the image
                        // axes already match the preview.
                        if (mBLBarcodeActivity.getResources().getConfiguration().orientation == 2) {
                            height = size.getHeight();
                            width = size.getWidth();
                        }
                        float height2 = mBLBarcodeActivity.previewView.getHeight();
                        float width2 = mBLBarcodeActivity.previewView.getWidth();
                        // Image coordinates are scaled per axis into preview pixels. In portrait,
                        // a 1280x720 image gives width 720 and height 1280; a 1080x1920 preview
                        // then scales both axes by 1.5, so a box left of 100 becomes startX 150.
                        float f = width2 / width;
                        mBLBarcodeActivity.startX = rect.left * f;
                        float f2 = height2 / height;
                        mBLBarcodeActivity.startY = rect.top * f2;
                        mBLBarcodeActivity.endX = f * rect.right;
                        mBLBarcodeActivity.endY = rect.bottom * f2;
                        int bottom = mBLBarcodeActivity.delimiterView.getBottom();
                        int top = mBLBarcodeActivity.delimiterView.getTop();
                        int left = mBLBarcodeActivity.delimiterView.getLeft();
                        int right = mBLBarcodeActivity.delimiterView.getRight();
                        mBLBarcodeActivity.runOnUiThread(new app.ui.BarcodeViewUpdater(mBLBarcodeActivity, 1));
                        // The read counts only when the whole scaled box lies inside the delimiter
                        // view's bounds. A box that crosses an edge ends the call with no result.
                        if (mBLBarcodeActivity.startX >= left && mBLBarcodeActivity.endX <= right && mBLBarcodeActivity.startY >= top && mBLBarcodeActivity.endY <= bottom) {
                            String rawValue = barcode.getRawValue();
                            String displayValue = barcode.getDisplayValue();
                            barcode.BarcodeResult result = new barcode.BarcodeResult(barcode.getFormat(), rawValue, displayValue);
                            Intent intent = new Intent();
                            intent.putExtra("Barcode", result);
                            // The barcode travels as the "Barcode" extra on the result intent,
                            // with result code RESULT_CANCELED.
                            mBLBarcodeActivity.setResult(Activity.RESULT_CANCELED, intent);
                            // cameraAvailable works as a once-only latch. The first accepted read
                            // sets it and acts on the code; later accepted reads only replace the
                            // result intent.
                            if (!mBLBarcodeActivity.cameraAvailable) {
                                String str = rawValue;
                                mBLBarcodeActivity.messageTag = str;
                                mBLBarcodeActivity.cameraAvailable = true;
                                String str2 = (String) reader.CouponLoadCallback.getInstance(mBLBarcodeActivity).token;
                                // With a token, the progress bar is shown and the code goes to a
                                // CodeSubmitTask while the activity stays open. Without one, any
                                // registered callback receives the code and the activity finishes.
                                if (str2 != null) {
                                    mBLBarcodeActivity.progressBar.setVisibility(View.VISIBLE);
                                    mBLBarcodeActivity.decodeTask = new nftask.CodeSubmitTask(mBLBarcodeActivity, mBLBarcodeActivity, mBLBarcodeActivity.messageTag, (String) reader.CouponLoadCallback.getInstance(mBLBarcodeActivity).token);
                                    mBLBarcodeActivity.decodeTask.execute(new Void[0]);
                                    return;
                                }
                                if (((androidx.recyclerview.widget.MultiRoleListener) reader.CouponLoadCallback.getInstance(mBLBarcodeActivity).callback) != null) {
                                    ((androidx.recyclerview.widget.MultiRoleListener) reader.CouponLoadCallback.getInstance(mBLBarcodeActivity).callback).onCodeRead(mBLBarcodeActivity.messageTag);
                                }
                                mBLBarcodeActivity.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                mBLBarcodeActivity.runOnUiThread(new app.ui.BarcodeViewUpdater(mBLBarcodeActivity, 0));
                return;
            case 17:
                final BarcodeActivity barcodeActivity = (BarcodeActivity) obj2;
                List list2 = (List) obj;
                if (list2.size() > 0) {
                    vision.Barcode barcode2 = (vision.Barcode) list2.get(0);
                    Rect rect2 = barcode2 != null ? barcode2.boundingBox : null;
                    // Unlike tag 16, this branch does not start the scanner, so the scanner must
                    // already exist when results arrive.
                    Size size2 = barcodeActivity.scanner.resolution;
                    if (rect2 != null && size2 != null) {
                        float height3 = size2.getWidth();
                        float width3 = size2.getHeight();
                        if (barcodeActivity.getResources().getConfiguration().orientation == 2) {
                            height3 = size2.getHeight();
                            width3 = size2.getWidth();
                        }
                        float height4 = barcodeActivity.previewView.getHeight();
                        float width4 = barcodeActivity.previewView.getWidth();
                        float f3 = width4 / width3;
                        // The scaled box's left, top, right and bottom are stored in frameHeight,
                        // frameWidth, previewWidth and previewHeight, in that order, and the
                        // bounds check below reads them in that sense.
                        barcodeActivity.frameHeight = rect2.left * f3;
                        float f4 = height4 / height3;
                        barcodeActivity.frameWidth = rect2.top * f4;
                        barcodeActivity.previewWidth = f3 * rect2.right;
                        barcodeActivity.previewHeight = rect2.bottom * f4;
                        int bottom2 = barcodeActivity.delimiterView.getBottom();
                        int top2 = barcodeActivity.delimiterView.getTop();
                        int left2 = barcodeActivity.delimiterView.getLeft();
                        int right2 = barcodeActivity.delimiterView.getRight();
                        barcodeActivity.runOnUiThread(new app.ui2.BarcodeViewLayoutRunnable(barcodeActivity, 1));
                        if (barcodeActivity.frameHeight >= left2 && barcodeActivity.previewWidth <= right2 && barcodeActivity.frameWidth >= top2 && barcodeActivity.previewHeight <= bottom2) {
                            String rawValue2 = barcode2.getRawValue();
                            String displayValue2 = barcode2.getDisplayValue();
                            barcode.BarcodeResult result2 = new barcode.BarcodeResult(barcode2.getFormat(), rawValue2, displayValue2);
                            Intent intent2 = new Intent();
                            intent2.putExtra("Barcode", result2);
                            barcodeActivity.setResult(Activity.RESULT_CANCELED, intent2);
                            // This scanner finishes as soon as a barcode lies inside the
                            // delimiter, with no token step.
                            barcodeActivity.finish();
                            return;
                        }
                        return;
                    }
                    return;
                }
                barcodeActivity.runOnUiThread(new app.ui2.BarcodeViewLayoutRunnable(barcodeActivity, 0));
                return;
            default:
                PlantaGoogleMapsActivity plantaGoogleMapsActivity = (PlantaGoogleMapsActivity) obj2;
                Location location = (Location) obj;
                int i2 = PlantaGoogleMapsActivity.DEFAULT_MODE;
                // A null location only shows the buscando_posicao message and leaves the camera
                // where it is.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLngBounds latLngBounds = plantaGoogleMapsActivity.cameraBounds;
                    if (latLngBounds != null) {
                        // The bounds test is inclusive on all four edges. A position outside
                        // cameraBounds shows erro_fora_da_planta and leaves the camera unmoved.
                        // When cameraBounds is null, any position moves the camera.
                        if (latitude < latLngBounds.southwest.latitude || latitude > latLngBounds.northeast.latitude || longitude < latLngBounds.southwest.longitude || longitude > latLngBounds.northeast.longitude) {
                            snackbar.SnackbarHelper.make(plantaGoogleMapsActivity.findViewById(R.id.planta_layout), R.string.erro_fora_da_planta, Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    plantaGoogleMapsActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                    return;
                }
                snackbar.SnackbarHelper.make(plantaGoogleMapsActivity.findViewById(R.id.planta_layout), R.string.buscando_posicao, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tag either stores the completer on its payload or passes it to a runnable or control
     * that can complete it. The returned string is only a label describing the operation.
     */
    @Override // futures.CompleterResolver
    public String attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        String str;
        switch (this.tag) {
            case 0:
                ListenerHolder listenerHolder = (ListenerHolder) this.payload;
                listenerHolder.executor.execute(new runnables.TaskRunnable(listenerHolder, 3, completer));
                str = "updateSessionConfigAsync";
                break;
            case 1:
                PreCaptureTask listenerContext = (PreCaptureTask) this.payload;
                final MeteringControl cameraControlImpl = listenerContext.cameraControl.meteringControl;
                // An inactive control submits no request. Either way, state.triggered is set
                // below.
                if (!cameraControlImpl.active) {
                    android.support.v4.media.b_2.u("Camera is not active.", completer);
                } else {
                    androidx.camera.core.impl.f0_2 builder = new androidx.camera.core.impl.f0_2();
                    builder.b = cameraControlImpl.template;
                    builder.a = true;
                    androidx.camera.core.impl.f1 v = androidx.camera.core.impl.f1.q();
                    // Requests the AE precapture trigger with value 1,
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START, on a single request that uses the
                    // control's template. The completer is attached through
                    // CompleterCaptureCallback.
                    CaptureRequest.Key key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer value = 1;
                    v.t(camera2options.Camera2Config.optionFor(key), value);
                    builder.c(new camera2options.Camera2Config(androidx.camera.core.impl.k1_2.p(v)));
                    builder.b(new CompleterCaptureCallback(completer, 1));
                    cameraControlImpl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.d()));
                }
                listenerContext.state.triggered = true;
                str = "AePreCapture";
                break;
            case 2:
                ((WaitTask) this.payload).completer = completer;
                str = "waitFor3AResult";
                break;
            case 3:
                ((TorchTask) this.payload).cameraControl.torchControl.setTorch(completer, true);
                str = "TorchOn";
                break;
            case 4:
                MeteringControl meteringControl = (MeteringControl) this.payload;
                runnables.TaskRunnable task1 = new runnables.TaskRunnable(meteringControl, 11, completer);
                meteringControl.executor.execute(task1);
                str = "cancelFocusAndMetering";
                break;
            case 5:
                workaround.RepeatingRequestWaiter repeatingRepeatingSessionIfRequested = (workaround.RepeatingRequestWaiter) this.payload;
                repeatingRepeatingSessionIfRequested.completer = completer;
                // The label embeds the waiter's string form so separate waits can be told apart.
                str = "WaitForRepeatingRequestStart[" + repeatingRepeatingSessionIfRequested + "]";
                break;
            case 6:
                common.AsyncSource asyncSource = (common.AsyncSource) this.payload;
                executors.CameraExecutors.mainThreadExecutor().execute(new runnables.TaskRunnable(asyncSource, 27, completer));
                // The label embeds the uptime at the moment the completer was attached.
                str = asyncSource + " [fetch@" + SystemClock.uptimeMillis() + "]";
                break;
            case 7:
                propagation.FuturePropagation.propagate(false, (concurrent.ListenableSource) this.payload, completer, executors.CameraExecutors.directExecutor());
                str = "nonCancellationPropagating[" + ((concurrent.ListenableSource) this.payload) + "]";
                break;
            case 8:
                surface.SettableSurface settableSurface = (surface.SettableSurface) this.payload;
                settableSurface.completer = completer;
                // The label carries this object's hash code so separate futures can be told apart.
                str = "SettableFuture hashCode: " + ((surface.SettableSurface) this.payload).hashCode();
                break;
            case 9:
                surface.SurfaceOutput surfaceOutput = (surface.SurfaceOutput) this.payload;
                surfaceOutput.closeCompleter = completer;
                str = "SurfaceOutputImpl close future complete";
                break;
            default:
                audio.AudioSource capture = (audio.AudioSource) this.payload;
                capture.executor.execute(new surface.SurfaceRunnable(capture, 10, completer));
                str = "AudioSource-release";
                break;
        }
        return str;
    }
}
