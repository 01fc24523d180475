/*
 * Robolectric tests of the mall screens: the floor plan map with its markers and filter, the
 * mall's information and sharing, its services, the contact form reached from the about screen,
 * the rating link and the social network list. Map tests read marker titles from the activity's
 * googleMap and first give it a two-level indoor building, because the floor-dependent content is
 * only checked after that. The filter test runs a second activity and hands its result back to the
 * map through Robolectric, with both intents parcelled as Android passes them. Screens are driven
 * through menu items or by calling their public handlers with a null view, and then the main
 * looper is settled.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import br.com.ralratro.mobitsplaza.ListarFiltrosDaPlantaActivity;
import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.IndoorLevel;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import start.AppStart;

/** C11 floor plan, C12 mall, C13 services, C14 contact, C15 about, C16 social networks. */
public class StoreJobsMallTest extends StoreJobsTest {

    /**
     * Collects the titles of all markers on the map, in the order getMarkers returns them, so a
     * test can check which stores and services the current floor shows.
     */
    static List<String> titles(PlantaGoogleMapsActivity map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.googleMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Google's indoor map of the mall, which the Maps SDK delivers on a device once the camera is over it. */
    static void indoorMap(PlantaGoogleMapsActivity map) throws Exception {
        // Two levels with index 0 given as the active one, which matches the tests' expectation
        // that the plan starts on the first floor.
        map.googleMap.focusBuilding(new IndoorBuilding(Arrays.asList(new IndoorLevel("Piso 1", "p1"), new IndoorLevel("Piso 2", "p2")), 0));
        // Lets the map react to the focused building before markers and headings are read.
        AppStart.settle(300);
    }

    @Test
    public void floorPlanShowsTheFloorsStoresAndSwitchesFloor() throws Exception {
        PlantaGoogleMapsActivity map = (PlantaGoogleMapsActivity) open("PlantaGoogleMapsActivity");
        indoorMap(map);
        assertTrue(shown(map).contains("Piso 1"));
        assertTrue(titles(map).contains("Aurora Calçados"));
        // A second-floor store has no marker while the first floor is shown.
        assertFalse(titles(map).contains("Livraria Ipê"));
        // Calls the activity's handler directly with a null view; after it the second level's
        // heading and its store's marker appear.
        map.subirPiso(null);
        AppStart.settle(300);
        assertTrue(shown(map).contains("Piso 2"));
        assertTrue(titles(map).contains("Livraria Ipê"));
    }

    @Test
    public void floorPlanFilterHidesTheUnselectedMarkers() throws Exception {
        PlantaGoogleMapsActivity map = (PlantaGoogleMapsActivity) open("PlantaGoogleMapsActivity");
        indoorMap(map);
        shadowOf(map).clickMenuItem(R.id.menu_bt_filtro_planta);
        // The filter screen's intent is taken as the map started it, then parcelled so the filter
        // activity receives a copy built the way Android delivers it.
        Intent open = next(map);
        Activity filters = launch(delivered(open));
        // Tapping this row leaves its markers hidden after the filter is applied, while the store
        // and the other service stay marked.
        tapRow(filters, "Banheiro");
        shadowOf(filters).clickMenuItem(R.id.menu_bt_aplicar);
        // Hands the filter's result back to the map as the result for the request it started; the
        // result intent is parcelled first, as it would be between activities.
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, delivered(shadowOf(filters).getResultIntent()));
        AppStart.settle(300);
        assertTrue(titles(map).contains("Aurora Calçados"));
        assertTrue(titles(map).contains("Fraldário"));
        assertFalse(titles(map).contains("Banheiro"));
    }

    @Test
    public void storeMapButtonFocusesTheStoreOnItsFloor() throws Exception {
        // The store is opened from its list, the same way the user reaches it.
        Activity store = StoreJobsStoreTest.store("ListarLojasActivity", "Livraria Ipê");
        click(store, R.id.bt_ir_planta_loja);
        PlantaGoogleMapsActivity map = (PlantaGoogleMapsActivity) launch(next(store));
        // The indoor building is given only after launch, so the store's floor is chosen once the
        // map knows the levels.
        indoorMap(map);
        assertTrue(shown(map).contains("Piso 2"));
        assertTrue(titles(map).contains("Livraria Ipê"));
    }

