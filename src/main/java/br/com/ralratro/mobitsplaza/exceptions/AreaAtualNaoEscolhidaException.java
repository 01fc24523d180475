package br.com.ralratro.mobitsplaza.exceptions;

/**
 * Thrown by the area list when no current area of the app was chosen before it loads.
 */
public class AreaAtualNaoEscolhidaException extends Exception {

    @Override
    public final String getMessage() {
        return "Area atual nao escolhida";
    }
}
