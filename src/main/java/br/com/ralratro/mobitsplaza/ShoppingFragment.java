/*
 * Fills the mall details screen from the list in its "shopping" argument, using only the first
 * entry. onCreateView inflates the layout and calls preencherViewShopping. That method loads the
 * photo and logo with Picasso from the base URL plus the stored path, and shows or hides each row
 * depending on whether its field is non-empty. The phone, e-mail, site and address views also get
 * their value as a tag, which the host activity's click handlers read. dadosOpcionaisAdicionados
 * becomes true when the address, phone, e-mail or site row is filled, and only then are the data
 * block and divider shown.
 */
package br.com.ralratro.mobitsplaza;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Picasso;

import app.mall.model.StoreInfo;

import app.callback.CouponLoadCallback;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import app.ui2.SplashRouter;

public class ShoppingFragment extends RalratroPlazaFragment {

	/**
	 * Never reset inside preencherViewShopping, so once one optional row has been filled it stays
	 * true for this fragment instance.
	 */
	protected boolean dadosOpcionaisAdicionados = false;
	private ArrayList<StoreInfo> listaShopping;

	/**
	 * Returns the first element, or null for a missing or empty list.
	 */
	public StoreInfo getShopping() {
		StoreInfo shopping = null;
		if (listaShopping != null) {
			if (listaShopping.size() > 0) {
				shopping = listaShopping.get(0);
			}
		}
		return shopping;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.shopping_frag, container, false);

		if (getArguments() != null) {
			listaShopping = getArguments().getParcelableArrayList("shopping");
		}

		if (listaShopping != null) {
			return this.preencherViewShopping(view);
		}

