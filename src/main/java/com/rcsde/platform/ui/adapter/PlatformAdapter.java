package com.rcsde.platform.ui.adapter;

import android.widget.BaseAdapter;

/**
 * The base of the platform's adapters.
 */
public abstract class PlatformAdapter extends BaseAdapter {
}
