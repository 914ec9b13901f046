/*
 * Runs the example host as a JUnit test under Robolectric with native graphics and a 360x640 dp
 * xhdpi screen. The test can be started from main or from a test runner. After idling the main
 * looper, it finds the create dialog by TAG_CREATE and walks the dialog's view tree to print its
 * texts. It then draws the activity window and the dialog window together into one bitmap. The
 * bitmap is written as a PNG file.
 */
package com.yy.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example host under Robolectric, prints the texts the open create panel shows and
 * saves a picture of the screen. Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExampleHost {

    public static void main(String[] args) {
        // Turns off Robolectric's preinstrumented jars before the run. The process exit code is 0
        // only if the test passed.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(StartExampleHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ExampleHostActivity activity = Robolectric.setupActivity(ExampleHostActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ExampleHostActivity.TAG_CREATE)).getDialog();
        // The dialog has its own window, so its decor view is outside the activity's view tree and
        // has to be drawn separately.
        View panel = dialog.getWindow().getDecorView();
        printTexts(panel);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Rect place = new Rect();
        // Gravity.apply places a box of the dialog's size inside the screen rectangle according to
        // the dialog's gravity. This gives the offset at which the panel is drawn over the screen.
        Gravity.apply(dialog.getWindow().getAttributes().gravity, panel.getWidth(), panel.getHeight(),
                new Rect(0, 0, screen.getWidth(), screen.getHeight()), place);
        canvas.translate(place.left, place.top);
        panel.draw(canvas);
        File file = new File("target/example-host.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen picture: " + file);
    }

    /**
     * Walks the tree depth first and prints each shown TextView's text. When the text is empty it
     * prints the hint after "(hint) ", and a null hint prints as "null".
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView tv = (TextView) view;
            System.out.println(tv.getText().length() > 0 ? tv.getText() : "(hint) " + tv.getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
