/*
 * Stands in for the shrunk holder whose field B carries a Play-services error-resolution helper.
 */
package androidx.appcompat.widget;

public class j_2 {
    public Object B;
}