    @Test
    public void mallInformationAndShare() throws Exception {
        Activity mall = open("ShoppingActivity");
        List<String> shown = shown(mall);
        assertTrue(shown.contains("Av. das Palmeiras, 1500 – Centro"));
        shadowOf(mall).clickMenuItem(R.id.menu_bt_compartilhar);
        Intent share = next(mall);
        // A chooser wraps the share intent in EXTRA_INTENT; when there is none, the started intent
        // is the share intent itself, so the text is read from whichever is present.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((sent != null ? sent : share).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }

    @Test
    public void mallServicesAreListed() throws Exception {
        Activity services = open("ListarServicosDoShoppingActivity");
        List<String> shown = shown(services);
        assertTrue(shown.contains("Fraldário"));
        assertTrue(shown.contains("Achados e perdidos"));
        // a refresh shows the list once, not a second list over the first
        shadowOf(services).clickMenuItem(R.id.menu_bt_atualizar);
        AppStart.settle(1000);
        // Collections.frequency counts each occurrence, so a list appended to the first one would
        // give 2 here; the failure message prints all shown texts.
        assertEquals(shown(services).toString(), 1, Collections.frequency(shown(services), "Fraldário"));
    }

    /**
     * Fills an EditText of the screen by its view id.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void contactFormIsSentFromAbout() throws Exception {
        Activity about = open("SobreActivity");
        ((br.com.ralratro.mobitsplaza.SobreActivity) about).enviarEmail(null);
        // The about screen's email handler starts the contact screen, which is launched from the
        // intent it started.
        Activity contact = launch(next(about));
        type(contact, R.id.contato_nome, "Ana");
        type(contact, R.id.contato_email, "ana@exemplo.com.br");
        type(contact, R.id.contato_assunto, "Horário");
        type(contact, R.id.contato_mensagem, "Abrem no feriado?");
        ((br.com.ralratro.mobitsplaza.ContatoActivity) contact).enviarContato(null);
        // Gives the send request time to reach the backend and its answer time to update the
        // screen.
        AppStart.settle(1000);
        List<String> shown = shown(contact);
        assertTrue(shown.contains(contact.getString(R.string.contato_mensagem_enviada_sucesso)));
        // After a successful send the message field is emptied.
        assertEquals("", ((EditText) contact.findViewById(R.id.contato_mensagem)).getText().toString());
    }

    @Test
    public void contactFormNeedsNameSubjectMessageAndEmailOrPhone() throws Exception {
        br.com.ralratro.mobitsplaza.ContatoActivity contact = (br.com.ralratro.mobitsplaza.ContatoActivity) open("ContatoActivity");
        // Name and email are empty and only the area code of the phone is given, so neither an
        // email nor a whole phone number is present; the subject is filled and no message is
        // typed.
        type(contact, R.id.contato_nome, "");
        type(contact, R.id.contato_email, "");
        type(contact, R.id.contato_ddd, "11");
        type(contact, R.id.contato_assunto, "Horário");
        contact.enviarContato(null);
        AppStart.settle(300);
        List<String> shown = shown(contact);
        // The errors show as one text, each on its own line, in the order name, email-or-phone,
        // message; the subject has no error because it was filled.
        assertTrue(shown.toString(), shown.contains(contact.getString(R.string.nome_em_branco_contato) + "\n"
                + contact.getString(R.string.email_ou_telefone_em_branco_contato) + "\n"
                + contact.getString(R.string.mensagem_em_branco_contato)));
    }

    @Test
    public void aboutShowsVersionAndOpensRating() throws Exception {
        br.com.ralratro.mobitsplaza.SobreActivity about = (br.com.ralratro.mobitsplaza.SobreActivity) open("SobreActivity");
        // The about screen shows the version text.
        assertTrue(shown(about).contains("v1.0"));
        about.irParaPaginaDeAvaliacao(null);
        Intent rate = next(about);
        // The rating page's address ends with the app's own package name.
        assertTrue(rate.getDataString(), rate.getDataString().endsWith(about.getPackageName()));
    }

    @Test
    public void socialNetworksOpen() throws Exception {
        Activity social = open("ListarMidiasSociaisActivity");
        assertTrue(shown(social).contains("Instagram"));
        tapRow(social, "Instagram");
        Intent opened = next(social);
        // Tapping a network row starts a view intent for it.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }
}
