/*
 * A dialog that writes a text layer. It fills the field and colour from a given Text, lets each
 * swatch change the current colour, and on Done hands a new Text, or null for an empty field, to
 * the registered TextEditor before dismissing. Back and a system cancel both end in onCancel,
 * which reports onBackButton. Callers set the listener on the fragment that show returns; with no
 * listener, Done and Back only dismiss.
 */
package com.pelvelin.uscc.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.Textutil.Text;

/** Dialog that writes a text layer: a field, colour swatches, Done and Back. */
public class TextFragment extends DialogFragment {
    /**
     * The starting text layer; it stays null when the dialog creates a new layer.
     */
    private Text text;
    /**
     * Starts white. It is replaced by the edited text's colour in onCreateView and by each swatch
     * tap.
     */
    private int color = Color.WHITE;
    private TextEditor textEditor;

    public interface TextEditor {
        void onDone(Text text);

        void onBackButton();
    }

    public static TextFragment show(AppCompatActivity activity) {
        return show(activity, null);
    }

    /** Shows the dialog starting from the given text and its colour. */
    public static TextFragment show(AppCompatActivity activity, Text text) {
        TextFragment fragment = new TextFragment();
        // Set on the field before show so that onCreateView, which runs later, can read it.
        fragment.text = text;
        fragment.show(activity.getSupportFragmentManager(), "TextFragment");
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_fragment, container, false);
        EditText editText = view.findViewById(R.id.edt_text);
        if (text != null) {
            editText.setText(text.getText());
            color = text.getTextColor();
        }
        editText.setTextColor(color);
        ViewGroup colors = view.findViewById(R.id.ll_colors);
        // Every child of ll_colors is treated as a swatch, and its background is cast to
        // ColorDrawable, so each child needs a plain colour background.
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(v -> {
                color = ((ColorDrawable) v.getBackground()).getColor();
                editText.setTextColor(color);
            });
        }
        view.findViewById(R.id.btn_done).setOnClickListener(v -> {
            String s = editText.getText().toString();
            // An empty field sends null rather than a Text holding "", but text of only spaces is
            // not empty and still makes a layer.
            if (textEditor != null) textEditor.onDone(s.isEmpty() ? null : new Text(s, color));
            dismiss();
        });
        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            // dismiss() alone does not run onCancel, so it is called here to make Back report the
            // same onBackButton as an outside tap or the back key.
            onCancel(getDialog());
            dismiss();
        });
        return view;
    }

    /** Back, and cancelling the dialog, both report onBackButton. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (textEditor != null) textEditor.onBackButton();
    }
}
