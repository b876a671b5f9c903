/*
 * Builds and maintains the navigation drawer of MainActivity. It locates the drawer views and
 * fills the list with entries built from the current app structure. It also swaps between a guest
 * header and a signed-in user header according to the stored subscription. The expected order is
 * setActivity, setFooterClickListener, setupDrawer, then populateDrawer; refreshHeader and
 * refreshMenu later update the same list and adapter. After detach the methods guarded by
 * hasActivity do nothing, while the delegating methods still need the adapter that populateDrawer
 * creates.
 */
package it.rcs.verticali.ui.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rcsde.platform.exception.RcsDePlatformException;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.LogManager;
import com.rcsde.platform.core.CredentialsManager;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;
import com.rcsde.platform.subscription.RcsDePlatformUserSubscription;

import it.rcs.insieme.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.adapter.DrawerAdapter;
import it.rcs.verticali.menu.DrawerMenuBuilder;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;

import java.util.ArrayList;
import java.util.List;

public class DrawerController {

	/**
	 * activity and mainActivity hold the same object; setActivity sets both and detach clears
	 * both, and mainActivity is the typed reference used to open sections.
	 */
	private Activity activity;
	private MainActivity mainActivity;
	private DrawerLayout drawerLayout;
	private ViewGroup drawerContainer;
	private ListView drawerList;
	/**
	 * Reset to 0 by populateDrawer and refreshMenu when the list has rows, otherwise changed only
	 * by setSelectedPosition; selectItem does not touch it.
	 */
	private int selectedPosition;
	private VerticaliDeGuestHeaderDrawer guestHeader;
	private VerticaliDeUserHeaderDrawer userHeader;
	private VerticaliDeUserFooterDrawer userFooter;
	private DrawerAdapter drawerAdapter;
	/**
	 * The three managers are fetched by name from the application singletons when the controller
	 * is constructed, so those applications must already be initialised.
	 */
	private CredentialsManager credentialsManager = (CredentialsManager) PlatformApplication.getInstance()
			.getManagers().getManager("rcsDePlatformStoreCredentialsManager");
	private LogManager logManager = (LogManager) PlatformApplication.getInstance()
			.getManagers().getManager("rcsDePlatformLogManager");
	private RunaManager runaManager = (RunaManager) VerticaliDEApplication.getApplicationInstance().getVerticaliManagers().getManager("verticaliDeRuna4Manager");
	/**
	 * Read once, inside setupDrawer; assigning it after setupDrawer does not reach the footer.
	 */
	private OnClickListener footerClickListener;

