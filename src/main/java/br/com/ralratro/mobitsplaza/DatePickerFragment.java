/*
 * Shows a spinner-style date picker whose starting date and allowed range come from the host, and
 * passes the picked date back as day/month/year text. The host context must implement DateSource.
 * onAttach stores it, onCreateDialog reads the initial date and bounds from it, and onDateSet
 * formats the choice and hands it back only if the host accepts it.
 */
package br.com.ralratro.mobitsplaza;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.ui2.SpinnerDatePickerDialog;
import app.utils.DateSource;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    /**
     * Host captured in onAttach; both onCreateDialog and onDateSet depend on it being set first.
     */
    private DateSource mListener;

    public DatePickerFragment() {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            mListener = (DateSource)context;
        } catch (ClassCastException e) {
            // Rethrows at attach time, so a host that is not a DateSource fails immediately rather
            // than at dialog creation.
            throw new ClassCastException(io.flutter.plugins.camerax.c_2.e(context, new StringBuilder(),
                    " deve implementar FuncoesEstacionamento"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar ca = Calendar.getInstance();

        try {
            // If the host's calendar cannot be parsed, the stack trace is printed and the picker
            // starts on today's date from getInstance.
            ca = mListener.getCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed here.
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        ContextThemeWrapper context = new ContextThemeWrapper(getContext(), R.style.DatePickerStyle);
        DatePickerDialog dialog = new SpinnerDatePickerDialog(context ,this, year, month, day);
        // Bounds are in epoch milliseconds: earliest from getLastDate, latest from getCurrentDate.
        dialog.getDatePicker().setMinDate(mListener.getLastDate().getTime());
        dialog.getDatePicker().setMaxDate(mListener.getCurrentDate().getTime());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        NumberFormat f = new DecimalFormat("00");

        // Month is zero-based, hence +1; day 5 and month 0 give "05/01/" followed by the year.
        String date = f.format(day) + "/" + f.format(month+1) + "/" + String.valueOf(year);

        // Dates the host rejects are dropped silently and nothing is set.
        if (mListener.isValidDate(date)) {
            mListener.setDate(date);
        }
    }

}
