/*
 * Stands in for the mobile_scanner Flutter plugin's method-call handler (not served): the reply of
 * a pending analyzeImage call that mobile/scanner/dispatch/NetworkUpdateRunnable answers once.
 */
package scanner;

import io.flutter.plugin.common.MethodChannel;

public class ScannerHandler {
    public MethodChannel.Result pendingResult;
}
