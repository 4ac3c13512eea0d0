/*
 * Drives the teach screen AddDialog through Robolectric against the in-memory database, with the
 * test language trees emptied before each test. Checks that a saved dialog goes under the bucket
 * for its question's word count, that the question leaves the unanswered queue and the screen
 * refills, and that the voice fields, the profanity filter, keys the database forbids and the
 * eklenebilirmi switch all stop or shape a save. Also checks the two buttons that leave the
 * screen.
 */
package com.sytavex.robodip;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 9: the teach screen, its voice input and its way out, and the rules of saving. */
@RunWith(RobolectricTestRunner.class)
public class AddDialogTest {

    @Before
    public void setUp() {
        Screens.forgetDialogs();
    }

    @Test
    public void savesIntoWordCountBucketAndRefillsFromUnanswered() {
        // Two seeded unanswered questions. The screen opens on the one passed in the gggccc extra,
        // and after the save it is expected to show şimdi, not one of the words the save itself
        // queues.
        FirebaseDatabase.getInstance().getReference("ingilizce/cevapsizlar/nasıl gidiyor").setValue("  ");
        FirebaseDatabase.getInstance().getReference("ingilizce/cevapsizlar/şimdi").setValue("  ");
        AddDialog add = Robolectric.buildActivity(AddDialog.class,
                new Intent().putExtra("gggccc", "nasıl gidiyor")).setup().get();
        assertEquals("nasıl gidiyor", Screens.text(add, R.id.added1));

        Screens.type(add, R.id.added2, "Çok iyi");
        Screens.click(add, R.id.addbtnsave);
        assertEquals(add.getString(R.string.Başarılıbirşeklildeeklendi), ShadowToast.getTextOfLatestToast());
        // The answer is lowercased to "çok iyi". It lands under ikikelimeli because "nasıl
        // gidiyor" has two words.
        assertEquals("çok iyi", Screens.stored("ingilizce/ikikelimeli/nasıl gidiyor"));
        assertNull(Screens.stored("ingilizce/cevapsizlar/nasıl gidiyor"));
        // Each word of the answer, and the whole answer, become new unanswered questions with a
        // value of two spaces.
        for (String queued : new String[]{"çok", "iyi", "çok iyi"}) {
            assertEquals("  ", Screens.stored("ingilizce/cevapsizlar/" + queued));
        }
        assertEquals("şimdi", Screens.text(add, R.id.added1));
        assertEquals("", Screens.text(add, R.id.added2));

        // An answer of spaces only counts as empty. The refilled question şimdi is one word, so a
        // save would have gone under birkelimeli, and that bucket must stay absent.
        Screens.type(add, R.id.added2, "   ");
        Screens.click(add, R.id.addbtnsave);
        assertEquals(add.getString(R.string.hata), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.stored("ingilizce/birkelimeli"));
    }

    @Test
    public void eachMicFillsItsFieldAndProfanityIsRefused() {
        AddDialog add = Robolectric.buildActivity(AddDialog.class).setup().get();
        // Both mics answer the recognizer's request code 1, so which field is filled depends only
        // on the button pressed last.
        Screens.click(add, R.id.addbtnedmic1);
        Screens.recognize(add, "Hava Nasıl");
        Screens.click(add, R.id.addbtnedmic2);
        // A heard sentence holding "**" is not copied into the field; the field gets the warning
        // text instead. Saving then repeats that warning and writes nothing.
        Screens.recognize(add, "çok ** bir hava");
        assertEquals("hava nasıl", Screens.text(add, R.id.added1));
        String warning = add.getString(R.string.küfürkötübialışkanlıktır);
        assertEquals(warning, Screens.text(add, R.id.added2));

        Screens.click(add, R.id.addbtnsave);
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertNull(Screens.stored("ingilizce/ikikelimeli"));
    }

    @Test
    public void navigatesToVoiceAndChatScreens() {
        AddDialog add = Robolectric.buildActivity(AddDialog.class).setup().get();
        Screens.click(add, R.id.addgomain);
        assertEquals(MichroponeMain.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        Screens.click(add, R.id.addgolist);
        assertEquals(Chat.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bucketFollowsWordCountOfQuestion() {
        // One, three and four words map to birkelimeli, uckelimeli and cokkelimeli. The four-word
        // case shows that any count above three shares cokkelimeli.
        Screens.teach("bir", "1");
        Screens.teach("bir iki üç", "3");
        Screens.teach("bir iki üç dört", "4");
        assertEquals("1", Screens.stored("ingilizce/birkelimeli/bir"));
        assertEquals("3", Screens.stored("ingilizce/uckelimeli/bir iki üç"));
        assertEquals("4", Screens.stored("ingilizce/cokkelimeli/bir iki üç dört"));
    }

    @Test
    public void refusesKeysThatTheDatabaseForbids() {
        Screens.teach("bir", "1");
        // '#' is refused by the database path check. "bir/iki" passes that check, but its '/'
        // would nest under the existing "bir" leaf. "bir" still holding "1" shows that both saves
        // were stopped before any write.
        for (String question : new String[]{"c#", "bir/iki"}) {
            AddDialog add = Screens.teach(question, "2");
            assertEquals(add.getString(R.string.hata), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("1", Screens.stored("ingilizce/birkelimeli/bir"));
    }

    @Test
    public void savingStopsWhileSwitchIsOff() {
        // The switch value leads the error toast, as in "hayır" followed by the hata text.
        FirebaseDatabase.getInstance().getReference("eklenebilirmi").setValue("hayır");
        try {
            AddDialog add = Screens.teach("bir", "1");
            assertEquals("hayır" + add.getString(R.string.hata), ShadowToast.getTextOfLatestToast());
            assertNull(Screens.stored("ingilizce/birkelimeli"));
        } finally {
            // Restored in finally because the database instance lives for the whole process and
            // forgetDialogs leaves this node alone.
            FirebaseDatabase.getInstance().getReference("eklenebilirmi").setValue("evet");
        }
    }
}
