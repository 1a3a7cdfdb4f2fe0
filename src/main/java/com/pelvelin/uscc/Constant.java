/*
 * Holds two shared static flags and builds a fixed list of thirteen sticker categories. The newest
 * list is kept in a static field and also returned to the caller.
 */
package com.pelvelin.uscc;

import com.pelvelin.uscc.model.StickerCatgoies;

import java.util.ArrayList;

public abstract class Constant {
    /**
     * Static and mutable, so a change made by any code is seen by every reader; both flags start
     * false.
     */
    public static boolean isVerticalFrame = false;
    public static boolean isHorizontalFrame = false;
    /**
     * Raw list that stays null until stickerCatgoiesArrayList runs.
     */
    public static ArrayList stickerCatgoies;

    /**
     * Each call builds a new list and replaces stickerCatgoies, so a list returned by an earlier
     * call is no longer the shared one.
     */
    public static ArrayList stickerCatgoiesArrayList() {
        stickerCatgoies = new ArrayList();
        // Each entry passes a key, an id string counting from "1" to "13", a label and a drawable
        // resource, and the list keeps the order of these add calls.
        stickerCatgoies.add(new StickerCatgoies("annivarsary", "1", "Annivarsary", R.drawable.ic_annivarsary));
        stickerCatgoies.add(new StickerCatgoies("birthday", "2", "Birthday", R.drawable.ic_birthday));
        stickerCatgoies.add(new StickerCatgoies("christmas", "3", "Christmas", R.drawable.ic_christmas));
        stickerCatgoies.add(new StickerCatgoies("congratulations", "4", "Congratulations", R.drawable.ic_congratulations));
        stickerCatgoies.add(new StickerCatgoies("hi-hello", "5", "hi-hello", R.drawable.ic_hello));
        stickerCatgoies.add(new StickerCatgoies("kiss-stickers", "6", "Kiss", R.drawable.ic_kiss));
        stickerCatgoies.add(new StickerCatgoies("love-stickers", "7", "Love", R.drawable.ic_love));
        stickerCatgoies.add(new StickerCatgoies("miss-you", "8", "Miss-you", R.drawable.ic_miss_you));
        stickerCatgoies.add(new StickerCatgoies("morning", "9", "Morning", R.drawable.ic_good_morning));
        stickerCatgoies.add(new StickerCatgoies("night-sticker", "10", "Night", R.drawable.ic_night));
        stickerCatgoies.add(new StickerCatgoies("sorry-stickers", "11", "Sorry", R.drawable.ic_sorry));
        stickerCatgoies.add(new StickerCatgoies("thank-you", "12", "Thank-you", R.drawable.ic_thank_you));
        stickerCatgoies.add(new StickerCatgoies("welcome-stickers", "13", "Welcome", R.drawable.ic_welcome));
        return stickerCatgoies;
    }
}
