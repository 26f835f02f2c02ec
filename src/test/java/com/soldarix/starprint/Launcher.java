package com.soldarix.starprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: Android's part under Robolectric. It creates the Application from the
 * manifest, starts MainActivity as the launcher does, lets the main looper run, prints the texts
 * on screen and saves target/screens/main.png (or main-tabN.png with -Dstarprint.tab=N); an
 * activity the app starts at its start is shown on top instead.
 * The app's own engine key is refused by the engine's licence check, so the start stays where
 * its code stays then (the loading layout over the tabs). With -Dstarprint.emptyKey=true the
 * run begins behind that check, as the tests do: the app's PrintingManager first connects with
 * an empty key, which the engine accepts by its own rule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("starprint.emptyKey"))
            AppHost.connectEmptyKey();
        else
            AppHost.bindEngine();
        ActivityController<MainActivity> controller = AppHost.startMain();
        MainActivity activity = controller.get();
        String tab = System.getProperty("starprint.tab");
        if (tab != null) {
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(Integer.parseInt(tab));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an activity the app started at its start (the au build's settings) comes on top, as on Android
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity top = activity;
        if (started != null) {
            System.out.println("started: " + started.getComponent().getClassName());
            top = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup().get();
        }
        View decor = top.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/main" + (tab == null ? "" : "-tab" + tab)
                + (Boolean.getBoolean("starprint.emptyKey") ? "-emptykey" : "") + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
