/*
 * Stands in for Material's package-private clear-text end icon delegate of a TextInputLayout
 * (app/ui2/ViewActionListener action 4): its field and the refresh after clearing.
 */
package textfield;

import android.widget.EditText;

public abstract class TextFieldController {
    public EditText campo;

    public abstract void limpar();
}
