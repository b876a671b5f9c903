/*
 * Robolectric tests that replace the SDK's static Analytics and Config classes with Mockito static
 * mocks and check what AnalyticsTracker sends. Each test creates fresh mocks in @Before and closes
 * them in @After, because an unclosed MockedStatic stays registered on the thread and the next
 * mockStatic call would fail. sent() verifies a single trackState or trackAction call with the
 * given name, captures its data map, and clears the recorded calls. store() writes to the
 * credentials preferences that the tracker's default data reads.
 */
package it.rcs.verticali.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.eq;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.rcs.verticali.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	private Application application = RuntimeEnvironment.getApplication();
	private MockedStatic<Analytics> analytics;
	private MockedStatic<Config> config;
	private AnalyticsTracker tracker;

	@Before
	public void mockSdk() {
		analytics = Mockito.mockStatic(Analytics.class);
		config = Mockito.mockStatic(Config.class);
		// The tracker is created after the mocks, so any SDK calls it makes while being built go
		// to them.
		tracker = new AnalyticsTracker(application);
	}

	@After
	public void closeSdk() {
		analytics.close();
		config.close();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<String, Object> sent(final boolean state, final String name) {
		// A raw Map captor is used because a class literal cannot carry type arguments, which is
		// why the warnings are suppressed.
		final ArgumentCaptor<Map> data = ArgumentCaptor.forClass(Map.class);
		analytics.verify(new MockedStatic.Verification() {
			@Override
			public void apply() {
				if ( state )
					Analytics.trackState(eq(name), data.capture());
				else
					Analytics.trackAction(eq(name), data.capture());
			}
		});
		// A default verify expects exactly one call, so clearing here lets a test send the same
		// name again and verify it again.
		analytics.clearInvocations();
		return data.getValue();
	}

	private void store(String key, String value) {
		application.getSharedPreferences("rcsDePlatformCredentials", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Test
	public void sessionFollowsTheActivity() {
		// Drops the calls made while the tracker was built in @Before, so only the activity's
		// calls are verified.
		config.clearInvocations();
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
		// Creating the activity is expected to set the context, turn on debug logging and start
		// lifecycle collection.
		config.verify(new MockedStatic.Verification() {
			@Override
			public void apply() {
				Config.setContext(RuntimeEnvironment.getApplication());
				Config.setDebugLogging(Boolean.TRUE);
				Config.collectLifecycleData();
			}
		});
		// Pausing the activity is expected to pause lifecycle collection.
		activity.pause();
		config.verify(new MockedStatic.Verification() {
			@Override
			public void apply() {
				Config.pauseCollectingLifecycleData();
			}
		});
	}

	@Test
	public void statesAndActionsCarryTheirNameAndData() {
		tracker.trackPageView("3", "P", "I");
		Map<String, Object> data = sent(true, "insieme:edicola:P:I:sfogliatore:pagina:3");
		assertEquals("P:I", data.get("edizione"));
		assertEquals("3", data.get("pagina"));
		// For a purchase, the two arguments appear in the order given, which yields I:P in the
		// action name.
		tracker.trackPurchase("I", "P");
		assertEquals("acquista", sent(false, "insieme:edicola:I:P:acquista").get("sottosezione"));
	}

	@Test
	public void subscriptionsLeaveOutMissingParts() {
		// Both parts give A:B. A null second part gives just A. A null first part drops both parts
		// and leaves no edizione key.
		tracker.trackSubscriptions("A", "B");
		assertEquals("A:B", sent(false, "insieme:edicola:A:B:abbonamenti").get("edizione"));
		tracker.trackSubscriptions("A", null);
		assertEquals("A", sent(false, "insieme:edicola:A:abbonamenti").get("edizione"));
		tracker.trackSubscriptions(null, "B");
		assertFalse(sent(false, "insieme:edicola:abbonamenti").containsKey("edizione"));
	}

	@Test
	public void coverIsSentOnlyForCoverWithBothKeys() {
		// Only a track value of "Cover" with both editionDate and productName present is sent, so
		// the first two calls must produce no SDK calls.
		HashMap<String, Object> cover = new HashMap<String, Object>();
		cover.put("track", "page");
		cover.put("editionDate", "D");
		cover.put("productName", "P");
		tracker.trackCover(cover);
		cover.put("track", "Cover");
		cover.remove("productName");
		tracker.trackCover(cover);
		analytics.verifyNoInteractions();
		cover.put("productName", "P");
		tracker.trackCover(cover);
		assertEquals("D:P", sent(true, "insieme:edicola:D:P:copertina").get("edizione"));
	}

	@Test
	public void defaultDataOfAGuestOnAPhoneOnline() {
		// With the default qualifiers and Robolectric's default connectivity, the data describes a
		// guest using a portrait phone online.
		tracker.trackWebsite();
		Map<String, Object> data = sent(true, "insieme:sito web");
		assertEquals("portrait|android phone|not logged|online|insieme 2.3", data.get("orientamento") + "|" + data.get("piattaforma")
				+ "|" + data.get("loginStatus") + "|" + data.get("onlineStatus") + "|" + data.get("nomeVersione"));
	}

	/**
	 * The sw600dp-land qualifiers make the screen a tablet-width landscape one, and a null active
	 * network makes the device offline.
	 */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "sw600dp-land")
	public void defaultDataOfASignedInUserOnATabletOffline() {
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		store("subscription", "{}");
		store("runaid", "R1");
		store("prodotto_id", "42");
		tracker.trackLoginSuccess();
		Map<String, Object> data = sent(false, "insieme:edicola:login:ok");
		assertEquals("landscape|android tablet|logged in|offline|42", data.get("orientamento") + "|" + data.get("piattaforma")
				+ "|" + data.get("loginStatus") + "|" + data.get("onlineStatus") + "|" + data.get("activeProdId"));
		// idRuna is left out until privacyTraking is stored as "true".
		assertFalse(data.containsKey("idRuna"));
		store("privacyTraking", "true");
		tracker.trackLoginSuccess();
		assertEquals("R1", sent(false, "insieme:edicola:login:ok").get("idRuna"));
	}
}
