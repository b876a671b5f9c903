/*
 * Reports app screens and user actions to the Adobe Mobile analytics SDK. The constructor
 * configures the SDK with the given context, and startSession and endSession turn lifecycle data
 * collection on and off. Each track method takes the shared context-data map from defaultData and
 * adds keys for its section. It then sends the map under a colon-separated name beginning with
 * "insieme", either as a state through Analytics.trackState or as an action through
 * Analytics.trackAction. defaultData casts the same Context to PlatformApplication, so it must be
 * that application object.
 */
package it.rcs.verticali.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.rcsde.platform.core.CredentialsManager;
import com.rcsde.platform.core.PlatformApplication;

import it.rcs.insieme.R;

import java.util.HashMap;

public class AnalyticsTracker {

	/**
	 * Read by defaultData for orientation, the isTablet resource, the credentials manager lookup
	 * and the connectivity check.
	 */
	private Context context;

	public AnalyticsTracker(Context context) {
		this.context = context;
		
		// Debug logging is switched on unconditionally, and the launcher icon is used for both the
		// small and the large icon.
		Config.setContext(context);
        Config.setDebugLogging(Boolean.valueOf(true));
        Config.setSmallIconResourceId(R.drawable.ico_launcher);
        Config.setLargeIconResourceId(R.drawable.ico_launcher);
	}

	/**
	 * Pairs with endSession, which pauses lifecycle collection rather than ending configuration.
	 */
	public void startSession() {
		Config.collectLifecycleData();
	}

	public void endSession() {
		Config.pauseCollectingLifecycleData();
	}

	/**
	 * The ad name goes both into nomeadv and into the state name, e.g. advname "x" gives
	 * "insieme:popup adv:x".
	 */
	public void trackPopupAdv(String advname) {
		HashMap<String, Object> data = defaultData();

		data.put("sezione", "popup adv");
		data.put("nomeadv", advname);

		Analytics.trackState("insieme:popup adv:" + advname, data);
	}

