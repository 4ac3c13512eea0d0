/*
 * Drives the voice screen MichroponeMain. Before each test it teaches merhaba→selam, then answers
 * the voice-data check the screen starts for result with request code 125. Each question goes
 * through a click on the mic and a faked recognizer result. Asserts the shown and spoken answer,
 * the queueing of unknown sentences, the three buttons of the floating menu, and what the teach
 * button forwards. The menu buttons carry no ids, so they are found by type in the window's view
 * tree.
 */
package com.sytavex.robodip;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5 and 6: the voice screen, its floating menu and its way out. */
@RunWith(RobolectricTestRunner.class)
public class MichroponeMainTest {

    private MichroponeMain main;

    @Before
    public void setUp() {
        Screens.forgetDialogs();
        Screens.teach("merhaba", "selam");
        main = Robolectric.buildActivity(MichroponeMain.class).setup().get();
        // The screen starts the voice-data check with request code 125. Passing it is what gives
        // the ShadowTextToSpeech instance that the speech assertions read.
        Screens.answer(main, 125, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
    }

    private void ask(String heard) {
        Screens.click(main, R.id.mbtnmic);
        // Asserting the action shows that the mic started a speech recognition request before it
        // is answered.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, Screens.recognize(main, heard).getAction());
    }

    /**
     * Depth first, root included, so the list comes back in tree order and found.get(0) is the
     * first match met.
     */
    private static void views(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void press(View view) {
        view.performClick();
        // Drains the main looper so work that the click posted, such as the menu opening, runs
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the floating menu and gives its report, suggestions and social buttons. */
    private List<View> openMenu() {
        List<View> found = new ArrayList<>();
        views(main.getWindow().getDecorView(), FloatingActionButton.class, found);
        // Pressing the main floating button is what adds the sub buttons to the view tree. They
        // are only searched for after that.
        press(found.get(0));
        found.clear();
        views(main.getWindow().getDecorView(), SubActionButton.class, found);
        // Three in a fixed order: report at 0, suggestions at 1, social page at 2.
        assertEquals(3, found.size());
        return found;
    }

    @Test
    public void answersAndSpeaksHeardSentenceOrQueuesIt() {
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ask("Merhaba");
        assertEquals("merhaba", Screens.text(main, R.id.mkullanicisorusu));
        assertEquals("selam", Screens.text(main, R.id.mrobotcevabi));
        assertEquals("selam", speech.getLastSpokenText());

        // Shown normalised as "ne haber", yet queued under the raw heard text, double space and
        // trailing space included. The voice screen keys the queue on what the recognizer
        // returned.
        ask("ne  haber ");
        assertEquals("ne haber", Screens.text(main, R.id.mkullanicisorusu));
        assertEquals(main.getString(R.string.Budiyaloggirilmemiş_İstersenizsolalttakibutonukulanarakekleyebilirsiniz),
                Screens.text(main, R.id.mrobotcevabi));
        // The spoken text is a fixed phrase, not the longer string shown on screen.
        assertEquals("Girilmemiş diyalog", speech.getLastSpokenText());
        assertEquals("  ", Screens.stored("ingilizce/cevapsizlar/ne  haber "));

        // The trailing dot is dropped before lookup, so the taught answer is still found.
        ask("Merhaba.");
        assertEquals("merhaba", Screens.text(main, R.id.mkullanicisorusu));
        assertEquals("selam", Screens.text(main, R.id.mrobotcevabi));
    }

    @Test
    public void withoutVoiceDataOpensItsInstallAndStillAnswers() {
        MichroponeMain bare = Robolectric.buildActivity(MichroponeMain.class).setup().get();
        // With voice data missing, the screen starts the engine's install-data activity. Text
        // answers keep working without speech.
        Screens.answer(bare, 125, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(bare).getNextStartedActivity().getAction());
        Screens.click(bare, R.id.mbtnmic);
        Screens.recognize(bare, "merhaba");
        assertEquals("selam", Screens.text(bare, R.id.mrobotcevabi));
    }

    @Test
    public void menuReportsSuggestsAndOpensSocialPage() {
        ask("merhaba");
        List<View> menu = openMenu();

        press(menu.get(0));
        // Reporting the last answer removes the taught dialog and queues the question with a
        // trailing space and an empty value. That queued key differs from the unanswered entries
        // written elsewhere.
        assertNull(Screens.stored("ingilizce/birkelimeli/merhaba"));
        assertEquals("", Screens.stored("ingilizce/cevapsizlar/merhaba "));
        assertEquals(main.getString(R.string.Kötüdiyalogbildirildi_), ShadowToast.getTextOfLatestToast());

        press(menu.get(1));
        // The positive button copies the suggestion address to the clipboard and toasts. The
        // negative one only toasts a thanks.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.İstediğinizkadarönerimailiatabilirsiniz), ShadowToast.getTextOfLatestToast());
        press(menu.get(1));
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(main.getString(R.string.Önerilerinizbizleriçinçokdeğerli), ShadowToast.getTextOfLatestToast());

        press(menu.get(2));
        Intent social = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("https://social.example/app-page/", social.getDataString());
    }

    @Test
    public void navigatesAndForwardsOnlyUnansweredQuestion() {
        Screens.click(main, R.id.mbtngolist);
        assertEquals(Chat.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ask("merhaba");
        Screens.click(main, R.id.mbtngoadddialog);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDialog.class.getName(), add.getComponent().getClassName());
        // After an answered question the extra is a fixed marker rather than the question.
        // AddDialog gets the sentence itself only when nothing answered it, as the next step
        // checks.
        assertEquals("g2a2c4a2ca45ca236ca42ca4ca2as5", add.getStringExtra("gggccc"));

        ask("Bilinmeyen soru");
        Screens.click(main, R.id.mbtngoadddialog);
        assertEquals("bilinmeyen soru", shadowOf(main).getNextStartedActivity().getStringExtra("gggccc"));
    }
}
