/*
 * The stub builds a message text from a few arguments and passes it to abrir, which shows
 * TelaEstacionamento with that text plus SEM_PAGAMENTO. Credentials, URLs, identifiers, amounts,
 * dates and the analytics and payment listeners are accepted but never read. The three statement
 * methods pass a null container, so abrir shows a dialog. In abrir, a container id that has no
 * view in the activity gives onError before any fragment is built, so Firebase hears nothing on
 * that path. Otherwise the same tela string tags the fragment and is reported to exibiuTela, and
 * then onSuccess runs.
 */
package br.com.ralratro.mobitsplaza.integradorestacionamento;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mbframeworkestacionamento.Callback;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener;
import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

import java.util.Date;

/**
 * Stand-in for the parking-payment framework's entry point (outside code and a payment service,
 * not rebuilt here), which the app loads by reflection. Each call opens the framework's screen
 * (TelaEstacionamento) in the host's container, or as a dialog for a statement, reports it to the
 * Firebase listener and answers the callback, or calls onError when the host's container is
 * missing. It reaches no payment service and pays nothing: the payment listeners hear nothing.
 */
public final class Integrador {

    static final String SEM_PAGAMENTO = "\nO pagamento do estacionamento não está disponível nesta versão.";

    public static void abrirWps(AppCompatActivity activity, String baseUrl, String apiKey, Integer idApiKey,
            String idParkmonit, String apelidoShopping, Integer idEstabelecimento, String uuid,
            boolean cupomAtivo, String observacao, MBCupomEstacionamentoWPS cupom, boolean cartao,
            boolean pix, FragmentManager fragmentManager, Integer container, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoWPSListener wps) {
        abrir(activity, fragmentManager, container, "estacionamento_wps",
                "Estacionamento " + apelidoShopping + (cupom == null ? "" : "\n" + cupom), callback, firebase);
    }

    public static void iniciarWPSParaExibirTransacao(AppCompatActivity activity, String baseUrl, String apiKey,
            Integer idApiKey, String idParkmonit, String apelidoShopping, Integer idEstabelecimento,
            String observacao, String idTransacao, String qrCodePix, Date saida, Date entrada,
            Integer idPromocao, String idCupom, String nomeCupom, Integer valorPagamento, Integer valorDesconto,
            String numeroTicket, String uuid, boolean cupomAtivo, boolean cartao, boolean pix, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoWPSListener wps, FragmentManager fragmentManager, Integer container) {
        abrir(activity, fragmentManager, container, "estacionamento_wps_transacao",
                "Ticket " + numeroTicket + ": PIX pendente\n" + qrCodePix, callback, firebase);
    }

    public static void abrirExtratoWps(AppCompatActivity activity, String baseUrl, String apiKey, Integer idApiKey,
            String idParkmonit, String apelidoShopping, Integer idEstabelecimento, String uuid, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoWPSListener wps) {
        abrir(activity, activity.getSupportFragmentManager(), null, "estacionamento_wps_extrato",
                "Extrato do estacionamento: nenhum pagamento", callback, firebase);
    }

    public static void abrirLinkc(AppCompatActivity activity, String uuid, String baseUrl, String usuario,
            String senha, String idParkmonit, String apelidoShopping, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoLinkcListener linkc, FragmentManager fragmentManager, Integer container) {
        abrir(activity, fragmentManager, container, "estacionamento_linkc", "Estacionamento " + apelidoShopping,
                callback, firebase);
    }

    public static void abrirExtratoLinkc(AppCompatActivity activity, String uuid, String baseUrl, String usuario,
            String senha, String idParkmonit, String apelidoShopping, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoLinkcListener linkc) {
        abrir(activity, activity.getSupportFragmentManager(), null, "estacionamento_linkc_extrato",
                "Extrato do estacionamento: nenhum pagamento", callback, firebase);
    }

    public static void abrirNepos(Activity activity, String baseUrl, String idParkmonit, String apelidoShopping,
            String idEstabelecimento, String uuid, String idAgregador, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoNeposListener nepos, FragmentManager fragmentManager, Integer container) {
        abrir(activity, fragmentManager, container, "estacionamento_nepos", "Estacionamento " + apelidoShopping,
                callback, firebase);
    }

    public static void abrirExtratoNepos(Activity activity, String baseUrl, String idParkmonit, String apelidoShopping,
            String idEstabelecimento, String uuid, String idAgregador, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebase, MBFrameworkEstacionamentoAnalyticsListener analytics,
            MBFrameworkEstacionamentoNeposListener nepos) {
        abrir(activity, ((FragmentActivity) activity).getSupportFragmentManager(), null,
                "estacionamento_nepos_extrato", "Extrato do estacionamento: nenhum pagamento", callback, firebase);
    }

    /** A null container shows the screen as a dialog. */
    static void abrir(Activity activity, FragmentManager fragmentManager, Integer container, String tela,
            String texto, Callback callback, MBFrameworkEstacionamentoFirebaseListener firebase) {
        if (container != null && activity.findViewById(container) == null) {
            callback.onError();
            return;
        }
        TelaEstacionamento fragment = TelaEstacionamento.nova(texto + SEM_PAGAMENTO);
        if (container == null) {
            fragment.show(fragmentManager, tela);
        } else {
            fragmentManager.beginTransaction().replace(container, fragment, tela).commit();
        }
        firebase.exibiuTela(tela);
        callback.onSuccess();
    }
}
