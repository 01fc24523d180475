package br.com.ralratro.mobitsplaza.integradorestacionamento;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the parking-payment framework's screens (outside code, not served): one plain text
 * screen, placed in the host's container or shown as a dialog when the host gives none.
 */
public class TelaEstacionamento extends DialogFragment {

    static TelaEstacionamento nova(String texto) {
        TelaEstacionamento tela = new TelaEstacionamento();
        Bundle argumentos = new Bundle();
        argumentos.putString("texto", texto);
        tela.setArguments(argumentos);
        return tela;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView texto = new TextView(inflater.getContext());
        int margem = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        texto.setPadding(margem, margem, margem, margem);
        texto.setText(requireArguments().getString("texto"));
        return texto;
    }
}
