package com.dravitor.jobmoneyup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does (the manifest's launcher activity) and prints what its
 * first screen shows: each text, and each empty field's hint in brackets. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Prints the launcher screen's class name, then its visible texts in view order.
     */
    @Test
    public void start() throws Exception {
        Activity screen = App.launch().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, parents before children.
     */
    private static void print(View view) {
        // An invisible view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A field with text prints the text; only an empty one shows its hint.
            if (text.length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
