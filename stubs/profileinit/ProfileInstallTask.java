/*
 * Stands in for ProfileInstallerInitializer's delayed write lambda: it writes the baseline
 * profile through the served androidx.profileinstaller.ProfileInstaller on a background thread.
 * The int is the shrinker's merged-lambda tag.
 */
package profileinit;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
