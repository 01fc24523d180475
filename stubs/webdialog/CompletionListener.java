/*
 * Stands in for the Facebook SDK's WebDialog.OnCompleteListener.
 */
package webdialog;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface CompletionListener {
    void onComplete(Bundle values, FacebookException error);
}