	private boolean hasActivity() {
		return activity != null; 
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setFooterClickListener(OnClickListener footerClickListener) {
		this.footerClickListener = footerClickListener;
	}

	public void setActivity(Activity activity) {
		// The cast throws ClassCastException for any activity that is not a MainActivity.
		this.mainActivity = (MainActivity) activity; 
		this.activity = activity;
	}
	
	/**
	 * The activity argument only finds views and builds the header and footer views; the click
	 * handlers go through mainActivity, so setActivity must have run before a header button is
	 * clicked.
	 */
	public void setupDrawer(Activity activity, boolean addHeaderFooter) {
		drawerLayout         = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		drawerContainer      = (ViewGroup) activity.findViewById(R.id.drawer_container);
		drawerList           = (ListView) activity.findViewById(R.id.left_drawer);
		guestHeader          = new VerticaliDeGuestHeaderDrawer(activity);
		guestHeader.setRegisterClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Each guest header button opens its section by code and then closes the drawer.
				mainActivity.openSection("idRegistrationSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		guestHeader.setLoginClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.openSection("idLoginSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		userHeader           = new VerticaliDeUserHeaderDrawer(activity);
		userFooter           = new VerticaliDeUserFooterDrawer(activity, LinearLayout.VERTICAL);
		userFooter.setClickListener(footerClickListener);
		
		// Only the guest header is added here; refreshHeader later swaps in the user header. With
		// headers or footers present, ListView wraps the adapter set by populateDrawer in a
		// HeaderViewListAdapter.
		if(addHeaderFooter) {
			drawerList.addHeaderView(guestHeader);
			drawerList.addFooterView(userFooter);
		}
	}

	public void populateDrawer(Activity activity) {
		// Each view is looked up only if setupDrawer has not set it, so populateDrawer also works
		// on its own.
		if ( drawerLayout == null )
			drawerLayout         = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		if ( drawerContainer == null )
			drawerContainer      = (ViewGroup) activity.findViewById(R.id.drawer_container);
		if ( drawerList == null )
			drawerList           = (ListView) activity.findViewById(R.id.left_drawer);

		DrawerMenuBuilder menuBuilder = new DrawerMenuBuilder();
		StructureDto structureDto = com.rcsde.platform.StructureProvider.getInstance().getStructure();
		
		List<IDrawerMenu> menuItems =  menuBuilder.setSections(structureDto.getSections()).setMenuEntries(structureDto.getMenuEntries()).build();
		ArrayList<IDrawerMenu> generalItems = buildMenuItems(structureDto.getSections());

		drawerAdapter = new DrawerAdapter(activity, menuItems);
		drawerAdapter.setGeneralItems(generalItems);
		drawerList.setAdapter(drawerAdapter);

		// The list adapter's count includes header and footer views, so after
		// setupDrawer(activity, true) row 0 is selected even when the menu is empty.
		if ( drawerList.getAdapter().getCount() > 0 ) {
			selectedPosition = 0;
			drawerAdapter.setSelectedItem(0);
		}
	}

	/**
	 * Keeps sections that are both enabled and general, in order, copying only code and title;
	 * sections A (enabled, general), B (enabled, not general), C (disabled, general) yield just A.
	 */
	private ArrayList<IDrawerMenu> buildMenuItems(List<SectionDto> sections) {
		ArrayList<IDrawerMenu> items = new ArrayList<IDrawerMenu>();

		for (SectionDto section: sections) { 
			if ( section.isEnabled() )
				if ( section.isGeneral() ) {
					DrawerMenuItemDto item = new DrawerMenuItemDto();

					item.setCode(section.getCode());
					item.setTitle(section.getTitle());

					items.add(item);
				}
		}

		return items;
	}

	/**
	 * This and the next three delegate to drawerAdapter without the hasActivity guard, so they
	 * require populateDrawer to have run.
	 */
	public void selectItem(int position) {
		drawerAdapter.setSelectedItem(position);
	}

	public IDrawerMenu getMenuItem(int position) {
		return drawerAdapter.getMenuItem(position);
	}

	public int indexOf(String structureCode) {
		return drawerAdapter.indexOf(structureCode);
	}

	public int findPosition(int index) {
		return drawerAdapter.findPosition(index);
	}

	public void detach() {
		mainActivity = null;
		this.activity = null; 
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		if ( hasActivity() )
			drawerList.setOnItemClickListener(onItemClickListener);
	}

	public void setSelectedPosition(int position) {
		if ( hasActivity() )
			selectedPosition = position;
	}

	public void updateSubscriptionStatus(String subscriptionStatus) {
		if ( hasActivity() )
			userHeader.setSubscriptionStatus(subscriptionStatus);
	}


	/**
	 * Returns true only when the user header was installed; it returns false when detached, when
	 * no PlatformAdapter is found, or when reading the subscription throws.
	 */
	public boolean refreshHeader() {
		boolean userHeaderShown = false;
		if ( hasActivity() )
			try {
				com.rcsde.platform.ui.adapter.PlatformAdapter internalAdapter = null;
				// The adapter is a HeaderViewListAdapter when headers or footers exist, so the
				// wrapped adapter is unwrapped; otherwise the list's own adapter is used if it is
				// a PlatformAdapter.
				if ( drawerList.getAdapter() instanceof HeaderViewListAdapter ) {
					HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) drawerList.getAdapter();
					if ( headerViewListAdapter != null )
						internalAdapter = (com.rcsde.platform.ui.adapter.PlatformAdapter) headerViewListAdapter.getWrappedAdapter();
				}
				else if ( drawerList.getAdapter() instanceof com.rcsde.platform.ui.adapter.PlatformAdapter )
					internalAdapter = (com.rcsde.platform.ui.adapter.PlatformAdapter) drawerList.getAdapter();
				
				if ( internalAdapter != null ) {
					RcsDePlatformUserSubscription userSubscription = credentialsManager.getUserSubscription();
					
					// Both headers are removed first so that exactly one of them remains
					// afterwards, whichever state applies.
					drawerList.removeHeaderView(guestHeader);
					drawerList.removeHeaderView(userHeader);
	
					// If a header can't be added while an adapter is set, detach the adapter and retry.
					if ( userSubscription == null ) {
						try {
							drawerList.addHeaderView(guestHeader);
						} catch ( IllegalStateException ex ) {
							drawerList.setAdapter(null);
							drawerList.addHeaderView(guestHeader);
							drawerList.setAdapter(drawerAdapter);
						}
					} else {
						try {
							drawerList.addHeaderView(userHeader);
						} catch ( IllegalStateException ex ) {
							drawerList.setAdapter(null);
							drawerList.addHeaderView(userHeader);
							drawerList.setAdapter(drawerAdapter);
						}
						// If either stored value is null, string concatenation puts the word null
						// in its place.
						userHeader.setUsername(credentialsManager.getValue("name") + " " + credentialsManager.getValue("surname"));
						// The active or expired label comes from runaManager, not from the
						// subscription object read above.
						if(runaManager.hasActiveSubscription()) {
							userHeader.setSubscriptionStatus(activity.getString(R.string.header_menu_active_subscription));
						} else {
							userHeader.setSubscriptionStatus(activity.getString(R.string.header_menu_expired_subscription));
						}
						userHeaderShown = true;
					}
					
					// Notifies the underlying adapter so the list redraws with the new header.
					internalAdapter.notifyDataSetChanged();
				}

			} catch ( RcsDePlatformException err ) {
				logManager.logError("TAG_PRODUCT", err);
			}
		
		return userHeaderShown;
	}

	/**
	 * Counts list rows including header and footer views, not only menu items.
	 */
	public int getDrawerItemCount() {
		return drawerList.getCount();
	}

	/**
	 * True exactly when a subscription object exists; a platform exception is logged and counts as
	 * logged out.
	 */
	public boolean isLoggedIn() {
		boolean result = false;
		
		try {
			if ( credentialsManager.getUserSubscription() != null )
				result = true;
		} catch ( RcsDePlatformException err ) {
			logManager.logError("TAG_PRODUCT", err);
		}
		
		return result;
	}


	/**
	 * Does nothing until populateDrawer has created the adapter. After that it reuses the adapter,
	 * replacing both item lists, and resets the selection to row 0 whenever the list has rows.
	 */
	public void refreshMenu() {
		if ( drawerAdapter != null ) {
			DrawerMenuBuilder menuBuilder = new DrawerMenuBuilder();
			StructureDto structureDto = com.rcsde.platform.StructureProvider.getInstance().getStructure();
			
			List<IDrawerMenu> menuItems =  menuBuilder.setSections(structureDto.getSections()).setMenuEntries(structureDto.getMenuEntries()).build();
			ArrayList<IDrawerMenu> generalItems = buildMenuItems(structureDto.getSections());

			drawerAdapter.setGeneralItems(generalItems);
			drawerAdapter.setMenuItems(menuItems);
			drawerAdapter.notifyDataSetChanged();

			if ( drawerList.getAdapter().getCount() > 0 ) {
				selectedPosition = 0;
				drawerAdapter.setSelectedItem(0);
			}
		}
	}
}
