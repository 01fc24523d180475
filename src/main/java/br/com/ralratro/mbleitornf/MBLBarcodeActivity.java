/*
 * Camera screen that scans a barcode, waits for a decode task, then either opens
 * MBLExibirNotaActivity with the decoded metadata or closes. onCreate wires the views, registers
 * the activity-result launcher, asks for camera permission and fetches the camera provider future.
 * onResume confirms a camera exists, builds the CameraScanner if needed and starts it; onPause and
 * onDestroy stop and drop it, so each resume builds a new one. Decode outcomes come back through
 * the TaskListener methods, which hide the progress bar and report to the offline session manager,
 * when one exists, before finishing.
 */
package br.com.ralratro.mbleitornf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.View;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.MultiRoleListener;

import analysis.AnalyzerCallback;

import app.data2.ScannerFactory;

import com.google.android.gms.common.internal.Preconditions;

import app.ui.BaseActivity;
import app.ui.BarcodeCloseClickListener;
import app.ui.BarcodeDialogCloseListener;
import app.ui.IndexedTarget;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import client.BarcodeClient;

import androidx.core.content.ContextCompat;

import reader.CouponLoadCallback;

import data.DataBuilder;

import future.ProviderFuture;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import model.NotaMetadata;

import options.ScannerOptions;

import androidx.core.app.ActivityCompat;

import provider.CameraProviderHolder;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import scanner.CameraScanner;
import scanner.FrameAnalyzer;

import selector.CameraFilter;

import tasks.BarcodeDecodeTask;
import tasks.BarcodeResult;
import tasks.TaskListener;

