/*
 * Tests FirstHelpDialogFragment shown over a MainActivity built without extras: the title and
 * confirm texts and colors set through its chained setters, which listener callbacks fire and in
 * what order, what repeated shows and dismissals do to the fragment manager, the back key with
 * cancel-blank off, and restoring after recreation. The show and tap helpers idle the main looper
 * so fragment transactions and dismissals have run before anything is asserted.
 */
package com.raltazo.iweight.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.raltazo.iweight.R;
import com.raltazo.iweight.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The help dialog, shown from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class FirstHelpDialogFragmentTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback as a word in calls, so tests can check both order and count.
     */
    private final FirstHelpDialogFragment.onDialogListener listener = new FirstHelpDialogFragment.onDialogListener() {
        @Override
        public void tvCancelListener(View v) {
            calls.add("close");
        }

        @Override
        public void tvSucceedListener(View v) {
            calls.add("ok");
        }

        @Override
        public void onOpenShow(boolean isShow) {
            calls.add("open " + isShow);
        }
    };
    private ActivityController<MainActivity> controller;
    private FragmentManager manager;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        manager = controller.get().getSupportFragmentManager();
    }

    private Dialog show(FirstHelpDialogFragment fragment) {
        // Idling runs the pending fragment transaction; only then does getDialog return the shown
        // dialog.
        fragment.show(manager);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Dismissing removes the fragment through a transaction, which needs the looper to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleAndConfirmAndConfirmCloses() {
        FirstHelpDialogFragment fragment = FirstHelpDialogFragment.newInstance()
                .setTitle("Help", Color.RED).setOk("Got it", Color.BLUE).setOnDialogListener(listener);
        Dialog dialog = show(fragment);
        TextView title = dialog.findViewById(R.id.tv_dialog_help_title);
        TextView ok = dialog.findViewById(R.id.tv_first_help_ok);
        assertEquals("Help", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("Got it", ok.getText().toString());
        assertEquals(Color.BLUE, ok.getCurrentTextColor());

        tap(dialog, R.id.tv_first_help_ok);
        // onOpenShow(true) fires on show, before the confirm callback.
        assertEquals(Arrays.asList("open true", "ok"), calls);
        assertFalse(dialog.isShowing());
        // isShow turns false once the dialog is dismissed.
        assertFalse(fragment.isShow());
    }

    @Test
    public void aSecondShowAddsNoDialogAndCloseDismisses() {
        FirstHelpDialogFragment fragment = FirstHelpDialogFragment.newInstance().setOnDialogListener(listener);
        Dialog dialog = show(fragment);
        // The second show still reports onOpenShow(true) but adds no second fragment.
        show(fragment);
        assertEquals(1, manager.getFragments().stream().filter(f -> f instanceof FirstHelpDialogFragment).count());

        tap(dialog, R.id.img_dialog_help_close);
        // The close icon reports close, never ok.
        assertEquals(Arrays.asList("open true", "open true", "close"), calls);
        assertFalse(dialog.isShowing());
        assertTrue(manager.getFragments().stream().noneMatch(f -> f instanceof FirstHelpDialogFragment));
    }

    @Test
    public void aNullTitleHidesAndTheBackKeyStaysWithoutCancelBlank() {
        Dialog dialog = show(FirstHelpDialogFragment.newInstance().setTitle(null, 0).setCancelBlank(false));
        // A null title hides the title view rather than showing empty text.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_help_title).getVisibility());

        // A back press is a key down followed by a key up; with cancel-blank off the dialog stays
        // after both.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theShownDialogComesBackWhenTheActivityIsRecreated() {
        show(FirstHelpDialogFragment.newInstance());
        // Recreation destroys the activity; the fragment manager restores the fragment, and its
        // dialog shows again in the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FirstHelpDialogFragment && ((FirstHelpDialogFragment) f).getDialog().isShowing()));
    }
}
