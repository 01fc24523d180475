/*
 * Checked exception whose message is always fixed Portuguese text telling the user to register
 * favourites manually.
 */
package br.com.ralratro.mobitsplaza.exceptions;

public class ErroAoCriarBancoException extends Exception
{
	@Override
	public final String getMessage()
	{
		return "Erro ao criar lista de favoritos. Tente cadastrar manualmente.";
	}
}
