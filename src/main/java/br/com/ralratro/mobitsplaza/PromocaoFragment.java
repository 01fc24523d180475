/*
 * Renders one promotion passed in its arguments: image, name, description, validity, site button,
 * store button, and one partner section chosen by the promotion's flags. The host must implement
 * FuncoesPromocaoListener; the store section and the advance flow also cast it to
 * PromocaoActivity. Lifecycle hooks ask the host to refresh its list when the fragment comes back
 * from the background, and report the list position when it is destroyed. Partner flows that need
 * login go through the account screen with request 4000 and continue in onActivityResult; the
 * beSistemas flow posts through a RequestHandler built in onCreate.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.browser.RequestHandler;
import app.mall.model.Promotion;
import app.mall.model.Store;
import app.request.CustomPostRequest;
import app.ui2.BaseActivity;
import ui.FuncoesPromocaoListener;
import app.callback.CouponLoadCallback;

import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipado;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import analytics.Analytics;

public class PromocaoFragment extends RalratroPlazaFragment {

    /**
     * Assigned in onAttach, so it is set before onCreate and every later callback uses it.
     */
    FuncoesPromocaoListener mListener;

    protected Promotion promocao;
    private boolean foiParaBackground;
    /**
     * Defaults to -1 when the arguments carry no posicao, and is sent back to the host in
     * onDestroy.
     */
    private int posicaoNaLista;

    protected Store loja;
    /**
     * Built from the host activity in onCreate; irParaBesistemas stores the promotion and progress
     * dialog on it before posting.
     */
    private RequestHandler integradorBePromos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and hold the promotion; every view method reads promocao
        // without a null check.
        promocao = getArguments().getParcelable("promocao");
        posicaoNaLista = getArguments().getInt("posicao", -1);
        foiParaBackground = false;
        integradorBePromos = new RequestHandler((BaseActivity)requireActivity());
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // context.
            mListener = (FuncoesPromocaoListener) c;
        } catch (ClassCastException e) {
            throw new ClassCastException(c + " deve implementar FuncoesPromocaoListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(requireActivity(), requireContext().getString(R.string.ga_promocao));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.promocao_frag, container, false);
        v = preencherTelaComPromocao(v);
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The flag is false on the first start and set by onStop, so only a return from the
        // background asks the host to refresh its list.
        if (foiParaBackground) {
            mListener.updateLista();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        foiParaBackground = true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mListener.callbackPromocaoCompleta(posicaoNaLista);
    }

    public void preencherImagemPromocao(View v) {

        final ImageView imgPromocao = v.findViewById(R.id.promocao_imagem);
        final ProgressBar progressBar = v.findViewById(R.id.promocao_imagem_progress);

        // The image path is relative and is prefixed with the app base URL; fit() scales it to the
        // view. With no image, the whole image wrapper is hidden.
        if (!TextUtils.isEmpty(promocao.image)) {
            Picasso.get()
                    .load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + promocao.image))
                    .fit()
                    .into(imgPromocao, new CouponLoadCallback(this, progressBar, imgPromocao, 22));

            imgPromocao.setOnClickListener(new PromocaoClickListener(this, 4));
        } else {
            v.findViewById(R.id.promocao_wrapper_img).setVisibility(View.GONE);
        }
    }

    public View preencherTelaComPromocao(View v) {

        preencherImagemPromocao(v);

        TextView nomePromocao = v.findViewById(R.id.promocao_nome);
        nomePromocao.setText(promocao.name);

        // With an empty description, the layout's own text stays in place.
        if (!TextUtils.isEmpty(promocao.description)) {
            TextView detalhesPromocao = v.findViewById(R.id.promocao_detalhes);
            detalhesPromocao.setText(promocao.description);
        }

        if (!TextUtils.isEmpty(promocao.validity)) {
            v.findViewById(R.id.promocao_wrapper_validade).setVisibility(View.VISIBLE);

            TextView validadePromocao = v.findViewById(R.id.promocao_validade);
            // Validity is parsed as year-month-day and shown day/month/year under a Portuguese
            // locale, month/day/year otherwise. If parsing fails, the text is blanked but the
            // wrapper stays visible.
            SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateParsed = sdfIn.parse(promocao.validity);
                String formatoDeData;
                formatoDeData = (Locale.getDefault().getLanguage().equals("pt") ? "dd/MM/yyyy" : "MM/dd/yyyy");
                SimpleDateFormat sdfOut = new SimpleDateFormat(formatoDeData);
                validadePromocao.setText(sdfOut.format(dateParsed));
            } catch (ParseException e) {
                Log.e("PromocaoFragment", getResources().getString(R.string.erro_parser_data));
                e.printStackTrace();
                validadePromocao.setText("");
            }
        }

        Button btSite = (Button) v.findViewById(R.id.promocao_bt_site);
            // The button text is the URL, lowercased when lower_case_text_button is set, but
            // whether the button shows depends only on titleUrl.
            if (promocao.url != null && !promocao.url.isEmpty()) {
                boolean lowerCaseText = getResources().getBoolean(R.bool.lower_case_text_button);
                    if (lowerCaseText) {
                        btSite.setText(promocao.url.toLowerCase());
                    } else {
                        btSite.setText(promocao.url);
                }
            }
            if (!TextUtils.isEmpty(promocao.titleUrl)) {
                    btSite.setOnClickListener(new PromocaoClickListener(this, 0));
            } else {
                    btSite.setVisibility(View.GONE);
            }

        // The id is looked up by name because it may not exist in every layout; 0 means absent.
        // When present, this wrapper takes the same visibility as the site button.
        int idResourceSite = getActivity().getResources().getIdentifier("promocao_wrapper_site", "id", getActivity().getPackageName());
        if (idResourceSite > 0) {
            View view = v.findViewById(idResourceSite);
            if (view != null) {
                v.findViewById(idResourceSite).setVisibility(btSite.getVisibility());
            }
        }

        Button buttonLoja = v.findViewById(R.id.promocao_bt_loja);
        loja = promocao.store;

        // The store section appears only when the promotion has a store and the host was not
        // opened from that store; this cast requires the host to be PromocaoActivity.
        if (loja != null && !((PromocaoActivity)mListener).veioDaLoja) {
            v.findViewById(R.id.promocao_wrapper_loja).setVisibility(View.VISIBLE);
            buttonLoja.setText(loja.name);
            buttonLoja.setOnClickListener(new PromocaoClickListener(this, 1));
        }

        boolean suportaEasyPromo;
        // The advance flow is offered only when both of these app strings are non-empty; otherwise
        // the unsupported notice shows.
        String appSecret = getString(R.string.antecipado_app_secret);
        String appId = getString(R.string.antecipado_app_id);

        // The flags are checked in a fixed order, easyPromo, then advance, then beSistemas, and
        // only the first one set picks the partner section.
        if (promocao.easyPromo) {
            // EasyPromo só é suportado quando o módulo integrador está presente no app
            suportaEasyPromo = true;
            try {
                Class.forName("br.com.ralratro.mobitsplaza.integradoreasypromo.Integrador");
            } catch (ClassNotFoundException e) {
                Log.w("IntegradorEasyPromo", "App n\u00e3o tem suporte ao EasyPromo");
                suportaEasyPromo = false;
            }
            if (!suportaEasyPromo)
                v.findViewById(R.id.promocao_wrapper_sem_suporte).setVisibility(View.VISIBLE);
        } else if (promocao.advance) {
            if (appSecret.length() > 0 && appId.length() > 0) {
                v.findViewById(R.id.promocao_wrapper_parceiro).setVisibility(View.VISIBLE);

                Button btnParceiro = v.findViewById(R.id.promocao_bt_parceiro);
                btnParceiro.setVisibility(View.VISIBLE);
                btnParceiro.setOnClickListener(new PromocaoClickListener(this, 2));

            } else
                v.findViewById(R.id.promocao_wrapper_sem_suporte).setVisibility(View.VISIBLE);
        } else if (promocao.beSistemas) {
            v.findViewById(R.id.promocao_wrapper_parceiro).setVisibility(View.VISIBLE);
            Button parceiroBtn = v.findViewById(R.id.promocao_bt_parceiro);
            parceiroBtn.setVisibility(View.VISIBLE);
            parceiroBtn.setOnClickListener(new PromocaoClickListener(this, 3));
        } else {
            // A promotion with none of the flags hides both the unsupported notice and the partner
            // section.
            v.findViewById(R.id.promocao_wrapper_sem_suporte).setVisibility(View.GONE);
            v.findViewById(R.id.promocao_wrapper_parceiro).setVisibility(View.GONE);
        }

        // The optional divider shows only when the site button is the sole visible section. For
        // example, a visible validity wrapper, store wrapper or partner section hides it.
        int idResourceDivisor = getActivity().getResources().getIdentifier("promocao_divisor", "id", getActivity().getPackageName());
        if (idResourceDivisor > 0) {
            View view = v.findViewById(idResourceDivisor);
            if (view != null) {
                if (btSite.getVisibility() == View.VISIBLE
                        && v.findViewById(R.id.promocao_wrapper_validade).getVisibility() == View.GONE
                        && v.findViewById(R.id.promocao_wrapper_loja).getVisibility() == View.GONE
                        && v.findViewById(R.id.promocao_wrapper_sem_suporte).getVisibility() == View.GONE
                        && v.findViewById(R.id.promocao_wrapper_parceiro).getVisibility() == View.GONE
                )
                    v.findViewById(idResourceDivisor).setVisibility(View.VISIBLE);
                else
                    v.findViewById(idResourceDivisor).setVisibility(View.GONE);
            }
        }
        return v;
    }

    final void irParaEntrarConta() {
        Intent intent = new Intent(getContext(),
                RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
        // Started for result with request 4000 so that onActivityResult can resume the partner
        // flow after login.
        intent.putExtra("index_tela", 103);
        startActivityForResult(intent, 4000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, every flow whose flag is set runs, so a promotion with both
        // advance and beSistemas starts both.
        if (requestCode == 4000) {
            if (resultCode == Activity.RESULT_OK) {
                if (promocao.advance)
                    irParaAntecipado();
                if (promocao.beSistemas)
                    irParaBesistemas();
            }
        }
    }

    final void irParaBesistemas() {
        RequestHandler integradorBePromos = this.integradorBePromos;
        integradorBePromos.listener = promocao;
        Bundle bundle = new Bundle();
        BaseActivity activity = integradorBePromos.activity;
        bundle.putString("categoria", activity.getString(R.string.ga_redirecionamento));
        bundle.putString("item_nome", activity.getString(R.string.promo_be_sistemas));
        activity.analytics.logEvent(bundle, "ver_item");
        // A non-empty token posts to be_promos_url plus the promotion id with an empty body,
        // behind a non-cancelable dialog. Without one, the account screen opens from the activity
        // with request 103, so the result goes to the activity rather than to this fragment.
        if (!SessaoUtil.getSessionToken(activity).equals("")) {
            integradorBePromos.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
            integradorBePromos.progressDialog.setCancelable(false);
            String url = activity.getString(R.string.be_promos_url) + integradorBePromos.listener.promoId;
            new CustomPostRequest(integradorBePromos, SessaoUtil.getSessionToken(activity), url, new HashMap<>()).execute();
        } else {
            Intent intent = new Intent(activity.getApplicationContext(),
                    RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
            intent.putExtra("index_tela", 102);
            activity.startActivityForResult(intent, 103);
        }
    }

    final void irParaAntecipado() {
        // The integrator is stored on the host activity so that its onActivityResult and onDestroy
        // reach it after this fragment is gone.
        PromocaoActivity activity = (PromocaoActivity)mListener;
        activity.integradorAntecipado = IntegradorCadastroAntecipado.getIntegradorCadastroAntecipado(activity, 1);
        activity.integradorAntecipado.iniciar();
    }
}
