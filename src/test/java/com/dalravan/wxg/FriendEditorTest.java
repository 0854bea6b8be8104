/*
 * Robolectric tests of FriendEditor. Each test builds the activity fresh, taps an edit button,
 * acts on the dialog it opens, and reads the command from the last broadcast, which must carry the
 * service receiver action. The commands checked are the reload word with -s or -g for the
 * auto-reply options, greeting_text plus the typed text, the bare reload word on save, and the
 * authorize word when a locked image option is cancelled.
 */
package com.dalravan.wxg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriendSet;

import java.util.List;

import me.fenlemex.wechat.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FriendEditorTest {

    private FriendEditor editor;

    @Before
    public void open() {
        editor = Robolectric.buildActivity(FriendEditor.class).setup().get();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Idles so that work the click posts, such as showing a dialog, has run before the test
        // looks.
        ShadowLooper.idleMainLooper();
    }

    /** The command of the last broadcast sent to the service. */
    private String lastCommand() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked; earlier ones are ignored.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.dalravan.wxg.ISERVICE_RECEIVER", last.getAction());
        return last.getStringExtra("action");
    }

    @Test
    public void openingSavesFriendSet() {
        // Opening the editor alone must leave exactly one FriendSet row.
        List<FriendSet> rows = DatabaseHelper.getInstance(editor).findByWhere(FriendSet.class, null);
        assertEquals(1, rows.size());
    }

    @Test
    public void autoReplyOptionSendsCommand() {
        click(R.id.aropenedit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        // Option 0 maps to the -s flag.
        list.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.exe).performClick();
        assertEquals(AppState.ACTIONS[10] + " -s", lastCommand());
        // The same dialog is reused for the second choice, and option 1 maps to -g.
        list.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.exe).performClick();
        assertEquals(AppState.ACTIONS[10] + " -g", lastCommand());
    }

    @Test
    public void greetingTextSendsCommandAndSaveKeepsIt() {
        click(R.id.wlmsgedit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt)).setText("hello");
        dialog.findViewById(R.id.exe).performClick();
        // The text follows the word after one space, so typing hello gives "greeting_text hello".
        assertEquals("greeting_text hello", lastCommand());
        click(R.id.save);
        // After save, the typed greeting still shows in the editor's field.
        assertEquals("hello", editor.greetingText.getText().toString());
    }

    @Test
    public void saveBroadcastsReload() {
        click(R.id.save);
        assertEquals(AppState.ACTIONS[10], lastCommand());
    }

    @Test
    public void lockedImageCancelAsksAuthorization() {
        click(R.id.wlimgedit);
        // Without a grant, cancelling the image option's dialog sends the authorize word,
        // ACTIONS[1].
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppState.ACTIONS[1], lastCommand());
    }
}
