package com.pelvelin.uscc.Textutil;

/** The text and colour that TextFragment gives and PTextView draws. */
public class Text {
    private final String text;
    /**
     * Only the colour can change; the text is fixed, so new words need a new Text.
     */
    private int textColor;

    public Text(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
