/*
 * Builds a DatePickerDialog that shows spinners instead of a calendar by swapping the DatePicker's
 * internal delegate for the spinner delegate through reflection. The picker's child views are
 * saved first so they can be restored if the new delegate cannot be built. After a swap, the
 * picker is re-initialised with the starting date. Any reflection failure is swallowed and leaves
 * the dialog as the base class built it.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class SpinnerDatePickerDialog extends DatePickerDialog {
    /**
     * i6, i7 and i8 are the year, the zero-based month and the day passed on to DatePickerDialog.
     */
    public SpinnerDatePickerDialog(ContextThemeWrapper contextThemeWrapper, DatePickerDialog.OnDateSetListener onDateSetListener, int i6, int i7, int i8) {
        super(contextThemeWrapper, onDateSetListener, i6, i7, i8);
        // Swaps the picker's delegate for the spinner one through reflection
        try {
            DatePicker datePicker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(this);
            Field findField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
            Object obj = findField.get(datePicker);
            Class<?> cls = Class.forName("android.widget.DatePickerSpinnerDelegate");
            // Skipped when the delegate is already the spinner one, so the picker is left
            // untouched.
            if (obj.getClass() != cls) {
                View[] views = new View[datePicker.getChildCount()];
                for (int i = 0; i < views.length; i++) {
                    views[i] = datePicker.getChildAt(i);
                }
                findField.set(datePicker, null);
                datePicker.removeAllViews();
                try {
                    Constructor declaredConstructor = cls.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE);
                    declaredConstructor.setAccessible(true);
                    // The spinner delegate is built with the dialog's themed context, no attribute
                    // set and the platform datePickerStyle attribute.
                    findField.set(datePicker, declaredConstructor.newInstance(datePicker, contextThemeWrapper, null, Integer.valueOf(android.R.attr.datePickerStyle), 0));
                } catch (Exception e7) {
                    // Puts back the old delegate and its views when the spinner one cannot be made.
                    datePicker.removeAllViews();
                    for (View view : views) {
                        datePicker.addView(view);
                    }
                    findField.set(datePicker, obj);
                    return;
                }
                // The fresh delegate holds none of the starting date, so init passes it again,
                // with this dialog as the change listener.
                datePicker.init(i6, i7, i8, this);
                datePicker.setCalendarViewShown(false);
                datePicker.setSpinnersShown(true);
            }
        } catch (Exception e6) {
        }
    }

    /**
     * Looks a field up by name, and if no field has that name, falls back to the first declared
     * field of type cls2. It returns null when neither exists, and the caller's next access on
     * that null throws into its outer catch.
     */
    public static Field findField(Class<?> cls, Class<?> cls2, String str) {
        try {
            Field declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (NoSuchFieldException e6) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls2) {
                    field.setAccessible(true);
                    return field;
                }
            }
            return null;
        }
    }
}
