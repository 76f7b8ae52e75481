/*
 * Shows the user's coin balances on the home screen. When the view is built, it reads the saved
 * user ID and posts it to the coin-list service on a background task. The reply's Data array then
 * replaces the local COIN table. The same counts feed a list adapter that pairs them with six
 * fixed labels and icons. Taps on list rows only show a waiting message.
 */
package com.wd.cryptowallet.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.wd.cryptowallet.Adapter.HomeAdapter;
import com.wd.cryptowallet.Database.DatabaseCoins;
import com.wd.cryptowallet.Model.ModelCoin;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    private final String TAG = "HomeFragment";
    private Activity mActivity;
    private View mView;
    private Context mContext;
    private final Function mF = new Function();
    private ListView ListView;
    private SharedPreferences sharedpreferences;
    String UserID;

    /**
     * Name and Images are parallel by index and are paired with the counts in the server's reply
     * order. A label therefore matches its count only if the server lists coins in this same
     * order.
     */
    String[] Name = {"BTC", "ETH", "LTC", "DOGE", "BTC Cash", "BNB"};

    int[] Images = {R.drawable.bitcoin_icon,R.drawable.ethereum_icon,R.drawable.litecoin_icon,
                    R.drawable.dogecoin_icon,R.drawable.bitcoin_cash,R.drawable.binance_icon};

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_menu, container, false);
        // The cast requires the container's context to be an Activity; any other context throws
        // ClassCastException.
        mContext = container.getContext();
        mActivity = (Activity) container.getContext();

        FindViewByID();
        Body();

        return mView;
    }

    private void FindViewByID() {
        ListView = mView.findViewById(R.id.ListView);
    }

    private void Body() {
        sharedpreferences = mContext.getSharedPreferences(WebServices.PREF_NAME, Context.MODE_PRIVATE);
        // This is null when no user has been saved. The request then sends the literal text
        // "null", because it uses "" + UserID.
        UserID = sharedpreferences.getString("UserID", null);

        // doInBackground runs off the main thread, while onPostExecute runs on it, which is where
        // the ListView gets its adapter.
        new GetAllCoinList().execute();

        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row gives the same toast, whatever its position.
                Function.ShowErrorToast(mContext,"Please wait for the time ends.");
            }
        });
    }

    class GetAllCoinList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... strings) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("UserID", "" + UserID));

            return mF.getHttpPost(WebServices.GetCoinList, nameValuePairs);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.d("response", "" + s);
                ArrayList<String> Coins = new ArrayList<>();
                // A reply that is not JSON or has no "Data" array keeps the stored table and leaves
                // the list without an adapter.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                DatabaseCoins db = new DatabaseCoins(mContext,null,null,1);
                // The table is cleared before any item is parsed. If a later item lacks ID,
                // CoinName or CoinsCount, the JSONException leaves only the earlier rows stored
                // and no adapter is set.
                db.DeleteTableData();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    String ID = jsonObject.getString("ID");
                    String CoinName = jsonObject.getString("CoinName");
                    String CoinsCount = jsonObject.getString("CoinsCount");
                    // Coins grows in reply order, so index i here lines up with Name[i] and
                    // Images[i] in the adapter.
                    Coins.add(CoinsCount);
                    ModelCoin modelCoin = new ModelCoin(ID,CoinName,CoinsCount);
                    db.AddData(modelCoin);
                }
                // With an empty Data array, the adapter gets no counts while the label and icon
                // arrays still hold six entries.
                HomeAdapter adapt = new HomeAdapter(mActivity, mContext, Name, Coins, Images);
                ListView.setAdapter(adapt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
