/*
 * Shows one store's details, read from the parcelable passed in the fragment arguments, and turns
 * each contact or action the store offers into a tappable control. onCreate reads the store, and
 * onCreateView inflates the layout and hands it to preencherTelaComLoja, which sets up the action
 * buttons and then fills the text fields, hiding any field whose store value is empty. Click
 * handling is delegated to listener objects that receive this fragment and a numeric code, and
 * they call back into public methods here such as toggleFavorito or clickBtPromo. Favorites are
 * kept in a local EntityListLoader, and after each change the whole list is sent to PushRegistrar
 * when a push token exists. The promotion lookup runs as a ConsultaPromocaoLoja request whose
 * outcome arrives through the ConexaoListener callbacks.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoSalvarEntidadeException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.LinkItem;
import app.mall.model.Promotion;
import app.mall.model.Store;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ConsultaPromocaoLoja;

import favoritos.EntityListLoader;
import favoritos.Favorito;

import sessao.SessaoUtil;

import app.ui2.AnalyticsClickListener;
import app.ui2.AppUtils;
import app.ui2.DialogCancelDispatcher;
import app.ui2.LojaListener;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.callback.CouponLoadCallback;

import push.PushRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Tem-se por objetivo exibir uma loja específica de um shopping.
 */
public class LojaFragment extends RalratroPlazaFragment implements ConexaoListener {

    /**
     * Set in onCreate from the "loja" argument; every fill and navigation method reads it, so it
     * must be non-null before onCreateView runs.
     */
    protected Store loja;
    protected TextView descricaoLoja;
    protected TextView segmentoPisoLoja;
    /**
     * Assigned by preencherEmail; resolveDivisorias later reads it together with siteLoja,
     * layoutTelefone and layoutWhatsapp.
     */
    protected Button emailLoja;
    protected LinearLayout contatosEspeciais;
    protected Button siteLoja;
    /**
     * Stays null when the store has no phone text, because preencherTelefones(Store, View) is then
     * never called; isVisivel treats null as hidden.
     */
    protected LinearLayout layoutTelefone;
    protected LinearLayout layoutWhatsapp;
    /**
     * Filled only by conexaoRetornouComSucesso, so irParaPromocao sends null if it is reached any
     * other way.
     */
    private Promotion promocao;
    /**
     * Created in inicializarFavorito, even when favorites are disabled; toggleFavorito relies on
     * it being set.
     */
    private EntityListLoader provider;
    /**
     * Set by onStop and reset in onCreate, so onStart can tell a return from the background apart
     * from the first start.
     */
    private boolean foiParaBackground;
    protected LojaListener mListener;
    /**
     * True when a favorite row exists for loja.storeId; it stays at its previous value if the
     * lookup throws.
     */
    private boolean ehFavorita;
    private ImageView btFavorito;
    protected String tipo_loja;

    /**
     * Defaults to -1 when the arguments carry no "posicao" entry.
     */
    private int posicaoNaLista;

    /**
     * The order matters: the fill steps assign emailLoja, siteLoja, layoutTelefone and
     * layoutWhatsapp before resolveDivisorias reads their visibility to decide on the store
     * separator.
     */
    public View preencherTelaComLoja(View fragmentView) {

        inicializarFavorito(fragmentView);
        inicializarVitrine(fragmentView);
        inicializarBotaoPlanta(fragmentView);
        inicializarBotaoPromo(fragmentView);
        inicializarImagem(fragmentView);
        inicializarBotaoCupom(fragmentView);

        final TextView nomeLoja = (TextView) fragmentView.findViewById(R.id.nome_loja);
        if (!TextUtils.isEmpty(loja.name)) {
            nomeLoja.setText(loja.name);
        } else {
            nomeLoja.setVisibility(View.GONE);
        }

        preencherSegmentoPiso(fragmentView);
        preencherTelefones(fragmentView);
        preencherWhatsapps(fragmentView);
        preencherSite(fragmentView);
        preencherEmail(fragmentView);
        preencherDescricao(fragmentView);
        preencherContatosEspeciais(fragmentView);

        try {
            // The separator is hidden first and shown again only if at least one contact control
            // ended up visible, and the step is skipped for layouts that lack it.
            final View divisoriaLoja = fragmentView.findViewById(R.id.loja_separador);
            if (divisoriaLoja != null) {
                divisoriaLoja.setVisibility(View.GONE);
                resolveDivisorias(fragmentView, divisoriaLoja);
            }
        } catch (NoSuchFieldError e) {}

        return fragmentView;
    }

