/*
 * Supplies one list row for each coin, taking the name, balance and image at the same position
 * from three parallel collections. Each row shows a mining button only while the stored "Time"
 * preference is 0; tapping the button opens ActivityWaiting with that coin's name, balance and
 * image id as extras.
 */
package com.wd.cryptowallet.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.wd.cryptowallet.Activity.ActivityWaiting;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {
	/**
	 * values, CoinList and images are indexed by the same position; getCount uses values.length,
	 * so the other two must be at least as long.
	 */
	private final String[] values;
	private final int[] images;
	SharedPreferences sharedPreferences;
	LayoutInflater layoutInflater;
	ArrayList<String> CoinList;
	Context context;
	Activity mActivity;

	public HomeAdapter(Activity mActivity, final Context context, final String[] values, ArrayList<String> CoinList, final int[] images) {
		this.context = context;
		this.mActivity = mActivity;
		this.values = values;
		this.images = images;
		this.CoinList = CoinList;
		sharedPreferences = context.getSharedPreferences(WebServices.PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A new row is inflated on every call and convertView is not used, so each row builds a fresh
	 * Holder.
	 */
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Holder holder = new Holder();

		// Read on every row, so button visibility follows the current preference value whenever
		// the list redraws.
		long listTime = sharedPreferences.getLong("Time", 0);

		final View rowView = layoutInflater.inflate(R.layout.home, null);
		holder.tv = rowView.findViewById(R.id.Menu_Name);
		holder.Coin = rowView.findViewById(R.id.Coin);
		holder.img = rowView.findViewById(R.id.Menu_Logo);
		holder.materialButton = rowView.findViewById(R.id.StartMining);

		if (listTime == 0) {
			holder.materialButton.setVisibility(View.VISIBLE);

			holder.materialButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, ActivityWaiting.class);
					// These extra keys match the ones ActivityWaiting reads; the balance is passed
					// as text and parsed there with Float.valueOf.
					intent.putExtra("CoinName", "" + values[position]);
					intent.putExtra("CoinCount", "" + CoinList.get(position));
					intent.putExtra("Image", images[position]);
					context.startActivity(intent);
				}
			});
		} else {
			holder.materialButton.setVisibility(View.GONE);
		}

		holder.tv.setText(values[position]);
		holder.Coin.setText(CoinList.get(position));
		holder.img.setImageResource(images[position]);

		return rowView;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows are identified only by position; there is no item object and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class Holder {
		TextView tv, Coin;
		ImageView img;
		MaterialButton materialButton;
	}
}
