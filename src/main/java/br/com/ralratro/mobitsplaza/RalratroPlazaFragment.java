/*
 * Base fragment that gives subclasses thin wrappers around IntentLauncher for opening pages,
 * dialing, WhatsApp, e-mail and sharing, plus a Firebase Analytics instance and a helper that caps
 * analytics strings. Both the launcher and the analytics instance are created in onCreate only
 * when the fragment has an activity, so the wrappers rely on onCreate having run while attached.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.firebase.analytics.FirebaseAnalytics;

public class RalratroPlazaFragment extends Fragment {

    private IntentLauncher metodosCompartilhados;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without an activity neither field is set, and the wrappers below would then throw on the
        // null launcher.
        if (getActivity() != null) {
            metodosCompartilhados = new IntentLauncher(getActivity());

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    public void irParaInicio(Context context) {

        IntentLauncher.openHighlights(context);
    }

    public void abrirUrl(String url) {

        metodosCompartilhados.openWebPage(url);
    }

    public void abrirUrl(String url, String title) {

        metodosCompartilhados.openWebPageWithTitle(url, title);
    }

    public void abrirUrlNavegador(String url) {

        metodosCompartilhados.openInCustomTab(url);
    }

    public void ligarParaNumero(String telefoneFormatado) {

        metodosCompartilhados.dialPhone(telefoneFormatado);
    }

    public void abrirWhatsApp(String numeroTelefoneFormatado) {

        metodosCompartilhados.openWhatsApp(numeroTelefoneFormatado);
    }

    public void enviarEmail(String email, String nomeArmazem, String assunto) {

        // The launcher takes the subject before the store name, so the last two arguments are
        // passed in swapped order.
        metodosCompartilhados.sendEmail(email, assunto, nomeArmazem);
    }

    public void compartilhar(String titulo, String texto) {

        metodosCompartilhados.shareText(titulo, texto);
    }

    public void compartilharComImagem(String titulo, String texto, Uri imageUri) {

        // A share intent with image type, subject, text and the image Uri as stream, started
        // through a chooser titled from escolha_onde_compartilhar.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.SUBJECT", titulo);
        intent.putExtra("android.intent.extra.TEXT", texto);
        intent.putExtra("android.intent.extra.STREAM", imageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Uses the launcher's activity rather than getActivity(), so it works only after onCreate
        // built the launcher.
        Activity activity = metodosCompartilhados.activity;
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.escolha_onde_compartilhar)));
    }

    public String truncarFirebase(String parametro){

        // Keeps at most the first 100 characters: a 150-char value becomes its first 100
        // characters, a 40-char value is returned whole, and null stays null.
        return parametro == null ? null : parametro.substring(0, parametro.length() < 100 ? parametro.length() : 100);
    }

    public FirebaseAnalytics getmFirebaseAnalytics(){
        // Null when onCreate ran without an activity.
        return mFirebaseAnalytics;
    }
}
