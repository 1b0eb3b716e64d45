/*
 * Boots the app under Robolectric from its launcher intent and saves a PNG of the screen it
 * reaches. A mail server that fails to start is only reported.
 */
package com.ralvero.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltaza.activity.WelcomeActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host (`mvn -B test -Pstart`): the backend and mail stand-ins, then the
 * manifest's launcher activity, and the screen it hands over to, with a screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest
{
	@Test
	public void start() throws Exception
	{
		try { startMail(); }
		catch (RuntimeException e) { System.out.println("SMTP not started: " + e.getMessage()); }
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Activity splash = screen;
		// Each poll advances the looper by one second, so delayed posts of the welcome screen come
		// due until it finishes.
		waitFor(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return splash.isFinishing();
		});
		Intent next = next(splash);
		if (next != null)
		{
			// The next screen's class is loaded by the name in the welcome screen's intent.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			waitFor(() -> true);
		}
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size at the configured w360dp-h640dp xhdpi.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + screen.getClass().getName() + " (screenshot: target/screen.png)");
	}
}
