/*
 * Robolectric tests of GroupEditor, opened on a GroupSet saved in setUp (group Hikers, keyword
 * spam) and passed as the "item" extra. Tests tap buttons and act on the newest dialog through
 * tap. They then compare the shown TextViews, the stored row found by the saved id, and the last
 * broadcast command.
 */
package com.dalravan.wxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.GroupSet;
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
public class GroupEditorTest {
	private Application app;
	private DatabaseHelper db;
	private GroupSet stored;
	private GroupEditor a;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		db = DatabaseHelper.getInstance(app);
		stored = new GroupSet();
		stored.setWxgroup("Hikers");
		stored.setRmKeyword("spam");
		// Saving first gives the set the id that rows() later queries.
		db.save(stored);
		Intent it = new Intent(app, GroupEditor.class).putExtra("item", stored);
		// setup() runs the activity through resume, so its views are already filled from the
		// extra.
		a = Robolectric.buildActivity(GroupEditor.class, it).setup().get();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// taps a button of the dialog shown last
	private void tap(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private List<GroupSet> rows() {
		return db.findByWhere(GroupSet.class, "id=?", String.valueOf(stored.getId()));
	}

	private String lastCommand() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.dalravan.wxg.ISERVICE_RECEIVER", last.getAction());
		return last.getStringExtra("action");
	}

	@Test
	public void showsTheGroupSetHandedToIt() {
		assertEquals("Hikers", text(R.id.title));
		assertEquals("spam", text(R.id.kwer));
	}

	@Test
	public void typedKeywordIsSaved() {
		a.findViewById(R.id.kweredit).performClick();
		// Types straight into the editor's textInput, which the keyword dialog reads when exe is
		// pressed.
		a.textInput.setText("ads,links");
		tap(R.id.exe);
		assertEquals("ads,links", text(R.id.kwer));
		// exe both fills the kwer field and dismisses the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Only save writes the row: it stores the new keyword and broadcasts the reload word.
		a.findViewById(R.id.save).performClick();
		assertEquals("ads,links", rows().get(0).getRmKeyword());
		assertEquals(AppState.ACTIONS[10], lastCommand());
	}

	@Test
	public void chosenOptionGoesIntoItsField() {
		// Set to x beforehand so that an empty result proves exe overwrote the field.
		a.autoReplyOpenText.setText("x");
		a.findViewById(R.id.aropenedit).performClick();
		tap(R.id.exe);
		// the choices are the hidden "" strings
		assertEquals("", text(R.id.aropen));
	}

	@Test
	public void deleteAsksFirstThenRemovesTheGroupSet() {
		a.findViewById(R.id.del).performClick();
		// cancel leaves the row in place and keeps the activity open.
		tap(R.id.cancel);
		assertEquals(1, rows().size());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.del).performClick();
		tap(R.id.exe);
		// Once the row is deleted, findByWhere gives an empty list, not null.
		assertNotNull(rows());
		assertTrue(rows().isEmpty());
		assertEquals(AppState.ACTIONS[10], lastCommand());
		// A confirmed delete also sends the reload word and finishes the activity.
		assertTrue(a.isFinishing());
	}

	@Test
	public void lockedSignInCancelAsksForAuthorization() {
		a.findViewById(R.id.signopenedit).performClick();
		tap(R.id.cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The cancelled dialog closes, and the command asks for authorization.
		assertEquals(AppState.ACTIONS[1], lastCommand());
	}
}
