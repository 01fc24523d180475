/*
 * Builds the side navigation drawer of a BaseActivity and keeps it in step with the app. setUp
 * installs the toolbar as the support action bar and prepares the drawer header. It then restyles
 * every menu title, checks the item matching the running activity, and creates a DrawerToggle
 * bound to the drawer layout and toolbar. The public fields it fills are read later by refresh,
 * onNavigateUp and the DrawerWithMenuButtonDelegate subclass, so setUp has to run before any of
 * them. The header shows either the stored customer name or a sign-in prompt, depending on
 * SessaoUtil.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.navigation.NavigationView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import androidx.core.app.NavUtils;

import delegate.ActivityDelegate;

import imagem.ImageUtil;

import listener.NavigationItemSelectedListener;

import org.json.JSONException;
import org.json.JSONObject;

import sessao.SessaoUtil;

import app.ui2.BaseActivity;
import ui.MenuIds;
import app.ui2.ThemeAttributes;

/**
 * Behaviour depends on the runtime subclass. When this is a DrawerWithMenuButtonDelegate, setUp
 * turns the toggle's drawer indicator off, and that subclass puts its own button in the options
 * menu instead.
 */
public class DrawerDelegate extends ActivityDelegate
{

    /**
     * Passes null to the base constructor, yet setUp and every other method dereference activity,
     * so it must hold a non-null BaseActivity by the time they run.
     */
    public DrawerDelegate(BaseActivity activity)
    {
        super(activity);
    }

    /**
     * Re-reads the login state into the header and re-checks the current screen's item. Both steps
     * read navigationView, so this works only after setUp has assigned it.
     */
    @Override
    public final void refresh()
    {
        updateAccountHeader();
        selectCurrentMenuItem();
    }

    @Override
    public final void setUp()
    {
        // getIdentifier resolves the id by name at run time and returns 0 when no id of that name
        // exists. The same lookup is used below for navigation_view, background_imageview and
        // drawer_layout.
        final int toolbarViewId = activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName());
        toolbar = activity.findViewById(toolbarViewId);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().show();
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The base setUp runs only after the toolbar has become the support action bar, so
        // anything it does to the action bar applies to this toolbar.
        super.setUp();

        final int navViewId = activity.getResources().getIdentifier("navigation_view", "id", activity.getPackageName());
        navigationView = activity.findViewById(navViewId);
        // The header view is taken as child 0 of navigationView.H.A. updateAccountHeader reads it
        // the same way, so both rely on the header being at that index.
        final View navigationViewHeader = navigationView.getHeaderView(0);

