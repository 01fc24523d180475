/*
 * Starts SplashActivity's network requests when its animation ends. For a logged-in user an
 * AccountMeRequest is created, stored in termRequest and run first. Then, whatever the login
 * state, a ConfigRequest is stored in versionRequest and run; both requests get the session token
 * from SessaoUtil.
 */
package app.ui2;

import android.view.animation.Animation;

import br.com.ralratro.mobitsplaza.SplashActivity;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        SplashActivity splashActivity = this.activity;
        if (sessao.SessaoUtil.isLoggedIn(splashActivity.getBaseContext())) {
            int i = SplashActivity.DEFAULT_CODE;
            splashActivity.termRequest = new app.request.AccountMeRequest(splashActivity, sessao.SessaoUtil.getSessionToken(splashActivity));
            splashActivity.termRequest.execute();
        }
        // This request runs on every animation end, including for users who are not logged in.
        int i = SplashActivity.DEFAULT_CODE;
        splashActivity.versionRequest = new app.request.ConfigRequest(splashActivity, sessao.SessaoUtil.getSessionToken(splashActivity));
        splashActivity.versionRequest.execute();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
