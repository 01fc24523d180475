/*
 * Button that loads a typeface from an app asset named in its styled attributes and can uppercase
 * the first character of its label. The constructor reads the font name at index 1 and then the
 * capitalize flag at index 0. Once the flag is set, every later setText call passes its text
 * through capitalizeFirstLetter.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.media.b_2;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Locale;

import app.ui2.ThemeAttributes;

public class ButtonCustomFont extends AppCompatButton {
	public boolean capitalizeText;

	public ButtonCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttributes.fourthAttrs);
		String assetName = typedArray.getString(1);
		loadFont(context, assetName);
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, ThemeAttributes.fourthAttrs);
		boolean capitalize = typedArray.getBoolean(0, false);
		typedArray.recycle();
		if (capitalize) {
			// The text is capitalized here directly because the flag is still false, so the
			// override does not yet change it.
			this.setText(this.capitalizeFirstLetter(getText()));
			capitalizeText = true;
		}
    }

	/**
	 * Uppercases only the first character with the root locale and appends the rest unchanged, so
	 * "menu" becomes "Menu". An empty input is returned as is.
	 */
	public static CharSequence capitalizeFirstLetter(CharSequence input) {
		if (input.length() > 0) {
			String first = String.valueOf(input.charAt(0)).toUpperCase(Locale.ROOT);
			return input.length() > 1 ? b_2.k(first).append((Object) input.subSequence(1, input.length())).toString() : first;
		}
		return input;
	}

	/**
	 * Returns false without touching the typeface when no name is given or the asset cannot be
	 * loaded.
	 */
	public boolean loadFont(Context ctx, String assetName) {
		if (assetName == null) {
			return false;
		}
		Typeface tf;
		try {
			tf = Typeface.createFromAsset(ctx.getAssets(), assetName);
		}
		catch (Exception e) {
			Log.e("ButtonCustomFont", "Fonte nao encontrada!");
			return false;
		}
		this.setTypeface(tf);
		this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		return true;
	}


	@Override
	public final void setText(CharSequence input, TextView.BufferType bufferType) {
		if (this.capitalizeText) {
			input = ButtonCustomFont.capitalizeFirstLetter(input);
		}
		super.setText(input, bufferType);
	}
}