        //Show shopping icon in menu drawer
        ImageView shoppingIcon = (ImageView) navigationViewHeader.findViewById(R.id.logo_shopping_conta_header);
        // The boolean resource decides per build whether the shopping icon shows; GONE also frees
        // the space it would take.
        if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.icone_shopping_menu_lateral)) {
            shoppingIcon.setVisibility(View.VISIBLE);
        } else {
            shoppingIcon.setVisibility(View.GONE);
        }
        Button logInCadButton = (Button) navigationViewHeader.findViewById(R.id.entrar_minha_conta_button);
        // The sign-in button listener is created with 1; the themed up-indicator listener further
        // down is created with 0.
        logInCadButton.setOnClickListener(new DrawerClickListener(this, 1));

        final int imageViewId = activity.getResources().getIdentifier("background_imageview", "id", activity.getPackageName());
        // A positive id means the layout defines background_imageview, and only then is the bitmap
        // decoded and passed through ImageUtil.prepareBitmap. It is applied only when that returns
        // non-null and the header really contains the view; otherwise the image view is left as
        // laid out.
        if (imageViewId > 0)
        {
            Resources resrc = activity.getResources();
            Bitmap bitmap_background = ImageUtil.prepareBitmap(activity, BitmapFactory.decodeResource(resrc, 2131231109));
            if(bitmap_background != null && navigationViewHeader.findViewById(imageViewId) != null){
                ImageView backgroundImageView = (ImageView) navigationViewHeader.findViewById(R.id.background_imageview);
                backgroundImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap_background));
            }
        }

        // Fills the header from the current login state once its views have been found.
        updateAccountHeader();

        // An empty font name means no LinkSpan is attached, so every title keeps the default menu
        // font.
        final String fontName = activity.getString(R.string.fonte_menu_lateral);
        for (int i = 0; i < navigationView.getMenu().size(); i++)
        {
            MenuItem menuItemPai = navigationView.getMenu().getItem(i);

            // Passing null removes the icon tint so icons keep their own colours. Because this
            // sits inside the loop, a menu with no items keeps the tint.
            if(RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.sem_tint_icone_menu_lateral)){
                navigationView.setItemIconTintList(null);
            }

            // The condition re-checks getSubMenu, so items without a submenu skip this loop.
            // Submenu titles get only the font span, never the case change that top-level titles
            // get below.
            for (int u = 0; menuItemPai.getSubMenu() != null && u < menuItemPai.getSubMenu().size(); u++) {
                MenuItem menuItemFilho = menuItemPai.getSubMenu().getItem(u);

                // Wrapping the title in a SpannableString lets one span cover the whole text.
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted later at
                // either end.
                final SpannableString menuItemFilhoSpannable = new SpannableString(menuItemFilho.getTitle());
                if (!fontName.isEmpty()) {
                    menuItemFilhoSpannable.setSpan(new LinkSpan((BaseActivity) activity, fontName), 0, menuItemFilhoSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                menuItemFilho.setTitle(menuItemFilhoSpannable);
            }

            String itemMenu = menuItemPai.getTitle().toString();

            // The configured integer is compared with the two capitalization integers, and any
            // other value leaves the title as written. Example: when it equals
            // capitalization_uppercase, a title "Lojas" becomes "LOJAS". Both conversions use the
            // default locale.
            final int resourceId = activity.getResources().getInteger(R.integer.capitalization_title_menu_item_drawer);
            if(resourceId == activity.getResources().getInteger(R.integer.capitalization_lowercase)) {
                itemMenu = itemMenu.toLowerCase();
            }else if (resourceId == activity.getResources().getInteger(R.integer.capitalization_uppercase)) {
                itemMenu = itemMenu.toUpperCase();
            }

            // Built from the re-cased text, not the original title, so the case change is kept
            // under the font span.
            final SpannableString menuItemPaiSpannable = new SpannableString(itemMenu);
            if (!fontName.isEmpty())
            {
                menuItemPaiSpannable.setSpan(new LinkSpan((BaseActivity) activity, fontName), 0, menuItemPaiSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            menuItemPai.setTitle(menuItemPaiSpannable);
        }

        selectCurrentMenuItem();

        NavigationItemSelectedListener navigationItemSelectedListener = new NavigationItemSelectedListener(20, this);
        navigationView.setNavigationItemSelectedListener(navigationItemSelectedListener);

        final int drawerViewId = activity.getResources().getIdentifier("drawer_layout", "id", activity.getPackageName());
        drawerLayout = activity.findViewById(drawerViewId);
        Context drawerContext = drawerLayout.getContext();
        Drawable shadowDrawable = ContextCompat.getDrawable(drawerContext, R.drawable.drawer_shadow);
        drawerLayout.setDrawerShadow(shadowDrawable, GravityCompat.START);
        // The toggle needs both the drawer layout and the toolbar, so toolbar must already be
        // assigned above. The indicator is off for DrawerWithMenuButtonDelegate, whose
        // onCreateOptionsMenu reads indicatorEnabled to decide whether to inflate its own button.
        drawerToggle = new DrawerToggle(this, activity, drawerLayout, toolbar);
        drawerToggle.setDrawerIndicatorEnabled(!(this instanceof DrawerWithMenuButtonDelegate));
        drawerLayout.addDrawerListener(drawerToggle);

        // Sync the toggle with the state of the start drawer
        drawerToggle.syncState();

        // Index 0 of the styled array is the first entry of ThemeAttributes.firstAttrs. A result
        // of 0 means the theme gives no resource, and the toggle keeps what was set above. recycle
        // returns the array to the framework, so it must come after the read.
        int[] themeAttrs = ThemeAttributes.firstAttrs;
        TypedArray attributes = activity.obtainStyledAttributes(themeAttrs);
        int indicatorResourceId = attributes.getResourceId(0, 0);
        attributes.recycle();
        if (indicatorResourceId > 0) {
            // Turning the indicator off makes the check further down true, so in this branch the
            // themed or fallback drawable is always applied.
            drawerToggle.setDrawerIndicatorEnabled(false);

            // Use the themed drawable as the home-as-up indicator
            drawerToggle.setHomeAsUpIndicator(indicatorResourceId);

            // The up click listener is replaced only in this themed-indicator branch; everywhere
            // else the toggle keeps its own.
            drawerToggle.setToolbarNavigationClickListener(new DrawerClickListener(this, 0));
        }
    }

    /**
     * When DrawerLayout.n accepts navigationView, c(navigationView, true) runs and the event is
     * consumed with true. Otherwise the parent intent from ParentIntentProvider, if any, is sent
     * with CLEAR_TOP and SINGLE_TOP. Those flags reuse an existing parent instance and drop the
     * activities above it. The method then returns false whether or not a parent was found.
     */
    @Override
    public final boolean onNavigateUp()
    {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView, true);
            return true;
        }
        Intent parentIntent = NavUtils.getParentActivityIntent(activity);
        if (parentIntent != null) {
            parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.navigateUpTo(parentIntent);
        }
        return false;
    }

    /**
     * navigationView, drawerLayout, toolbar and drawerToggle stay null until setUp assigns them,
     * and the subclass reads them directly.
     */
    public NavigationView navigationView;

    public DrawerLayout drawerLayout;

    public Toolbar toolbar;

    public DrawerToggle drawerToggle;

    /**
     * The item last passed to setCheckedItem. It is null when the chosen id is not in the menu,
     * since findItem returns null then. It keeps its previous value when NoSuchFieldError
     * interrupts selection.
     */
    public MenuItem checkedItem;

    /**
     * Maps the running activity's class to a drawer item id through an instanceof chain where the
     * first match wins. If one listed activity extends another, the subclass must be tested first
     * to get its own item. Anything unmatched checks menu_destaques. A NoSuchFieldError from any
     * id field is caught, and the selection is then skipped.
     */
    public final void selectCurrentMenuItem()
    {
        try
        {
            int selectedItemId;
            // Store lists choose by area, and the food variant is tested only inside this branch,
            // so it must also be a ListarLojasActivity to reach it. Example: a ListarLojasActivity
            // whose getArea() equals the area_loja_expansao string checks menu_lojas_expansao. Any
            // other area, null included, checks menu_lojas.
            if (activity instanceof ListarLojasActivity)
            {
                ListarLojasActivity activityComAreaDinamica = (ListarLojasActivity) activity;
                String area = activityComAreaDinamica.getArea();
                if (activity instanceof ListarLojasAlimentacaoActivity)
                {
                    // For the food list, only the food expansion area gets its own item; every
                    // other area falls back to menu_alimentacao.
                    if (activity.getString(R.string.area_alimentacao_expansao).equals(area))
                    {
                        selectedItemId = MenuIds.menu_alimentacao_expansao;
                    } else {
                        selectedItemId = R.id.menu_alimentacao;
                    }
                }
                else if(activity.getString(R.string.area_loja_expansao).equals(area))
                {
                    selectedItemId = MenuIds.menu_lojas_expansao;
                }
                else
                {
                    selectedItemId = R.id.menu_lojas;
                }
            }
            else if (activity instanceof LoginFidelidadeActivity || activity instanceof ProgramaDeFidelidadeActivity)
            {
                selectedItemId = MenuIds.menu_fidelidade;
            }
            else if (activity instanceof ListarFilmesActivity)
            {
                selectedItemId = R.id.menu_filmes;
            }
            else if (activity instanceof ListarEspetaculosActivity)
            {
                selectedItemId = MenuIds.menu_espetaculos;
            }
            else if (activity instanceof EstacionamentoActivity || activity instanceof FrameworkEstacionamentoFragmentActivity)
            {
                selectedItemId = R.id.menu_estacionamento;
            }
            else if (activity instanceof GuardarVagaActivity)
            {
                selectedItemId = R.id.menu_guardar_vaga;
            }
            else if (activity instanceof ShoppingActivity)
            {
                selectedItemId = R.id.menu_shopping;
            }
            else if (activity instanceof ListarServicosDoShoppingActivity)
            {
                selectedItemId = R.id.menu_servicos_shopping;
            }
            else if (isPlantaActivity(activity))
            {
                selectedItemId = R.id.menu_planta;
            }
            else if (activity instanceof ListarEventosActivity)
            {
                selectedItemId = R.id.menu_eventos;
            }
            else if (activity instanceof ListarPromocoesActivity)
            {
                selectedItemId = R.id.menu_promocoes;
            }
            else if (activity instanceof ListarNoticiasActivity)
            {
                selectedItemId = R.id.menu_noticias;
            }
            else if (activity instanceof ListarFavoritosActivity)
            {
                selectedItemId = R.id.menu_favoritos;
            }
            else if (activity instanceof QRCodeActivity)
            {
                selectedItemId = R.id.menu_qrcode;
            }
            else if (activity instanceof SobreActivity)
            {
                selectedItemId = R.id.menu_sobre;
            }
            else if (activity instanceof ExibirSiteActivity) {
                selectedItemId = MenuIds.menu_site;
            }
            else if (activity instanceof ListarMeusCuponsActivity) {
                selectedItemId = R.id.menu_meus_cupons;
            }
            else if (activity instanceof ListarCuponsActivity) {
                selectedItemId = R.id.menu_cupons;
            }

            else
            {
                selectedItemId = R.id.menu_destaques;
            }

            MenuItem menuItem = navigationView.getMenu().findItem(selectedItemId);
            navigationView.setCheckedItem(menuItem);
            checkedItem = menuItem;
        }
        catch (NoSuchFieldError e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Matches PlantaGoogleMapsActivity or any subclass by instanceof, otherwise the class named by
     * the string. That comparison uses ==, so only the exact class counts, not its subclasses. The
     * || short-circuits, so Class.forName is reached only for other activities. If that class
     * cannot be loaded, the exception is caught and the result stays false.
     */
    private boolean isPlantaActivity(BaseActivity activity)
    {
        boolean retorno = false;
        try
        {
            retorno = activity instanceof PlantaGoogleMapsActivity || activity.getClass() == Class.forName("br.com.ralratro.mobitsplaza.zapt.PlantaZaptActivity");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Finds the header views afresh on every call, so refresh can rerun it after login or logout.
     * When logged in, the button shows the logged-in label, the subtitle is hidden, and the name
     * comes from the "nome" field of the JSON saved under cliente_objeto in the private cliente
     * preferences. When logged out, the subtitle shows its prompt again and the name line shows
     * the placeholder text.
     */
    public final void updateAccountHeader()
    {
        final View navigationViewHeader = ((ViewGroup) navigationView.getHeaderView(0));
        final TextView subtituloCliente = navigationViewHeader.findViewById(R.id.subtitulo_cliente_conta);
        final TextView nomeCliente = navigationViewHeader.findViewById(R.id.nome_cliente_conta);
        final Button entrarNaCntaButton = navigationViewHeader.findViewById(R.id.entrar_minha_conta_button);

        if (SessaoUtil.isLoggedIn(activity))
        {
            SharedPreferences preferencias = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteObject;
            try
            {
                // Any JSONException from the stored value falls back to an empty object, so the
                // header then shows an empty name instead of failing.
                clienteObject = new JSONObject(preferencias.getString("cliente_objeto", ""));
            }
            catch (JSONException e)
            {
                clienteObject = new JSONObject();
            }

            entrarNaCntaButton.setText(activity.getResources().getString(R.string.botao_logado_view_header_menu_lateral));
            subtituloCliente.setVisibility(View.GONE);
            String nome = "";
            try
            {
                // isNull is true both for an absent key and for a JSON null, so either case keeps
                // the name empty. A getString failure is swallowed with the same result.
                if (!clienteObject.isNull("nome"))
                {
                    nome = clienteObject.getString("nome");
                }
            }
            catch (JSONException e) {}
            nomeCliente.setText(nome);
        } else {

            entrarNaCntaButton.setText(activity.getResources().getString(R.string.botao_deslogado_view_header_menu_lateral));
            subtituloCliente.setVisibility(View.VISIBLE);
            subtituloCliente.setText(activity.getResources().getString(R.string.subtitulo_view_header_menu_lateral));

            // The placeholder resource is formatted with the apelido_shopping string as its
            // argument.
            nomeCliente.setText(activity.getResources().getString(R.string.conta_view_header_placeholder, activity.getResources().getString(R.string.apelido_shopping)));

        }
    }
}
