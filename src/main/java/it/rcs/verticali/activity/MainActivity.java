/*
 * Main screen activity. It builds the drawer through a DrawerController, opens a section by code
 * when a row or the footer is tapped, and starts and ends an AnalyticsTracker session on resume
 * and pause. In onCreate the drawer is attached to the activity, set up, populated, given its item
 * listener, and only then has its header refreshed. drawerController and analyticsTracker are
 * package-private, and the tests in this package read drawerController directly.
 */
package it.rcs.verticali.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;

import it.rcs.insieme.R;
import it.rcs.verticali.analytics.AnalyticsTracker;
import it.rcs.verticali.ui.drawer.DrawerController;

/**
 * The start: the navigation drawer, and the analytics session while the activity is in front.
 */
public class MainActivity extends Activity {

	DrawerController drawerController;
	AnalyticsTracker analyticsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerController = new DrawerController();
		drawerController.setActivity(this);
		drawerController.setFooterClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the account section is a general item rather than a row, findPosition gives
				// -1 and only the title changes.
				openSection("idAccountSection");
			}
		});
		drawerController.setupDrawer(this, true);
		drawerController.populateDrawer(this);
		drawerController.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers and footers hold no menu item.
				Object item = parent.getItemAtPosition(position);
				if ( item instanceof IDrawerMenu )
					openSection(((IDrawerMenu) item).getCode());
			}
		});
		drawerController.refreshHeader();

		analyticsTracker = new AnalyticsTracker(getApplication());
	}

	/**
	 * Titles the screen with the section's title, and selects its row when it has one.
	 */
	public void openSection(String code) {
		int index = drawerController.indexOf(code);
		setTitle(drawerController.getMenuItem(index).getTitle());

		// A negative position means the section has no row, so the current highlight is left where
		// it is.
		int position = drawerController.findPosition(index);
		if ( position >= 0 ) {
			drawerController.selectItem(position);
			drawerController.setSelectedPosition(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with endSession in onPause, so a session covers only the time the activity is in
		// front.
		analyticsTracker.startSession();
	}

	@Override
	protected void onPause() {
		analyticsTracker.endSession();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Detached before the superclass teardown so the controller lets go of this activity while
		// it is being destroyed.
		drawerController.detach();
		super.onDestroy();
	}
}
