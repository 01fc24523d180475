/*
 * Lazily creates one process-wide holder for a private SharedPreferences file. A static lock makes
 * concurrent first calls share a single instance.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the shared preferences used for sign-in.
 */
public final class SignInPreferences {

    // Singleton lock
    public static final ReentrantLock classLock = new ReentrantLock();

    // Singleton instance
    public static SignInPreferences instance;

    // Private lock
    public final ReentrantLock defaultPrefLock = new ReentrantLock();

    // Underlying preference storage
    public final SharedPreferences prefs;

    /**
     * Returns the single instance, created from the application context.
     */
    public static SignInPreferences getInstance(Context context) {
        // A null context is rejected before the lock is taken.
        Preconditions.checkNotNull(context);
        classLock.lock();
        try{
            if(instance == null) {
                // The application context is kept instead of the caller's, so the cached instance
                // does not hold on to a short-lived context.
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        }finally {
            // The lock is released in finally, so a constructor that throws does not leave it held
            // for later callers.
            classLock.unlock();
        }
    }

    public SignInPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
