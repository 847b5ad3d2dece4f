/*
 * Shows each Wi-Fi network as a plain text row built in code, one row per list entry. A selected
 * entry gets a check mark before its name and a background different from the unselected rows.
 * Item ids are positions, so an id names a place in the list, not a network.
 */
package com.jh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.dto.SelectWifiDTO;

import java.util.List;

/**
 * The Wi-Fi networks by name; the chosen one stands out.
 */
public class SelectWIFIAdapter extends BaseAdapter {
    private final Context context;
    private final List<SelectWifiDTO> networks;

    public SelectWIFIAdapter(Context context, List<SelectWifiDTO> networks) {
        this.context = context;
        this.networks = networks;
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        return networks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast to TextView; this holds because getView never returns anything
        // else.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        SelectWifiDTO network = networks.get(position);
        // Padding, size, text and background are all set on every call, so a recycled row keeps
        // nothing from the network it showed before.
        row.setPadding(32, 28, 32, 28);
        row.setTextSize(16);
        row.setText(network.isSelected() ? "✓ " + network.getSsId() : network.getSsId());
        row.setBackgroundColor(network.isSelected() ? 0xFFDCEDC8 : 0xFFFFFFFF);
        return row;
    }
}