    public void preencherTelefones(View view) {
        // The check uses the joined phone text, but the overload then iterates loja.phones itself.
        if (!TextUtils.isEmpty(loja.phonesText())) {
            preencherTelefones(loja, view);
        }
    }

    public void preencherWhatsapps(View view) {

        if (!TextUtils.isEmpty(loja.whatsappsText())) {
            preencherWhatsapps(loja, view);
        }
    }

    /**
     * Combines segment and floor names into one line. For example, segment "Moda" with floors
     * "Piso 1" gives "Moda - Piso 1", floors alone give "Piso 1", segment alone stays "Moda", and
     * the view is hidden when both are empty.
     */
    public void preencherSegmentoPiso(View view) {
        segmentoPisoLoja = (TextView) view.findViewById(R.id.segmento_piso_loja);

        if (!TextUtils.isEmpty(loja.segment)) {
            segmentoPisoLoja.setText(loja.segment);
        }

        if (!TextUtils.isEmpty(loja.floorNames())) {
            segmentoPisoLoja.setText(TextUtils.isEmpty(loja.segment) ? loja.floorNames()
                    : segmentoPisoLoja.getText() + " - " + loja.floorNames());
        }

        if (TextUtils.isEmpty(loja.segment) && TextUtils.isEmpty(loja.floorNames())) {
            segmentoPisoLoja.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new vertical container holding one inflated row per special contact, then inserts
     * it at index 0 of the parent so it sits above the parent's existing children. Nothing is
     * added for a null or empty list.
     */
    public void preencherContatosEspeciais(View view) {
        if (loja.specialContacts != null && !loja.specialContacts.isEmpty()) {
            ViewGroup parentContatos =(LinearLayout) view.findViewById(R.id.contatos_especiais_layout);
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());

            setContatosEspeciaisView();

            // Only the first row gets its top divider, and only while hasDivisoriaPrimeiraView
            // returns true; a subclass can override that to drop the divider.
            boolean primeiro = hasDivisoriaPrimeiraView();

            for (LinkItem contatoEspecial : loja.specialContacts) {
                final View view2 = inflater.inflate(R.layout.item_contato_especial, null);
                if (primeiro) {
                    view2.findViewById(R.id.divisor_superior).setVisibility(View.VISIBLE);
                    primeiro = false;
                }

                Button btContatoEspecial = (Button) view2.findViewById(R.id.bt_ir_contato_especial);
                btContatoEspecial.setText(contatoEspecial.title);

                // Each button carries its own LinkItem, so a click acts on that contact, with code
                // 1 sent to the analytics-aware listener.
                btContatoEspecial.setOnClickListener(new AnalyticsClickListener(this, 1, contatoEspecial));
                contatosEspeciais.addView(view2);
            }
            parentContatos.addView(contatosEspeciais, 0);
        }
    }

    /**
     * Replaces contatosEspeciais on every call, with full width, wrapped height and a bottom
     * margin taken from the margin_contatos_especiais dimension.
     */
    public void setContatosEspeciaisView() {
        contatosEspeciais = new LinearLayout(getActivity());
        contatosEspeciais.setOrientation(LinearLayout.VERTICAL);

        final int margemBottomContatosEspeciais = (int) getResources().getDimension(R.dimen.margin_contatos_especiais);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, margemBottomContatosEspeciais);

        contatosEspeciais.setLayoutParams(params);
    }

    public boolean hasDivisoriaPrimeiraView() {
        return true;
    }

