/*
 * Checks that the app's launch intent opens WelcomeActivity and that the logo view is shown. It
 * then idles the main looper in two-second steps until the splash finishes. Finally it checks that
 * the next activity started is LoginActivity and that the logo is still visible.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.eltaza.activity.LoginActivity;
import com.eltaza.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class WelcomeTest extends AppTest
{
	@Test
	public void splashValidatesThenOpensLogin()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = start(WelcomeActivity.class, launch);
		assertNotNull(welcome.findViewById(R.id.activity_welcome_iv_logo));
		waitFor(() -> {
			// Each poll runs up to two seconds of queued main-thread work, so delayed steps on the
			// splash get to run before isFinishing is read.
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
			return welcome.isFinishing();
		});
		assertEquals(LoginActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_welcome_iv_logo).getVisibility());
	}
}
