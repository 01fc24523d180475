package br.com.ralratro.mobitsplaza;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the notice and data layouts in from above once the notice has been laid out, then unregisters itself.
 */
public final class MeusDadosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MeusDadosFidelidadeFragment fragment;

    public MeusDadosLayoutListener(MeusDadosFidelidadeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onGlobalLayout() {
        MeusDadosFidelidadeFragment fragment = this.fragment;
        // The height is read in the layout callback because it is 0 before the view has been
        // measured.
        int i = fragment.layoutAviso.getHeight();
        // Starts one full notice height above its place; for a height of 120 px it slides from
        // -120 to 0 in 600 ms.
        Animation animation = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
        animation.setDuration(600L);
        fragment.layoutAviso.startAnimation(animation);
        // The same animation runs on both layouts so they move together.
        fragment.layoutDados.startAnimation(animation);
        // Removing the listener stops the animation from replaying on each later layout pass.
        fragment.layoutAviso.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
