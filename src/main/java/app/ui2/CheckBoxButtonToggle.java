/*
 * Keeps a button enabled exactly while a check box is checked: set as the box's click listener,
 * each click copies the box's checked state onto the button.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public final class CheckBoxButtonToggle implements View.OnClickListener {
    public final Button button;
    public final CheckBox checkBox;

    public CheckBoxButtonToggle(Button button, CheckBox checkBox) {
        this.button = button;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        this.button.setEnabled(this.checkBox.isChecked());
    }
}
