/*
 * Shows the loyalty benefits fetched from the server with the session token. onCreateView keeps
 * the list and the progress layout. onViewCreated starts a LoyaltyBenefitsRequest only when the
 * boolean resource beneficios_fidelidade_habilitado is true. The callbacks hide the spinner and
 * either fill the list with a BenefitListAdapter or handle the error. A -401 error clears the
 * session and shows a dialog that leads to onSessionExpiredOk; any other error shows a Snackbar.
 * onDestroyView cancels the pending request.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.adapter.BenefitListAdapter;

import analytics.Analytics;

import app.utils.Section;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.LoyaltyBenefitsRequest;

import sessao.SessaoUtil;

import app.ui2.ActionDialogListener;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class BeneficiosFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    // lista com os beneficios de fidelidade disponiveis
    private ArrayList<Section> listaDeBeneficios;
    /**
     * Request in flight, cancelled and cleared in onDestroyView.
     */
    private LoyaltyBenefitsRequest conexao;
    private ListView listView;
    private RelativeLayout progressBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.lista_beneficios_frag, container, false);
        listView = view.findViewById(android.R.id.list);
        listView.setScrollingCacheEnabled(false);
        progressBarLayout = view.findViewById(R.id.beneficios_fidelidade_progressbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty each time the view is created. A successful request replaces it.
        listaDeBeneficios = new ArrayList<>();

        // When the flag is false, no request is made and the spinner is never shown.
        if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.beneficios_fidelidade_habilitado)) {
            baixarBeneficios();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away, because both callbacks write to listView and
        // progressBarLayout.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }
        super.onDestroyView();
    }

    private void baixarBeneficios() {
        mostrarCarregando();
        conexao = new LoyaltyBenefitsRequest(this, SessaoUtil.getSessionToken(getActivity()));
        conexao.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = requireActivity();
        Analytics.trackScreen(activity, activity.getApplication().getString(R.string.ga_beneficios_fidelidade));
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        // Results are ignored when the fragment is detached or its activity is finishing.
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                // esconderCarregando makes the list visible; the size check below then decides
                // whether it stays visible.
                esconderCarregando();
                listaDeBeneficios = (ArrayList<Section>) request.getResult();
                // An empty result hides the list. A non-empty one shows it with a new adapter.
                if (listaDeBeneficios.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
                BenefitListAdapter adaptador = new BenefitListAdapter(getActivity(), listaDeBeneficios);
                listView.setAdapter(adaptador);
            }
        }
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                esconderCarregando();
                // The list is hidden on any error, which overrides the visibility
                // esconderCarregando just set.
                listView.setVisibility(View.GONE);
                if (request.error.errorCode == -401) {
                    // sessao expirada: avisa o usuario e volta para o inicio
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.aviso);
                    builder.setMessage(R.string.erro_sessao_expirada);
                    // The dialog cannot be cancelled, and its OK is handled by
                    // ActionDialogListener with index 1 for this fragment. The session is cleared
                    // while the dialog is still on screen.
                    builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(1, this));
                    builder.setCancelable(false);
                    builder.show();
                    SessaoUtil.clearSession(requireContext());
                } else {
                    Snackbar.make(requireView(), R.string.nao_possivel_obter_beneficios_fidelidade, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void mostrarCarregando() {
        progressBarLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Static handler that takes the fragment as an argument and sends it to the start screen using
     * the fragment's context.
     */
    public static void onSessionExpiredOk(BeneficiosFidelidadeFragment fragment, DialogInterface dialog, int which) {
        fragment.irParaInicio(fragment.getContext());
    }
}
