/*
 * Renders one coupon received in its arguments: store name, description, observation, terms
 * button, expiry and issue dates, and how to redeem it. When the offer's parkingName is "wps", a
 * parking section is shown whose button starts payment through the host activity. Any other coupon
 * shows its code, followed by optional customer info. The code appears either as a QR image that
 * Picasso loads from the coupon's extra URI or as text with a copy button. onAttach requires the
 * host to implement CupomListener, and abrirEstacionamento further casts that host to
 * CupomActivity.
 */
package br.com.ralratro.mobitsplaza;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.MultiRoleListener;

import util.DateUtils;
import app.mall.model.Coupon;
import app.ui2.AnalyticsClickListener;
import app.ui2.CupomListener;
import app.ui2.ViewActionListener;

import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import analytics.Analytics;

public class CupomFragment extends RalratroPlazaFragment {    
   
    /**
     * Set from the "cupomEmitido" argument in onCreate; every value shown on screen comes from it.
     */
    protected Coupon cupomEmitido;
    /**
     * Stays -1 when the arguments carry no "posicao".
     */
    private int posicaoNaLista;
    private boolean isResgate;
    /**
     * Starts false in onCreate and becomes true in onStop.
     */
    private boolean foiParaBackground;


    // Subviews
    private LinearLayout layoutCupomRedondo;
    private LinearLayout layoutCupom;
    private LinearLayout layoutQrcode;
    private LinearLayout layoutCupomEstacionamento;
    private TextView nomeLojaCupom;
    private TextView tituloCupom;    
    private TextView dataExpiracaoCupom;
    private TextView dataAdquiridoCupom;
    private TextView idCupomTextView;
    private TextView observacaoCupom;
    public ImageView qrCodeCupom;
    private Button btVerMeusCupons;
    private Button btAbrirEstacionamento;
    private Button btCopiarCodigo;
    private Button btAbrirTermosCupom;
    public ProgressBar progressBarQrcode;

    private RelativeLayout qrCodeWrapper;

