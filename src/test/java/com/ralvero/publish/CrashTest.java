/*
 * Covers the crash path in two halves. An uncaught exception, passed to the handler that
 * WelcomeActivity installs, must write a log file, kill the process and start BugActivity, whose
 * buttons copy and share the trace and whose close deletes the log and restarts the splash. A log
 * left by an earlier crash must be mailed when the splash is destroyed, and then deleted. Both
 * tests put back the default handler that was set before the splash started.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.eltaza.activity.BugActivity;
import com.eltaza.activity.WelcomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** An uncaught exception: the log, the bug screen's copy / share / close, and the mail sent when the splash goes. */
public class CrashTest extends AppTest
{
	@Test
	public void crashWritesLogAndBugScreenCopiesSharesAndCloses()
	{
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is cleared first, so the handler read afterwards is the one the
		// splash installed.
		Thread.setDefaultUncaughtExceptionHandler(null);
		start(WelcomeActivity.class);
		// Calling the handler directly delivers the exception without throwing on the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		Thread.setDefaultUncaughtExceptionHandler(before);
		File log = log();
		assertTrue(log.exists());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		Intent crash = shadowOf(app).getNextStartedActivity();
		assertEquals(BugActivity.class.getName(), crash.getComponent().getClassName());

		BugActivity bug = start(BugActivity.class, crash);
		click(bug, R.id.activity_bug_tv_copy);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("java.lang.RuntimeException: boom"));
		click(bug, R.id.activity_bug_tv_share);
		Intent chooser = next(bug);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("java.lang.RuntimeException: boom"));
		click(bug, R.id.activity_bug_tv_close);
		// Close deletes the log, then restarts the splash and finishes the bug screen.
		assertFalse(log.exists());
		assertEquals(WelcomeActivity.class.getName(), next(bug).getComponent().getClassName());
		assertTrue(bug.isFinishing());
	}

	@Test
	public void crashLogIsMailedAndDeletedWhenSplashCloses() throws Exception
	{
		File log = log();
		Files.write(log.toPath(), "java.lang.RuntimeException: boom\n".getBytes(StandardCharsets.UTF_8));
		// The mail server is reached only through reflective invoke calls by method name; stopping
		// it in finally frees it even when an assertion fails.
		Object mail = startMail();
		try
		{
			Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
			ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
			Thread.setDefaultUncaughtExceptionHandler(before);
			// The mail is sent only when the splash is destroyed, so the full pause, stop, destroy
			// sequence is driven.
			welcome.pause().stop().destroy();
			waitFor(() -> ((Object[]) invoke(mail, "getReceivedMessages")).length == 1);
			Object sent = ((Object[]) invoke(mail, "getReceivedMessages"))[0];
			assertEquals("Exception_Android_" + app.getString(R.string.app_name), invoke(sent, "getSubject"));
			assertTrue(invoke(sent, "getContent").toString().contains("java.lang.RuntimeException: boom"));
			// The log is deleted only after the mail has gone out.
			waitFor(() -> !log.exists());
		}
		finally
		{
			invoke(mail, "stop");
		}
	}

	private File log()
	{
		// The same path is used by both tests: the app's files directory, with the package name in
		// the file name.
		return new File(app.getFilesDir(), "crash_" + app.getPackageName() + ".log");
	}
}
