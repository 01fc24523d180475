/*
 * Stands in for CameraX's camera2 capture-session compat wrapper.
 */
package compat;

public class CameraSessionHandle {
}
