/*
 * Checked exception that carries a numeric error code and a message for the user. It passes
 * nothing to super(), so getMessage() stays null and the text is only in errorMessage.
 */
package br.com.ralratro.mbleitornf.conexao;

import android.content.Context;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class MBLErroConexaoException extends Exception {

	public final int errorCode;
	public final String errorMessage;
	
    public MBLErroConexaoException(Context ctx, int errorCode)
    {
    	super();
        this.errorCode = errorCode;
        this.errorMessage = ctx.getResources().getString(R.string.mbl_erro_conexao_inesperado);
    }

    public MBLErroConexaoException(String errorMessage)
    {
        super();
        // Constructor for a message supplied directly: the code is always -400.
        this.errorCode = -400;
        this.errorMessage = errorMessage;
    }
}
