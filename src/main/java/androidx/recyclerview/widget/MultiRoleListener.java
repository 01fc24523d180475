package androidx.recyclerview.widget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.request.ConexaoListener;
import app.request.FacebookLoginRequest;
import app.ui2.BaseActivity;
import app.ui2.DeferredActionRunnable;
import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.CupomFragment;
import br.com.ralratro.mobitsplaza.EntrarContaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.NotaFragment;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasActivity;
import br.com.ralratro.mobitsplaza.VerCupomFragment;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Callback;
import dialog.AlertDialogBuilder;
import login.LoginResult;
import sessao.SessaoUtil;

/**
 * The app's bundled listener, one role per mode: 0 and 2 Facebook login callbacks of the sign-up
 * and sign-in screens, 1, 6 and 8 Picasso callbacks of the issued-coupon QR code, the receipt
 * photo and the coupon picture, 3 the coupon search box, 7 the receipt reader's code callback.
 */
public final class MultiRoleListener implements Callback, SearchView.OnQueryTextListener {
    // Pause after the last keystroke before the coupon search runs.
    private static final long SEARCH_DELAY_MS = 500;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final int mode;
    public final Object target;
    private final Runnable search;

    public MultiRoleListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.search = new DeferredActionRunnable(2, this);
    }

    // Picasso: the picture arrived.
    @Override
    public void onSuccess() {
        switch (mode) {
            case 1:
                ((CupomFragment) target).progressBarQrcode.setVisibility(View.GONE);
                return;
            case 6:
                ((NotaFragment) target).imagemNota.setBackgroundResource(android.R.color.transparent);
                return;
            default:
                ((VerCupomFragment) target).progressBar.setVisibility(View.GONE);
                ((VerCupomFragment) target).imagemCupom.setBackgroundResource(android.R.color.transparent);
        }
    }

    // Picasso: the picture failed; the view keeps the image background colour.
    @Override
    public void onError(Exception e) {
        switch (mode) {
            case 1:
                ((CupomFragment) target).progressBarQrcode.setVisibility(View.GONE);
                ((CupomFragment) target).qrCodeCupom.setBackgroundResource(R.color.fundo_imagem);
                return;
            case 6:
                ((NotaFragment) target).imagemNota.setBackgroundResource(R.color.fundo_imagem);
                return;
            default:
                ((VerCupomFragment) target).progressBar.setVisibility(View.GONE);
                ((VerCupomFragment) target).imagemCupom.setBackgroundResource(R.color.fundo_imagem);
        }
    }

    // Facebook login: the user's Facebook id signs in on the mall's backend; the screen keeps it as
    // its Facebook data, for the sign-up form when no account holds that id yet.
    public void onSuccess(LoginResult result) {
        BaseActivity screen = (BaseActivity) target;
        String fbId = result.accessToken.userId;
        ProgressDialog progress = ProgressDialog.show(screen, null, screen.getString(R.string.carregando), true);
        progress.setCancelable(false);
        FacebookLoginRequest request = new FacebookLoginRequest((ConexaoListener) target, SessaoUtil.getSessionToken(screen), fbId);
        if (mode == 0) {
            ((CadastrarContaActivity) target).facebookData = fbId;
            ((CadastrarContaActivity) target).progressDialog = progress;
            ((CadastrarContaActivity) target).request = request;
        } else {
            ((EntrarContaActivity) target).dadosFacebook = fbId;
            ((EntrarContaActivity) target).progressDialog = progress;
            ((EntrarContaActivity) target).facebookRequest = request;
        }
        request.execute();
    }

    // Facebook login not completed: logged as an unsuccessful login; the screen stays.
    public void onCancel() {
        BaseActivity screen = (BaseActivity) target;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", screen.truncate(screen.getString(mode == 0 ? R.string.ga_conta_shopping : R.string.ga_email)));
        bundle.putString("sucesso", screen.truncate(screen.getString(R.string.ga_sucesso_nao)));
        bundle.putString("meio", screen.truncate(screen.getString(R.string.ga_facebook)));
        screen.analytics.logEvent(bundle, "login_concluido");
    }

    // Facebook login failed: as a failed sign-in on the screens, the connection error is shown.
    public void onError(RuntimeException error) {
        Log.e(mode == 0 ? "CadastrarContaActivity" : "EntrarContaActivity", String.valueOf(error.getMessage()));
        onCancel();
        new AlertDialogBuilder((BaseActivity) target).setTitle(R.string.erro).setMessage(R.string.erro_conexao_conta)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // Coupon search: the query runs on submit, or once typing pauses.
    @Override
    public boolean onQueryTextSubmit(String query) {
        HANDLER.removeCallbacks(search);
        ((ListarCuponsActivity) target).searchQuery = query;
        search.run();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ListarCuponsActivity activity = (ListarCuponsActivity) target;
        if (newText.equals(activity.searchQuery)) {
            return false;
        }
        activity.searchQuery = newText;
        HANDLER.removeCallbacks(search);
        HANDLER.postDelayed(search, SEARCH_DELAY_MS);
        return true;
    }

    // Receipt reader: a receipt code was read; it is sent as the receipt key.
    public void onCodeRead(String code) {
        ((TipoEnvioNotasActivity) target).sendNoteWithKey(code);
    }
}
