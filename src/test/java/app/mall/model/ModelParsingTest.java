/*
 * Robolectric tests of model classes built from literal JSON. They cover Store parsing, list
 * filtering and parcelling, a LinkItem parcel round trip, and Customer's formatted dates and
 * fallbacks. A last test checks that Customer.save persists the JSON and broadcasts it.
 * Robolectric supplies the Parcel, Intent and application context these calls need.
 */
package app.mall.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import broadcast.CustomerBroadcaster;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    /**
     * The base object has nome, id and alimentacao. The extra text is spliced in before the
     * closing brace, so it must start with a comma, as in ",\"url\":null".
     */
    private static Store store(String extra) throws Exception {
        return new Store(new JSONObject("{\"nome\":\"Livraria\",\"id\":7,\"alimentacao\":false" + extra + "}"));
    }

    @Test
    public void storeKeepsValidContactsAndWhatsappsAndSurvivesAParcel() throws Exception {
        Store store = store(",\"segmento\":{\"nome\":\"Livros\"},\"descricao\":\"a\\r\\nb\","
                + "\"whatsapps\":[\"(11) 98765-4321\",\"123\"],\"telefones\":[\"123\"],"
                + "\"contatos_especiais\":[{\"titulo\":\"Reservas\",\"url\":\"http://x\",\"modo\":\"browser\"},"
                + "{\"titulo\":\"Sem modo\",\"url\":\"http://y\",\"modo\":\"app\"}]");

        assertEquals("Livros", store.segment);
        // The \r\n in the JSON description is expected to come out as a single \n.
        assertEquals("a\nb", store.description);
        // The whatsapps list keeps one of its two entries, while telefones keeps its lone "123",
        // so the two lists are expected to be filtered differently.
        assertEquals(1, store.whatsapps.size());
        assertEquals(1, store.phones.size());
        // Of the two special contacts only the browser one stays, joined as title::url::mode.
        assertEquals(1, store.specialContacts.size());
        assertEquals("Reservas::http://x::browser", store.specialContactsText());

        Parcel parcel = Parcel.obtain();
        store.writeToParcel(parcel, 0);
        // Rewinds to the start of the written data; without this, createFromParcel would begin
        // reading at the end.
        parcel.setDataPosition(0);
        Store copy = Store.CREATOR.createFromParcel(parcel);
        assertEquals("Livraria", copy.name);
        // After the round trip, the special contacts are expected to come back as LinkItem
        // objects.
        assertEquals("Reservas", ((LinkItem) copy.specialContacts.get(0)).title);
    }

    @Test
    public void storeLeavesAbsentAndNullKeysAtTheirDefaults() throws Exception {
        // An explicit JSON null for url is expected to become Java null. Keys left out keep their
        // defaults: null lists and promo false.
        Store store = store(",\"url\":null");
        assertNull(store.url);
        assertNull(store.whatsapps);
        assertNull(store.specialContacts);
        assertFalse(store.promo);
    }

    @Test(expected = org.json.JSONException.class)
    public void storeWithoutItsRequiredKeysFails() throws Exception {
        // The object has nome but no id, so the constructor is expected to throw JSONException.
        new Store(new JSONObject("{\"nome\":\"Sem id\"}"));
    }

    @Test
    public void parcelablesComeBackThroughTheSharedCreator() {
        LinkItem link = new LinkItem("Site", "http://s", "webview");
        Parcel parcel = Parcel.obtain();
        link.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LinkItem copy = LinkItem.CREATOR.createFromParcel(parcel);
        assertEquals("http://s", copy.url);
        assertTrue(copy.isValid());
        // newArray must return an array of the asked length, here 3.
        assertEquals(3, LinkItem.CREATOR.newArray(3).length);
    }

    @Test
    public void customerDatesAreShownTheBrazilianWayAndBadOnesFallBack() throws Exception {
        Customer customer = new Customer(new JSONObject("{\"data_nascimento\":\"1990-03-05\","
                + "\"data_atualizacao_saldo\":\"2024-01-02T10:30:00-03:00\",\"validade\":\"xx\","
                + "\"extrato_fidelidade\":[{\"data\":\"2024-02-01\",\"descricao\":\"Compra\",\"pontos\":10}],"
                + "\"identidade_nepos\":{\"termo_aceito_em\":\"2024-01-02T10:30\"}}"));

        // The server date 1990-03-05 shows as 05/03/1990. The date-time keeps hours and minutes
        // and drops seconds and offset, giving 02/01/2024 10:30.
        assertEquals("05/03/1990", customer.getBirthDate());
        assertEquals("02/01/2024 10:30", customer.getBalanceUpdateDate());
        // The unparsable validade "xx" is expected to yield an empty string from both getters, not
        // an exception.
        assertEquals("", customer.getValidity());
        assertEquals("", customer.getExpiryDate());
        List<?> statement = customer.getLoyaltyStatement();
        LoyaltyEntry entry = (LoyaltyEntry) statement.get(0);
        assertEquals("01/02/2024", entry.date);
        assertEquals(10.0, entry.points, 0);
        // A term with termo_aceito_em and no revocation counts as active. The absent revocation
        // date is expected to read as the epoch.
        assertTrue(customer.hasActiveTerm());
        assertEquals(new Date(0L), customer.getTermRevokedAt());
    }

    @Test
    public void savingTheCustomerStoresItsJsonAndBroadcastsIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reading the customer back through new Customer(app) shows that save persisted the JSON
        // under the application context.
        new Customer(new JSONObject("{\"nome\":\"Ana\"}")).save(app);

        assertEquals("Ana", new Customer(app).getName());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the one this save sent.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(CustomerBroadcaster.ACTION_CUSTOMER_SAVED, last.getAction());
        // The extra carries the customer's JSON text exactly as it was given.
        assertEquals("{\"nome\":\"Ana\"}", last.getStringExtra(CustomerBroadcaster.EXTRA_CUSTOMER));
    }
}