public final class MBLBarcodeActivity extends BaseActivity implements TaskListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Registered in onCreate; launches the nota display screen and routes its result to the
     * DataBuilder callback.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Null whenever the screen is paused; onResume rebuilds it through startScanner.
     */
    public CameraScanner scanner;
    public ProviderFuture cameraProviderFuture;
    public boolean cameraAvailable;
    public float startY;
    public float startX;
    public float endX;
    public float endY;
    /**
     * Set to 256 in onCreate and passed as the first ScannerOptions argument.
     */
    public int targetSize;
    /**
     * Cancelled, with its listener detached, in onDestroy.
     */
    public BarcodeDecodeTask decodeTask;
    public PreviewView previewView;
    public ImageView delimiterView;
    public ImageView topLeftCorner;
    public ImageView topRightCorner;
    public ImageView bottomLeftCorner;
    public ImageView bottomRightCorner;
    public ProgressBar progressBar;
    /**
     * The last successful decode result, handed to the display screen.
     */
    public NotaMetadata notaMetadata;
    public String messageTag;

    @Override
    public final void onTaskSuccess(BarcodeResult barcodeResult) {
        boolean isEmpty;
        // 8 is View.GONE; the spinner is hidden for every outcome, whatever its type.
        this.progressBar.setVisibility(View.GONE);
        // Only BarcodeDecodeTask results are acted on; any other result just hides the spinner.
        if (barcodeResult instanceof BarcodeDecodeTask) {
            NotaMetadata notaMetadata = (NotaMetadata) barcodeResult.result;
            this.notaMetadata = notaMetadata;
            ArrayList alternatives = notaMetadata.alternatives;
            // A null or empty alternatives list counts as nothing to show: alternatives == null
            // gives isEmpty true, so the code is reported and the screen closes without opening
            // the display screen.
            if (alternatives != null && !alternatives.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            if (isEmpty) {
                MultiRoleListener readerCallback = (MultiRoleListener) CouponLoadCallback.getInstance(this).callback;
                if (readerCallback != null) {
                    readerCallback.onCodeRead(this.notaMetadata.code);
                }
                finish();
                return;
            }
            Intent intent = new Intent(this, (Class<?>) MBLExibirNotaActivity.class);
            intent.putExtra("metadados_nota", this.notaMetadata);
            // Launched through resultLauncher so the display screen's outcome comes back to this
            // activity.
            this.resultLauncher.launch(intent);
        }
    }

    @Override
    public final void onTaskError(BarcodeResult barcodeResult) {
        this.progressBar.setVisibility(View.GONE);
        // Scanning resumes after any failure, though a BarcodeDecodeTask failure then closes the
        // screen anyway.
        CameraScanner currentScanner = this.scanner;
        if (currentScanner != null) {
            currentScanner.resume();
        }
        if (barcodeResult instanceof BarcodeDecodeTask) {
            MultiRoleListener readerCallback = (MultiRoleListener) CouponLoadCallback.getInstance(this).callback;
            if (readerCallback != null) {
                readerCallback.onCodeRead(this.messageTag);
            }
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        MultiRoleListener readerCallback = (MultiRoleListener) CouponLoadCallback.getInstance(this).callback;
        if (readerCallback != null) {
            readerCallback.getClass();
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mbl_barcode_leitor);
        this.previewView = (PreviewView) findViewById(R.id.preview);
        this.delimiterView = (ImageView) findViewById(R.id.delimitador);
        ((ImageButton) findViewById(R.id.botao_fechar)).setOnClickListener(new BarcodeCloseClickListener(this, 0));
        ((Button) findViewById(R.id.botao_mudar_envio)).setOnClickListener(new BarcodeCloseClickListener(this, 1));
        this.progressBar = (ProgressBar) findViewById(R.id.progress_barcode);
        this.topLeftCorner = (ImageView) findViewById(R.id.pontoRectBracode1);
        this.topRightCorner = (ImageView) findViewById(R.id.pontoRectBracode2);
        this.bottomLeftCorner = (ImageView) findViewById(R.id.pontoRectBracode3);
        this.bottomRightCorner = (ImageView) findViewById(R.id.pontoRectBracode4);
        // Registration has to happen here because activity-result launchers must be registered
        // before the activity reaches STARTED.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DataBuilder(23, this));
        this.targetSize = 256;
        // 0 is PERMISSION_GRANTED; anything else asks for the camera with request code 2, answered
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            String[] permissions = {"android.permission.CAMERA"};
            ActivityCompat.requestPermissions(this, permissions, 2);
        }
        // Only fetched here; onResume blocks on it.
        this.cameraProviderFuture = CameraProviderHolder.getInstance(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CameraScanner currentScanner = this.scanner;
        if (currentScanner != null) {
            currentScanner.stop();
            this.scanner = null;
        }
        BarcodeDecodeTask barcodeDecodeTask = this.decodeTask;
        if (barcodeDecodeTask != null) {
            // The listener is detached before cancelling so a late completion cannot reach this
            // destroyed activity.
            if (barcodeDecodeTask.listener != null) {
                barcodeDecodeTask.listener = null;
            }
            barcodeDecodeTask.cancel(true);
            this.decodeTask = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CameraScanner currentScanner = this.scanner;
        if (currentScanner != null) {
            currentScanner.stop();
            this.scanner = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; every other code goes to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length != 0 && grantResults[0] != 0) {
            showErrorDialog(this, R.string.mbl_sem_permissao_camera, new BarcodeDialogCloseListener(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean hasCamera = false;
        this.cameraAvailable = false;
        try {
            // lets the checked camera exception be caught below
            if (false) {
                throw (CameraInfoUnavailableException) null;
            }
            // get() blocks the main thread until the provider is ready; an ExecutionException or
            // InterruptedException is logged and counted as no camera.
            CameraProviderHolder cameraProvider = (CameraProviderHolder) this.cameraProviderFuture.get();
            if (cameraProvider != null) {
                CameraFilter cameraFilter = CameraFilter.DEFAULT;
                try {
                    // hasCamera becomes true only if filtering returns without throwing; the
                    // filtered list itself is discarded.
                    cameraFilter.filter(cameraProvider.cameraX.repository.getCameraInfos());
                    hasCamera = true;
                } catch (IllegalArgumentException e) {
                    // no camera matches the filter
                }
            }
        } catch (CameraInfoUnavailableException | ExecutionException | InterruptedException e) {
            Log.w("BARCODE", "hasCameraAvailable: ", e);
        }
        if (hasCamera) {
            // A scanner kept from before is reused; after onPause it is null and a new one is
            // built.
            if (this.scanner == null) {
                startScanner(this.targetSize);
            }
            this.scanner.start();
            return;
        }
        // Reached when the provider fails, is null, or no camera matches.
        showErrorDialog(this, R.string.mbl_erro_camera_nao_disponivel, new BarcodeDialogCloseListener(this, 1));
    }

    public final void startScanner(int i) {
        // i is the targetSize passed from onResume, 256 by default.
        BarcodeClient barcodeClient = ScannerFactory.create(new ScannerOptions(i, false, null));
        Context applicationContext = getApplicationContext();
        IndexedTarget scanListener = new IndexedTarget(this, 0);
        // The context must be non-null; its own application context is then used when there is
        // one, otherwise the context as given.
        Preconditions.checkNotNull(applicationContext, "Context must be non-null.");
        Context applicationContext2 = applicationContext.getApplicationContext();
        if (applicationContext2 != null) {
            applicationContext = applicationContext2;
        }
        AnalyzerCallback analyzerCallback = new AnalyzerCallback(barcodeClient, 22, scanListener);
        // Built but not started; onResume calls start() right after this returns.
        this.scanner = new CameraScanner(new FrameAnalyzer(applicationContext, analyzerCallback, 1), this.previewView);
    }
}
