/*
 * Renders one news item: a header with its title and publication date, and a WebView showing the
 * item's HTML body inside the noticia.html asset template. The item comes from the "noticia"
 * argument read in onCreate. The hosting context must implement FuncoesNoticiaListener, or
 * attaching fails. The host calls compartilharNoticia to share the item with an analytics event,
 * and mostrarNoNavegador opens a URL in an external app.
 */
package br.com.ralratro.mobitsplaza;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.mall.model.NewsItem;
import app.ui.MultiTargetWebViewClient;
import ui.FuncoesNoticiaListener;
import app.ui2.MultiActionDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.util.Date;

import snackbar.SnackbarHelper;

import analytics.Analytics;

public class NoticiaFragment extends RalratroPlazaFragment {

    private FuncoesNoticiaListener mListener;
    protected WebView webView;
    protected NewsItem noticia;
    private boolean foiParaBackground;
    private int posicaoNaLista;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails attachment early, with a message naming the host, rather than later when the
            // listener is used.
            mListener = (FuncoesNoticiaListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " deve implementar FuncoesNoticiaListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. "posicao" is optional and defaults
        // to -1, which is what NoticiaActivity's arguments yield since they carry no such key.
        noticia = getArguments().getParcelable("noticia");
        posicaoNaLista = getArguments().getInt("posicao", -1);
        foiParaBackground = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // preencherTelaComNoticia reads noticia, so this depends on onCreate having run first.
            return this.preencherTelaComNoticia(inflater.inflate(R.layout.noticia_frag, container, false));
        }catch (InflateException e){
            // Every InflateException returns no view, but the error dialog appears only when the
            // message mentions "XML".
            if(e.getMessage() != null && e.getMessage().contains("XML")){
                AlertDialog.Builder xmlErrorDialog = new AlertDialog.Builder(requireActivity());
                xmlErrorDialog.setTitle(R.string.erro);
                xmlErrorDialog.setCancelable(false);
                xmlErrorDialog.setMessage(getString(R.string.erro_webview));
                xmlErrorDialog.setNeutralButton(R.string.ok, new MultiActionDialogListener(14, this));
                xmlErrorDialog.show();
            }
            return null;
        }


    }

    public View preencherTelaComNoticia(View view) {
        if (!TextUtils.isEmpty(noticia.title)) {
            ((TextView) view.findViewById(R.id.noticia_topo_titulo)).setText(noticia.title);
        }
        Date date = noticia.publishedAt;
        // A null date, or one at or before the epoch, hides the date row with GONE so it takes no
        // space. An empty title leaves the title view as the layout sets it.
        if (date != null && date.getTime() > 0) {
            ((TextView) view.findViewById(R.id.noticia_topo_data)).setText(noticia.formattedDate(getContext()));
        } else {
            view.findViewById(R.id.noticia_topo_data).setVisibility(View.GONE);
        }
        preencherWebviewDaNoticia(view);
        return view;
    }

    public void preencherWebviewDaNoticia(View view) {
        
        // With no content, the WebView is neither configured nor loaded, and the webView field
        // stays null.
        if (!TextUtils.isEmpty(noticia.content)) {
            String str = "";

            try {
                InputStream fis = getActivity().getAssets().open("noticia.html");
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();

                str = new String(buffer);
                // String.replace swaps every literal occurrence of "$corpo" for the raw content
                // HTML. If opening or reading the asset fails, str stays empty and the WebView
                // loads a blank page.
                str = str.replace("$corpo", noticia.content);
            } catch (Exception e) {
                Log.e(NoticiaFragment.class.getName(), getResources().getString(R.string.erro_abrir_asset_noticia_html));
                e.printStackTrace();
            }

            webView = (WebView) view.findViewById(R.id.noticia_webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");

            // The base URL makes relative links and resources in the content resolve against the
            // url_shopping resource; the encoding passed is the "utf-8" just set.
            webView.loadDataWithBaseURL(getString(R.string.url_shopping), str, "text/html", settings.getDefaultTextEncodingName(), null);

            webView.setWebViewClient(new MultiTargetWebViewClient(4, this));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void escolherCompartilhamento() {

        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncarFirebase(getString(R.string.ga_noticia)));
        bundle.putString("item_nome", truncarFirebase(noticia.title));
        bundle.putString("meio", truncarFirebase(getString(R.string.ga_sistema)));
        getmFirebaseAnalytics().logEvent("compartilhar", bundle);
        // The shared text is the title and the link joined by " - ".
        String msg = noticia.title + " - " + noticia.link;
        compartilhar(noticia.title, msg);
    }

    public void compartilharNoticia() {
        escolherCompartilhamento();
    }

    public void mostrarNoNavegador(String url) {
        // Define o intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the link as its own entry in Recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Se nenhum app puder abrir o link, mostra mensagem de erro.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // requireView throws if the fragment has no view, as when onCreateView returned null.
            SnackbarHelper.make(requireView(), R.string.nao_eh_possivel_abrir_link, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(requireActivity(), getActivity().getApplication().getString(R.string.ga_noticia));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records that the fragment has been stopped; only onCreate resets it to false.
        foiParaBackground = true;
    }

}
