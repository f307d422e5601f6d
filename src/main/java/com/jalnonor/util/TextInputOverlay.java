/*
 * Shows a native text field over the activity's content so the app can collect plain, password or
 * numeric input with the system keyboard. The first show inflates the layout once, wires Back, the
 * keyboard action and the button, and adds the view to the content frame. Later calls reuse it and
 * only reset the input type, text, hint and focus. Submitting passes the text to
 * MainActivity.onNativeTextUpdated, then hides both the view and the keyboard.
 */
package com.jalnonor.util;

import android.app.Activity;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnonor.asuraonline.MainActivity;
import com.jalnonor.asuraonlineen.R;

public class TextInputOverlay {

    /**
     * A null context is ignored; otherwise this hides the overlay and keyboard the same way Back
     * does.
     */
    public void hide(Context context) {
        if (context == null) return;
        InputMethodManager inputMethodManager =
                (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        hideInput(inputMethodManager);
    }

    public void show(Context context, String text,
                     String hint, int inputType) {
        // The listeners created below capture this manager from the first call, and they keep
        // using it on later calls.
        final InputMethodManager inputMethodManager =
                (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputView == null) {
            Activity activity = (Activity)context;
            LayoutInflater inflater = activity.getLayoutInflater();
            inputView = inflater.inflate(R.layout.view_textinput, null);

            ((NoBackLinearLayout)inputView).setOnBackPressedListener(
                    new NoBackLinearLayout.OnBackPressedListener() {
                        @Override
                        public void onBackPressed() {
                            hideInput(inputMethodManager);
                        }
                    });

            editText = inputView.findViewById(R.id.input_edit);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Any editor action submits, not only Done, and returning true stops the default
            // handling.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    submit(inputMethodManager);
                    return true;
                }
            });
            View submit = inputView.findViewById(R.id.input_button);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit(inputMethodManager);
                }
            });

            FrameLayout content = activity.findViewById(android.R.id.content);
            // Full width and wrapped height, added on top of the content frame's existing
            // children.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            content.addView(inputView, params);
        }

        // inputType 0 is plain text, 1 is password and 2 is numbers; any other value is treated as
        // plain text.
        if (inputType == 0) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            editText.setTransformationMethod(singleLineTransformation);
        } else if (inputType == 1) {
            // The password variation only takes effect when combined with the text class.
            editText.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD |
                    android.text.InputType.TYPE_CLASS_TEXT);
            editText.setTransformationMethod(passwordTransformation);
        } else if (inputType == 2) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            editText.setTransformationMethod(singleLineTransformation);
        } else {
            // default
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            editText.setTransformationMethod(singleLineTransformation);
        }

        editText.setText(text);
        editText.setHint(hint);
        // Puts the cursor after the last character, for example at 5 for "hello".
        editText.setSelection(editText.getText().toString().length());
        inputView.setVisibility(View.VISIBLE);
        // Clearing focus before requesting it forces a fresh focus change even when the field
        // already held focus.
        editText.clearFocus();
        editText.requestFocus();
        // When showSoftInput returns false, the window's soft input mode is set so that the
        // keyboard is shown when the window next takes focus.
        if (!inputMethodManager.showSoftInput(editText, 0)) {
            Activity activity = (Activity)context;
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void submit(InputMethodManager inputMethodManager) {
        MainActivity.onNativeTextUpdated(editText.getText().toString());
        hideInput(inputMethodManager);
    }

    private void hideInput(InputMethodManager inputMethodManager) {
        if (inputView != null) {
            inputView.setVisibility(View.GONE);
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * These are static, so every overlay shares one instance of each.
     */
    private static SingleLineTransformationMethod singleLineTransformation =
            new SingleLineTransformationMethod();
    private static PasswordTransformationMethod passwordTransformation =
            new PasswordTransformationMethod();

    /**
     * Both stay null until the first show, and are then kept for the life of this object.
     */
    private View inputView = null;
    private EditText editText = null;

}
