/*
 * Routes the promotion screen's button taps to actions chosen by the code fixed at construction,
 * reading the promotion and store held by the PromocaoFragment. Codes 0, 2 and 3 log an analytics
 * event tagged with the promotion id. Codes 2 and 3 send a signed-out user to the sign-in screen
 * instead of the partner flow. Code 1 returns to or opens the store, and any other code shows the
 * promotion image enlarged.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Store;

import ui.FuncoesPromocaoListener;

import sessao.SessaoUtil;

/**
 * Click listener for the promotion screen's buttons; the action code selects the button.
 */
public final class PromocaoClickListener implements View.OnClickListener {
    public final int action;
    public final PromocaoFragment fragment;
    public PromocaoClickListener(PromocaoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PromocaoFragment fragment = this.fragment;
        Context context;
        Bundle bundle;

        switch (action) {

            case 0:

                bundle = new Bundle();
                String str = fragment.truncarFirebase(fragment.getString(R.string.ga_promocao));
                bundle.putString("categoria", str);
                bundle.putString("item_id", fragment.truncarFirebase(String.valueOf(fragment.promocao.promoId)));
                // Calling equals on the literal sends a null modeUrl to the in-app branch; only
                // the exact value browser opens the external browser, and mini_browser records
                // which path was taken.
                if ("browser".equals(fragment.promocao.modeUrl)) {
                    ((PromocaoFragment) fragment).abrirUrlNavegador(fragment.promocao.url);
                    bundle.putString("mini_browser", fragment.truncarFirebase("nao"));
                } else {
                    ((PromocaoFragment) fragment).abrirUrl(fragment.promocao.url);
                    bundle.putString("mini_browser", fragment.truncarFirebase("sim"));
                }
                // The event is logged after the URL has been opened, using the mini_browser value
                // set in the chosen branch.
                fragment.getmFirebaseAnalytics().logEvent("abrir_navegador", bundle);
                return;

            case 1:

                // Coming from the store screen just goes back; otherwise the store screen is opened
                FuncoesPromocaoListener promocaoListener = fragment.mListener;
                Store loja = fragment.loja;
                // The fragment's mListener must be the PromocaoActivity for this cast to hold.
                PromocaoActivity promocaoActivity = (PromocaoActivity) promocaoListener;
                if (promocaoActivity.veioDaLoja) {
                    promocaoActivity.finish();
                    return;
                } else {
                    context = promocaoActivity.getApplicationContext();
                    Intent intent = new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass());
                    intent.putExtra("loja", loja);
                    // Marks the store screen as opened from a promotion.
                    intent.putExtra("veioDaPromo", true);
                    promocaoActivity.startActivity(intent);
                    return;
                }

            case 2:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_promocao)));
                bundle.putString("item_id", fragment.truncarFirebase(String.valueOf(fragment.promocao.promoId)));
                bundle.putString("aplicativo", fragment.truncarFirebase(fragment.getString(R.string.ga_antecipado)));
                fragment.getmFirebaseAnalytics().logEvent("abrir_aplicativo", bundle);
                // The login check runs after the event is logged, so the tap is recorded whether
                // or not the user is signed in.
                boolean isLoggedIn = SessaoUtil.isLoggedIn(fragment.requireContext());
                if (isLoggedIn)
                    fragment.irParaAntecipado();
                else
                    fragment.irParaEntrarConta();
                return;

            case 3:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_promocao)));
                bundle.putString("item_id", fragment.truncarFirebase(String.valueOf(fragment.promocao.promoId)));
                bundle.putString("aplicativo", fragment.truncarFirebase(fragment.getString(R.string.be_sistemas_parceiro)));
                fragment.getmFirebaseAnalytics().logEvent("abrir_aplicativo", bundle);
                boolean isLoggedIn2 = SessaoUtil.isLoggedIn(fragment.requireContext());
                if (isLoggedIn2)
                    fragment.irParaBesistemas();
                else
                    fragment.irParaEntrarConta();
                return;

            default:

                context = fragment.requireActivity().getApplicationContext();
                // The zoom screen is named directly here rather than resolved through
                // screenRegistry as in the other branches.
                Intent intent3 = new Intent(context, FotoVitrineZoomActivity.class);
                // The promotion's image goes under urlFoto, the same extra key the offer gallery
                // uses for its photos.
                intent3.putExtra("urlFoto", fragment.promocao.image);
                fragment.startActivity(intent3);

        }
    }
}
