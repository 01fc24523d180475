/*
 * Stands in for CameraX's Observable.Observer (shrunk name).
 */
package androidx.camera.core.impl;

public class i1_2 {
}
