/*
 * Stands in for the CameraX camera controller that binds the preview and the barcode analysis to
 * the PreviewView: start() binds, stop() unbinds, resume() restarts the analysis. Host runs have no
 * camera; the state is kept so a test can see it, and resolution is the analysis frame size.
 */
package scanner;

import android.util.Size;

import androidx.camera.view.PreviewView;

public final class CameraScanner {
    public final FrameAnalyzer analyzer;
    public final PreviewView previewView;
    public Size resolution = new Size(1280, 720);
    public boolean running;

    public CameraScanner(FrameAnalyzer analyzer, PreviewView previewView) {
        this.analyzer = analyzer;
        this.previewView = previewView;
    }

    public void start() {
        running = true;
    }

    public void resume() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