	public void trackWebsite() {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "sito web");
		Analytics.trackState("insieme:sito web", data);
	}
	public void trackWebsiteTab() {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "tab sito web");
		Analytics.trackState("insieme:tab sito web", data);
	}
	
	/**
	 * Reached only through trackCover; editiondate "d" and publication "p" give edizione "d:p" and
	 * state "insieme:edicola:d:p:copertina".
	 */
	private void trackCoverView(String editiondate ,String publication) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "copertina");
		data.put("edizione", editiondate+":"+publication);
		Analytics.trackState("insieme:edicola:"+editiondate+":"+publication+":copertina", data);
	}
	
	/**
	 * Unlike trackEdicola, this appends the publication to the state name, but it sets no edizione
	 * key.
	 */
	public void trackEdicolaSubsection(String subsection,String publication) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", subsection);
		Analytics.trackState(
				"insieme:edicola:"
						+ (subsection) + ":" + (publication), data);
	}
	
	/**
	 * Sent as an action; the name puts issue before publication, whereas trackPageView and
	 * trackInterstitialAd put publication first.
	 */
	public void trackPurchase(String issue,String publication) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "acquista");
		data.put("edizione", issue+":"+publication);
		Analytics.trackAction(
				"insieme:edicola:"
						+ (issue) + ":" + (publication)+":acquista", data);
	}
	public void trackSubscriptions(String issue,String publication) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "abbonamenti");
		
		// Builds the optional middle of the action name: both present gives "i:p", only issue
		// gives "i", and a null issue leaves it empty even when publication is set.
		String tracker = "";
		if (issue!=null && publication!=null) {
			tracker = issue+":"+publication;
		} else if (issue != null) {
			tracker = issue;
		}
		
		// The trailing colon is added only when there is a middle part, so both-null input yields
		// "insieme:edicola:abbonamenti" with no edizione, while issue "n5" alone yields
		// "insieme:edicola:n5:abbonamenti".
		if ( tracker.length()>0 ) {
			data.put("edizione", tracker);
			tracker += ":";
		}
		
		Analytics.trackAction(
			"insieme:edicola:" + tracker + "abbonamenti", data);
	}
	public void trackDownload(String issue,String publication) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "scarica");
		data.put("edizione", issue+":"+publication);
		Analytics.trackAction("insieme:edicola:"
						+ (issue) + ":" + (publication)+":scarica", data);
	}
	public void trackEdicola(String subsection) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", subsection);
		Analytics.trackState("insieme:edicola:" + subsection, data);
	}
	
	public void trackLoginSuccess() {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "login");
		data.put("login", "1");
		
		Analytics.trackAction("insieme:edicola:login:ok", data);
	}
	
	/**
	 * pageNumber is stored in pagina and also ends the state name, e.g. page "3", publication "p",
	 * issue "i" give "insieme:edicola:p:i:sfogliatore:pagina:3".
	 */
	public void trackPageView(String pageNumber, String publication, String issue) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", publication + ":" + issue);
		data.put("tipoContenuto", "pagina");
		data.put("pagina", pageNumber);
		Analytics.trackState("insieme:edicola:" + publication + ":" + issue + ":sfogliatore:pagina:" + pageNumber,
				data);
	}

	public void trackInterstitialAd(String advname, String publication, String issue) {
		HashMap<String, Object> data = defaultData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", publication + ":" + issue);
		data.put("tipoContenuto", "adInterstitial");
		data.put("nomeadv", advname);
		Analytics.trackState("insieme:edicola:" + publication + ":" + issue + ":sfogliatore:adInterstitial:" + advname, data);
	}
	
	/**
	 * Generic event entry point: only a track value equal to "cover", ignoring case, with both
	 * editionDate and productName keys present reaches trackCoverView; any other map is ignored
	 * without error.
	 */
	@SuppressWarnings("boxing")
	public void trackCover(HashMap<String, Object> hashmap) {
		if (hashmap.containsKey("track") &&
				hashmap.get("track").toString().equalsIgnoreCase("cover")) {
			String editionDate = (hashmap.containsKey("editionDate"))?hashmap.get("editionDate").toString():null;
			String productName = (hashmap.containsKey("productName"))?hashmap.get("productName").toString():null;
			
			if (editionDate!=null && productName!=null) {
				trackCoverView(editionDate, productName);
			}
		}
	}
	
	// Context data attached to every tracked event.
	private HashMap<String, Object> defaultData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("nomePeriodico", "insieme");

		data.put("tipoDispositivo", Build.MODEL);

		String orientation = "";
		// Any orientation other than portrait, including undefined or square, is reported as
		// landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = "portrait";
		} else {
			orientation = "landscape";
		}

		data.put("orientamento", orientation);
		data.put("nomeVersione", "insieme 2.3");

		String platform = "";
		// The phone/tablet label follows the isTablet boolean resource, so it depends on resource
		// qualifiers rather than on measuring the screen.
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			platform = "android tablet";
		} else {
			platform = "android phone";
		}
		data.put("piattaforma", platform);

		// Looked up on every call, so each event carries the login state at the moment it is sent.
		CredentialsManager platformCredentialsManager = (CredentialsManager) ((PlatformApplication) context).getManagers()
				.getManager("rcsDePlatformStoreCredentialsManager");
		if (platformCredentialsManager.isLoggedIn()) {
			data.put("loginStatus", "logged in");
			// Boolean.valueOf is true only for the text "true" in any case; null or any other
			// value keeps idRuna out of the map.
			if(Boolean.valueOf(platformCredentialsManager.getValue("privacyTraking")))
				data.put("idRuna", platformCredentialsManager.getValue("runaid"));
			// Whatever getValue returns, including null, is stored as-is, since HashMap accepts
			// null values.
			data.put("genere", platformCredentialsManager.getValue("utente_genere"));
			data.put("eta", platformCredentialsManager.getValue("utente_eta"));
			data.put("provincia", platformCredentialsManager.getValue("utente_provincia"));
			data.put("stato", platformCredentialsManager.getValue("utente_stato"));
			data.put("activeProdType", platformCredentialsManager.getValue("prodotto_tipo"));
			data.put("activeProdId", platformCredentialsManager.getValue("prodotto_id"));
		} else {
			data.put("loginStatus", "not logged");
		}

		if (com.rcsde.platform.net.connectivity.NetworkUtils.isOnline(context)) {
			data.put("onlineStatus", "online");
		} else {
			data.put("onlineStatus", "offline");
		}

		return data;
	}
}
