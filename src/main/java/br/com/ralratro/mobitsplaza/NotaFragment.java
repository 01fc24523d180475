/*
 * Shows the details and review status of one receipt handed in through newInstance. onCreateView
 * inflates the layout and caches every view; this must happen before onViewCreated reads the
 * "EXTRA" argument and fills them. The receipt appears either as a downloaded image or behind a
 * button for its NFC-e link. Its status line is then chosen from approved, rejected or pending.
 * Finally preencheNota reveals only the detail rows whose values are non-empty.
 */
package br.com.ralratro.mobitsplaza;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.MultiRoleListener;

import app.mall.model.Receipt2;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Picasso;

import java.util.Locale;

public class NotaFragment extends RalratroPlazaFragment {


    public ImageView imagemNota;
    private ImageView imagemStatus;
    private TextView status;
    private TextView data;
    public LinearLayout imagemErro;
    private Button verNota;
    private TextView valor;
    private TextView numeroNota;
    private TextView loja;
    private TextView dataCompra;
    private TextView chaveDeAcesso;
    private LinearLayout layoutDataValor;
    private LinearLayout layoutChaveAcesso;
    private LinearLayout layoutValor;
    private LinearLayout layoutDataCompra;
    private LinearLayout layoutLoja;
    private LinearLayout layoutNumeroNota;
    /**
     * Set in onViewCreated from the arguments and null until then.
     */
    Receipt2 nota;

