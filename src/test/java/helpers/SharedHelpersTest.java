/*
 * Unit-checks the app's shared helpers against the Robolectric application context. The areas
 * covered are CPF validation and label formatting, date parsing and formatting, the saved session
 * and customer, the favourites store and the screen registry's flavour lookup. The session and
 * favourites tests read back, through the same context, what they have just written.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.FakeScreen;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import favoritos.EntityListLoader;
import favoritos.Favorito;
import sessao.SessaoUtil;
import util.DateUtils;
import validation.CpfValidator;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cpfCheckDigits() {
        // Under the standard CPF rule, weights 10..2 on 529982247 sum to 295, and 295 mod 11 = 9,
        // giving 11 - 9 = 2. Weights 11..2 on 5299822472 sum to 347, and 347 mod 11 = 6, giving 5.
        // So -25 passes with or without dots and dash, and -24 fails.
        assertTrue(CpfValidator.isValid("52998224725"));
        assertTrue(CpfValidator.isValid("529.982.247-25"));
        assertFalse(CpfValidator.isValid("529.982.247-24"));
        // All-equal digits satisfy the check-digit arithmetic, so this case shows that
        // repeated-digit numbers are refused by a separate rule. Ten digits and a letter inside
        // the number are refused too.
        assertFalse(CpfValidator.isValid("111.111.111-11"));
        assertFalse(CpfValidator.isValid("5299822472"));
        assertFalse(CpfValidator.isValid("529x98224725"));
        // Only the first letter is expected to become upper case; the rest of the label keeps its
        // case.
        assertEquals("Data nascimento", CpfValidator.formatLabel("data nascimento"));
    }

    @Test
    public void dateFormatsOfTheScreens() throws Exception {
        assertEquals("05/03/2024", DateUtils.formatDate("2024-03-05"));
        assertEquals("05/03/2024 14:30", DateUtils.formatDateTime("2024-03-05T14:30:00-03:00"));
        assertEquals("05/03", DateUtils.formatDateString("2024-03-05", "dd/MM"));
        Date typed = DateUtils.parseDate("29/02/2024");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(typed);
        // 2024 is a leap year, so 29/02 must parse to that day rather than roll over into March.
        assertEquals(29, calendar.get(Calendar.DAY_OF_MONTH));
        // An impossible day yields null instead of being shifted to a later date, and an empty
        // input yields null as well.
        assertNull(DateUtils.parseDate("30/02/2024"));
        assertNull(DateUtils.parseDate(""));
        // The parsed date goes back out as a midnight timestamp in yyyy-MM-ddTHH:mm:ss form. Only
        // that prefix is checked, leaving what follows it open.
        String sent = DateUtils.formatDate(typed.getTime());
        assertTrue(sent, sent.startsWith("2024-02-29T00:00:00"));
    }

    @Test
    public void sessionSavedReadAndCleared() throws Exception {
        assertFalse(SessaoUtil.isLoggedIn(context));
        assertEquals("", SessaoUtil.getSessionToken(context));
        // Both a customer and a session token are saved before isLoggedIn is expected to turn
        // true.
        new Customer(new JSONObject("{\"id\":7,\"nome\":\"Ana\"}")).save(context);
        SessaoUtil.saveSessionToken(context, "tok-123");
        assertTrue(SessaoUtil.isLoggedIn(context));
        assertEquals("tok-123", SessaoUtil.getSessionToken(context));

        SessaoUtil.clearSession(context);
        assertFalse(SessaoUtil.isLoggedIn(context));
        // Clearing the session also empties the stored customer: a Customer rebuilt from the
        // context has no fields.
        assertEquals(0, new Customer(context).data.length());
    }

    @Test
    public void favouritesAddedListedAndRemoved() throws Exception {
        EntityListLoader favourites = new EntityListLoader(context);
        favourites.salvar(favourite(12, "Zeta"));
        favourites.salvar(favourite(5, "Alfa"));
        // A second save for store 12 replaces the first rather than adding a row. The list
        // therefore holds two entries, and the lookup returns the later name with id equal to the
        // store id.
        favourites.salvar(favourite(12, "Zeta Store"));

        List<Favorito> list = favourites.listar();
        assertEquals(2, list.size());
        assertEquals("Alfa", list.get(0).name);
        assertEquals(12, favourites.buscarPorLoja(12).id);
        assertEquals("Zeta Store", favourites.buscarPorLoja(12).name);

        // excluir takes the store id; afterwards only the entry for store 5 remains.
        favourites.excluir(12);
        assertNull(favourites.buscarPorLoja(12));
        assertEquals(1, favourites.listar().size());
    }

    @Test
    public void aScreenResolvesToTheFlavoursClass() {
        // resolve returns an instance, here of the shoppingmueller subclass registered for the
        // base FakeScreen. resolveClass on a class with no replacement, such as String, returns
        // that class itself.
        Object screen = RalratroPlazaApplication.screenRegistry.resolve(FakeScreen.class);
        assertEquals(br.com.ralratro.mobitsplaza.shoppingmueller.FakeScreen.class, screen.getClass());
        assertEquals(String.class, RalratroPlazaApplication.screenRegistry.resolveClass(String.class));
    }

    private static Favorito favourite(int storeId, String name) {
        Favorito favorito = new Favorito();
        favorito.storeId = storeId;
        favorito.name = name;
        favorito.thumb = "";
        return favorito;
    }
}
