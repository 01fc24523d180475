/*
 * Checked exception for connection failures that carries a numeric code, a message and an optional
 * detail object. getMessage returns the stored message, or an empty string when it is null. The
 * code-only constructor picks a localized message from the application's resources: -401 maps to
 * the expired-session string and every other code to the unexpected-error string. The Customer
 * constructor fixes the code at -428 and keeps the customer as the detail.
 */
package br.com.ralratro.mobitsplaza.conexao;

import app.mall.model.Customer;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class ErroConexaoException extends Exception
{
	public final int errorCode;
	public final String message;
	public Object detail;

	public final String getErrorMessage()
	{
		return this.message != null ? this.message : "";
	}

	@Override
	public String getMessage()
	{
		return this.getErrorMessage();
	}

	public ErroConexaoException(int errorCode, String message)
	{
		super();
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public ErroConexaoException(int errorCode)
	{
		super();
		this.errorCode = errorCode;
		int msgId;
		switch (errorCode)
		{
			case -401:
				msgId = R.string.erro_sessao_expirada;
				break;
			default:
				msgId = R.string.erro_conexao_inesperado;
				break;
		}
		this.message = RalratroPlazaApplication.appContext.getResources().getString(msgId);
	}

	public ErroConexaoException(Customer customer) {
		errorCode = -428;
		message = RalratroPlazaApplication.appContext.getResources().getString(R.string.erro_conexao_inesperado);
		detail = customer;
	}
}
