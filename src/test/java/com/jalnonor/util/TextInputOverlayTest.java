/*
 * Drives the overlay the activity owns: show fills and reveals an EditText inside a view added to
 * the content area, while the button, any editor action or BACK ends it; submitted text lands in
 * MainActivity.nativeText.
 */
package com.jalnonor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalnonor.asuraonline.MainActivity;
import com.jalnonor.asuraonlineen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text input and BACK on the overlay, as the game shows it on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class TextInputOverlayTest {

    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    final TextInputOverlay overlay = activity.textInput;

    /**
     * Shows with text abc and hint name; the returned field's parent is the overlay view that show
     * and hide make visible or gone.
     */
    EditText show(int inputType) {
        overlay.show(activity, "abc", "name", inputType);
        return activity.findViewById(R.id.input_edit);
    }

    @Test
    public void showFillsTheFieldAndTheButtonSubmitsAndHides() {
        EditText edit = show(0);
        View view = (View) edit.getParent();
        assertEquals("abc", edit.getText().toString());
        assertEquals("name", edit.getHint().toString());
        // 3 is the length of abc, so the cursor is expected at the end of the given text.
        assertEquals(3, edit.getSelectionStart());
        assertEquals(View.VISIBLE, view.getVisibility());

        edit.setText("typed");
        activity.findViewById(R.id.input_button).performClick();
        // nativeText is static and shared by all tests, so each test submits a distinct string.
        assertEquals("typed", MainActivity.nativeText);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void anyEditorActionSubmitsAndASecondShowReusesTheView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        EditText edit = show(0);
        int children = content.getChildCount();
        overlay.hide(activity);
        assertEquals(View.GONE, ((View) edit.getParent()).getVisibility());

        // The same EditText and an unchanged child count show that a second show reuses the view
        // instead of adding another.
        assertSame(edit, show(0));
        assertEquals(children, content.getChildCount());
        edit.setText("go");
        // GO stands for any action: the test expects every editor action to submit.
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("go", MainActivity.nativeText);
        assertEquals(View.GONE, ((View) edit.getParent()).getVisibility());
    }

    @Test
    public void inputTypesAreTextPasswordDigitsAndTextForAnyOther() {
        assertEquals(InputType.TYPE_CLASS_TEXT, show(0).getInputType());
        EditText password = show(1);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_NUMBER, show(2).getInputType());
        // The view is reused, so this also checks that an earlier password call leaves no password
        // transformation behind for a type outside 0 to 2.
        EditText other = show(7);
        assertEquals(InputType.TYPE_CLASS_TEXT, other.getInputType());
        assertFalse(other.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void backHidesTheOverlayAndOtherKeysPass() {
        View view = (View) show(0).getParent();
        // Returning false lets keys other than BACK pass on, with the overlay kept visible.
        assertFalse(view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, view.getVisibility());
    }
}
