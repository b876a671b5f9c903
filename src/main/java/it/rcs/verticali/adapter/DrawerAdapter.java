/*
 * List adapter whose rows are the menu items only. General items sit in a second list and can be
 * reached only through indexes past the menu items. An index i maps to menuItems[i] when i <
 * menuItems.size(), and otherwise to generalItems[i - size]. For example, with 3 menu items and 2
 * general items, index 4 gives generalItems[1], and findPosition(4) gives -1. selectedItem is the
 * activated row, or -1 for none.
 */
package it.rcs.verticali.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.ui.adapter.PlatformAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows are the menu items. General items are no rows, but they are found by code:
 * indexes run over the menu items, then the general items.
 */
public class DrawerAdapter extends PlatformAdapter {

	private Context context;
	private List<IDrawerMenu> menuItems;
	private List<IDrawerMenu> generalItems = new ArrayList<IDrawerMenu>();
	/**
	 * -1 matches no position, so no row starts out activated.
	 */
	private int selectedItem = -1;

	public DrawerAdapter(Context context, List<IDrawerMenu> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	public void setMenuItems(List<IDrawerMenu> menuItems) {
		this.menuItems = menuItems;
	}

	public void setGeneralItems(List<IDrawerMenu> generalItems) {
		this.generalItems = generalItems;
	}

	public void setSelectedItem(int position) {
		selectedItem = position;
		// Forces the visible rows to redraw so that the activated state moves to the new row.
		notifyDataSetChanged();
	}

	public IDrawerMenu getMenuItem(int index) {
		if ( index < menuItems.size() )
			return menuItems.get(index);
		// An index at or past the combined size throws IndexOutOfBoundsException here.
		return generalItems.get(index - menuItems.size());
	}

	/**
	 * Menu items are searched before general items, and the first match wins, so a duplicate code
	 * resolves to its lower index.
	 */
	public int indexOf(String code) {
		for (int i = 0; i < menuItems.size() + generalItems.size(); i++)
			if ( getMenuItem(i).getCode().equals(code) )
				return i;
		return -1;
	}

	/**
	 * The row of the item at this index, or -1 for a general item.
	 */
	public int findPosition(int index) {
		return index < menuItems.size() ? index : -1;
	}

	@Override
	public int getCount() {
		// General items are left out of the count, so the ListView never shows them as rows.
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if ( row == null )
			row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		row.setText(menuItems.get(position).getTitle());
		// The activated layout draws the highlight for the one row whose position equals
		// selectedItem.
		row.setActivated(position == selectedItem);
		return row;
	}
}
