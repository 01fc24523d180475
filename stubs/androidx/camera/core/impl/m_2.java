/*
 * Stands in for a CameraX listener (shrunk name).
 */
package androidx.camera.core.impl;

public class m_2 {
}
