/*
 * Edit text that applies a typeface loaded from the asset named at index 1 of its styled
 * attributes and turns on subpixel text positioning.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui2.ThemeAttributes;

public class EditTextCustomFont extends AppCompatEditText {
	public EditTextCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray arr = context.obtainStyledAttributes(attrs, ThemeAttributes.fourthAttrs);
		String assetName = arr.getString(1);
		if (assetName != null) {
			Typeface tf = null;
			try {
				tf = Typeface.createFromAsset(context.getAssets(), assetName);
			}
			catch (Exception e) {
				Log.e("EditTextCustomFont", "Fonte nao encontrada!");
				// The typed array is recycled on this early return as well as at the end, and the
				// default typeface stays in place.
				arr.recycle();
				return;
			}
			this.setTypeface(tf);
			this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		arr.recycle();
	}
}
