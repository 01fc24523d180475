/*
 * Stands in for CameraX video's encoder byte-buffer input.
 */
package encoder;

public class BufferInput {
}
