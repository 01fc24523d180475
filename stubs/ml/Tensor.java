/*
 * Stands in for the Facebook SDK's on-device ML tensor.
 */
package ml;

public class Tensor {
    public final int[] shape;
    public final float[] data;

    public Tensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int n : shape) {
            size *= n;
        }
        this.data = new float[size];
    }
}