		// With no arguments or no list, the fragment gets no view at all.
		return null;

	}

	public View preencherViewShopping(View view) {

		ImageView foto = (ImageView) view.findViewById(R.id.foto_shopping);

		ImageView logo = (ImageView) view.findViewById(R.id.logo_shopping);

		TextView descricao = (TextView) view.findViewById(R.id.descricao_shopping);

		TextView endereco = (TextView) view.findViewById(R.id.endereco_shopping);

		TextView horario = (TextView) view.findViewById(R.id.horario_shopping);

		Button site = (Button) view.findViewById(R.id.site_shopping);

		TextView titulo = (TextView) view.findViewById(R.id.titulo_shopping);

		Button telefone = (Button) view.findViewById(R.id.telefone_shopping);

		Button email = (Button) view.findViewById(R.id.email_shopping);

		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_img_shopping);

		RelativeLayout layoutImagem = (RelativeLayout) view.findViewById(R.id.layout_img_shopping);

		LinearLayout layoutDadosShopping = (LinearLayout) view.findViewById(R.id.layout_shopping_frag_dados);

		LinearLayout layoutDivisao = (LinearLayout) view.findViewById(R.id.layout_linha_divisoria);

		LinearLayout layoutEmail = (LinearLayout) view.findViewById(R.id.layout_email_shopping);

		LinearLayout layoutSite = (LinearLayout) view.findViewById(R.id.layout_site_shopping);

		LinearLayout layoutTitulo = (LinearLayout) view.findViewById(R.id.layout_titulo_shopping);

		LinearLayout layoutTelefone = (LinearLayout) view.findViewById(R.id.layout_telefone_shopping);

		LinearLayout layoutEndereco = (LinearLayout) view.findViewById(R.id.layout_endereco_shopping);

		StoreInfo shopping = this.getShopping();

		// Only the photo check allows shopping to be null; with an empty list the view is returned,
		// without its call, e-mail and site buttons, before the fields below are read.
		String urlFoto = shopping != null ? shopping.smartphoneImage : null;
		if (urlFoto != null && !urlFoto.isEmpty()) {
			// The background color is set before loading starts. CouponLoadCallback receives the
			// progress bar, the image and code 23 to handle the load outcome.
			foto.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.fundo_imagem));

			Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + urlFoto)).into(foto, new CouponLoadCallback(this, progressBar, foto, 23));
		}else {
			layoutImagem.setVisibility(View.GONE);
		}

		if (shopping == null) {
			layoutTelefone.setVisibility(View.GONE);
			layoutEmail.setVisibility(View.GONE);
			layoutSite.setVisibility(View.GONE);
			return view;
		}

		// From here on shopping is non-null.
		String urlLogo = shopping.logo;
		if (urlLogo  != null && !urlLogo.isEmpty()) {
			Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + urlLogo)).into(logo, new SplashRouter(this, 4, logo));
		}else {
			logo.setVisibility(View.GONE);
		}

		String textoDescricao = shopping.description;
		if (textoDescricao != null && !textoDescricao.isEmpty()) {
			descricao.setText(shopping.description);
			descricao.setVisibility(View.VISIBLE);
		} else {
			descricao.setVisibility(View.GONE);
		}

		String textoEndereco = shopping.address;
		if (textoEndereco != null && !textoEndereco.isEmpty()) {

			endereco.setText(shopping.address);
			endereco.setTag(shopping.address);

			layoutEndereco.setVisibility(View.VISIBLE);

			// The address row counts as optional data, but the title and description rows below do
			// not.
			dadosOpcionaisAdicionados = true;

		} else {
			layoutEndereco.setVisibility(View.GONE);
		}

		String textoTelefone = shopping.phone;
		if (textoTelefone != null && !textoTelefone.isEmpty()) {

			telefone.setText(shopping.phone);
			telefone.setTag(shopping.phone);

			layoutTelefone.setVisibility(View.VISIBLE);

			dadosOpcionaisAdicionados = true;
		} else {
			layoutTelefone.setVisibility(View.GONE);
		}

		String textoTitulo = shopping.name;
		if (textoTitulo != null && !textoTitulo.isEmpty()) {

			titulo.setText(shopping.name);
			layoutTitulo.setVisibility(View.VISIBLE);

		} else {
			layoutTitulo.setVisibility(View.GONE);
		}

		String textoEmail = shopping.email;
		if (textoEmail != null && !textoEmail.isEmpty()) {

			email.setText(shopping.email);
			email.setTag(shopping.email);

			layoutEmail.setVisibility(View.VISIBLE);

			dadosOpcionaisAdicionados = true;
		} else {

			// An empty e-mail hides the row only when the button has no text yet. Text already in
			// the button, from the layout or an earlier fill, keeps the row visible.
			if (email.getText() == null || email.getText().length() == 0) {
				layoutEmail.setVisibility(View.GONE);
			}
		}

		String textoSite = shopping.site;
		if (textoSite != null && !textoSite.isEmpty()) {

			site.setText(shopping.site);
			site.setTag(shopping.site);

			layoutSite.setVisibility(View.VISIBLE);

			dadosOpcionaisAdicionados = true;
		} else {
			// Same rule as the e-mail row: existing button text keeps the site row visible.
			if (site.getText() == null || site.getText().length() == 0) {
				layoutSite.setVisibility(View.GONE);
			}
		}

		String textoHorario = shopping.schedule;
		if (textoHorario != null && !textoHorario.isEmpty()) {
			String nomeFonteAsset = getString(R.string.fonte_shopping_descricao);
			// An empty font-name resource skips the custom typeface and keeps the default.
			if (!nomeFonteAsset.isEmpty()) {
				Typeface typeFace3 = Typeface.createFromAsset(requireActivity().getAssets(), nomeFonteAsset);
				horario.setTypeface(typeFace3);
			}
			horario.setPaintFlags(horario.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			// The separator flags make div, list, heading, blockquote and paragraph blocks end
			// with one line break instead of two, so the schedule HTML shows as compact lines.
			horario.setText(Html.fromHtml(shopping.schedule, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
					| Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
			horario.setVisibility(View.VISIBLE);
		} else if (horario.getText() == null || horario.getText().length() == 0) {
			horario.setVisibility(View.GONE);
		}

		// The null checks let the layout leave out the data block or the divider. Nothing happens
		// unless at least one optional row was filled.
		if (dadosOpcionaisAdicionados && layoutDadosShopping != null && layoutDivisao != null) {

			layoutDadosShopping.setVisibility(View.VISIBLE);
			layoutDivisao.setVisibility(View.VISIBLE);

		}

		return view;

	}

}
