/*
 * A dialog for picking a card expiry month and year with two spinners. onAttach requires the host
 * Activity to implement ValidadeCartaoDialogListener. onCreateDialog fills each spinner with a
 * placeholder at position 0 followed by the real values, then preselects them from an optional
 * "MM/yyyy" argument. validadeComErro treats a placeholder still selected as missing and sets
 * erro, and getValidadeString joins the two selections. onResume replaces the positive button's
 * click handling with an ActionClickListener once the dialog is showing.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.ui2.ValidadeCartaoCancelListener;
import ui.ValidadeCartaoDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ValidadeCartaoDialogFragment extends RalratroPlazaDialogFragment
{
	private Spinner comboMes;
	private Spinner comboAno;

	/**
	 * The arguments key whose value is an expiry in "MM/yyyy" form, used to preselect both
	 * spinners.
	 */
	public static String VALIDADE = "validade";
	String erro;

	ValidadeCartaoDialogListener mListener;
	View view;

	private void popularCombos(String validade)
	{
		// An empty value leaves both spinners on their placeholder at position 0.
		if(validade.equalsIgnoreCase(""))
			return;

		try {
			String mes,ano;
			Date date;
			SimpleDateFormat dateFormat;

			// Parsing and then reformatting normalises the text to match the spinner entries. For
			// example, "3/2027" parses as month 3 and formats as "03" and "2027".
			date = new SimpleDateFormat("MM/yyyy").parse(validade);
			dateFormat = new SimpleDateFormat("MM"); // MES SELECIONADO
			mes = dateFormat.format(date);

			date = new SimpleDateFormat("MM/yyyy").parse(validade);
			dateFormat = new SimpleDateFormat("yyyy"); // ANO SELECIONADO
			ano = dateFormat.format(date);

			// POPULAR COMBO MES
			for (int i = 0; i < comboMes.getCount(); i++)
				if(comboMes.getItemAtPosition(i).toString().equalsIgnoreCase(mes)){
					// Only the first matching entry is selected. A year not in the listed range
					// finds no match, and that spinner stays on its placeholder.
					comboMes.setSelection(i);
					break;
				}

			// POPULAR COMBO ANO
			for (int i = 0; i < comboAno.getCount(); i++)
				if(comboAno.getItemAtPosition(i).toString().equalsIgnoreCase(ano)){
					comboAno.setSelection(i);
					break;
				}

		} catch (ParseException e) {
			// If the text does not parse, both spinners keep their placeholders.
			e.printStackTrace();
		}
	}

	final boolean validadeComErro() {
		boolean validadeComErro = false;
		// Position 0 is the placeholder in both spinners. When both are missing, the combined
		// mes_ano_vazio message replaces the month message instead of being appended to it.
		erro = "";

		// SELECIONOU ALGUM INTEM DO COMBO MES ?
		if(comboMes.getSelectedItemPosition() ==  0) {
			erro = getString(R.string.mes_vazio);
			validadeComErro = true;
		}
		// SELECIONOU ALGUM INTEM DO COMBO ANO ?
		if(comboAno.getSelectedItemPosition() ==  0){

			if (!erro.equalsIgnoreCase(""))
				erro = getString(R.string.mes_ano_vazio);
			else
				erro = getString(R.string.ano_vazio);

			validadeComErro = true;
		}

		return validadeComErro;
	}

	public String getValidadeString() {
		// Joins the two selections, for example "03/2027". If a placeholder is still selected its
		// text ends up in the result, so the value is only usable after validadeComErro returns
		// false.
		return(comboMes.getSelectedItem() + "/" + comboAno.getSelectedItem());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the listener fails straight away, with a message
			// naming the host.
			mListener = (ValidadeCartaoDialogListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ValidadeCartaoDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());

		alertDialogBuilder.setTitle(getString(R.string.validade));

		LayoutInflater inflater = getActivity().getLayoutInflater();
		view = inflater.inflate(R.layout.validade_cartao_dialog, null);

		// SPIN MES
		List<String> meses_spin = new ArrayList<>();
		List<String> anos_spin = new ArrayList<>();

		meses_spin.add(getString(R.string.mes));

		DecimalFormat decimalFormat = new DecimalFormat("00");
		// The "00" pattern zero-pads each month (1 becomes "01"), so the entries match the "MM"
		// output of popularCombos.
		for(int i = 1; i < 13; ++i)
			meses_spin.add(decimalFormat.format(i));

		anos_spin.add(getString(R.string.ano));

		// For current year Y the spinner lists Y through Y+10, which is eleven entries after the
		// placeholder.
		int ANO_INICIO = Calendar.getInstance().get(Calendar.YEAR);
		int ANO_FIM = ANO_INICIO + 10;
		for(int i = ANO_INICIO; i <= ANO_FIM; ++i)
			anos_spin.add(Integer.toString(i));

		comboMes = (Spinner) view.findViewById(R.id.validade_cartao_mes);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
																			   android.R.layout.simple_spinner_item, meses_spin);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		comboMes.setAdapter(spinnerArrayAdapter);

		// SPIN ANO
		comboAno = (Spinner) view.findViewById(R.id.validade_cartao_ano);
		spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, anos_spin);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		comboAno.setAdapter(spinnerArrayAdapter);

		String validade = "";
		// Without arguments the value stays empty, so popularCombos makes no selection.
		if(getArguments() != null)
			validade  = getArguments().getString(VALIDADE);
		popularCombos(validade);

		alertDialogBuilder.setView(view);

		// Both buttons use ValidadeCartaoCancelListener and differ only in the int passed with it.
		alertDialogBuilder.setPositiveButton(R.string.ok, new ValidadeCartaoCancelListener(this, 1));
		alertDialogBuilder.setNegativeButton(R.string.cancelar, new ValidadeCartaoCancelListener(this, 0));

		return alertDialogBuilder.create();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Buttons only exist once the dialog is shown, so the positive button's listener is
		// replaced here rather than in onCreateDialog.
		AlertDialog dialog = (AlertDialog) getDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(10, this));
	}
}