    /**
     * An empty linkNfce means the receipt is shown as an image loaded from the base URL plus
     * nota.image; otherwise only the button that opens the NFC-e link is shown. linkNfce must not
     * be null.
     */
    private void decideFotoOuNavegador(Receipt2 nota) {
        // Only one of the two views is made visible here; the other keeps the visibility set in
        // the layout. The base URL and nota.image are joined directly, so any separator must come
        // from one of the two values.
        if (nota.nfeUrl.isEmpty()) {
            imagemNota.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + nota.image))
                    .into(imagemNota, new MultiRoleListener(6, this));
        } else {
            verNota.setVisibility(View.VISIBLE);
        }
    }

    public static final NotaFragment newInstance(Receipt2 notaFidelidade) {
        NotaFragment fpf = new NotaFragment();
        // Sized for its single entry; the receipt is read back under the same "EXTRA" key in
        // onViewCreated.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("EXTRA", notaFidelidade);
        fpf.setArguments(bundle);

        return fpf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.nota_frag, container, false);
        imagemNota = (ImageView) v.findViewById(R.id.fragment_nota_imagem);
        imagemStatus = (ImageView) v.findViewById(R.id.fragment_nota_imagem_status);
        status = (TextView) v.findViewById(R.id.fragment_nota_motivo);
        data = (TextView) v.findViewById(R.id.fragment_nota_data);
        loja = (TextView) v.findViewById(R.id.nota_fidelidade_loja_conteudo);
        dataCompra = (TextView) v.findViewById(R.id.nota_fidelidade_data_compra_conteudo);
        valor = (TextView) v.findViewById(R.id.nota_fidelidade_valor_conteudo);
        chaveDeAcesso = (TextView) v.findViewById(R.id.nota_fidelidade_chave_acesso_conteudo);
        numeroNota = (TextView) v.findViewById(R.id.nota_fidelidade_numero_nota_conteudo);
        layoutLoja = (LinearLayout) v.findViewById(R.id.nota_fidelidade_loja);
        layoutDataCompra = (LinearLayout) v.findViewById(R.id.nota_fidelidade_data_compra_layout);
        layoutValor = (LinearLayout) v.findViewById(R.id.nota_fidelidade_valor_layout);
        layoutChaveAcesso = (LinearLayout) v.findViewById(R.id.nota_fidelidade_chave_acesso_layout);
        layoutDataValor = (LinearLayout) v.findViewById(R.id.nota_fidelidade_data_e_valor_layout);
        layoutNumeroNota = (LinearLayout) v.findViewById(R.id.nota_fidelidade_numero_nota_layout);
        imagemErro = (LinearLayout) v.findViewById(R.id.imagem_erro);
        verNota = (Button) v.findViewById(R.id.botao_ver_nfce_nota);
        // The button is wired here but stays hidden until decideFotoOuNavegador shows it for a
        // receipt with a link.
        verNota.setOnClickListener(new ActionClickListener(9, this));

        return v;
    }

    /**
     * Only ever makes rows visible and never hides them, so a row whose value is empty stays as
     * the layout defines it. Every string field read here is tested with isEmpty and must be
     * non-null.
     */
    private void preencheNota(Receipt2 nota) {

        if (!nota.companyName.isEmpty()) {
            layoutLoja.setVisibility(View.VISIBLE);
            loja.setText(nota.companyName);
        }

        // The combined date-and-value block is shown when at least one of amount or purchase date
        // is present, and inside it only the parts that have data. When both are empty, the whole
        // block is left untouched.
        if (!nota.amount.isEmpty() && !nota.purchaseDate.isEmpty()) {
            layoutDataValor.setVisibility(View.VISIBLE);
            layoutValor.setVisibility(View.VISIBLE);
            layoutDataCompra.setVisibility(View.VISIBLE);
            // The amount is shown as received after a fixed "R$ " prefix, with no number
            // formatting.
            valor.setText("R$ " + nota.amount);
            // The purchase time is appended after a single space only when present. Without a
            // purchase date the time is never shown, even if it is set.
            if (!nota.purchaseTime.isEmpty()) {
                dataCompra.setText(nota.purchaseDate + " " + nota.purchaseTime);
            } else {
                dataCompra.setText(nota.purchaseDate);
            }
        } else if (!nota.amount.isEmpty() && nota.purchaseDate.isEmpty()) {
            layoutDataValor.setVisibility(View.VISIBLE);
            layoutValor.setVisibility(View.VISIBLE);
            valor.setText("R$ " + nota.amount);
        } else if (nota.amount.isEmpty() && !nota.purchaseDate.isEmpty()) {
            layoutDataValor.setVisibility(View.VISIBLE);
            layoutDataCompra.setVisibility(View.VISIBLE);
            if (!nota.purchaseTime.isEmpty()) {
                dataCompra.setText(nota.purchaseDate + " " + nota.purchaseTime);
            } else {
                dataCompra.setText(nota.purchaseDate);
            }
        }

        if (!nota.accessKey.isEmpty()) {
            layoutChaveAcesso.setVisibility(View.VISIBLE);
            // Agrupa a chave de acesso em blocos de 4 caracteres
            StringBuilder sb = new StringBuilder();
            // A space goes before every index divisible by 4, including 0, and trim then removes
            // the leading one: "ABCDEFGHIJ" becomes "ABCD EFGH IJ".
            for (int i = 0; i < nota.accessKey.length(); i++) {
                if (i % 4 == 0) {
                    sb.append(" ");
                }
                sb.append(nota.accessKey.charAt(i));
            }
            chaveDeAcesso.setText(sb.toString().trim());
        }

        if (!nota.invoiceNumber.isEmpty()) {
            layoutNumeroNota.setVisibility(View.VISIBLE);
            numeroNota.setText(nota.invoiceNumber);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Same key newInstance stores the receipt under.
            nota = getArguments().getParcelable("EXTRA");
            decideFotoOuNavegador(nota);
            // approved is checked first, so an approved receipt takes this branch whatever its
            // other fields hold.
            if (nota.approved) {
                imagemStatus.setImageResource(R.drawable.ico_aprovado);
                status.setText(getString(R.string.nota_aprovada));
                status.setTextColor(getResources().getColor(R.color.nota_aprovada, null));
                // The inner aprovada_em string is formatted first, then appended after " - " to
                // the sent date inside the enviada_em template.
                data.setText(getString(R.string.enviada_em,
                        nota.sentDate + " - " + getString(R.string.aprovada_em, nota.evaluationDate)));
                preencheNota(nota);
            } else if (nota.evaluationDate != null) {
                imagemStatus.setImageResource(R.drawable.ico_reprovado);
                // With the bool set, the reason is shown as received; otherwise it is lower-cased
                // using the device's default locale.
                if(getResources().getBoolean(R.bool.status_nota_upper_case)) {
                    status.setText(nota.rejectionReason);
                } else {
                    status.setText(nota.rejectionReason.toLowerCase(Locale.getDefault()));
                }
                status.setTextColor(getResources().getColor(R.color.nota_reprovada, null));
                data.setText(getString(R.string.enviada_em,
                        nota.sentDate + " - " + getString(R.string.reprovada_em, nota.evaluationDate)));
                preencheNota(nota);
            } else {
                // Pending case: neither approved nor evaluated, so only the sent date is set, and
                // the status icon and text keep the layout's defaults.
                data.setText(getString(R.string.enviada_em, nota.sentDate));
                preencheNota(nota);
            }
        }

    }
}
