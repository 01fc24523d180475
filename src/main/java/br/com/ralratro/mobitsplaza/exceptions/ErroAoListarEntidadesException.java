/*
 * Checked exception whose message is always the fixed Portuguese text for a failed listing.
 */
package br.com.ralratro.mobitsplaza.exceptions;

public class ErroAoListarEntidadesException extends Exception {

    @Override
    public final String getMessage() {
        return "Erro ao listar";
    }
}
