/*
 * Coupon list that downloads the customer's loyalty coupons instead of reading them from
 * arguments. onViewCreated starts a CouponListV1Request with the session token, and the fragment
 * receives the result as its ConexaoListener. On success it builds an adapter with the inherited
 * getCuponsAdapter and passes it to listar, which binds it to the ListView. It inflates its own
 * layout without calling the parent's onCreateView, and cancels the request in onDestroyView.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Offer;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CouponListV1Request;
import app.ui2.MultiActionDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;

import snackbar.SnackbarHelper;

import analytics.Analytics;

public class ListarCuponsFidelidadeFragment extends ListarCuponsFragment implements ConexaoListener {

    private ArrayList<Offer> listaDeCupons;
    private RelativeLayout progressBarLayout;
    private CouponListV1Request conexao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_cupons_fidelidade_frag, container, false);

        // Assigns the inherited lista field, so listar and the loading helpers work on this
        // layout's ListView.
        this.lista = view.findViewById(android.R.id.list);
        this.lista.setScrollingCacheEnabled(false);
        progressBarLayout = view.findViewById(R.id.cupons_fidelidade_progressbar);

        // The screen is tracked here rather than in onResume, so it is recorded each time the view
        // is created.
        Analytics.trackScreen(requireActivity(), requireActivity().getApplication().getString(R.string.ga_cupons_fidelidade));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty; replaced by the list returned in the successful response.
        listaDeCupons = new ArrayList<Offer>();

        baixarCuponsFidelidade();
    }

    @Override
    public void onDestroyView() {
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }

        super.onDestroyView();
    }

    private void baixarCuponsFidelidade() {
        String token;

        mostrarCarregando();

        token = SessaoUtil.getSessionToken(getActivity());

        // The fragment itself is the listener, so the result arrives in one of the two callbacks
        // below.
        conexao = new CouponListV1Request(this, token);
        conexao.execute();
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest conexao) {
        // Nothing is updated once the activity is finishing.
        if(!requireActivity().isFinishing()) {
            esconderCarregando();
            // Hidden after esconderCarregando, which had just made the list visible.
            this.lista.setVisibility(View.GONE);

            // A code of -401 shows a non-cancelable expired-session alert, using
            // MultiActionDialogListener with 8 on OK, and clears the session. Any other code shows
            // a short snackbar, and the list stays hidden in both cases.
            if (conexao.error.errorCode == -401) {
                AlertDialogBuilder alert = new AlertDialogBuilder(requireContext());
                alert.setTitle(R.string.aviso);
                alert.setMessage(R.string.erro_sessao_expirada);
                alert.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(8, this));
                alert.setCancelable(false);
                alert.show();
                SessaoUtil.clearSession(requireContext());
            } else {

                SnackbarHelper.make(requireView(), R.string.nao_possivel_obter_cupons_fidelidade, Snackbar.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest conexao) {
        if(!requireActivity().isFinishing()) {
            esconderCarregando();

            listaDeCupons = (ArrayList<Offer>) conexao.getResult();
            // Overrides the VISIBLE state set by esconderCarregando: the list shows only when
            // there is at least one coupon. An empty result still gets a bound adapter, but the
            // list stays GONE.
            if (listaDeCupons.size() > 0) {
                this.lista.setVisibility(View.VISIBLE);
            } else {
                this.lista.setVisibility(View.GONE);
            }
            // Replaces the inherited adapter, and listar attaches it together with the item click
            // listener.
            adapter = getCuponsAdapter(listaDeCupons);
            listar();
        }

    }

    public void mostrarCarregando() {
        // Loading hides the list; esconderCarregando shows it again, so callers that want the list
        // hidden set that afterwards.
        progressBarLayout.setVisibility(View.VISIBLE);
        this.lista.setVisibility(View.GONE);
    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);
        this.lista.setVisibility(View.VISIBLE);
    }

}
