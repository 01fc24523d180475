/*
 * Runs the highlights screen. onCreate sets up four DestaqueView cards with their section labels
 * and button texts, then hides them, the cinema block and the highlights container, and shows a
 * spinner. onResume sends a DestaquesRequest only while itens is empty. The request answers
 * through the two connection callbacks, and both hide the spinner. On success each result item is
 * routed by type onto its card, or into a pager of movie posters. onDestroy cancels a pending
 * request. The irPara methods, taking the clicked View, open other screens through screenRegistry
 * or log an analytics event before opening a film or a social app.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.DetailsClickListener;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.request.BaseRequest;

import util.DateUtils;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.ShoppingActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.NewsItem;
import app.mall.model.Offer;
import app.mall.model.Promotion;

import mall.ui.DestaquesClickListener;
import mall.ui.DestaquesPagerAdapter;

import destaques.DestaquesRequest;

import java.text.ParseException;
import java.util.ArrayList;

public class DestaquesActivity extends br.com.ralratro.mobitsplaza.DestaquesActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the last result list; it stays empty until a non-empty result arrives, and onResume
     * uses that emptiness to decide whether to send a new request.
     */
    public ArrayList itens;

    public DestaqueView cupomView;

    public DestaqueView eventoView;

    public DestaqueView noticiaView;

    public DestaqueView promocaoView;

    /**
     * The request currently in flight, created in onResume and cancelled and cleared in onDestroy.
     */
    public DestaquesRequest request;

    public LinearLayout cinemaLayout;

    public ViewPager filmesViewPager;

    public ProgressBar progressBar;

    public LinearLayout destaquesLayout;

	@Override
	public final void conexaoRetornouComErro(BaseRequest baseRequest) {

		// Only the spinner is hidden on error; destaquesLayout stays GONE from onCreate and itens
		// stays empty, so nothing is shown and the next onResume sends the request again.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {

        progressBar.setVisibility(View.GONE);

		// Only results of a DestaquesRequest are handled here; any other request type falls
		// through to the superclass call at the end.
		if (baseRequest instanceof DestaquesRequest) {

            itens = (ArrayList) baseRequest.getResult();

            // An empty result returns before destaquesLayout is made visible, so the screen stays
            // blank, and because itens is still empty the next onResume requests again.
            if (itens.isEmpty()) {
				return;
			}

            // Each item is routed by its runtime type to a single card; if two items share a type,
            // the later one overwrites the earlier one's texts, image and listeners on that card.
            for (Object item : itens) {

                if (item instanceof Event) {

                    eventoView.setVisibility(View.VISIBLE);
                    Event evento = (Event) item;
                    eventoView.getTituloTextView().setText(evento.nome);

                    // The description is shown only when non-empty; otherwise its visibility is
                    // not changed here.
                    if (!evento.descricao.isEmpty()) {
                        eventoView.getDescricaoTextView().setVisibility(View.VISIBLE);
                        eventoView.getDescricaoTextView().setText(evento.descricao);
                    }

                    try {

                        eventoView.getSobretituloTextView().setVisibility(View.VISIBLE);

                        // When getDataInicioFormatada returns "?", only the formatted dataInicio
                        // is shown; otherwise R.string.periodo gets formatted dataFim as first
                        // argument and dataInicio as second, the same order EventoFragment uses.
                        if (evento.getDataInicioFormatada().equals("?")) {

                            eventoView.getSobretituloTextView().setText(DateUtils.formatDate(evento.dataInicio));

                        } else {

                            eventoView.getSobretituloTextView().setText(
                                getString(R.string.periodo, DateUtils.formatDate(evento.dataFim), DateUtils.formatDate(evento.dataInicio)));
                        }
                    } catch (ParseException e) {

                        e.printStackTrace();
                        // formatDate can throw ParseException; the subtitle made visible above is
                        // hidden again, so a bad date drops only that line and the rest of the
                        // card is still filled.
                        eventoView.getSobretituloTextView().setVisibility(View.GONE);
                    }

                    // The image path is relative and is prefixed with the base url; the first
                    // argument is the fallback handed to carregarImagem.
                    eventoView.carregarImagem(2131231538, RalratroPlazaApplication.getBaseUrl() + evento.image);
                    // Each card passes its own code to DetailsClickListener (5 event, 6 news, 7
                    // promotion, 8 coupon) and to DestaquesClickListener for the see-all button
                    // (0, 1, 2, 3 in the same order).
                    eventoView.setOnClickVerDetalhesListener(new DetailsClickListener(this, 5, evento));
                    eventoView.setOnClickVerTodosListener(new DestaquesClickListener(this, 0));
                }

                else if (item instanceof NewsItem) {

                    noticiaView.setVisibility(View.VISIBLE);
                    NewsItem noticiaItem = (NewsItem) item;
                    noticiaView.getTituloTextView().setText(noticiaItem.title);
                    // News items never show a subtitle line.
                    noticiaView.getSobretituloTextView().setVisibility(View.GONE);

                    // Visibility is decided by description being empty, and the text shown is
                    // description.
                    if (!TextUtils.isEmpty(noticiaItem.description)) {

                        noticiaView.getDescricaoTextView().setVisibility(View.VISIBLE);
                        noticiaView.getDescricaoTextView().setText(noticiaItem.description);

                    } else {

                        noticiaView.getDescricaoTextView().setVisibility(View.GONE);
                    }

                    // Unlike the other three cards, the news image url is used as-is without the
                    // base url, so an empty imageUrl shows the fallback image directly.
                    noticiaView.carregarImagem(2131231543, noticiaItem.imageUrl);
                    noticiaView.setOnClickVerDetalhesListener(new DetailsClickListener(this, 6, noticiaItem));
                    noticiaView.setOnClickVerTodosListener(new DestaquesClickListener(this, 1));
                }

                else if (item instanceof Promotion) {

                    promocaoView.setVisibility(View.VISIBLE);
                    Promotion promotion = (Promotion) item;
                    promocaoView.getTituloTextView().setText(promotion.name);

                    if (!promotion.description.isEmpty()) {

                        promocaoView.getDescricaoTextView().setText(promotion.description);
                        promocaoView.getDescricaoTextView().setVisibility(View.VISIBLE);
                    }

                    // The store name becomes the subtitle; without a store the line is hidden.
                    if (promotion.store != null) {

                        promocaoView.getSobretituloTextView().setText(promotion.store.name);
                        promocaoView.getSobretituloTextView().setVisibility(View.VISIBLE);

                    } else {

                        promocaoView.getSobretituloTextView().setVisibility(View.GONE);
                    }

                    promocaoView.carregarImagem(2131231545, RalratroPlazaApplication.getBaseUrl() + promotion.image);
                    promocaoView.setOnClickVerDetalhesListener(new DetailsClickListener(this, 7, promotion));
                    promocaoView.setOnClickVerTodosListener(new DestaquesClickListener(this, 2));
                }

                else if (item instanceof Offer) {

                    cupomView.setVisibility(View.VISIBLE);
                    Offer cupom = (Offer) item;
                    // For coupons the description text is the title, and the description row is
                    // always hidden.
                    cupomView.getTituloTextView().setText(cupom.description);
                    cupomView.getDescricaoTextView().setVisibility(View.GONE);

                    // With a store the text is set but visibility is not, so the line appears only
                    // if it is already visible.
                    if (cupom.store != null) {

                        cupomView.getSobretituloTextView().setText(cupom.store.name);

                    } else {

                        cupomView.getSobretituloTextView().setVisibility(View.GONE);
                    }

                    cupomView.carregarImagem(2131231537, RalratroPlazaApplication.getBaseUrl() + cupom.image);
                    cupomView.setOnClickVerDetalhesListener(new DetailsClickListener(this, 8, cupom));
                    cupomView.setOnClickVerTodosListener(new DestaquesClickListener(this, 3));
                }

				else if (item instanceof ArrayList) {

					ArrayList<?> lista = (ArrayList) item;

                    // A nested list counts as the movie block only if it is non-empty and its
                    // first element is a Filme; only that first element's type is checked before
                    // the whole list is iterated as Filme.
                    if (!lista.isEmpty() && lista.get(0) instanceof Filme) {

                        cinemaLayout.setVisibility(View.VISIBLE);
                        ArrayList<Fragment> filmeFragments = new ArrayList<>();

                        for (Filme filme : (ArrayList<Filme>) lista) {

                            // Each film gets its own poster fragment and reaches it through the
                            // arguments Bundle under the key "filme", which
                            // PosterFilmeFragment.onCreateView reads back.
                            Fragment posterFilmeFragment = new PosterFilmeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("filme", filme);
                            posterFilmeFragment.setArguments(bundle);
                            filmeFragments.add(posterFilmeFragment);
                        }

                        DestaquesPagerAdapter filmePagerAdapter = new DestaquesPagerAdapter(getSupportFragmentManager(), filmeFragments);
                        filmesViewPager.setAdapter(filmePagerAdapter);
                        // Turning off padding clipping lets neighbouring pages draw into the
                        // pager's padding, so adjacent posters show at the edges.
                        filmesViewPager.setClipToPadding(false);
                        // The offscreen limit equals the film count, so every poster fragment
                        // stays alive while paging; with 6 films the limit is 6.
                        filmesViewPager.setOffscreenPageLimit(filmeFragments.size());
                    }
                }
            }

            // The container is shown only after every item is applied, and the return keeps the
            // superclass from also handling this request.
            destaquesLayout.setVisibility(View.VISIBLE);

            return;
        }

        super.conexaoRetornouComSucesso(baseRequest);
    }

	public void irParaAlimentacao(View view) {
		Context context = getApplicationContext();
		// The Intent targets the runtime class of the object screenRegistry.resolve returns for
		// the given activity class, not that class itself; the other navigation methods here
		// follow the same pattern.
		startActivity(new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
				ListarLojasAlimentacaoActivity.class).getClass()));
	}

	public void irParaCinema(View view) {
		Context context = getApplicationContext();
		startActivity(new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
				ListarFilmesActivity.class).getClass()));
	}

	public void irParaCupons(View view) {
		Context context = getApplicationContext();
		startActivity(new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
				ListarCuponsActivity.class).getClass()));
	}

	public void irParaEstacionamento(View view) {
		Context context = getApplicationContext();
		// The parking screen is the only one here started for a result, with request code 4000.
		startActivityForResult(
				new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
						EstacionamentoActivity.class).getClass()),
				4000);
	}

	public void irParaFacebook(View view) {

		Bundle bundle = new Bundle();
		// Each analytics value passes through truncate before logEvent; Facebook and Instagram
		// both log the "abrir_aplicativo" event and differ only in the aplicativo value.
		bundle.putString("categoria", truncate(getString(R.string.ga_tela_inicial)));
		bundle.putString("aplicativo", truncate(getString(R.string.ga_facebook)));
		analytics.logEvent(bundle, "abrir_aplicativo");
		openFacebook();
	}

	public void irParaFilme(View view) {

		// The tag is set by PosterFilmeFragment.onCreateView; views whose tag is not a Filme are
		// ignored and log nothing.
		if (view.getTag() instanceof Filme) {
			Filme filme = (Filme) view.getTag();
			Bundle bundle = new Bundle();
			bundle.putString("categoria", truncate(getString(R.string.ga_tela_inicial)));
			bundle.putString("item_tipo", truncate(getString(R.string.ga_filme)));
			bundle.putString("item_nome", truncate(filme.nome));
			analytics.logEvent(bundle, "ver_item");
			abrirFilme(filme);
		}
	}

	public void irParaInstagram(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncate(getString(R.string.ga_tela_inicial)));
		bundle.putString("aplicativo", truncate(getString(R.string.ga_instagram)));
		analytics.logEvent(bundle, "abrir_aplicativo");
		openInstagram();
	}

	public void irParaLojas(View view) {
		Context context = getApplicationContext();
		startActivity(new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
				ListarLojasActivity.class).getClass()));
	}

	public void irParaOShopping(View view) {
		Context context = getApplicationContext();
		startActivity(new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(
				ShoppingActivity.class).getClass()));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.destaques);

		filmesViewPager = (ViewPager) findViewById(R.id.filmesViewPager);
		destaquesLayout = (LinearLayout) findViewById(R.id.destaquesLayout);
		// The highlights stay hidden until a non-empty result arrives, and the spinner stays
		// visible until one of the two connection callbacks hides it.
		destaquesLayout.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);

		cinemaLayout = (LinearLayout) findViewById(R.id.destaqueCinemaLayout);
		cinemaLayout.setVisibility(View.GONE);

		// Each card gets its section label and see-all text once here and starts hidden;
		// conexaoRetornouComSucesso shows it only when an item of its type arrives.
		noticiaView = (DestaqueView) findViewById(R.id.noticiaDestaque);
		noticiaView.setText(R.string.secao_noticias);
		noticiaView.setVerTodosBotaoTexto(R.string.ver_todas);
		noticiaView.setVisibility(View.GONE);

		promocaoView = (DestaqueView) findViewById(R.id.promocaoDestaque);
		promocaoView.setText(R.string.secao_promocoes);
		promocaoView.setVerTodosBotaoTexto(R.string.ver_todas);
		promocaoView.setVisibility(View.GONE);

		eventoView = (DestaqueView) findViewById(R.id.eventoDestaque);
		eventoView.setText(R.string.secao_eventos);
		eventoView.setVerTodosBotaoTexto(R.string.ver_todos);
		eventoView.setVisibility(View.GONE);

		cupomView = (DestaqueView) findViewById(R.id.cupomDestaque);
		cupomView.setText(R.string.secao_cupons);
		cupomView.setVerTodosBotaoTexto(R.string.ver_todos);
		cupomView.setVisibility(View.GONE);

		// Starting empty makes the first onResume, which follows onCreate, send the request.
		itens = new ArrayList();

		// A boolean resource decides whether the coupon call-to-action block is shown.
		if (getResources().getBoolean(R.bool.cupom_habilitado)) {
			findViewById(R.id.destaqueChamadaCupomLayout).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.destaqueChamadaCupomLayout).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDestroy() {

        // A pending request is cancelled and released before the activity is destroyed.
        if (request != null) {
			request.cancel();
            request = null;
		}

		super.onDestroy();
	}

	@Override
	public final void onResume() {

		super.onResume();

		// After a non-empty result, coming back to this screen keeps what is shown instead of
		// requesting again.
		if (itens.isEmpty()) {
            request = new DestaquesRequest(this);
            request.execute();
        }
    }

    /**
     * Shows one film's poster, name and genre as a page of the movie pager; the film comes only
     * from the arguments Bundle filled in conexaoRetornouComSucesso.
     */
    public static class PosterFilmeFragment extends Fragment {
        public Filme filme;

        public TextView infoTextView;
        public TextView filmeTextView;
        public ImageView posterImageView;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
            View view;

            // Requires arguments holding a Filme under "filme", as set when the pager is built.
            filme = (Filme) this.getArguments().get("filme");
            view = inflater.inflate(R.layout.destaque_filme, viewGroup, false);
            posterImageView = (ImageView) view.findViewById(R.id.posterImageView);
            // The film is stored as the view's tag so irParaFilme can read it back from the
            // clicked view.
            view.setTag(filme);
            filmeTextView = (TextView) view.findViewById(R.id.filmeTextView);
            infoTextView = (TextView) view.findViewById(R.id.infoTextView);
            filmeTextView.setMaxLines(2);
            filmeTextView.setText(filme.nome);
            infoTextView.setText(filme.genero);

            // The poster is loaded only for a non-empty posterUrl, which is relative and gets the
            // base url prefix; otherwise the image view keeps what the layout gives it.
            if (filme.posterUrl.length() > 0) {

                Picasso picasso = Picasso.get();
                Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + filme.posterUrl);
                RequestCreator requestCreator = picasso.load(uri);
                requestCreator.noFade();
                requestCreator.into(posterImageView, null);
            }

            return view;
        }
    }
}
