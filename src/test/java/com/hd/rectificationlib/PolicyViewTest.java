/*
 * Drives the PolicyView dialog inside Robolectric FragmentActivity instances. The listener records
 * each callback as a string, so the tests can assert exactly which callbacks ran and in what
 * order. showPolicy and tap each drain the main looper after acting, so queued fragment
 * transactions and click follow-ups finish before the tests look at state. SpUtil is read
 * afterwards to see whether agreement was stored.
 */
package com.hd.rectificationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hd.rectificationlib.dialog.PolicyView;
import com.hd.rectificationlib.dialog.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyViewTest {

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final PolicyView.PolicyListener listener = new PolicyView.PolicyListener() {
        @Override public void onUserAgreementClick() { events.add("agreement"); }
        @Override public void onPrivacyClick() { events.add("privacy"); }
        @Override public void onExit() { events.add("exit"); }
        @Override public void onResult(boolean agreed) { events.add("result " + agreed); }
    };

    private DialogFragment showPolicy(FragmentActivity activity) {
        PolicyView.create(activity).setListener(listener).show();
        // Without draining, the show transaction would still be queued and getFragments would come
        // back empty.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Null means no fragment was added, which the first test uses to check that the dialog is
        // not shown again.
        return fragments.isEmpty() ? null : (DialogFragment) fragments.get(0);
    }

    private void tap(DialogFragment dialog, int id) {
        dialog.requireDialog().findViewById(id).performClick();
        // Draining lets the click's dismissal and callbacks run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingIsKeptSoTheDialogIsNotAskedAgain() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DialogFragment dialog = showPolicy(activity);
        tap(dialog, R.id.agreenView);

        assertTrue(SpUtil.of(activity).isAgreed());
        // A second activity shows nothing because the agreement is now stored.
        assertNull(showPolicy(Robolectric.setupActivity(FragmentActivity.class)));
        // The agree tap and the later show together leave exactly these two onResult calls, true
        // first. No link clicks are recorded.
        assertEquals(List.of("result true", "result false"), events);
    }

    @Test
    public void onlyASecondQuickDisagreeExitsAndNothingIsKept() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DialogFragment dialog = showPolicy(activity);
        tap(dialog, R.id.disAgreenView);
        // A single disagree tap leaves the dialog in place.
        assertTrue(dialog.isAdded());
        tap(dialog, R.id.disAgreenView);

        assertFalse(dialog.isAdded());
        assertFalse(SpUtil.of(activity).isAgreed());
        // Exit is the only callback, and no onResult is sent.
        assertEquals(List.of("exit"), events);
    }
}
