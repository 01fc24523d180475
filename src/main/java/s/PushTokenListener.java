package s;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.SplashActivity;

import geofence.GeofenceRegister;

import push.PushRegistrar;

import sessao.SessaoUtil;

/**
 * Receives the push token Firebase Messaging generated at start-up (SplashActivity, mode 21):
 * stores it, registers the device for push with the session and favourites, and arms the mall
 * geofence. A failed fetch registers nothing; the next start tries again.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final int mode;
    public final SplashActivity activity;

    public PushTokenListener(int mode, SplashActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null)
            return;

        String token = task.getResult();
        RalratroPlazaApplication.saveGcmToken(token);
        PushRegistrar.register(token, SessaoUtil.getSessionToken(activity), activity.loadEntityList());
        new GeofenceRegister(26).register(activity);
    }
}
