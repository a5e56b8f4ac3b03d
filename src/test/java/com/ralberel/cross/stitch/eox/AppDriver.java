package com.ralberel.cross.stitch.eox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app for the tests the way a user reaches its screens.
 */
final class AppDriver {

    private AppDriver() {
    }

    /**
     * Opens a screen as a navigation cell does, with the "id_screen" extra.
     */
    static ActivityController<ScreenActivity> openScreen(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class).putExtra("id_screen", id);
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Ends the screen as the system does when it ends the app's process, and starts it again from
     * the state it saved.
     */
    static ActivityController<ScreenActivity> restore(ActivityController<ScreenActivity> controller) {
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        ActivityController<ScreenActivity> restored = Robolectric.buildActivity(ScreenActivity.class, controller.getIntent()).setup(state);
        idle();
        return restored;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The texts that the views under root show, in order.
     */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts, null);
        return texts;
    }

    /**
     * The shown view whose text is text, or null.
     */
    static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(root, null, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            } else {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /**
     * Taps the row or cell that shows text.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
