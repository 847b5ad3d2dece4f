package com.jh.live.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jinher.commonlib.R;

import java.util.List;

/**
 * Lists a store's phone numbers; tapping one opens the dialer with it.
 */
public class PhoneDialog extends Dialog {

	/** dismissOnPick closes the dialog once a number has been tapped. */
	public PhoneDialog(Context context, final List<String> numbers, final boolean dismissOnPick) {
		super(context);
		setTitle(R.string.live_store_phone_title);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, numbers));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callMethods(getContext(), numbers.get(position));
				if (dismissOnPick) {
					dismiss();
				}
			}
		});
		setContentView(list);
	}

	/** Opens the dialer with number filled in (no call permission needed). */
	public static void callMethods(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
