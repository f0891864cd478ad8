/*
 * Walks one VirtualKeyboardHandler input dialog from showing to the OK press. Along the way it
 * checks the hint, the font lookup made with that hint, and the filtering of typed text. It also
 * checks text pushed from the engine as UTF-8 bytes, and the engine calls each step makes.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.ui.VirtualKeyboardDialog;

import engine.Engine;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardHandlerTest {

    @Test
    public void inputDialogShowsHintDropsNonAsciiTakesEngineTextAndReportsOk() throws Exception {
        Engine.calls.clear();
        GameApp app = TitanWebViewTest.start();
        // A limit of 12, which none of the text used here reaches, so the length limit plays no
        // part in the results.
        VirtualKeyboardHandler.setMaxTextLength(12, 0);
        VirtualKeyboardHandler.showKeyboard(false, "Your name");
        TitanWebViewTest.idle(app);
        VirtualKeyboardDialog dialog = VirtualKeyboardHandler.activeInput;
        EditText field = dialog.inputField;
        assertTrue(dialog.isShowing() && VirtualKeyboardHandler.isActive());
        assertEquals("Your name", field.getHint().toString());
        // Showing the dialog asks the engine for a font path with the hint as argument.
        assertEquals(List.of("[Your name]"), Engine.callsOf("getFontPath"));

        field.getText().append("Zoë");
        field.getText().append("Zoe");
        // Appending "Zoë" leaves the field empty rather than "Zo", so the whole edit holding the
        // non-ASCII letter is dropped; "Zoe" is then kept whole.
        assertEquals("Zoe", field.getText().toString());
        VirtualKeyboardHandler.setText("Bob".getBytes(StandardCharsets.UTF_8));
        TitanWebViewTest.idle(app);
        assertEquals("Bob", field.getText().toString());
        // The rejected edit is never reported. setText replaces the field and is reported like
        // typing, which gives the second inputTextChanged call.
        assertEquals(List.of("[Zoe]", "[Bob]"), Engine.callsOf("inputTextChanged"));

        dialog.findViewById(R.id.input_ok_button).performClick();
        // The OK button reports to the engine once.
        assertEquals(1, Engine.callsOf("inputOkPressed").size());
    }
}
