/*
 * Helpers that act on the screens as a user or the speech recognizer would and read back the
 * in-memory database. Everything runs synchronously: clicks and results drain the main looper, and
 * the database stub answers listeners before returning. A test can therefore act and assert on the
 * next line. The database instance is shared across tests in the process, so forgetDialogs is the
 * only reset and it covers just the two language trees.
 */
package com.sytavex.robodip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the screens, as a user and the recognizer would. */
final class Screens {

    private Screens() {
    }

    /** Empties the language trees that the tests write into. */
    static void forgetDialogs() {
        // Only these two trees are removed. Nodes such as eklenebilirmi keep whatever a test left
        // in them.
        for (String dil : new String[]{"ingilizce", "almanca"}) {
            FirebaseDatabase.getInstance().getReference(dil).removeValue();
        }
    }

    static Object stored(String path) {
        // A one-element array lets the anonymous listener hand its value out. This works only
        // because the stub calls onDataChange before addListenerForSingleValueEvent returns. An
        // absent path gives null.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Teaches a dialog on the teach screen, as a user types and saves it. */
    static AddDialog teach(String question, String answer) {
        // The activity is returned so callers can check the toast or the screen after the save.
        AddDialog add = Robolectric.buildActivity(AddDialog.class).setup().get();
        type(add, R.id.added1, question);
        type(add, R.id.added2, answer);
        click(add, R.id.addbtnsave);
        return add;
    }

    /** Answers the next activity started for result, which must have the given request code. */
    static Intent answer(Activity activity, int requestCode, int resultCode, Intent data) {
        // Takes the next activity started for result. The request-code check stops a test from
        // answering the wrong request, such as the voice-data check in place of the recognizer.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    /** The recognizer's answer to request 1 with the sentence heard. */
    static Intent recognize(Activity activity, String heard) {
        // A single candidate, since the screens read only the heard sentence.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        return answer(activity, 1, Activity.RESULT_OK, result);
    }

    /** The texts of the rows that rcycler shows, oldest first. */
    static List<String> rows(Chat chat) {
        RecyclerView rcycler = (RecyclerView) chat.findViewById(R.id.rcycler);
        // RecyclerView has child views only after a measure and layout pass. The fixed 1080 by
        // 4000 size is large enough for the eight rows the tests reach.
        rcycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rcycler.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rcycler.getChildCount(); i++) {
            rows.add(((TextView) rcycler.getChildAt(i).findViewById(R.id.mesaj)).getText().toString());
        }
        return rows;
    }
}
