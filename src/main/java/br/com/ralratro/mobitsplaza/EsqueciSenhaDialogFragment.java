/*
 * Builds the password-recovery dialog and sets the input field's hint, keyboard type and message
 * to match the login mode: email only, CPF only, or either. It also provides emailComErro so a
 * click handler can check the field before acting. onCreateDialog must run first, because it
 * inflates the view and sets editTextEmail, which onResume and emailComErro both use.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.ui2.EsqueciSenhaCancelListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

public class EsqueciSenhaDialogFragment extends RalratroPlazaDialogFragment {
	
	EditText	editTextEmail;
	View view;
	String email;
	String erro;

	public static EsqueciSenhaDialogFragment newInstance() {
		return new EsqueciSenhaDialogFragment();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());

		int mensagem;
		view = requireActivity().getLayoutInflater()
				.inflate(R.layout.esqueci_minha_senha_dialog, null);
		editTextEmail = view.findViewById(R.id.esqueci_minha_senha_email);

		// The login_somente_email flag is checked before isLoginSomenteCpf, so when both hold, the
		// email variant wins. emailComErro repeats the same order to pick its error text.
		boolean loginSomenteEmail = RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.login_somente_email);
		if (loginSomenteEmail) {
			editTextEmail.setHint(R.string.conta_email);
			editTextEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mensagem = R.string.esqueci_senha_mensagem_informe_email;
		} else if (RalratroPlazaApplication.isLoginSomenteCpf()) {
			editTextEmail.setInputType(InputType.TYPE_CLASS_NUMBER);
			editTextEmail.setHint(R.string.conta_cpf);
			mensagem = R.string.esqueci_senha_mensagem_informe_cpf;
		} else {
			editTextEmail.setHint(R.string.conta_email_ou_cpf);
			editTextEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mensagem = R.string.esqueci_senha_mensagem;
		}

		builder.setTitle(getString(R.string.recuperar_senha));
		builder.setMessage(mensagem);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new EsqueciSenhaCancelListener(this, 1));
		builder.setNegativeButton(R.string.cancelar, new EsqueciSenhaCancelListener(this, 0));
		
		return builder.create();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Essa abordagem deve ser usada para não deixar o dialog fechar automaticamente.
		AlertDialog alertDialog = (AlertDialog) getDialog();
		Button okButton = alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(new ActionClickListener(4, this));
	}

	/**
	 * Returns true only when the field is empty, and then leaves the mode-specific prompt in erro.
	 * Any non-empty text passes, even a malformed email or CPF, and erro is left as an empty
	 * string.
	 */
	final boolean emailComErro() {
		boolean isError = false;

		erro = "";

		if (editTextEmail.length() == 0) {
			if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.login_somente_email)) {
				erro = getString(R.string.email_preencha);
			}else if(RalratroPlazaApplication.isLoginSomenteCpf()){
				erro = getString(R.string.cpf_preencha);
			}else{
				erro = getString(R.string.email_cpf_preencha);
			}
			isError = true;
		}

		return isError;
	}
}
