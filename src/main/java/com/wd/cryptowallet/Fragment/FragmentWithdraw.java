/*
 * Shows a withdrawal screen with a banner ad and one tab per coin. It reads the selected coin's
 * stored balance from the COIN table that FragmentHome fills. Selecting a tab looks up the tab
 * text as a coin name, shows the first matching row, and sets a fixed minimum-withdrawal label for
 * that tab. The withdraw button always shows the same not-enough-coin toast, whatever the balance.
 */
package com.wd.cryptowallet.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.wd.cryptowallet.Database.DatabaseCoins;
import com.wd.cryptowallet.Model.AdMob;
import com.wd.cryptowallet.Model.ModelCoin;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;

import java.util.ArrayList;

public class FragmentWithdraw extends Fragment {

    private View view,adContainer;
    private AdView mAdView;
    private Context mContext;
    private Activity mActivity;
    private final ArrayList<AdMob> AdMob_ID_List = new ArrayList<AdMob>();
    private TextView TotalCoin,NameCoin,MinimumCoin;
    private TabLayout tabLayout;
    private DatabaseCoins db;
    private ArrayList<ModelCoin> List = new ArrayList<>();
    private Button withdraw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw,container,false);
        mContext = container.getContext();

        // The completion callback is empty, and the banner request below is sent without waiting
        // for initialisation to finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // GoogleBannerAd takes the inflated view directly, so it can run before InitView looks up
        // the other widgets.
        GoogleBannerAd(view);

        mActivity = getActivity();

        InitView();

        // The lookup key is tab text matched exactly against CoinName. A balance appears only if
        // the server's CoinName is spelled the same, for example "BTC Cash".
        db = new DatabaseCoins(mContext,null,null,1);
        // With no row for the coin, SetData leaves the balance and name empty.
        List = db.SelectData("BTC");
        SetData();

        // This startup label carries the " BTC" unit, but the tab handlers write numbers only.
        // Leaving BTC and returning shows "0.5000".
        MinimumCoin.setText("0.5000 BTC");

        tabLayout.addTab(tabLayout.newTab().setText("BTC"));
        tabLayout.addTab(tabLayout.newTab().setText("ETH"));
        tabLayout.addTab(tabLayout.newTab().setText("LTC"));
        tabLayout.addTab(tabLayout.newTab().setText("DOGE"));
        tabLayout.addTab(tabLayout.newTab().setText("BTC Cash"));
        tabLayout.addTab(tabLayout.newTab().setText("BNB"));

        // This is registered after the tabs are added. TabLayout selects the first tab on addTab,
        // so that initial selection does not trigger the handler. onTabReselected is empty, so
        // tapping the current tab changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // All six branches run the same lookup and differ only in the minimum text.
                // Positions 0 to 5 give 0.5000, 5.0000, 12.0000, 1000.000, 10.0000 and 20.0000.
                if(tab.getPosition() == 0){
                    String Name = tab.getText().toString();
                    // clear empties the previous list object, which is then replaced by the new
                    // list that SelectData returns.
                    List.clear();
                    List = db.SelectData(Name);
                    SetData();
                    MinimumCoin.setText("0.5000");
                }
                else if (tab.getPosition() == 1){
                    String Name = tab.getText().toString();
                    List.clear();
                    List = db.SelectData(Name);
                    // SetData never touches MinimumCoin, so setting the label before or after it
                    // gives the same screen.
                    MinimumCoin.setText("5.0000");
                    SetData();
                }
                else if (tab.getPosition() == 2){
                    String Name = tab.getText().toString();
                    List.clear();
                    List = db.SelectData(Name);
                    SetData();
                    MinimumCoin.setText("12.0000");
                }
                else if (tab.getPosition() == 3){
                    String Name = tab.getText().toString();
                    List.clear();
                    List = db.SelectData(Name);
                    SetData();
                    MinimumCoin.setText("1000.000");
                }
                else if (tab.getPosition() == 4){
                    String Name = tab.getText().toString();
                    List.clear();
                    List = db.SelectData(Name);
                    SetData();
                    MinimumCoin.setText("10.0000");
                }
                else if (tab.getPosition() == 5){
                    String Name = tab.getText().toString();
                    List.clear();
                    List = db.SelectData(Name);
                    SetData();
                    MinimumCoin.setText("20.0000");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * The layout must contain R.id.adView, or loadAd is called on null.
     */
    public  void GoogleBannerAd(View view){
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void InitView(){
        tabLayout = view.findViewById(R.id.tab);
        TotalCoin = view.findViewById(R.id.TotalCoin);
        NameCoin = view.findViewById(R.id.CoinName);
        MinimumCoin = view.findViewById(R.id.MinimumCoin);
        withdraw = view.findViewById(R.id.withdraw);

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears on every click; no balance or minimum is compared.
                Function.ShowErrorToast(mContext,"You don't have enough coin to withdraw !");
            }
        });
    }

    /**
     * Only the first matching row is shown. With duplicate rows for one coin, the first returned
     * wins. A row with CoinName "BTC" and Coin "0.0021" shows "0.0021 BTC" and "BTC".
     */
    private void SetData(){
        if (List.isEmpty()) {
            TotalCoin.setText("");
            NameCoin.setText("");
            return;
        }
        String ID = List.get(0).getID();
        String Name = List.get(0).getCoinName();
        String Coins = List.get(0).getCoin();

        TotalCoin.setText(Coins + " " + Name);
        NameCoin.setText(Name);
    }
}
