/*
 * Drives the typed conversation screen Chat against the in-memory database and reads its
 * RecyclerView rows through Screens.rows. A taught dialog is answered, an unknown sentence is
 * queued word by word, and empty input or forbidden key characters only raise a toast. Sentences
 * are normalised before lookup, the language preference picks the tree, and the screen's two exit
 * buttons open the voice and teach screens.
 */
package com.sytavex.robodip;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the typed conversation and the way out of it, and the rules that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        Screens.forgetDialogs();
    }

    /**
     * Returns every row after the send, so callers compare sizes before and after to see whether
     * anything was added.
     */
    private static List<String> send(Chat chat, String typed) {
        Screens.type(chat, R.id.edmessagebox, typed);
        Screens.click(chat, R.id.btnsendmessage);
        return Screens.rows(chat);
    }

    @Test
    public void answersTaughtDialogAndQueuesUnknownOne() {
        Screens.teach("merhaba", "selam");
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        List<String> rows = Screens.rows(chat);
        // The screen opens with four rows, the first of them the welcome message.
        assertEquals(4, rows.size());
        assertEquals(chat.getString(R.string.hosgeldinkonusmayabaslayabiliriz), rows.get(0));

        rows = send(chat, "Merhaba");
        // The user's row shows the lowercased sentence and the next row shows the stored answer.
        assertEquals(List.of("merhaba", "selam"), rows.subList(4, 6));

        rows = send(chat, "nasılsın bugün");
        // An unknown sentence still adds two rows, from six to eight.
        assertEquals(8, rows.size());
        assertEquals("nasılsın bugün", rows.get(6));
        for (String queued : new String[]{"nasılsın", "bugün", "nasılsın bugün"}) {
            assertEquals("  ", Screens.stored("ingilizce/cevapsizlar/" + queued));
        }

        // "..." is empty once its dots are stripped, so it is refused like "". The count stays at
        // eight.
        for (String empty : new String[]{"...", ""}) {
            ShadowToast.reset();
            assertEquals(8, send(chat, empty).size());
            assertEquals(chat.getString(R.string.Boşdiyaloggirilemez), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(8, send(chat, "c# ne/dir").size());
        assertEquals("Nokta, #, $, [, ] ve / kullanamazsınız", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigatesToVoiceAndTeachScreens() {
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        Screens.click(chat, R.id.combtngomain);
        assertEquals(MichroponeMain.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        Screens.click(chat, R.id.combtngoadddia);
        assertEquals(AddDialog.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void normalisesSentenceAndLooksUpItsWordCountBucket() {
        // Normalising trims the ends, lowercases and drops dots. The runs of ı, four long here and
        // seven long below, both come out as three. Both spellings therefore reach the same
        // three-word key.
        Screens.teach(" Nasııııl gidiyor. dostum", "iyi");
        assertEquals("iyi", Screens.stored("ingilizce/uckelimeli/nasıııl gidiyor dostum"));
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        assertEquals(List.of("nasıııl gidiyor dostum", "iyi"), send(chat, "  NASıııııııl  gidiyor... dostum ").subList(4, 6));
    }

    @Test
    public void languagePreferenceChoosesTheTree() {
        // A secilen_dil of 6 makes the screen read and write the almanca tree instead of
        // ingilizce.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("secilen_dil", 6).commit();
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        send(chat, "hallo");
        assertNotNull(Screens.stored("almanca/cevapsizlar/hallo"));
        assertEquals(null, Screens.stored("ingilizce/cevapsizlar/hallo"));
    }
}
