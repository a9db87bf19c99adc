/*
 * Resolves the launcher activity through the package manager instead of naming a class, and builds
 * it after clearing any signed-in account. It then moves the paused main looper on by two seconds,
 * to check that the login and register views go from hidden to shown. A recursive helper logs each
 * visible text view under the window's decor view.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: starts the manifest's launcher activity, signed out, and prints
 * what its screen shows once the Login and Register buttons are in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsLoginAndRegisterAfterTwoSeconds() throws Exception {
        // The FirebaseAuth instance lives for the whole process, so an account signed in by an
        // earlier test in the same run would otherwise still be current.
        FirebaseAuth.getInstance().signOut();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.login).getVisibility());
        // Runs the main-looper messages that fall due within two seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register).getVisibility());

        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Skips a hidden view together with its whole subtree. Buttons print too, since Button extends
     * TextView. Children keep the caller's indent, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
