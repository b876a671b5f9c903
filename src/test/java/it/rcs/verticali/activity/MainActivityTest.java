/*
 * Robolectric tests that start MainActivity with the bundled structure asset and check the drawer
 * through the DrawerController and the ListView adapter. The expected layout has list position 0
 * as the header, positions 1 to 3 as the menu rows and position 4 as the footer, so an adapter
 * position is a menu index plus one. store writes to the same preferences file that
 * CredentialsManager reads. One test edits the structure lists cached by StructureProvider and
 * puts them back in a finally block, because those lists are shared through the singleton.
 */
package it.rcs.verticali.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rcsde.platform.StructureProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import it.rcs.insieme.R;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;
import it.rcs.verticali.ui.drawer.DrawerController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private DrawerController drawer;
	private ListView list;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the analytics session is already started.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		drawer = activity.drawerController;
		list = (ListView) activity.findViewById(R.id.left_drawer);
	}

	private String rows() {
		String rows = "";
		// The loop bound is the index of the login section, which equals the number of menu rows
		// when login is the first general item, for example 3 rows giving indexes 0 to 2. Each row
		// is read at i + 1 to skip the header, and an activated row is marked with *.
		for (int i = 0; i < drawer.indexOf("idLoginSection"); i++)
			rows += drawer.getMenuItem(i).getTitle() + (list.getAdapter().getView(i + 1, null, list).isActivated() ? "*," : ",");
		return rows;
	}

	private void store(String key, String value) {
		// commit() writes synchronously, so the next read sees the value.
		activity.getApplication().getSharedPreferences("rcsDePlatformCredentials", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Returns the texts of the header's first two children joined by "|": for a guest these are
	 * the two button labels, and for a user the name and the status.
	 */
	private String texts(int headerRow) {
		ViewGroup header = (ViewGroup) list.getAdapter().getView(headerRow, null, list);
		return ((TextView) header.getChildAt(0)).getText() + "|" + ((TextView) header.getChildAt(1)).getText();
	}

	@Test
	public void startShowsGuestHeaderMenuRowsAndFooter() {
		// Five list items: one header, three menu rows and one footer.
		assertEquals(5, drawer.getDrawerItemCount());
		assertEquals("Registrati|Accedi", texts(0));
		assertEquals("Edicola*,Home,Sito web,", rows());
		// The account section is a general item, so it has no row.
		assertEquals(-1, drawer.findPosition(drawer.indexOf("idAccountSection")));
		// No list holds the archivio section, so indexOf finds nothing.
		assertEquals(-1, drawer.indexOf("idArchivioSection"));
		assertEquals("Il mio account", ((TextView) ((ViewGroup) list.getAdapter().getView(4, null, list)).getChildAt(0)).getText());
	}

	@Test
	public void rowsHeaderButtonsAndFooterOpenTheirSections() {
		// List position 2 is menu index 1, so Home opens and the selected position becomes 1.
		list.performItemClick(null, 2, 0);
		assertEquals("Home", activity.getTitle());
		assertEquals("Edicola,Home*,Sito web,", rows());
		assertEquals(1, drawer.getSelectedPosition());

		DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// The drawer is opened first so the test can check that a header button closes it.
		layout.openDrawer(activity.findViewById(R.id.drawer_container));
		ViewGroup guest = (ViewGroup) list.getAdapter().getView(0, null, list);
		// Child 1 of the guest header is the login button.
		guest.getChildAt(1).performClick();
		assertEquals("Accedi", activity.getTitle());
		assertFalse(layout.isDrawerOpen(activity.findViewById(R.id.drawer_container)));
		guest.getChildAt(0).performClick();
		assertEquals("Registrazione", activity.getTitle());

		((ViewGroup) list.getAdapter().getView(4, null, list)).getChildAt(0).performClick();
		assertEquals("Il mio account", activity.getTitle());
		// The footer opens the general account section, which has no row, so the highlight stays
		// on Home.
		assertEquals("Edicola,Home*,Sito web,", rows());
	}

	@Test
	public void headerFollowsTheStoredSubscription() {
		// Any stored subscription that parses as JSON, even "{}", counts as signed in, and the
		// name shown is the name and surname joined by a space.
		store("subscription", "{}");
		store("name", "Maria");
		store("surname", "Rossi");
		assertTrue(drawer.refreshHeader());
		assertTrue(drawer.isLoggedIn());
		assertTrue(list.getAdapter().getView(0, null, list) instanceof VerticaliDeUserHeaderDrawer);
		assertEquals(1, list.getHeaderViewsCount());
		// Without a stored prodotto_id, RunaManager reports no active subscription.
		assertEquals("Maria Rossi|Abbonamento scaduto", texts(0));
		store("prodotto_id", "42");
		assertTrue(drawer.refreshHeader());
		assertEquals("Maria Rossi|Abbonamento attivo", texts(0));
		// A status set directly replaces the derived text until the next refresh.
		drawer.updateSubscriptionStatus("rinnovato");
		assertEquals("Maria Rossi|rinnovato", texts(0));

		// Text that is not JSON makes refreshHeader and isLoggedIn both false, and the newest log
		// entry is expected under the TAG_PRODUCT tag.
		store("subscription", "not json");
		assertFalse(drawer.refreshHeader());
		assertFalse(drawer.isLoggedIn());
		assertEquals("TAG_PRODUCT", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag);

		// Putting null removes the key, which returns the header to the guest layout.
		store("subscription", null);
		assertFalse(drawer.refreshHeader());
		assertTrue(list.getAdapter().getView(0, null, list) instanceof VerticaliDeGuestHeaderDrawer);
		// After the activity is destroyed, refreshHeader is expected to return false even with a
		// valid subscription, and a new selection is expected not to take effect.
		controller.pause().stop().destroy();
		store("subscription", "{}");
		assertFalse(drawer.refreshHeader());
		drawer.setSelectedPosition(2);
		assertEquals(0, drawer.getSelectedPosition());
	}

	@Test
	public void refreshMenuFollowsTheStructureAndKeepsHeaders() {
		// A controller that was never attached to an activity must get through refreshMenu without
		// throwing.
		new DrawerController().refreshMenu();
		// Highlights Home, which is at list position 2. After its row moves up, the test expects
		// the highlight to stay on Home.
		drawer.selectItem(2);
		List<String> entries = StructureProvider.getInstance().getStructure().getMenuEntries();
		// This edits the live cached list, which refreshMenu reads again.
		String first = entries.remove(0);
		try {
			// A code that matches no section adds no row.
			entries.add("idUnknownSection");
			drawer.refreshMenu();
			assertEquals("Home*,Sito web,", rows());
			// Refreshing the menu must not add the header a second time.
			assertEquals(1, list.getHeaderViewsCount());
		} finally {
			// Restores the shared structure so that other tests see the original entries.
			entries.remove("idUnknownSection");
			entries.add(0, first);
		}
	}
}