    // Listener
    CupomListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that is not a CupomListener fails at attach time with a new ClassCastException,
        // rather than failing at first use.
        try {
            listener = (CupomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    io.flutter.plugins.camerax.c_2.e(activity, new StringBuilder(), " deve implementar FuncoesLojaListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the coupon stays null and both flags keep their defaults.
        if (getArguments() != null) {
            cupomEmitido = getArguments().getParcelable("cupomEmitido");
            isResgate = getArguments().getBoolean("paraRestage", false);
            posicaoNaLista = getArguments().getInt("posicao", -1);
        }

        foiParaBackground = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRaiz = inflater.inflate(R.layout.cupom_frag, container, false);
        return preencherTelaComCupom(fragmentRaiz);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.
                trackScreen(requireActivity(), getString(R.string.ga_cupom_emitido));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        foiParaBackground = true;
        super.onStop();
    }

	/**
	 * Binds the subviews of the inflated layout and fills them from cupomEmitido, switching each
	 * section's visibility. onCreateView calls it once, and it returns the same root it received.
	 */
	public View preencherTelaComCupom(View fragmentRaiz) {

        layoutCupomRedondo = (LinearLayout) fragmentRaiz.findViewById(R.id.layout_cupom_emitido_redondo);
        layoutCupom = (LinearLayout) fragmentRaiz.findViewById(R.id.layout_cupom);

        layoutQrcode = (LinearLayout) fragmentRaiz.findViewById(R.id.layout_qrcode);
        layoutCupomEstacionamento = (LinearLayout) fragmentRaiz.findViewById(R.id.layout_cupom_estacionamento);
        nomeLojaCupom = (TextView) fragmentRaiz.findViewById(R.id.nome_loja_cupom);
        tituloCupom = (TextView) fragmentRaiz.findViewById(R.id.titulo_cupom);
        dataExpiracaoCupom = (TextView) fragmentRaiz.findViewById(R.id.data_expiracao_cupom);
        dataAdquiridoCupom = (TextView) fragmentRaiz.findViewById(R.id.data_adquirido_cupom);
        idCupomTextView = (TextView) fragmentRaiz.findViewById(R.id.id_cupom);
        qrCodeCupom = (ImageView) fragmentRaiz.findViewById(R.id.qr_code_cupom);
        btVerMeusCupons = (Button) fragmentRaiz.findViewById(R.id.bt_ver_meus_cupons);
        btAbrirEstacionamento = (Button) fragmentRaiz.findViewById(R.id.bt_abrir_estacionamento);
        observacaoCupom = (TextView) fragmentRaiz.findViewById(R.id.observacao_cupom);
        progressBarQrcode = (ProgressBar) fragmentRaiz.findViewById(R.id.progressbar_qrcode_cupom);
        btCopiarCodigo = (Button) fragmentRaiz.findViewById(R.id.codigo_bt_copiar);
        qrCodeWrapper = (RelativeLayout) fragmentRaiz.findViewById(R.id.qr_code_wrapper);
        btAbrirTermosCupom = (Button) fragmentRaiz.findViewById(R.id.bt_abrir_termos_cupom);

        // Descrição do cupom
        if(cupomEmitido.offer.observation != null && !cupomEmitido.offer.observation.isEmpty()){
            observacaoCupom.setText(cupomEmitido.offer.observation);
        }
        else {
            observacaoCupom.setVisibility(View.GONE);
        }

        // Botão de enviar para o site de regulamento
        if (cupomEmitido.offer.linkTitle != null && !cupomEmitido.offer.linkTitle.isEmpty()) {
            if (getResources().getBoolean(R.bool.lower_case_text_button)) {
                btAbrirTermosCupom.setText(cupomEmitido.offer.linkTitle.toLowerCase());
            } else {
                btAbrirTermosCupom.setText(cupomEmitido.offer.linkTitle);
            }
        } else {
            btAbrirTermosCupom.setText(R.string.titulo_url_cupom);
            if (getResources().getBoolean(R.bool.lower_case_text_button)) {
                btAbrirTermosCupom.setText(String.valueOf(btAbrirTermosCupom.getText()).toLowerCase());
            }
        }

        // The button is hidden when there is no link URL, even if a title was set above.
        if (cupomEmitido.offer.linkUrl != null && !TextUtils.isEmpty(cupomEmitido.offer.linkUrl)) {
            btAbrirTermosCupom.setOnClickListener(new AnalyticsClickListener(this,
                    0, cupomEmitido.offer));
        } else {
            btAbrirTermosCupom.setVisibility(View.GONE);
        }

        // Clips the rounded layout's children to its outline.
        layoutCupomRedondo.setClipToOutline(true);

        // dados do cupom
        if (cupomEmitido.offer.store != null) {
            nomeLojaCupom.setText(cupomEmitido.offer.store.name);
            nomeLojaCupom.setVisibility(View.VISIBLE);
        }
        else
            nomeLojaCupom.setVisibility(View.GONE);

        tituloCupom.setText(cupomEmitido.offer.description);
        // The expiry is shown as a date and a time, using the formato_data_cupom and
        // formato_hora_cupom patterns.
        dataExpiracaoCupom.setText(String.format(getString(R.string.expira_em_cupom),
                DateUtils.formatDate(cupomEmitido.expiresAt, getString(R.string.formato_data_cupom)),
                DateUtils.formatDate(cupomEmitido.expiresAt, getString(R.string.formato_hora_cupom))));

        // Today's date is built as day/month/year, or month/day/year for an English default
        // locale, and compared as text with the expiry date formatted through formato_data_cupom.
        // It matches only when that resource produces the same layout; on a match, the expiry line
        // becomes the "expires today" text with the time, in the attention color.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        String language = Locale.getDefault().getLanguage();

        if (language.equals(Locale.ENGLISH.getLanguage())) {
             dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        }

        String hoje = dateFormatter.format(LocalDateTime.now());

        if (DateUtils.formatDate(
                cupomEmitido.expiresAt, getString(R.string.formato_data_cupom)).equals(hoje)) {
            dataExpiracaoCupom.setText(String.format(getString(R.string.expira_hoje_cupom),
                    DateUtils.formatDate(cupomEmitido.expiresAt, getString(R.string.formato_hora_cupom))));
            dataExpiracaoCupom.setTextColor(requireActivity().getColor(R.color.texto_atencao));
        }

        dataAdquiridoCupom.setText(String.format(getString(R.string.obtido_em_cupom),
                DateUtils.formatDate(cupomEmitido.issuedAt, getString(R.string.formato_data_cupom))));

        // Only the exact parkingName "wps" selects the parking layout; any other non-null name
        // gets the normal code display. Customer info is shown only in the code branch.
        if(cupomEmitido.offer.parkingName != null && cupomEmitido.offer.parkingName.equals("wps")){
            layoutCupomEstacionamento.setVisibility(View.VISIBLE);
            layoutQrcode.setVisibility(View.GONE);
            btAbrirEstacionamento.setVisibility(View.VISIBLE);

            btAbrirEstacionamento.setOnClickListener(new ViewActionListener(0, this));
        }
        else {
            layoutCupomEstacionamento.setVisibility(View.GONE);
            layoutQrcode.setVisibility(View.VISIBLE);

            idCupomTextView.setText(cupomEmitido.code);
            idCupomTextView.setGravity(Gravity.CENTER_HORIZONTAL);

            // Código do tipo texto com cópia: exibe o botão de copiar em vez do QR code
            if (cupomEmitido.displayCode.equalsIgnoreCase("texto_com_copia")){
                fragmentRaiz.findViewById(R.id.instrucao_qrcode).setVisibility(View.GONE);
                qrCodeWrapper.setVisibility(View.GONE);
                btCopiarCodigo.setVisibility(View.VISIBLE);
            } else {
                qrCodeWrapper.setVisibility(View.VISIBLE);
                btCopiarCodigo.setVisibility(View.GONE);

                qrCodeCupom.setBackgroundResource(android.R.color.transparent);
                Uri mImageUri = Uri.parse(cupomEmitido.extra);
                RequestCreator requestCreator = Picasso.get().load(mImageUri);
                // fit() scales the image to the ImageView's measured size, so Picasso waits for
                // layout before loading.
                requestCreator.fit();
                requestCreator.into(qrCodeCupom, new MultiRoleListener(1,this));
            }

            exibeInfoCliente(fragmentRaiz);
        }
        // The "ver meus cupons" button appears only when the coupon was opened for redemption;
        // otherwise it keeps the layout's visibility.
        if (isResgate) {
            btVerMeusCupons.setVisibility(View.VISIBLE);
            btVerMeusCupons.setOnClickListener(new ActionClickListener(2, this));   
        }
        
        layoutCupom.setVisibility(View.VISIBLE);

        return fragmentRaiz;
	}

    /**
     * Shows the customer info block only when the text is non-null and non-empty; otherwise the
     * block keeps its layout visibility.
     */
    private void exibeInfoCliente(View view) {
        String infoCliente = cupomEmitido.customerInfo;

        if (infoCliente!=null && !infoCliente.equals("")) {
            LinearLayout infoClienteLayout = view.findViewById(R.id.info_cliente);
            TextViewCustomFont textoInfoCliente = infoClienteLayout.findViewById(R.id.info_cliente_lista);
            textoInfoCliente.setText(infoCliente);
            infoClienteLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts coupon payment only when the handler reports both isAvailable and isWpsMode.
     * Otherwise it shows a non-cancelable error dialog with a single OK button.
     */
    public void abrirEstacionamento(View view){
        CupomActivity activity = (CupomActivity) listener;

        if (activity.cupomManager.isAvailable() && activity.cupomManager.isWpsMode())
            activity.cupomManager.startCouponPayment(activity, activity.cupom);
        else{
            new AlertDialog.Builder(activity).
                    setTitle(R.string.erro).
                    setMessage(R.string.erro_ativar_cupom).
                    setPositiveButton(android.R.string.ok, null).
                    setCancelable(false).
                    show();
        }
    }
}
