/*
 * Stands in for AndroidX SparseArrayCompat as the shrunk loader code uses it: it reads the key,
 * value and size fields directly, which the served class keeps synthetic (hidden from javac).
 */
package collection;

public class SparseObjectArray {
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
    public int size;
}
