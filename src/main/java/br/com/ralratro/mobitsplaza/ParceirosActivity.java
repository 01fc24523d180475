/*
 * Shows the customer's partner data-sharing authorizations and lets the user revoke them.
 * atualizaListaParceiros reads the stored customer JSON and checks four partner identity objects.
 * It adds one cell for each partner that has an acceptance or revocation date, or shows an
 * empty-state panel when none qualifies. Authorized cells get a revoke button wired to a click
 * listener with that partner's endpoint. The request callbacks dismiss progressDialog, log an
 * analytics event, save the returned Customer and then either rebuild the list or warn that the
 * authorization was already revoked.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.DeletePartnerRequest;
import app.mall.model.Customer;
import app.ui2.ActionDialogListener;
import app.ui2.BaseActivity;
import app.ui2.ConfirmDialogListener;
import app.ui2.ParceiroRevogacaoClickListener;

import br.com.ralratro.mobitsplaza.componente.ButtonCustomFont;
import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import androidx.appcompat.app.AlertDialog;

import analytics.Analytics;

import util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConexaoListener so the revocation request reports its outcome back to this screen.
 */
public class ParceirosActivity extends BaseActivity implements ConexaoListener {
	public static final int NO_RESULT = 0;

	/**
	 * Container for the partner cells. atualizaListaParceiros clears and refills it.
	 */
	public LinearLayout lstParceiro;
	/**
	 * Cancelled by onDestroy if still set when the screen is torn down.
	 */
	public DeletePartnerRequest req;
	/**
	 * Both result callbacks call isShowing on this without a null check, so it must be set before
	 * a request finishes.
	 */
	public ProgressDialog progressDialog;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parceiros);
		lstParceiro = findViewById(R.id.parceiros_lista);

		// The list is built once here and rebuilt only after a successful revocation.
		atualizaListaParceiros();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// Tracked on every resume, not just on creation, so each return to this screen is counted.
		Analytics.trackScreen(this, getString(R.string.ga_parceiros));
	}

	@Override
	public final void onDestroy() {
		// Stops an in-flight revocation so its result is not delivered to a screen that is going
		// away.
		if (req != null) {
			req.cancel();
		}
		
		if (progressDialog != null) {
			// Dismissing here keeps the dialog's window from outliving the activity.
			progressDialog.dismiss();
		}
		
		super.onDestroy();
	}

	public final void atualizaListaParceiros() {
		// Clearing first keeps a rebuild after revocation from appending duplicate cells.
		lstParceiro.removeAllViews();

		Customer customer = new Customer(this);
		JSONObject customerData = customer.data;
		boolean foodstopAcceptedOuRevoked;
		try {
			// A partner qualifies only if its identity object exists and holds at least one of the
			// two term dates. A JSON error is treated as no record.
			if (!customerData.isNull("identidade_nepos")) {
				JSONObject userDataNepos = customerData.getJSONObject("identidade_nepos");
				foodstopAcceptedOuRevoked = !userDataNepos.isNull("termo_aceito_em") || !userDataNepos.isNull("termo_revogado_em");
			} else {
				foodstopAcceptedOuRevoked = false;
			}
		} catch (JSONException ignored) {
			foodstopAcceptedOuRevoked = false;
		}
		
		boolean listaAlterada = false;
		
		// This first partner uses compile-time string resources and takes its dates from
		// Customer's getters. The other three partners read their dates from the JSON directly.
		if (foodstopAcceptedOuRevoked) {
			addAuthorizationItem(R.string.nepos_nome, R.string.nepos_parceiro, R.string.nepos_dados,
					customer.getTermAcceptedAt(), customer.getTermRevokedAt(), "/api/v1/nepos/revogar.json");
			listaAlterada = true;
		}

		// getIdentifier returns 0 when no string of that name exists in this build. The partner is
		// then skipped, although only the name and partner ids are checked, not the dados id.
		int onyoWebNomeId = getResources().getIdentifier("foodstop_nome", "string", getPackageName());
		int onyoWebParceiroId = getResources().getIdentifier("foodstop_parceiro", "string", getPackageName());
		int onyoWebDadosId = getResources().getIdentifier("foodstop_dados", "string", getPackageName());

		boolean onyoWebAcceptedOuRevoked;
		try {
			if (!customerData.isNull("identidade_onyo_web")) {
				JSONObject userDataOnyoWeb = customerData.getJSONObject("identidade_onyo_web");
				onyoWebAcceptedOuRevoked = !userDataOnyoWeb.isNull("termo_aceito_em") || !userDataOnyoWeb.isNull("termo_revogado_em");
			} else {
				onyoWebAcceptedOuRevoked = false;
			}
		} catch (JSONException ignored) {
			onyoWebAcceptedOuRevoked = false;
		}

		if (onyoWebAcceptedOuRevoked && onyoWebNomeId != 0 && onyoWebParceiroId != 0) {
			// Defaults to the epoch, so a missing or unparseable date loses the comparison in
			// addAuthorizationItem. For example, if only an acceptance date is present, the
			// revocation date stays at Date(0) and the cell shows as authorized.
			Date termoAceitoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_onyo_web")) {
					JSONObject userDataOnyoWeb = customerData.getJSONObject("identidade_onyo_web");
					if (!userDataOnyoWeb.isNull("termo_aceito_em")) {
						termoAceitoEm = DateUtils.parseDateTime(userDataOnyoWeb.getString("termo_aceito_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			Date termoRevogadoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_onyo_web")) {
					JSONObject userDataOnyoWeb = customerData.getJSONObject("identidade_onyo_web");
					if (!userDataOnyoWeb.isNull("termo_revogado_em")) {
						termoRevogadoEm = DateUtils.parseDateTime(userDataOnyoWeb.getString("termo_revogado_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			addAuthorizationItem(onyoWebNomeId, onyoWebParceiroId, onyoWebDadosId,
					termoAceitoEm, termoRevogadoEm, "/api/v2/integracao/redirecionamento/onyo_web/revogar.json");
			listaAlterada = true;
		}

		// Same pattern as the block above, for the scardlet identity and its endpoint.
		int scardletNomeId = getResources().getIdentifier("scardlet_nome", "string", getPackageName());
		int scardletParceiroId = getResources().getIdentifier("scardlet_parceiro", "string", getPackageName());
		int scardletDadosId = getResources().getIdentifier("scardlet_dados", "string", getPackageName());

		boolean scardletAcceptedOuRevoked;
		try {
			if (!customerData.isNull("identidade_scardlet")) {
				JSONObject userDataScardlet = customerData.getJSONObject("identidade_scardlet");
				scardletAcceptedOuRevoked = !userDataScardlet.isNull("termo_aceito_em") || !userDataScardlet.isNull("termo_revogado_em");
			} else {
				scardletAcceptedOuRevoked = false;
			}
		} catch (JSONException ignored) {
			scardletAcceptedOuRevoked = false;
		}

		if (scardletAcceptedOuRevoked && scardletNomeId != 0 && scardletParceiroId != 0) {
			Date termoAceitoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_scardlet")) {
					JSONObject userDataScardlet = customerData.getJSONObject("identidade_scardlet");
					if (!userDataScardlet.isNull("termo_aceito_em")) {
						termoAceitoEm = DateUtils.parseDateTime(userDataScardlet.getString("termo_aceito_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			Date termoRevogadoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_scardlet")) {
					JSONObject userDataScardlet = customerData.getJSONObject("identidade_scardlet");
					if (!userDataScardlet.isNull("termo_revogado_em")) {
						termoRevogadoEm = DateUtils.parseDateTime(userDataScardlet.getString("termo_revogado_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			addAuthorizationItem(scardletNomeId, scardletParceiroId, scardletDadosId,
					termoAceitoEm, termoRevogadoEm, "/api/v2/integracao/redirecionamento/scardlet/revogar.json");
			listaAlterada = true;
		}

		// Same pattern again, for the tagme identity and its endpoint.
		int tagmeNomeId = getResources().getIdentifier("tagme_nome", "string", getPackageName());
		int tagmeParceiroId = getResources().getIdentifier("tagme_parceiro", "string", getPackageName());
		int tagmeDadosId = getResources().getIdentifier("tagme_dados", "string", getPackageName());

		boolean tagmeAcceptedOuRevoked;
		try {
			if (!customerData.isNull("identidade_tagme")) {
				JSONObject userDataTagme = customerData.getJSONObject("identidade_tagme");
				tagmeAcceptedOuRevoked = !userDataTagme.isNull("termo_aceito_em") || !userDataTagme.isNull("termo_revogado_em");
			} else {
				tagmeAcceptedOuRevoked = false;
			}
		} catch (JSONException ignored) {
			tagmeAcceptedOuRevoked = false;
		}

		if (tagmeAcceptedOuRevoked && tagmeNomeId != 0 && tagmeParceiroId != 0) {
			Date termoAceitoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_tagme")) {
					JSONObject userDataTagme = customerData.getJSONObject("identidade_tagme");
					if (!userDataTagme.isNull("termo_aceito_em")) {
						termoAceitoEm = DateUtils.parseDateTime(userDataTagme.getString("termo_aceito_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			Date termoRevogadoEm = new Date(0);
			try {
				if (!customerData.isNull("identidade_tagme")) {
					JSONObject userDataTagme = customerData.getJSONObject("identidade_tagme");
					if (!userDataTagme.isNull("termo_revogado_em")) {
						termoRevogadoEm = DateUtils.parseDateTime(userDataTagme.getString("termo_revogado_em"));
					}
				}
			} catch (JSONException | ParseException ignored) {
			}
			addAuthorizationItem(tagmeNomeId, tagmeParceiroId, tagmeDadosId,
					termoAceitoEm, termoRevogadoEm, "/api/v2/integracao/redirecionamento/tagme/revogar.json");
			listaAlterada = true;
		}

		// Reached only when none of the four partner blocks added a cell.
		if (!listaAlterada) {
			LinearLayout listaVazia = findViewById(R.id.lista_vazia_layout);
			listaVazia.setVisibility(View.VISIBLE);

			TextViewCustomFont texto = listaVazia.findViewById(R.id.lista_vazia_texto);
			texto.setText(R.string.lista_parceiro_lista_vazia);

			ImageView imagem = listaVazia.findViewById(R.id.lista_vazia_img);
			imagem.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, 2131231536));
		}
	}

	// Shows whichever of acceptance and revocation happened last
	public final void addAuthorizationItem(int idNomeParceiro, int idParceiro, int idDados, Date termoAceitoEm, Date termoRevogadoEm, String endPoint) {
		// The comparison is strict, so a tie goes to the revoked branch. This includes both dates
		// left at Date(0) after parse failures, which shows a revoked cell with the epoch date.
		if (termoAceitoEm.after(termoRevogadoEm)) {
			// The date is formatted as day/month/year using the device's default locale and time
			// zone.
			addPartnerCell(getString(idNomeParceiro), getString(idParceiro),
					new SimpleDateFormat("dd/MM/yyyy").format(termoAceitoEm), getString(idDados), endPoint, true);
		} else {
			addPartnerCell(getString(idNomeParceiro), getString(idParceiro),
					new SimpleDateFormat("dd/MM/yyyy").format(termoRevogadoEm), getString(idDados), endPoint, false);
		}
	}

	public final void addPartnerCell(String nomeParceiro, String parceiro, String data, String dados, String endPoint, boolean autorizacao) {
		// Inflating against lstParceiro with attachToRoot false applies the container's layout
		// params. The view is then added explicitly on the next line.
		View celula = getLayoutInflater().inflate(R.layout.parceiros_celula, lstParceiro, false);
		lstParceiro.addView(celula);

		TextViewCustomFont titulo = celula.findViewById(R.id.parceiro_titulo);
		// The title shows the parceiro text, and the subtitle shows the partner name.
		titulo.setText(parceiro);

		TextViewCustomFont subtitulo = celula.findViewById(R.id.parceiro_subtitulo);
		subtitulo.setText(nomeParceiro);

		final ImageView imgAutorizacao = celula.findViewById(R.id.parceiro_autorizacao_image);
		final TextViewCustomFont txtAutorizacao = celula.findViewById(R.id.parceiro_autorizacao);
		final ButtonCustomFont btnRevogar = celula.findViewById(R.id.parceiro_revogar);
		// Only authorized cells get a revoke action. The listener receives this activity, both
		// texts and the partner's revoke endpoint.
		if (autorizacao) {
			imgAutorizacao.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, 2131231259));
			txtAutorizacao.setText(getString(R.string.parceiro_autorizado_em, data));
			btnRevogar.setVisibility(View.VISIBLE);
			btnRevogar.setOnClickListener(new ParceiroRevogacaoClickListener(this, parceiro, nomeParceiro, endPoint));
		} else {
			imgAutorizacao.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, 2131231261));
			txtAutorizacao.setText(getString(R.string.parceiro_revogado_em, data));
			// GONE rather than INVISIBLE, so a revoked cell reserves no space for the button.
			btnRevogar.setVisibility(View.GONE);
		}

		TextViewCustomFont textoDados = celula.findViewById(R.id.parceiro_dados_descricao);

		textoDados.setText(dados);
	}

	/**
	 * Sends the excluir_item_concluido event with a category, a yes/no success label and the
	 * request's item type. The category and item type pass through truncate first.
	 */
	public final void logRevocationResult(DeletePartnerRequest req, boolean sucesso) {
		String itemType = req.itemType;
		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncate(getString(R.string.ga_parceiro)));
		bundle.putString("sucesso", sucesso ? getString(R.string.ga_sucesso_sim) : getString(R.string.ga_sucesso_nao));
		bundle.putString("item_tipo", truncate(itemType));
		analytics.logEvent(bundle, "excluir_item_concluido");
	}
	
	@Override
	public final void conexaoRetornouComErro(BaseRequest req) {
		// Dismisses only when the dialog is showing, so a dialog that is already closed is left
		// alone.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// The cast assumes every request reporting to this listener is a DeletePartnerRequest.
		logRevocationResult((DeletePartnerRequest) req, false);

		// An error code of -401 marks an invalid token. The flag goes to ConfirmDialogListener
		// together with the value 1.
		boolean errorInvalidToken = req.error.errorCode == -401;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.actionbar_aviso);
		builder.setMessage(req.error.getErrorMessage());
		builder.setPositiveButton(R.string.ok, new ConfirmDialogListener(this, errorInvalidToken, 1));
		// The dialog is not cancelable, so it closes only through its OK button and that button's
		// listener.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest req) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		logRevocationResult((DeletePartnerRequest) req, true);
		
		// The request's result is the updated Customer. It is saved before any list rebuild.
		Customer c = (Customer) req.getResult();
		c.save(this);
		
		// 208: the authorization had already been revoked
		if (req.statusCode.intValue() == 208) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.actionbar_aviso);
			builder.setMessage(R.string.erro_ja_revogado);
			builder.setPositiveButton(R.string.ok, new ActionDialogListener(8, this));
			builder.setCancelable(false);
			builder.create().show();
		} else {
			// The rebuild redraws all cells, so the revoked partner's cell now shows its revoked
			// state without a revoke button.
			atualizaListaParceiros();
		}
	}
}
