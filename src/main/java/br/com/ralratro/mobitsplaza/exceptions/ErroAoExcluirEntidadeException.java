/*
 * Checked exception whose message is always the fixed Portuguese text for a failed delete.
 */
package br.com.ralratro.mobitsplaza.exceptions;

public class ErroAoExcluirEntidadeException extends Exception
{
	@Override
	public final String getMessage()
	{
		return "Erro ao excluir";
	}
}
