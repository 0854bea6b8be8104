/*
 * Robolectric UI tests of the knowledge screens. MainActivity shows AccurateFragment (type 1
 * entries) in R.id.container, and VagueFragment (type 2) after the vague button is clicked.
 * Entries are seeded through DatabaseHelper and the fragments load them in the background; waitFor
 * polls, running the main looper, until a list size or toast text appears. Each test then drives
 * dialogs found through ShadowDialog and checks both the fragment's knowledgeList and the stored
 * rows, so the screen and the database must agree.
 */
package com.dalravan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.Knowledge;
import com.dalravan.wxg.GroupEditor;
import com.dalravan.wxg.IService;
import com.dalravan.wxg.MainActivity;
import com.dalravan.wxg.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import me.fenlemex.wechat.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = DatabaseHelper.getInstance(app);
    private MainActivity activity;

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds, and idles the main looper
     * each round so posted UI work runs. The final assertTrue fails the test if done never became
     * true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Saves an entry whose answer is its question plus "!", so store("a", 1) gives question a,
     * answer a!, type 1. The vague test reads the id of the returned object after the save.
     */
    private Knowledge store(String question, int type) {
        Knowledge k = new Knowledge();
        k.setQuestion(question);
        k.setAnswer(question + "!");
        k.setType(type);
        db.save(k);
        return k;
    }

    /**
     * Returns the rows of one type in the order findByWhere gives them. The tests rely on that
     * being insertion order, for example get(1) being the entry added second.
     */
    private List<Knowledge> stored(int type) {
        return db.findByWhere(Knowledge.class, "type=?", "" + type);
    }

    /** Starts MainActivity, shows the fragment of the type and waits for its first load. */
    private <F> F open(int type, int rows) throws Exception {
        // setup() runs create through resume, so the accurate fragment is already in place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The vague fragment is reached only by clicking the vague button.
        if (type == 2) {
            activity.findViewById(R.id.vague).performClick();
        }
        // Takes the list object before waiting and polls it until the background load has filled
        // it to rows entries. The fragment must therefore fill this list in place, not replace it.
        final List<Knowledge> list = type == 1 ? fragment(AccurateFragment.class).knowledgeList
                : fragment(VagueFragment.class).knowledgeList;
        waitFor(() -> list.size() == rows);
        // The cast to F is unchecked, so a caller that names the wrong fragment type fails at its
        // own assignment.
        return (F) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private <F> F fragment(Class<F> c) {
        // Idles first so that a pending fragment transaction has been committed before the lookup.
        ShadowLooper.idleMainLooper();
        return c.cast(activity.getFragmentManager().findFragmentById(R.id.container));
    }

    private Dialog tap(int id) {
        activity.findViewById(id).performClick();
        // Assumes the click shows its dialog at once, so the latest dialog is the new one.
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog d, String q, String a) {
        ((EditText) d.findViewById(R.id.que)).setText(q);
        ((EditText) d.findViewById(R.id.ans)).setText(a);
        // Does not wait; the caller checks the outcome through a toast or the list size.
        d.findViewById(R.id.ok).performClick();
    }

    private void toast(String text) throws Exception {
        // Waits until the newest toast has exactly this text; an earlier toast with it does not
        // count once another toast has been shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mainShowsStoredEntriesAndGroupsAndAddRefusesEmptyFields() throws Exception {
        // Seeds one entry of each type and one group, so the accurate list must filter by type to
        // show exactly one row.
        store("a", 1);
        store("v", 2);
        GroupSet g = new GroupSet();
        g.setWxgroup("g1");
        db.save(g);
        AccurateFragment f = open(1, 1);
        assertEquals("a", f.knowledgeList.get(0).getQuestion());
        assertEquals(1, f.knowledgeAdapter.getCount());
        // Opening the main screen broadcasts the reload word and starts IService.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppState.ACTIONS[10], sent.getStringExtra("action"));
        assertEquals(IService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        ((ListView) activity.findViewById(R.id.groups)).performItemClick(null, 0, 0);
        // Tapping the first group opens GroupEditor with that GroupSet in the serializable "item"
        // extra.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("g1", ((GroupSet) editor.getSerializableExtra("item")).getWxgroup());

        Dialog d = tap(R.id.addBtn);
        // An answer of one space counts as empty: the refusal toast appears and nothing is stored.
        fill(d, "b", " ");
        toast("问题和答案不能为空");
        assertEquals(1, stored(1).size());
        // The same dialog still works after the refusal. The valid fill adds a second type 1 entry
        // and leaves type 2 untouched.
        fill(d, "b", "b!");
        waitFor(() -> f.knowledgeList.size() == 2);
        assertEquals("b!", stored(1).get(1).getAnswer());
        assertEquals(1, stored(2).size());
    }

    @Test
    public void vagueUpdatesAndDeletesByTap() throws Exception {
        store("x", 2);
        Knowledge y = store("y", 2);
        VagueFragment f = open(2, 2);
        ListView list = (ListView) f.getView().findViewById(R.id.listview);
        // Tapping row 1 (y) opens the edit dialog. Saving changes the answer both at index 1 of
        // the list and in the row with y's id.
        list.performItemClick(null, 1, 0);
        fill(ShadowDialog.getLatestDialog(), "y", "new");
        waitFor(() -> "new".equals(f.knowledgeList.get(1).getAnswer()));
        assertEquals("new", db.findByWhere(Knowledge.class, "id=?", "" + y.getId()).get(0).getAnswer());

        // Tapping row 0 (x) and pressing del leaves only y.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        waitFor(() -> f.knowledgeList.size() == 1);
        assertEquals("y", stored(2).get(0).getQuestion());
    }

    @Test
    public void accurateExportsThenClears() throws Exception {
        store("a", 1);
        store("v", 2);
        open(1, 1);
        // The folder may already hold files; listing it first lets the loop pick out only the new
        // one.
        File dir = new File("/sdcard/zs8kwxg/");
        dir.mkdirs();
        List<String> before = Arrays.asList(dir.list());
        // The export dialog's exe button writes the type 1 entries as JSON to a file named jz
        // followed by 14 digits.
        tap(R.id.expor).findViewById(R.id.exe).performClick();
        toast("导出成功");
        String text = "";
        for (File file : dir.listFiles()) {
            if (!before.contains(file.getName())) {
                assertTrue(file.getName().matches("jz\\d{14}\\.txt"));
                text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                // The new file is removed so that later runs find the folder as before.
                file.delete();
            }
        }
        // The file text is the assertion message, so it is shown if the entry is missing.
        assertTrue(text, text.contains("\"question\":\"a\""));

        // Clearing empties the accurate list and its rows but keeps the type 2 entry, as the final
        // asserts show.
        tap(R.id.clean).findViewById(R.id.exe).performClick();
        toast("清空成功");
        assertEquals(0, fragment(AccurateFragment.class).knowledgeList.size());
        assertEquals(0, stored(1).size());
        assertEquals(1, stored(2).size());
    }

    @Test
    public void vagueImportReplacesEntries() throws Exception {
        store("old", 2);
        File dir = new File("/sdcard/zs8kwxg/");
        dir.mkdirs();
        // A backup with the mh prefix that holds a JSON array of question and answer pairs; the
        // import dialog lists it among backupFiles.
        File backup = new File(dir, "mh20000101000000.txt");
        try {
            Files.write(backup.toPath(),
                    "[{\"question\":\"q1\",\"answer\":\"a1\"},{\"question\":\"q2\",\"answer\":\"a2\"}]".getBytes("UTF-8"));
            VagueFragment f = open(2, 1);
            Dialog d = tap(R.id.impor);
            // The row to tap is the file's index in the fragment's backupFiles, since other files
            // in the folder may come before it.
            int at = Arrays.asList(f.backupFiles).indexOf(backup);
            ((ListView) d.findViewById(R.id.listview)).performItemClick(null, at, 0);
            d.findViewById(R.id.exe).performClick();
            toast("导入成功");
            // The old entry is gone and the two imported entries are stored in file order, so
            // importing replaces entries rather than adding to them.
            waitFor(() -> f.knowledgeList.size() == 2);
            assertEquals("q1", stored(2).get(0).getQuestion());
            assertEquals(2, stored(2).size());
        } finally {
            // The file is deleted even when an assertion fails, so it cannot turn up in later
            // imports.
            backup.delete();
        }
    }
}
