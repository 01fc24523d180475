/*
 * Builds the side menu screen: it inflates the menu_bottom layout, sets up the header logo,
 * background image and account button, and connects the navigation view to a DrawerDelegate. The
 * header text depends on the session. A logged-in user sees the name stored in the "cliente"
 * preferences, while a visitor sees a prompt and a placeholder built from the mall's nickname.
 * atualizarCabecalho runs on create and again on every resume, so a login or logout made elsewhere
 * shows up when the user returns.
 */
package br.com.ralratro.mobitsplaza;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.drawer.DrawerDelegate;
import app.ui2.BaseActivity;

import com.google.android.material.navigation.NavigationView;

import listener.NavigationItemSelectedListener;

import imagem.ImageUtil;

/**
 * Define o menu exibido na lateral da plataforma.
 */
public class MenuActivity extends BaseActivity {

    public final void atualizarCabecalho() {
        View viewHeader = findViewById(R.id.cabecalho_layout);

        TextView subtituloHeader = (TextView) viewHeader.findViewById(R.id.subtitulo_cliente_conta);
        TextView nomeHeader = (TextView) viewHeader.findViewById(R.id.nome_cliente_conta);
        Button botaoMinhaConta = (Button) viewHeader.findViewById(R.id.entrar_minha_conta_button);

        if (SessaoUtil.isLoggedIn(this)) {
            // A missing or malformed "cliente_objeto" string falls back to an empty JSON object,
            // which then yields an empty name.
            SharedPreferences preferencesCliente = this.getSharedPreferences("cliente", 0);
            JSONObject jsonCliente;

            try {
                jsonCliente = new JSONObject(preferencesCliente.getString("cliente_objeto", ""));
            } catch (JSONException e){
                jsonCliente = new JSONObject();
            }

            botaoMinhaConta.setText(getResources().getString(R.string.botao_logado_view_header_menu_lateral));

            subtituloHeader.setVisibility(View.GONE);

            String clienteNome = "";
            try {
                // An absent or JSON-null "nome" leaves the header name as an empty string.
                if (!jsonCliente.isNull("nome")) {
                    clienteNome = jsonCliente.getString("nome");
                }
            } catch (JSONException e) {}

            nomeHeader.setText(clienteNome);
        } else {
            botaoMinhaConta.setText(getResources().getString(R.string.botao_deslogado_view_header_menu_lateral));
            subtituloHeader.setVisibility(View.VISIBLE);
            subtituloHeader.setText(getResources().getString(R.string.subtitulo_view_header_menu_lateral));
            nomeHeader.setText(getResources().getString(R.string.conta_view_header_placeholder, getResources().getString(R.string.apelido_shopping)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.menu_bottom);

        // With this flag, the screen shares and then calls finish, but finish does not return
        // early, so the rest of onCreate still runs.
        if (super.getIntent().getBooleanExtra("flag_navigate_parent_intent", false)) {
            share(this);
            finish();
        }

        View viewHeader = super.findViewById(R.id.cabecalho_layout);

        ImageView logoShopping = (ImageView) viewHeader.findViewById(R.id.logo_shopping_conta_header);

        if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.icone_shopping_menu_lateral)) {
            logoShopping.setVisibility(View.VISIBLE);
        } else {
            logoShopping.setVisibility(View.GONE);
        }

        Button botaoMinhaConta = (Button) viewHeader.findViewById(R.id.entrar_minha_conta_button);
        botaoMinhaConta.setOnClickListener(new ActionClickListener(8, this));

        // The background view is looked up by name, and the image is applied only when the layout
        // has it; if prepareBitmap returns null, the view keeps its current content.
        int idBackground = super.getResources().getIdentifier("background_imageview", "id", super.getPackageName());

        if (idBackground > 0) {
            Bitmap imagemFundoCositorio = ImageUtil.prepareBitmap(this, BitmapFactory.decodeResource(this.getResources(), 2131231109));

            if (imagemFundoCositorio != null) {
                ImageView imageFundoTela = (ImageView) viewHeader.findViewById(R.id.background_imageview);

                imageFundoTela.setImageDrawable(new BitmapDrawable(getResources(), imagemFundoCositorio));
            }
        }

        // the menu's items go to the drawer's navigation, this screen's layout standing as the drawer
        DrawerDelegate itens = new DrawerDelegate(this);
        itens.drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.navigation_view)).setNavigationItemSelectedListener(new NavigationItemSelectedListener(20, itens));

        atualizarCabecalho();
    }

    @Override
    public final void onResume() {
        // The header is refreshed before the base onResume runs.
        atualizarCabecalho();

        super.onResume();
    }
}
