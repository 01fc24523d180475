/*
 * Stand-in for the shrunk class i3_2, a name the shrinker reused for several unrelated classes.
 * For async.util.TaskWrapper it is only the type of the consumer it holds; for app.shop.BenefitLoadCallback
 * it is the Gservices reader whose field A is its Context.
 */
package com.google.android.gms.internal.measurement;

public class i3_2 {
    public Object A;
}
