/*
 * Stands in for the Flutter camerax plugin's ProcessCameraProviderHostApiImpl.
 */
package io.flutter.plugins.camerax;

public class ProcessCameraProviderHostApiImpl {
    public static void j(ProcessCameraProviderHostApiImpl impl, base.ResultFuture provider, GeneratedCameraXLibrary.Result result) {
    }
}