    /**
     * Shows superior when any of the email, site, phone or WhatsApp controls is visible; null
     * controls count as not visible.
     */
    public void resolveDivisorias(View fragmentView, View superior) {
        if (isVisivel(emailLoja) || isVisivel(siteLoja) || isVisivel(layoutTelefone) || isVisivel(layoutWhatsapp)) {
            superior.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the phone list visible and appends one row per entry. The button shows the trimmed
     * number, while the listener (code 0) receives the untrimmed string. Calling it twice on the
     * same view appends the rows again.
     */
    public void preencherTelefones(Store loja, View fragmentView) {
        layoutTelefone = fragmentView.findViewById(R.id.listaTelefones);
        layoutTelefone.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this.requireActivity());
        for (String phone : loja.phones) {
            final View view = inflater.inflate(R.layout.item_telefone, null);

            Button btTelefone = (Button) view.findViewById(R.id.bt_ir_telefone);
            btTelefone.setText(phone.trim());
            btTelefone.setOnClickListener(new LojaContactClickListener(this, phone, 0));

            layoutTelefone.addView(view);
        }
    }

    /**
     * Same pattern as the phone list, but for WhatsApp numbers, with listener code 1.
     */
    public void preencherWhatsapps(Store loja, View fragmentView) {
        layoutWhatsapp = fragmentView.findViewById(R.id.listaWhatsapps);
        layoutWhatsapp.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this.requireActivity());
        for (String whatsapp : loja.whatsapps) {
            final View view = inflater.inflate(R.layout.item_whatsapp, null);

            Button btWhatsapp = (Button) view.findViewById(R.id.bt_ir_whatsapp);
            btWhatsapp.setText(whatsapp.trim());
            btWhatsapp.setOnClickListener(new LojaContactClickListener(this, whatsapp, 1));

            layoutWhatsapp.addView(view);
        }
    }

    /**
     * Shows the URL as the button text and wires action code 0; the site separator then copies the
     * button's visibility so both hide together.
     */
    public void preencherSite(View view) {
        siteLoja = (Button) view.findViewById(R.id.bt_ir_site_loja);
        if (!TextUtils.isEmpty(loja.url)) {
            siteLoja.setText(loja.url);
            siteLoja.setOnClickListener(new LojaActionClickListener(this, 0));
        } else {
            siteLoja.setVisibility(View.GONE);
        }

        view.findViewById(R.id.site_separador).setVisibility(siteLoja.getVisibility());
    }

    /**
     * Mirrors preencherSite for the e-mail address, using action code 1 and the email separator.
     */
    public void preencherEmail(View view) {
        emailLoja = (Button) view.findViewById(R.id.bt_ir_email_loja);

        if (!TextUtils.isEmpty(loja.email)) {
            emailLoja.setText(loja.email);
            emailLoja.setOnClickListener(new LojaActionClickListener(this, 1));
        } else {
            emailLoja.setVisibility(View.GONE);
        }
        view.findViewById(R.id.email_separador).setVisibility(emailLoja.getVisibility());
    }

    public void preencherDescricao(View view) {
        descricaoLoja = (TextView) view.findViewById(R.id.descricao_loja);

        if (!(TextUtils.isEmpty(loja.description))) {
            descricaoLoja.setText(loja.description);
        } else {
            descricaoLoja.setVisibility(View.GONE);
        }
    }

    /**
     * Favorite state and the favorite button are set up only when the application enables
     * favorites; otherwise only the provider is created. If the lookup fails, the error is logged
     * and ehFavorita keeps its earlier value.
     */
    public void inicializarFavorito(View fragmentView) {
        provider = new EntityListLoader(requireActivity().getApplicationContext());

        if (RalratroPlazaApplication.isFavoritosHabilitado()) {
            try {
                if (provider.buscarPorLoja(loja.storeId) == null) {
                    ehFavorita = false;
                } else {
                    ehFavorita = true;
                }
            } catch (ErroAoBuscarEntidadeException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_buscar_favorito));
                e.printStackTrace();
            }

