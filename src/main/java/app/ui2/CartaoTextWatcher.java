/*
 * Watches card-entry fields on the parking payment screen, with actionId choosing the behavior,
 * and only onTextChanged does any work. With 0 it guesses the card brand from the typed number's
 * prefix and length, selects that brand in the activity's brand spinner, caps the number field's
 * length and moves focus to the security code once the number is full. With any other value it
 * sizes the security-code field to 3 or 4 digits based on the selected brand. Once the code is
 * complete, focus moves to the document field.
 */
package app.ui2;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.EditText;

import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;

import java.util.regex.Pattern;

public final class CartaoTextWatcher
  implements TextWatcher
{
  public final int actionId;
  public final PagarTicketNEPOSActivity activity;
  
  public CartaoTextWatcher(PagarTicketNEPOSActivity activity, int actionId)
  {
    this.actionId = actionId;
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable editable) {}
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Stays true unless the security code's length differs from the size the brand needs.
    boolean complete = true;
    switch (actionId)
    {
    case 0:
    {
      // Detects the card brand from the number and selects it in the brand spinner
      String number = text.toString();
      // DISCOVER is the starting label, and it is kept when the Discover pattern below matches a
      // 16-digit number.
      String flag = "DISCOVER";
      int length = number.length();
      // Numbers shorter than 13 or longer than 16 digits skip detection and reset the spinner to
      // its first entry.
      if (length >= 13) {
        int maxLength = 16;
        if (length <= 16) {
          AbsSpinner spinner = activity.flagSpinner;
          Adapter adapter = spinner.getAdapter();
          int itemCount = adapter.getCount();
          // The spinner labels are copied once so the brand can be matched case-insensitively
          // below.
          String[] flags = new String[itemCount];
          for (int i = 0; i < itemCount; i++) {
            flags[i] = (String)adapter.getItem(i);
          }
          // Each pattern branch also needs exactly 16 digits, so a prefix match on a shorter
          // number falls through to the plain prefix checks.
          if (Pattern.compile("^((((636368)|(438935)|(504175)|(451416)|(636297)|(509040)|(509042)|(509043)|(509045)|(509046)|(509047)|(509048)|(509049)|(509050)|(509051)|(509052)|(509064)|(509066)|(509067)|(509068)|(509069)|(509074))\\d{0,10})|((5067)|(4576)|(4011))\\d{0,12})$")
              .matcher(number).find() && number.length() == 16) {
            flag = "ELO";
          } else if (Pattern.compile("^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$").matcher(number).find()
              && number.length() == 16) {
            flag = "Hipercard";
          } else if (!Pattern.compile("^((6011\\d{12})|(64[4-9]\\d{13})|(65\\d{14}))$").matcher(number)
              .find() || number.length() != 16) {
            // Order matters: 50 is tested before the broader 5, so a 16-digit number starting with
            // 50 becomes AURA rather than MASTERCARD. A 13-digit number starting with 4 is VISA.
            if (number.startsWith("4") && (number.length() == 13 || number.length() == 16)) {
              flag = "VISA";
            } else if (number.startsWith("50") && number.length() == 16) {
              flag = "AURA";
            } else if (number.startsWith("5") && number.length() == 16) {
              flag = "MASTERCARD";
            } else if (!number.startsWith("34") && !number.startsWith("37") || number.length() != 15) {
              if (number.startsWith("35") && number.length() == 16) {
                flag = "JCB";
              } else if (!number.startsWith("301") && !number.startsWith("305") && !number.startsWith("36")
                  && !number.startsWith("38") || number.length() != 14 && number.length() != 16) {
                flag = "INDETERMINADA";
              } else {
                flag = "DINERS";
              }
            } else {
              flag = "AMEX";
            }
          }
          // An undetermined brand selects position 0. Otherwise the first spinner entry equal to
          // the label, ignoring case, is selected, and the selection is left unchanged if no entry
          // matches.
          if (!flag.equalsIgnoreCase("INDETERMINADA")) {
            if ("AMEX".equals(flag)) {
              // Only AMEX lowers the cap, to 15 digits; every other brand allows 16.
              maxLength = 15;
            }
            for (int i = 0; i < itemCount; i++) {
              if (flags[i].equalsIgnoreCase(flag)) {
                activity.flagSpinner.setSelection(i);
                break;
              }
            }
          } else {
            activity.flagSpinner.setSelection(0);
          }
          // The filter is reapplied on every change, so moving to or from AMEX updates the cap.
          // Focus jumps when the number reaches the cap, for example on the 15th digit of an AMEX
          // number.
          activity.cardNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
          if (number.length() == maxLength) {
            activity.securityCodeInput.requestFocus();
          }
          return;
        }
      }
      activity.flagSpinner.setSelection(0);
      return;
    }
    default:
      // Position 0 counts as no brand chosen, so the code field is left alone until a brand is
      // picked.
      if (activity.flagSpinner.getSelectedItemPosition() > 0) {
        String selectedFlag = (String)activity.flagSpinner.getSelectedItem();
        EditText codeInput = activity.securityCodeInput;
        // A 3-digit cap is set first and widened to 4 only for AMEX or DISCOVER.
        codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        if (!"AMEX".equalsIgnoreCase(selectedFlag) && !"DISCOVER".equalsIgnoreCase(selectedFlag)) {
          if (codeInput.getText().length() != 3) {
            complete = false;
          }
        } else {
          codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
          if (codeInput.getText().length() != 4) {
            complete = false;
          }
        }
        // Focus moves on only when the code has exactly the brand's length, for example 4 digits
        // for AMEX.
        if (complete) {
          activity.documentInput.requestFocus();
        }
      }
      return;
    }
  }
}
