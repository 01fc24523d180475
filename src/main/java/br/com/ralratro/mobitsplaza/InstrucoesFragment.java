/*
 * Shows one instruction page: onCreate reads a parcelable Instrucao from the arguments under the
 * INSTRUCAO key, and onCreateView inflates the cell layout, looks up its views and calls
 * preencherTela to fill them. preencherTela depends on both steps, because it reads the instrucao
 * field set in onCreate and the view fields assigned just before the call. The Instrucao carries
 * resource ids for its image, title, description and background colour.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mall.model.Instrucao;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class InstrucoesFragment extends RalratroPlazaFragment {

    /**
     * Argument key under which callers store the parcelable Instrucao that this fragment shows.
     */
    public static String INSTRUCAO = "instrucao";
    private LinearLayout tela;
    private TextView titulo;
    private TextView descricao;
    protected ImageView imagem;

    protected Instrucao instrucao;
    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            instrucao = getArguments().getParcelable(INSTRUCAO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.instrucoes_celula, container, false);
        tela = view.findViewById(R.id.instrucao_wrapper);
        imagem = view.findViewById(R.id.instrucao_imagem);
        titulo = view.findViewById(R.id.instrucao_titulo);
        descricao = view.findViewById(R.id.instrucao_descricao);

        preencherTela();
        return view;
    }

    public void preencherTela() {
        // The title and description are string resource ids. An id of 0, or one that resolves to
        // an empty string, hides the view with GONE so it takes no space instead of showing blank
        // text.
        imagem.setImageResource(instrucao.imagem);
        if (instrucao.titulo != 0 && !getString(instrucao.titulo).isEmpty())
            titulo.setText(instrucao.titulo);
        else
            titulo.setVisibility(View.GONE);

        if (instrucao.descricao != 0 && !getString(instrucao.descricao).isEmpty())
            descricao.setText(instrucao.descricao);
        else
            descricao.setVisibility(View.GONE);

        // corFundo is a colour resource id, resolved against the current context's theme.
        tela.setBackgroundColor(getResources().getColor(instrucao.corFundo, getContext().getTheme()));
    }
}
