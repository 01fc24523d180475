/*
 * Full-screen barcode reader. The layout darkens the area around a square frame sized from the
 * screen, and a CameraScanner built from the preview view and a frame analyzer is created on the
 * first resume that finds a camera. The format comes from the "BarcodeFormat" extra and an
 * optional help text from "BarcodeMessage". The scanner starts in onResume and stops in onPause
 * and onDestroy. Detection results go through an analyzer callback to an IndexedTarget bound to
 * this activity with index 1.
 */
package br.com.ralratro.mobitsplaza;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui.IndexedTarget;

import app.data2.ScannerFactory;

import com.google.android.gms.common.internal.Preconditions;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui2.ActionDialogListener;

import selector.CameraFilter;
import scanner.CameraScanner;
import scanner.FrameAnalyzer;

import java.util.concurrent.ExecutionException;

public final class BarcodeActivity extends AppCompatActivity {
    /**
     * Format used when the intent has no BarcodeFormat extra; it is passed unchanged into
     * ScannerOptions.
     */
    public static final int DEFAULT_FORMAT = 0;

    /**
     * Obtained once in onCreate. hasCameraAvailable blocks on it at every resume.
     */
    public future.ProviderFuture cameraProviderFuture;
    public PreviewView previewView;
    public ImageView delimiterView;
    public ImageView cornerPoint1;
    public ImageView cornerPoint2;
    public ImageView cornerPoint3;
    public ImageView cornerPoint4;

