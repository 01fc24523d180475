/*
 * Renders one event's details, meaning a date header, name, description, image and an optional
 * site button, and it wires the share and add-to-calendar buttons. The Event comes from the
 * "evento" argument read in onCreate, and onCreateView uses it through preencherTelaComEvento. The
 * host activity must implement EventoListener, which onAttach checks. Picasso loads the image into
 * a Source target. escolherCompartilhamento builds the share text from the event name, a localized
 * day/month range and a site link, then logs a "compartilhar" analytics event and shares either
 * with the picture in imagemEvento or as text only.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.mall.model.Event;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ui.Source;
import ui.EventoListener;

import util.DateUtils;
import analytics.Analytics;
import io.flutter.plugins.camerax.c_2;

public class EventoFragment extends RalratroPlazaFragment {
    /**
     * Read by escolherCompartilhamento: when non-null, the share includes this picture.
     */
    public Bitmap imagemEvento;
    protected Event evento;
    EventoListener listener;
    /**
     * Kept in a field so the Picasso target stays strongly referenced while the image loads, since
     * Picasso holds targets only weakly.
     */
    private Target target;


    /**
     * Escolhe qual o meio de compartilhamento quer se usar, pode ser rede social, email, sms, etc.
     */
    private void escolherCompartilhamento() {

        StringBuilder texto = new StringBuilder();

        Event evento = this.evento;
        Context contexto = getActivity();

        String dataParaCompartilhar;

        // The end day and month start as "?" so that a failed parse still leaves a printable
        // placeholder; the start values get "?" in the catch blocks.
        String diaFim = "?", diaInicio, mesFim = "?", mesInicio;

        // dateFormat parses the stored yyyy-MM-dd strings, and formatter then extracts the
        // two-digit day.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dataFim = new Date();
        Date dataInicio = new Date();
        DateFormat formatter = new SimpleDateFormat("dd");

        try {
            // dataFim is parsed first, so if it fails, diaFim keeps "?" and the catch sets
            // diaInicio to "?" as well; if only dataInicio fails, diaFim keeps its real day.
            diaFim = formatter.format(dateFormat.parse(evento.dataFim));
            diaInicio = formatter.format(dateFormat.parse(evento.dataInicio));
        } catch (ParseException e) {
            Log.w(Event.class.getSimpleName(), "Erro ao parsear o dia.");
            diaInicio = "?";
        }

        Locale locale = Locale.getDefault();

        //muda a lingua do Simple date formatter para ingles caso a linguagem padrão nao seja portugues. Garante que a data esteja no formato pt-br se o usuario preferir, independente do idioma padrao.
        if (!locale.getLanguage().equals("pt")) {
            // For example, a French default gives English month names, while any Portuguese
            // variant keeps Portuguese.
            locale = new Locale("en");
        }

        // Month names are written out in full ("MMMM") in the chosen locale.
        formatter = new SimpleDateFormat("MMMM", locale);

        try {
            mesFim = formatter.format(dateFormat.parse(evento.dataFim));
            mesInicio = formatter.format(dateFormat.parse(evento.dataInicio));
        } catch (ParseException e) {
            Log.w(Event.class.getSimpleName(), "Erro ao parsear o mes.");
            mesInicio = "?";
        }

        //forma como aparecerá a data no compartilhamento dependendo se o evento está em dias de um mesmo mes ou dias de meses diferentes
        if (mesInicio.equals(mesFim)) {
            // This branch is also reached when both dates fail, because both months are then "?",
            // and every slot of the text shows "?".
            dataParaCompartilhar = contexto.getString(R.string.periodo_entre_datas_mesmo_mes, diaInicio, diaFim, mesFim);
        } else if (mesInicio.equals("?")) {
            // Only the start date failed here, so the text shows just the end day and month.
            dataParaCompartilhar = contexto.getString(R.string.data_extenso, diaFim, mesFim);
        } else {
            dataParaCompartilhar = contexto.getString(R.string.periodo_entre_datas_meses_diferentes, diaInicio, mesInicio, diaFim, mesFim);
        }

        // Layout of the shared text: the event name, the date phrase and the app hashtag on one
        // line, then a link on the next line.
        texto.append(String.format("%s %s %s", evento.nome, dataParaCompartilhar, contexto.getString(R.string.hashtagappshopping)));

        // A null or empty site selects the mall URL.
        texto.append("\n").append((!TextUtils.isEmpty(evento.site)) ? evento.site : getString(R.string.url_shopping));


        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncarFirebase(getString(R.string.ga_evento)));
        bundle.putString("item_nome", truncarFirebase(this.evento.nome));

        bundle.putString("meio", truncarFirebase(getString(R.string.ga_sistema)));

        // The analytics event is logged before either share helper runs.
        getmFirebaseAnalytics().logEvent(bundle, "compartilhar");


        if (imagemEvento != null) {
            try {
                // A NullPointerException, for example when insertImage returns no path and
                // Uri.parse receives null, or an IllegalStateException from requireContext when
                // the fragment is detached, falls back to text-only sharing.
                compartilharComImagem(evento.nome, texto.toString(), getImageUri(requireContext(), imagemEvento));
            } catch (NullPointerException | IllegalStateException exception) {
                compartilhar(evento.nome, texto.toString());
            }
        } else {
            compartilhar(evento.nome, texto.toString()); //se nao tiver imagem manda somente o texto
        }

    }


    /**
     * Saves the bitmap to the shared MediaStore image collection under a fixed title and returns
     * the URI parsed from the path string it gets back.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    public void compartilhar() {
        escolherCompartilhamento();
    }


    public void exibirBotoesCompartilhamentoCalendario(View rootView) {

        //compartilhar
        View btCompartilhar = rootView.findViewById(R.id.evento_bt_compartilhar);
        // The integer given to EventoClickListener tells the buttons apart: 2 here, 1 for the
        // calendar button and 0 for the site button.
        btCompartilhar.setOnClickListener(new EventoClickListener(this, 2));

        //calendário
        View btCalendario = rootView.findViewById(R.id.evento_bt_calendario);
        btCalendario.setOnClickListener(new EventoClickListener(this, 1));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast when the host does not implement EventoListener, rethrowing a
            // ClassCastException with a descriptive message.
            listener = (EventoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(c_2.e(context, new StringBuilder(), " deve implementar FuncoesLojaListener"));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, evento stays null, while onCreateView reads its fields, so the
            // fragment needs the "evento" argument before it is created.
            evento = (Event) getArguments().getParcelable("evento");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evento_frag, container, false);
        preencherTelaComEvento(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked on every resume, not only on first display.
        Analytics.trackScreen(requireActivity(), requireActivity().getApplication().getString(R.string.ga_evento));
    }


    /**
     * Este método é responsável por preencher o cabeçalho do evento com a data de início e fim.
     */
    public void preencherCabecalho(View rootView) {
        // A ParseException from formatDateString silently ends the header setup, and any views not
        // yet set keep their layout state.
        try {
            TextView conector = rootView.findViewById(R.id.evento_lista_conector);
            TextView dataInicio = rootView.findViewById(R.id.evento_lista_data_inicio);
            TextView dataFim = rootView.findViewById(R.id.evento_lista_data_fim);
            // The end date is always shown; the start date and its connector are hidden when
            // getDataInicioFormatada returns "?".
            dataFim.setText(DateUtils.formatDateString(evento.dataFim, getString(R.string.formato_data_evento)));

            if (evento.getDataInicioFormatada().equals("?")) {
                conector.setVisibility(View.GONE);
                dataInicio.setVisibility(View.GONE);
            } else {
                conector.setVisibility(View.VISIBLE);
                dataInicio.setVisibility(View.VISIBLE);
                dataInicio.setText(DateUtils.formatDateString(evento.dataInicio, getString(R.string.formato_data_evento)));
            }
        } catch (ParseException ignored) {
        }
    }


    public View preencherTelaComEvento(View rootView) {
        preencherCabecalho(rootView);

        TextView nome = rootView.findViewById(R.id.evento_nome);
        nome.setText(evento.nome);

        // An empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(evento.descricao)) {
            TextView descricao = rootView.findViewById(R.id.evento_descricao);
            descricao.setText(evento.descricao);
        }

        ImageView imagem = rootView.findViewById(R.id.evento_imagem);
        target = new Source(this, imagem);
        Picasso picasso = Picasso.get();
        // The image URL is the application base URL with evento.urlImagem appended as it is.
        Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + evento.urlImagem);
        RequestCreator requestCreator = picasso.load(uri);
        requestCreator.noFade();
        requestCreator.into(target);

        // The site button appears only when evento.site is non-empty. Its label is replaced only
        // by a non-empty textoSite, lowercased when the lower_case_text_button resource is true.
        if (!TextUtils.isEmpty(evento.site)) {
            Button siteButton = rootView.findViewById(R.id.evento_bt_site);
            if (evento.textoSite != null && (!evento.textoSite.isEmpty())) {
                if (getResources().getBoolean(R.bool.lower_case_text_button)) {
                    siteButton.setText(evento.textoSite.toLowerCase());
                } else {
                    siteButton.setText(evento.textoSite);
                }
            }
            siteButton.setOnClickListener(new EventoClickListener(this, 0));
        } else {
            View layoutSite = rootView.findViewById(R.id.evento_bt_site);
            layoutSite.setVisibility(View.GONE);
        }

        exibirBotoesCompartilhamentoCalendario(rootView);
        return rootView;
    }
}
