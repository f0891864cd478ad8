/*
 * Connects the native side to an Android text-input dialog. Static fields hold the current dialog,
 * the last show arguments, text received before a dialog exists, and the input filters and IME
 * options. Keyboard show and hide work is posted to the UI thread through runnables. The native
 * methods carry text, selection, size and key events back.
 */
package com.sellerex.titan;

import tasks.TargetPayloadTask;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.VirtualKeyboardDialog;
import app.ui.HideKeyboardRunnable;
import app.ui.NonAsciiInputFilter;
import app.ui.ShowKeyboardRunnable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

// Stubs implementation of VirtualKeyboard that uses Android native APIs
public class VirtualKeyboardHandler {
	public static native void inputKeyboardDismissed();
	public static native void inputTextChanged(String str);
	public static native void inputSelectionChanged(final int start, final int len);
	public static native void keyboardSizeChanged(float offset, float w);
	public static native String getFontPath(String fontPath);
	public static native void inputOkPressed();
	public static native void inputEscPressed();

	/**
	 * Shared instance, so the same filter object is reused by every call that disallows non-ASCII
	 * input.
	 */
	public static final NonAsciiInputFilter textInputFilter = new NonAsciiInputFilter();

	public static final HashMap cache = new HashMap();
	public static VirtualKeyboardDialog activeInput;
	public static boolean keyboardActive;

	public static boolean keyboardFlag;
	public static String keyboardHint;
	public static String pendingText;
	public static InputFilter[] inputFilters;
	public static int imeOptions;

	public static boolean isActive() {
		return keyboardActive;
	}

	/**
	 * A negative maxLength means no length limit. An allowNonAscii of 0 adds the ASCII filter and the
	 * force-ASCII IME flag; any other value allows non-ASCII input.
	 */
	public static void setMaxTextLength(int maxLength, int allowNonAscii) {
		// Capacity 2 because at most a length filter and the ASCII filter are added.
		final ArrayList list = new ArrayList(2);

		if(maxLength >= 0)
			list.add(new InputFilter.LengthFilter(maxLength));

		final int options;

		if(allowNonAscii == 0) {
			list.add(textInputFilter);
			options = EditorInfo.IME_FLAG_FORCE_ASCII | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;
		} else
			options = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;

		final InputFilter[] newInputFilters = (InputFilter[])list.toArray(new InputFilter[0]);

		// Stored statically as well as applied below, so the values persist when no input is
		// active.
		inputFilters = newInputFilters;
		imeOptions = options;

		if(activeInput != null) {
			TextView textView = activeInput.inputField;

			if(textView != null) {
				textView.setFilters(newInputFilters);
				textView.setImeOptions(options); // прим. устанавливаем опции редактирования текста
			}
		}
	}

	/**
	 * If no dialog is active yet, the text is held in pendingText rather than dropped. The
	 * encoding exception cannot occur, since Java requires UTF-8 support.
	 */
	public static void setText(byte[] text) {
		try {
			String textString = new String(text, "UTF-8");

			if(activeInput != null)
				GameApp.getInstance().post(new TargetPayloadTask(activeInput, textString, 7));
			else
				pendingText = textString;
		} catch(UnsupportedEncodingException ignored) {}
	}

	/**
	 * Repeats the last flag and hint given to the two-argument form, which are null and false
	 * before any such call.
	 */
	public static void showKeyboard() {
		showKeyboard(keyboardFlag, keyboardHint);
	}

	public static void updateUIFlags() {
		Log.d("VirtualKeyboardHandler", "updateUIFlags()");

		if(activeInput != null)
			activeInput.configureWindow();
	}

	/**
	 * Flag and hint are saved before posting, so the no-argument form can replay them.
	 * GameApp.getInstance() must be non-null or this throws.
	 */
	public static void showKeyboard(boolean flag, String hint) {
		Log.d("VirtualKeyboardHandler", "showKeyboard(" + flag + ", '" + hint + "')");

		keyboardFlag = flag;
		keyboardHint = hint;

		Activity activity = GameApp.getInstance();
		activity.runOnUiThread(new ShowKeyboardRunnable(activity, flag, hint, 0));
	}

	public static void hideKeyboard() {
		hideKeyboard(false, true);
	}

	/**
	 * keyboardActive is cleared on the calling thread at once, before the posted runnable hides
	 * anything, so isActive returns false immediately.
	 */
	public static void hideKeyboard(boolean force, boolean dismissed) {
		Log.d("VirtualKeyboardHandler", "hideKeyboard(" + force + ", " + dismissed + ")");

		GameApp activity = GameApp.getInstance();
		activity.runOnUiThread(new HideKeyboardRunnable(force, dismissed));

		keyboardActive = false;
	}

	/**
	 * Returns how far the keyboard covers the input field, or 0 when there is no active dialog, no
	 * field, or no overlap.
	 */
	public static float getKeyboardSize(int keyboardHeight)
	{
		VirtualKeyboardDialog input = activeInput;

		if(input != null)
		{
			TextView inputField = input.inputField;

			if(inputField != null)
			{
				Rect rect = new Rect();
				inputField.getWindowVisibleDisplayFrame(rect);

				// Example: keyboardHeight 2000 and a visible frame from 0 to 1200 give 800, and
				// adding a 120-pixel field gives 920. With keyboardHeight 800 the result is
				// negative and 0 is returned.
				float size = keyboardHeight - (rect.bottom - rect.top);
				size += inputField.getHeight();

				if (size > 0) {
					return size;
				}

			}
		}
		return 0;
	}
}
