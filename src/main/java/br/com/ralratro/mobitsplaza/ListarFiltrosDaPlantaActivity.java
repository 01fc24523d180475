/*
 * Lets the user tick filters for the floor plan and returns the chosen set. The filters arrive in
 * the intent extra filtrar and are passed to ListarFiltrosDaPlantaFragment as its arguments. The
 * fragment flips single filters and asks this activity to refresh the select-all title. The
 * select-all item flips every filter here and reloads the fragment. The apply item returns the
 * list as filtros_selecionados with RESULT_OK and finishes.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.mall.model.Filtro;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.OnFiltroSelecionadoListener;

public class ListarFiltrosDaPlantaActivity extends BaseActivity implements OnFiltroSelecionadoListener {
    public static final int defaultFilter = 0;
    /**
     * Kept from onCreateOptionsMenu so the select-all title can be updated later; it is null until
     * the menu exists.
     */
    public Menu menu;
    public ArrayList<Filtro> filtros;
    public ListarFiltrosDaPlantaFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_filtro);
        this.filtros = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty list with the extra; if the extra is absent, this becomes null.
            this.filtros = intent.getParcelableArrayListExtra("filtrar");
        }
        this.fragment = RalratroPlazaApplication.screenRegistry.resolve(ListarFiltrosDaPlantaFragment.class);

        Bundle argumentos = new Bundle();
        argumentos.putParcelableArrayList("filtrar", this.filtros);
        this.fragment.setArguments(argumentos);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.filtro_lista_frag, this.fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(this, getString(R.string.ga_filtro_planta));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_selecionar_todos, menu);
        this.menu = menu;
        // The title is set as soon as the menu exists, so it matches the incoming selection.
        atualizarTituloSelecionarTodos();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_aplicar) {
            Bundle parametros = new Bundle();
            parametros.putString("categoria", truncate(getString(R.string.ga_planta)));
            analytics.logEvent(parametros, "filtrar_lista");
            Intent listarIntent = new Intent();
            // Every filter is returned with its selecionado flag, so the caller reads the choice
            // from the flags, not from a reduced list.
            listarIntent.putExtra("filtros_selecionados", this.filtros);
            setResult(Activity.RESULT_OK, listarIntent);
            finish();
            return true;
        } else if (item.getItemId() != R.id.menu_bt_selecionar_todos) {
            return super.onOptionsItemSelected(item);
        } else {
            // If every filter is ticked, this item clears them all, otherwise it ticks them all;
            // for example, two of three ticked becomes three ticked. An empty list counts as all
            // selected, and the loop then changes nothing.
            boolean todosSelecionados = true;
            Iterator it = this.filtros.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Filtro filtro = (Filtro) it.next();
                if (!filtro.selecionado) {
                    todosSelecionados = false;
                    break;
                }
            }
            boolean selecionarTodos = !todosSelecionados;
            for (int i = 0; i < this.filtros.size(); i++) {
                ((Filtro) this.filtros.get(i)).selecionado = selecionarTodos;
            }
            atualizarTituloSelecionarTodos();
            // The fragment builds a new adapter for the updated list so the check marks redraw.
            this.fragment.reload(filtros);
            return true;
        }
    }

    /**
     * Needs menu to be set. The title offers "uncheck all" when every filter is selected and
     * "check all" otherwise, using the same all-selected test as the menu handler.
     */
    public final void atualizarTituloSelecionarTodos() {
        boolean todosSelecionados = true;
        MenuItem menuItem = this.menu.findItem(R.id.menu_bt_selecionar_todos);
        Iterator it = this.filtros.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!((Filtro) it.next()).selecionado) {
                todosSelecionados = false;
                break;
            }
        }
        if (todosSelecionados) {
            menuItem.setTitle(R.string.menu_bt_desmarcar_todos);
        } else {
            menuItem.setTitle(R.string.menu_bt_marcar_todos);
        }
    }
}
