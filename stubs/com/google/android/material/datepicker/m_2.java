/*
 * Stands in for the shrunk Material datepicker class that app/ui2/ViewActionListener action 3
 * calls k() on; only that call and the static read beside it.
 */
package com.google.android.material.datepicker;

public abstract class m_2 {
    public static int X;

    public abstract void k();
}
