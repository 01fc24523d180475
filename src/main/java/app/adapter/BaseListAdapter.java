package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//adapter base para funÃ§Ãµes comuns a todos os filhos
public abstract class BaseListAdapter extends BaseAdapter {

    /**
     * Subclasses use this context for inflation, strings and selection drawables.
     */
    public final Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    //pinta célula de selecionado
    public final void highlightSelected(View view) {
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lista_selector_selecionado));
    }

    //desfaz pinta da célula de selecionado
    public final void clearSelected(View view) {
        // Resets to a transparent color, taking off the selection drawable.
        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent, null));
    }

}
