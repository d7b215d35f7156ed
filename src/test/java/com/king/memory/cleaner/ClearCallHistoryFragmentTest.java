/*
 * Checks the Clear Logs tab. The clear button refuses with a toast while no box is checked and
 * asks in a dialog otherwise; on Yes it deletes only the checked kinds of history, empties the
 * clipboard if that box is chosen, unchecks every box and shows a toast. A second test checks that
 * Check All completes any partial selection, that only a full selection is cleared by it, and that
 * the button's label flips between the two states.
 */
package com.king.memory.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.CallLog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearCallHistoryFragmentTest {

    /**
     * The six option boxes, three call-log types first and then three browser-side options; the
     * last test checks the first five by index.
     */
    static final int[] BOXES = {R.id.logs_fragment_calllogs_chk_missed_calls, R.id.logs_fragment_calllogs_chk_dialed_calls,
            R.id.logs_fragment_calllogs_chk_received_calls, R.id.logs_fragment_browserlog_chk_browser_history,
            R.id.logs_fragment_browserlog_chk_market_search, R.id.logs_fragment_browserlog_chk_clear_clipboard};

    static CheckBox box(MainActivity main, int id) {
        return (CheckBox) main.findViewById(id);
    }

    @Test
    public void clearsTheCheckedLogsAfterConfirming() throws Exception {
        MainActivity main = AppRun.showTab(3);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A non-empty clip, so emptying it can be told apart from it never having been set.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "secret"));

        main.findViewById(R.id.logs_fragment_btn_clear).performClick();
        assertEquals("Select atleast 1 for clear...", ShadowToast.getTextOfLatestToast());

        box(main, R.id.logs_fragment_calllogs_chk_missed_calls).performClick();
        box(main, R.id.logs_fragment_calllogs_chk_dialed_calls).performClick();
        box(main, R.id.logs_fragment_browserlog_chk_market_search).performClick();
        box(main, R.id.logs_fragment_browserlog_chk_clear_clipboard).performClick();
        main.findViewById(R.id.logs_fragment_btn_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clear", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        // Declining must leave the content resolver untouched.
        assertTrue(resolver.getDeleteStatements().isEmpty());

        main.findViewById(R.id.logs_fragment_btn_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();

        // Only the call-log deletes are collected; each filters by call type, with the type passed
        // as its one selection argument.
        List<String> callTypes = new ArrayList<>();
        for (ShadowContentResolver.DeleteStatement delete : resolver.getDeleteStatements()) {
            if (delete.getUri().equals(CallLog.Calls.CONTENT_URI)) {
                assertEquals(CallLog.Calls.TYPE + "=?", delete.getWhere());
                callTypes.add(delete.getSelectionArgs()[0]);
            }
        }
        // Dialed and missed were checked, so there are exactly two deletes, outgoing first and
        // then missed, and none for received calls.
        assertArrayEquals(new String[] {String.valueOf(CallLog.Calls.OUTGOING_TYPE), String.valueOf(CallLog.Calls.MISSED_TYPE)}, callTypes.toArray());
        String deleted = resolver.getDeletedUris().toString();
        // Browser history stays unchecked, so the market-search option alone accounts for both
        // search-history URIs.
        assertTrue(deleted.contains("content://com.google.android.maps.SearchHistoryProvider/suggestions"));
        assertTrue(deleted.contains("content://com.android.vending.SuggestionsProvider/suggestions"));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A successful clear resets every box, which is why the next tap is refused again.
        for (int id : BOXES) {
            assertFalse(box(main, id).isChecked());
        }
        assertEquals("Clear data successfully!!!", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.logs_fragment_btn_clear).performClick();
        assertEquals("Select atleast 1 for clear...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkAllChecksAnyMixAndUnchecksOnlyAFullSet() throws Exception {
        MainActivity main = AppRun.showTab(3);
        Button checkAll = (Button) main.findViewById(R.id.logs_fragment_btn_checkall);
        for (int i = 0; i < 5; i++) {
            box(main, BOXES[i]).performClick();
        }

        // Five of six checked is not a full set, so Check All checks the rest and relabels itself.
        checkAll.performClick();
        for (int id : BOXES) {
            assertTrue(box(main, id).isChecked());
        }
        assertEquals("Uncheck All", checkAll.getText().toString());

        // With all six checked, the same button unchecks them all, and the clear button is refused
        // again.
        checkAll.performClick();
        for (int id : BOXES) {
            assertFalse(box(main, id).isChecked());
        }
        assertEquals("Check All", checkAll.getText().toString());
        main.findViewById(R.id.logs_fragment_btn_clear).performClick();
        assertEquals("Select atleast 1 for clear...", ShadowToast.getTextOfLatestToast());
    }
}
