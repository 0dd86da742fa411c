/*
 * Exercises the execute method of the Cordova Email plug-in. action_email with four arguments
 * starts a mail chooser and reports OK. Three arguments make execute return false with an error
 * result. An unknown action returns false with no result. setUp gives each test a fresh activity,
 * plug-in and CallbackContext.
 */
package org.apache.cordova.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The test plays the Cordova host: it creates the plug-in, gives it a CordovaInterface over a
 * Robolectric activity and calls execute as the JavaScript side would.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {
	private Activity activity;
	private Email email;
	private CallbackContext callback;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		email = new Email();
		// cordova takes a lambda here, so its type has a single abstract method, which returns
		// this activity.
		email.cordova = () -> activity;
		callback = new CallbackContext();
	}

	@Test
	public void emailActionOpensMailChooserAndAnswersOk() throws Exception {
		// The arguments are read in order as to, cc, subject and body.
		JSONArray args = new JSONArray(Arrays.asList("to@example.com", "cc@example.com", "宝宝起名", "你好"));

		assertTrue(email.execute("action_email", args, callback));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The first address becomes the mailto data URI, and the second becomes a one-element CC
		// array.
		assertEquals("mailto:to@example.com", mail.getDataString());
		assertArrayEquals(new String[] { "cc@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("宝宝起名", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("你好", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Exactly one result is sent for the call.
		assertEquals(1, callback.getResults().size());
		assertEquals(PluginResult.Status.OK, callback.getResults().get(0).getStatus());
	}

	@Test
	public void shortArgumentListAnswersError() throws Exception {
		JSONArray args = new JSONArray(Arrays.asList("to@example.com", "cc@example.com", "宝宝起名"));

		// With only three arguments, execute returns false and still sends one error result.
		assertFalse(email.execute("action_email", args, callback));

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, callback.getResults().size());
		assertEquals(PluginResult.Status.ERROR, callback.getResults().get(0).getStatus());
		assertEquals("open email an error", callback.getResults().get(0).getMessage());
	}

	@Test
	public void unknownActionAnswersFalseWithoutResult() throws Exception {
		// An unknown action sends nothing through the callback and starts no activity.
		assertFalse(email.execute("action_sms", new JSONArray(), callback));

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(callback.getResults().isEmpty());
	}
}