    public float previewWidth, previewHeight;
    public float frameWidth, frameHeight;
    public int barcodeFormat;
    /**
     * Null until setupScanner runs on the first resume with a camera, then reused; hence the null
     * checks in onPause and onDestroy.
     */
    public CameraScanner scanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_leitor);

        previewView = findViewById(R.id.preview);
        delimiterView = findViewById(R.id.delimitador);
        cornerPoint1 = findViewById(R.id.pontoRectBracode1);
        cornerPoint2 = findViewById(R.id.pontoRectBracode2);
        cornerPoint3 = findViewById(R.id.pontoRectBracode3);
        cornerPoint4 = findViewById(R.id.pontoRectBracode4);

        // The frame is sized for the current orientation before anything else.
        // onConfigurationChanged calls this again on rotation.
        adjustLayoutForOrientation(getResources().getConfiguration().orientation);

        barcodeFormat = getIntent().getIntExtra("BarcodeFormat", DEFAULT_FORMAT);
        final String barcodeMessage = getIntent().getStringExtra("BarcodeMessage");
        // The help banner is made visible only when a message is given.
        if (barcodeMessage != null) {
            findViewById(R.id.ajudaView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.mensagemTextView)).setText(barcodeMessage);
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. onCreate goes on to fetch the camera provider without
            // waiting, and the answer arrives in onRequestPermissionsResult under code 2.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
        cameraProviderFuture = provider.CameraProviderHolder.getInstance(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop analysing frames while the activity is not in the foreground.
        if (scanner != null) {
            scanner.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Camera availability is checked on every resume. Without a camera, a dialog whose OK is
        // handled by ActionDialogListener with index 0 reports it instead.
        if (hasCameraAvailable()) {
            if (scanner == null) {
                setupScanner();
            }
            scanner.start();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.erro_camera_nao_disponivel);
            builder.setPositiveButton(R.string.ok, new ActionDialogListener(0, this));
            builder.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.stop();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the default handling.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults, which Android delivers when the request is interrupted, shows no
        // dialog. Only an explicit denial does.
        if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.sem_permissao_camera);
            builder.setPositiveButton(R.string.ok, new ActionDialogListener(0, this));
            builder.show();
        }
    }

    private void setupScanner() {
        // The detector is built from the requested format.
        client.BarcodeClient detector = ScannerFactory.create(new options.ScannerOptions(barcodeFormat, false, null));
        Context applicationContext = getApplicationContext();
        IndexedTarget resultTarget = new IndexedTarget(this, 1);
        // Throws a NullPointerException with this message if the context is null.
        Preconditions.checkNotNull(applicationContext, "Context must be non-null.");
        Context outerContext = applicationContext.getApplicationContext();
        // Prefers the application context of the application context, and falls back to the
        // context itself when that is null.
        Context context = outerContext != null ? outerContext : applicationContext;
        analysis.AnalyzerCallback detectionCallback = new analysis.AnalyzerCallback(detector, 22, resultTarget);

        // The analyzer receives camera frames and hands them to the callback, while previewView
        // shows the live image.
        scanner = new CameraScanner(new FrameAnalyzer(context, detectionCallback, 1), previewView);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation(newConfig.orientation);
    }

    /**
     * Sizes the square frame to four fifths of the screen width in portrait and of the screen
     * height in landscape. Four dark bands fill the space around it. Example: portrait 1080x1920
     * gives a 864 frame, top and bottom bands 528 high, and side bands 108 wide and 864 high.
     * Landscape 1920x1080 gives a 864 frame, top and bottom bands 108 high, and side bands 528
     * wide.
     */
    public final void adjustLayoutForOrientation(int orientation) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int leitorWidth = displayMetrics.widthPixels;
        final int leitorHeight = (orientation == Configuration.ORIENTATION_LANDSCAPE ? displayMetrics.heightPixels : leitorWidth);
        // Dividing before multiplying rounds down first: 1081 / 5 * 4 = 216 * 4 = 864.
        final int frameSize = leitorHeight / 5 * 4;

        // definir o tamanho proporcional para as dimensões
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) delimiterView.getLayoutParams();
        params.width = frameSize;
        params.height = frameSize;
        delimiterView.setLayoutParams(params);
        // Keeps the frame drawn above the preview and the bands.
        delimiterView.bringToFront();

        ImageView layoutFundoTop = findViewById(R.id.layoutFundoTop);
        ImageView layoutFundoRight = findViewById(R.id.layoutFundoRight);
        ImageView layoutFundoBottom = findViewById(R.id.layoutFundoBottom);
        ImageView layoutFundoLeft = findViewById(R.id.layoutFundoLeft);

        RelativeLayout.LayoutParams paramsLayoutFundoTop = (RelativeLayout.LayoutParams) layoutFundoTop.getLayoutParams();
        paramsLayoutFundoTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top and bottom bands each take half of the height the frame leaves over.
        paramsLayoutFundoTop.height = (getResources().getDisplayMetrics().heightPixels - frameSize) / 2;
        layoutFundoTop.setLayoutParams(paramsLayoutFundoTop);

        RelativeLayout.LayoutParams paramsLayoutFundoRight = (RelativeLayout.LayoutParams) layoutFundoRight.getLayoutParams();
        paramsLayoutFundoRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The side bands are centred vertically and are as tall as the frame, so the four bands
        // enclose it without overlapping.
        paramsLayoutFundoRight.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsLayoutFundoRight.width = (getResources().getDisplayMetrics().widthPixels - frameSize) / 2;
        paramsLayoutFundoRight.height = frameSize;
        layoutFundoRight.setLayoutParams(paramsLayoutFundoRight);

        RelativeLayout.LayoutParams paramsLayoutFundoBottom = (RelativeLayout.LayoutParams) layoutFundoBottom.getLayoutParams();
        paramsLayoutFundoBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsLayoutFundoBottom.height = (getResources().getDisplayMetrics().heightPixels - frameSize) / 2;
        layoutFundoBottom.setLayoutParams(paramsLayoutFundoBottom);

        RelativeLayout.LayoutParams paramsLayoutFundoLeft = (RelativeLayout.LayoutParams) layoutFundoLeft.getLayoutParams();
        paramsLayoutFundoLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsLayoutFundoLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsLayoutFundoLeft.width = (getResources().getDisplayMetrics().widthPixels - frameSize) / 2;
        paramsLayoutFundoLeft.height = frameSize;
        layoutFundoLeft.setLayoutParams(paramsLayoutFundoLeft);
    }

    /**
     * Returns true only when the provider is ready and the default filter finds a camera. An
     * IllegalArgumentException from the filter counts as no camera, and a failed or interrupted
     * wait is logged and returns false.
     */
    private boolean hasCameraAvailable() {
        try {
            // Blocks the calling thread until the provider future completes.
            provider.CameraProviderHolder cameraProvider = (provider.CameraProviderHolder) cameraProviderFuture.get();

            if (cameraProvider != null) {
                try {
                    CameraFilter.DEFAULT.filter(cameraProvider.cameraX.repository.getCameraInfos());
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.w("BARCODE", "hasCameraAvailable: ", e);
            return false;
        }
    }
}
