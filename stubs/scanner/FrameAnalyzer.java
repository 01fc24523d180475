/*
 * Stands in for the CameraX ImageAnalysis use case wrapping the barcode analyzer.
 */
package scanner;

import analysis.AnalyzerCallback;

import android.content.Context;

public final class FrameAnalyzer {
    public final Context context;
    public final AnalyzerCallback callback;
    public final int mode;

    public FrameAnalyzer(Context context, AnalyzerCallback callback, int mode) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }
}
