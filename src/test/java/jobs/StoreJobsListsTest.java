/*
 * Robolectric tests of the store list screens. Each test opens a screen through the helpers of
 * StoreJobsTest, which wait for the loading dialog to close, then reads the visible texts with
 * shown and checks which names appear or are absent. The sorting and search checks act on one
 * screen instance, so they depend on the order of menu click, dialog choice and query. The
 * favourites test chains screens: it favourites a store from its own screen, then reads the
 * favourites list and follows the intent that list starts.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import start.AppStart;

/** C1-C4 store lists, C8 favourites list. */
public class StoreJobsListsTest extends StoreJobsTest {

    @Test
    public void storeDirectoryListsTheMallsStores() throws Exception {
        // A food outlet's name must be absent here, which keeps this list distinct from the food
        // list tested below.
        List<String> shown = shown(open("ListarLojasActivity"));
        assertTrue(shown.contains("Aurora Calçados"));
        assertTrue(shown.contains("Livraria Ipê"));
        assertFalse(shown.contains("Cantina Vesúvio"));
    }

    @Test
    public void sortByFloorGroupsStoresAndSearchFiltersByName() throws Exception {
        ListarLojasActivity screen = (ListarLojasActivity) open("ListarLojasActivity");
        // The filter menu opens a list dialog, and choose(1) picks its second item, the one the
        // following order checks expect to group the rows under floor headings.
        shadowOf(screen).clickMenuItem(R.id.menu_bt_filtrar);
        choose(1);
        List<String> shown = shown(screen);
        // The chain floor heading, store, next heading, next store shows that each store sits
        // under its own floor's heading.
        assertTrue(shown.indexOf("Piso 1") < shown.indexOf("Aurora Calçados"));
        assertTrue(shown.indexOf("Aurora Calçados") < shown.indexOf("Piso 2"));
        assertTrue(shown.indexOf("Piso 2") < shown.indexOf("Livraria Ipê"));

        // The search view is expanded before the query is set, and submitting with true runs the
        // query; the upper-case text checks that name matching ignores case.
        screen.searchView.setIconified(false);
        screen.searchView.setQuery("LIVRARIA", true);
        // Gives the filtering time to update the list before the texts are read again.
        AppStart.settle(500);
        shown = shown(screen);
        assertTrue(shown.contains("Livraria Ipê"));
        assertFalse(shown.contains("Aurora Calçados"));
    }

    @Test
    public void withoutConnectionTheStoredListIsShown() throws Exception {
        // The first opening loads the list from the backend, before the URL is changed.
        open("ListarLojasActivity");
        // The static field is private, so it is replaced through reflection.
        Field baseUrl = RalratroPlazaApplication.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(null, "http://127.0.0.1:9/");
        try {
            // This second opening runs with the replaced base URL, so the store it shows has to
            // come from the list the first opening stored.
            List<String> shown = shown(open("ListarLojasActivity"));
            assertTrue(shown.toString(), shown.contains("Aurora Calçados"));
        } finally {
            // Runs even when the assertion fails, so the replaced URL does not carry into later
            // tests in the same JVM.
            baseUrl.set(null, null);
        }
    }

    @Test
    public void foodOutletsListOnlyFood() throws Exception {
        List<String> shown = shown(open("ListarLojasAlimentacaoActivity"));
        assertTrue(shown.contains("Cantina Vesúvio"));
        assertFalse(shown.contains("Aurora Calçados"));
    }

    @Test
    public void expansionAreaListsItsStores() throws Exception {
        // The area extra uses the app's own resource string, so the value matches what the screen
        // compares it with.
        List<String> shown = shown(open("ListarLojasAreaExpansaoActivity", "area", app().getString(R.string.area_loja_expansao)));
        assertTrue(shown.contains("Esporte Total"));
        assertFalse(shown.contains("Aurora Calçados"));
    }

    @Test
    public void storesWithATag() throws Exception {
        List<String> shown = shown(open("ListarLojasComTagActivity", "tag", "moda"));
        // The tag's label is shown alongside the stores that carry it.
        assertTrue(shown.contains("Moda"));
        assertTrue(shown.contains("Aurora Calçados"));
        assertTrue(shown.contains("Esporte Total"));
        assertFalse(shown.contains("Livraria Ipê"));
    }

    @Test
    public void favouriteStoreIsListedAndOpens() throws Exception {
        Activity list = open("ListarLojasActivity");
        tapRow(list, "Aurora Calçados");
        // next returns the intent the row tap started, and launch runs it as a new screen.
        Activity store = launch(next(list));
        click(store, R.id.bt_favoritar_loja);
        Activity favourites = open("ListarFavoritosActivity");
        List<String> shown = shown(favourites);
        assertTrue(shown.contains("Aurora Calçados"));
        tapRow(favourites, "Aurora Calçados");
        Intent opened = next(favourites);
        assertEquals("br.com.ralratro.mobitsplaza.LojaActivity", opened.getComponent().getClassName());
        // The favourites list marks the intent it starts with this flag.
        assertTrue(opened.getBooleanExtra("veioDeFavoritos", false));
        Activity favourite = launch(opened);
        assertTrue(shown(favourite).contains("Calçados - Piso 1"));
        // The map button of a store opened from favourites is enabled.
        assertTrue(favourite.findViewById(R.id.bt_ir_planta_loja).isEnabled());
    }
}