            btFavorito = fragmentView.findViewById(R.id.bt_favoritar_loja);
            // The favorite button is optional in the layout, so a missing view just skips the icon
            // and the listener.
            if (btFavorito != null) {
                decideImagemDoBotaoFavorito();
                btFavorito.setOnClickListener(new LojaActionClickListener(this, 3));
            }
        }
    }

    /**
     * The icon switches to the menu variant when the store serves food. The click (code 5) is
     * wired only when loja.showcase is set; otherwise the button is disabled.
     */
    public void inicializarVitrine(View fragmentView) {
        final ImageView botaoVitrine = (ImageView) fragmentView.findViewById(R.id.bt_ir_vitrine_loja);
        if (loja.allowsFood) {
            botaoVitrine.setImageResource(R.drawable.bt_st_cardapio);
        } else {
            botaoVitrine.setImageResource(R.drawable.bt_st_vitrine);
        }

        if (loja.showcase) {
            botaoVitrine.setOnClickListener(new LojaActionClickListener(this, 5));
        } else {
            botaoVitrine.setEnabled(false);
        }
    }

    public void inicializarBotaoPlanta(View fragmentView) {
        final ImageView botaoPlanta = (ImageView) fragmentView.findViewById(R.id.bt_ir_planta_loja);

        // Both coordinates must be nonzero, so a store at x = 0 with y = 120 is treated as having
        // no map position.
        if (loja.posX != 0 && loja.posY != 0) {
            botaoPlanta.setOnClickListener(new LojaActionClickListener(this, 4));
        } else {
            botaoPlanta.setEnabled(false);
        }


        // Reads the map type from the manifest metadata "TIPO_PLANTA", defaulting to the
        // planta_maps integer. Any failure, including a missing metadata bundle, leaves 0.
        int tipoPlanta = 0;
        try {
            tipoPlanta = requireActivity().getPackageManager()
                .getApplicationInfo(requireActivity().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getInt("TIPO_PLANTA",
                    requireActivity().getResources().getInteger(R.integer.planta_maps));
        } catch (Exception e) {
        }

        // With the zapt map type, the button is disabled when the store has no extraText, because
        // irParaPlanta passes that value as "loja_planta".
        if (tipoPlanta == requireActivity().getResources()
            .getInteger(R.integer.planta_zapt) && loja.extraText == null) {
            botaoPlanta.setEnabled(false);
        }
    }

    public void inicializarBotaoPromo(View fragmentView) {
        final ImageView botaoPromo = (ImageView) fragmentView.findViewById(R.id.bt_ir_promos);
        if (loja.promo) {
            botaoPromo.setOnClickListener(new LojaActionClickListener(this, 6));
        } else {
            botaoPromo.setEnabled(false);
        }
    }

    /**
     * Loads the store image with Picasso, without the fade, into imagemLoja behind the frame
     * drawable. The CouponLoadCallback gets the progress bar and the image view. With no image
     * path, the default icon is shown instead.
     */
    public void inicializarImagem(View fragmentView) {
        final ImageView imagemLoja = (ImageView) fragmentView.findViewById(R.id.imagem_loja);
        final ProgressBar imagemLojaProgress = (ProgressBar) fragmentView.findViewById(R.id.imagem_loja_progress);

        if (!TextUtils.isEmpty(loja.image)) {
            ImageView imagemFundo = (ImageView) fragmentView.findViewById(R.id.imagem_fundo_loja);
            imagemFundo.setImageResource(R.drawable.moldura_fotos);

            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            // The store's image path is appended directly to the base URL, so any separating slash
            // must come from one of the two parts.
            Uri uriImagem = Uri.parse(RalratroPlazaApplication.getBaseUrl() + loja.image);
            com.squareup.picasso.RequestCreator requisicaoImagem = picasso.load(uriImagem);
            requisicaoImagem.noFade();
            requisicaoImagem.into(imagemLoja, new CouponLoadCallback(this, imagemLojaProgress, imagemLoja, 22));
        } else {
            this.exibirImagemPadrao(imagemLoja, imagemLojaProgress);
        }
    }

    /**
     * Looks the id up by name so that layouts without a coupon button skip this step:
     * getIdentifier returns 0, or findViewById returns null. When coupons are enabled, the button
     * is shown and is clickable (code 2) only if the store has a coupon.
     */
    public void inicializarBotaoCupom(View fragmentView) {
        final int idBotaoCupom = requireActivity().getResources().getIdentifier(
                "bt_ir_cupons", "id", getActivity().getPackageName());
        if (idBotaoCupom != 0) {
            if (fragmentView.findViewById(idBotaoCupom) != null) {
                ImageView botaoCupom = (ImageView) fragmentView.findViewById(R.id.bt_ir_cupons);
                if (RalratroPlazaApplication.isCupomHabilitado()) {
                    if (loja.hasCoupon) {
                        botaoCupom.setOnClickListener(new LojaActionClickListener(this, 2));
                    } else {
                        botaoCupom.setEnabled(false);
                    }
                    botaoCupom.setVisibility(View.VISIBLE);
                } else {
                    botaoCupom.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Chooses one of two bundled drawables according to allowsFood, centers it, and hides the
     * loading spinner.
     */
    public void exibirImagemPadrao(ImageView imageView, ProgressBar progressBar) {
        if (loja.allowsFood) {
            imageView.setImageResource(2131231351);
        } else {
            imageView.setImageResource(2131231360);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER);
        progressBar.setVisibility(View.GONE);
    }

    private void decideImagemDoBotaoFavorito() {
        if (ehFavorita) {
            btFavorito.setImageResource(R.drawable.bt_st_menos_favorito);
        } else {
            btFavorito.setImageResource(R.drawable.bt_st_favorito);
        }
    }

    /**
     * Flips the favorite state. It first logs a "favoritar" analytics event with a yes or no
     * action, so the event is recorded even if storage later fails. It then deletes or saves the
     * row, shows a snackbar, updates ehFavorita and sends the full list for push. If any step
     * throws, the flag is left unchanged, and the icon is refreshed from the flag in every case.
     */
    public void toggleFavorito() {
        if (ehFavorita) {
            try {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("categoria", truncarFirebase(getString(R.string.ga_loja)));
                analyticsBundle.putString("item_nome", truncarFirebase(loja.name));
                analyticsBundle.putString("acao", truncarFirebase(getString(R.string.ga_sucesso_nao)));
                getmFirebaseAnalytics().logEvent("favoritar", analyticsBundle);

                // Looks the row up again instead of caching it, and deletes by its id only if it
                // still exists.
                final Favorito favoritoParaRemover = provider.buscarPorLoja(loja.storeId);

                if (favoritoParaRemover != null) {
                    provider.excluir(favoritoParaRemover.id);
                }
                SnackbarHelper.make(requireView(), R.string.loja_nao_favorita, Snackbar.LENGTH_SHORT).show();
                ehFavorita = false;
                sincronizarFavoritos(provider.listar());
                mListener.getClass();
            } catch (ErroAoBuscarEntidadeException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_buscar_favorito));
                e.printStackTrace();
            } catch (ErroAoExcluirEntidadeException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_excluir_favorito));
                e.printStackTrace();
            } catch (ErroAoListarEntidadesException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_listar_favoritos));
                e.printStackTrace();
            }
        } else {
            try {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("categoria", truncarFirebase(getString(R.string.ga_loja)));
                analyticsBundle.putString("item_nome", truncarFirebase(loja.name));
                analyticsBundle.putString("acao", truncarFirebase(getString(R.string.ga_sucesso_sim)));
                getmFirebaseAnalytics().logEvent("favoritar", analyticsBundle);

                final Favorito favoritoParaSalvar = new Favorito();
                favoritoParaSalvar.storeId = loja.storeId;
                favoritoParaSalvar.name = loja.name;

                // A null thumbnail is stored as an empty string.
                if(loja.thumb == null) {
                    favoritoParaSalvar.thumb = "";
                } else {
                    favoritoParaSalvar.thumb = loja.thumb;
                }

                // The boolean is stored as 1 or 0.
                favoritoParaSalvar.allowsFood = loja.allowsFood ? 1 : 0;

                provider.salvar(favoritoParaSalvar);
                SnackbarHelper.make(requireView(), R.string.loja_favorita, Snackbar.LENGTH_SHORT).show();
                ehFavorita = true;
                sincronizarFavoritos(provider.listar());
            } catch (ErroAoSalvarEntidadeException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_salvar_favorito));
                e.printStackTrace();
            } catch (ErroAoListarEntidadesException e) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(R.string.erro_listar_favoritos));
                e.printStackTrace();
            }
        }

        decideImagemDoBotaoFavorito();
    }

    /**
     * Sends the favorites only when a push token exists. Any exception, including a detached
     * fragment in requireActivity, is caught and logged.
     */
    private void sincronizarFavoritos(List<Favorito> favoritos) {
        try {
            if (RalratroPlazaApplication.getGcmToken(requireActivity()) != null) {
                PushRegistrar.enviarFavoritos(RalratroPlazaApplication.getGcmToken(requireActivity()), SessaoUtil.getSessionToken(requireActivity()), favoritos);
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }
    }

    /**
     * Casts the host to LojaActivity, so this throws ClassCastException if the host implements
     * only LojaListener. The target activity class is resolved through screenRegistry, and the
     * store is sent with veioDaLoja set to true.
     */
    public void irParaVitrine() {
        final Store loja = this.loja;
        final boolean lojaTemCardapio = loja.allowsFood;

        final LojaActivity l = (LojaActivity) mListener;
        final Intent intentVitrine = new Intent(l.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarOfertasActivity.class).getClass());

        intentVitrine.putExtra("loja", loja);
        intentVitrine.putExtra("veioDaLoja", true);

        l.startActivity(intentVitrine);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing map activity in the task to the front
     * instead of stacking a new one; the store and its extraText go along.
     */
    public void irParaPlanta() {
        final Store loja = this.loja;
        final LojaActivity l = (LojaActivity) mListener;

        Intent intent = AppUtils.buildPlantaIntent(l);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("loja_planta", loja.extraText);
        intent.putExtra("loja", loja);

        l.startActivity(intent);
    }

    public void irParaCupons() {
        final Store loja = this.loja;
        final LojaActivity l = (LojaActivity) mListener;
        final Intent intent = new Intent(l.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsTipoActivity.class).getClass());
        intent.putExtra("loja", loja);
        intent.putExtra("veioDaLoja", true);
        l.startActivity(intent);
    }

    /**
     * When the store screen was opened from a promotion, finishing it returns to that promotion
     * instead of opening a second copy.
     */
    public void irParaPromocao() {
        final Promotion promocao = this.promocao;
        final LojaActivity l = (LojaActivity) mListener;

        if (l.veioDaPromo) {
            l.finish();
        } else {
            final Intent intentPromocao = new Intent(l.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass());
            intentPromocao.putExtra("promocao", promocao);
            intentPromocao.putExtra("veioDaLoja", true);
            l.startActivity(intentPromocao);
        }
    }

    /**
     * Shows a cancellable progress dialog whose cancel is dispatched with code 19, then starts the
     * promotion request. The request is kept in conexao so that onDestroy can cancel it.
     */
    public void clickBtPromo() {
        carregando = ProgressDialog.show(requireActivity(), null,
            getString(R.string.carregando), true);
        carregando.setCancelable(true);
        carregando.setOnCancelListener(new DialogCancelDispatcher(19, this));
        conexao = new ConsultaPromocaoLoja(this, loja, SessaoUtil.getSessionToken(requireActivity()));
        conexao.execute();
    }

    public ConsultaPromocaoLoja conexao;
    private ProgressDialog carregando;

    /**
     * The callbacks assume clickBtPromo has already created carregando.
     */
    @Override
    public void conexaoRetornouComErro(BaseRequest conexao) {
        if (carregando.isShowing()) {
            carregando.dismiss();
        }

        SnackbarHelper.make(requireView(), R.string.erro_ao_buscar_promocao_loja, Snackbar.LENGTH_LONG).show();
        Log.e(LojaActivity.class.getName(), this.getResources().getString(R.string.erro_conexao_promocoes_loja) + conexao.error);
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest conexao) {
        if (carregando.isShowing()) {
            carregando.dismiss();
        }
        // Only a ConsultaPromocaoLoja result leads on to the promotion screen.
        if (conexao instanceof ConsultaPromocaoLoja) {
            promocao = (Promotion) conexao.getResult();
            irParaPromocao();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement LojaListener; otherwise a ClassCastException with a
            // descriptive message is thrown.
            mListener = (LojaListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                io.flutter.plugins.camerax.c_2.e(context, new StringBuilder(), " deve implementar FuncoesLojaListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Requires arguments that contain a parcelable "loja"; getArguments() returning null makes
        // this throw.
        loja = getArguments().getParcelable("loja");
        tipo_loja = getString(R.string.ga_loja);

        posicaoNaLista = getArguments().getInt("posicao", -1);
        foiParaBackground = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.loja_frag, container, false);
        return preencherTelaComLoja(fragmentView);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending promotion request and dismisses its dialog, so neither outlives the
        // fragment.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }
        if (carregando != null && carregando.isShowing()) {
            carregando.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the screen on every resume, under the tipo_loja name.
        Analytics.trackScreen(requireActivity(), tipo_loja);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (foiParaBackground) {
            mListener.getClass();
        }
    }

    @Override
    public void onStop() {
        this.foiParaBackground = true;
        super.onStop();
    }

    public boolean isVisivel(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

}
