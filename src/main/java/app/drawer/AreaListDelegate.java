/*
 * Sets up an area list screen with no action bar. After the base setUp it hides the action bar and
 * builds an x_2 for the activity's class, then runs its f(). It puts the z list into an
 * AreaAdapter and has the ListPresenter held in D load items and bind that adapter.
 */
package app.drawer;

import android.util.Log;

import androidx.appcompat.widget.x_2;

import adapter.AreaAdapter;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException;

import data.ListPresenter;

import delegate.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BaseActivity;

public final class AreaListDelegate extends ActivityDelegate
{

    public AreaListDelegate(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public final void setUp()
    {
        super.setUp();

        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().hide();

        RalratroPlazaApplication app = (RalratroPlazaApplication) activity.getApplication();
        x_2 list = new x_2(activity, activity.getClass());
        // z gets an empty list before f() runs, and the same list object is then passed to
        // AreaAdapter.
        list.z = new ArrayList<>();
        try
        {
            // AreaAtualNaoEscolhidaException is only logged; adapter creation, loading and binding
            // still run afterwards.
            list.f();
        }
        catch (AreaAtualNaoEscolhidaException e)
        {
            Log.e(x_2.class.getSimpleName(), "Voce deve escolher uma area atual da aplicacao antes de chamar o metodo onCreate de BPSListActivity.");
            e.printStackTrace();
        }
        list.A = new AreaAdapter(((BaseActivity) list.B).getApplicationContext(), (List) list.z);
        ((ListPresenter) list.D).loadItems();
        ((ListPresenter) list.D).bindAdapter((AreaAdapter) list.A, list);
    }

}
