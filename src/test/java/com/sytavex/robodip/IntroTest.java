/*
 * Starts the app the way Android would, resolving the launcher activity from the manifest through
 * the package manager rather than naming it. It checks that the launcher is Introdiction and that
 * opening it shows the purpose dialog and the first slide text. Three presses of next walk the
 * remaining slides and end on the last picture. A fourth press opens Chat and finishes the intro,
 * so back does not return to it.
 */
package com.sytavex.robodip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.sytavex.robodip.firstsettings.Introdiction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, and the app's start: the launcher activity that the manifest names, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsPurposeAndSlidesThenOpensChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked because the class name comes from the manifest at run time.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(Introdiction.class, launcher);
        Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();

        // The purpose dialog is expected to be showing as soon as setup ends, with no click.
        AlertDialog purpose = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(purpose.isShowing());
        assertEquals(app.getString(R.string.uygulamaamacı), shadowOf(purpose).getTitle().toString());
        assertEquals(app.getString(R.string.Mantıklısoruvecevaplaryazın), Screens.text(intro, R.id.introtxtvw1));

        int[] slides = {R.string.Mikrofonabasınvecevabınızıalın, R.string.Bizimleiletişimegeçebilirsiniz,
                R.string.Dilayarlarınızıdiliniziçinayarlayın};
        for (int slide : slides) {
            Screens.click(intro, R.id.introbtnnext);
            assertEquals(app.getString(slide), Screens.text(intro, R.id.introtxtvw1));
        }
        // After the third slide the image must come from intropic4, the resource the view's
        // drawable was created from.
        assertEquals(R.drawable.intropic4, shadowOf(((ImageView) intro.findViewById(R.id.introimgvw)).getDrawable()).getCreatedFromResId());

        // The press after the last slide leaves rather than advancing.
        Screens.click(intro, R.id.introbtnnext);
        assertEquals(Chat.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
