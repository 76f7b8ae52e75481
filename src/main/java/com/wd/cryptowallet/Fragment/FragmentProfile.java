/*
 * Shows the saved user's name, email and photo above a fixed seven-entry menu. The position of the
 * tapped entry picks an action: opening a web page, sharing the store listing, opening the store
 * page, or logging out after a confirm dialog. Logout signs out of Facebook and Google and removes
 * three saved preference keys. When the Google sign-out task completes, it opens the login screen
 * and finishes the host activity.
 */
package com.wd.cryptowallet.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.wd.cryptowallet.Activity.ActivityLogin;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentProfile extends Fragment {
    private View view;
    private ListView listView;
    private TextView UserName,UserEmail;
    private CircleImageView UserImage;
    private SharedPreferences sharedpreferences;
    private Context mContext;

    /**
     * NameList and ImageList are parallel, and onItemClick branches on the same indexes.
     * Reordering one means reordering the other and the branches too.
     */
    private final String[] NameList = {"How it work","Share","Rate Us","Update","Customer Support",
                                     "Privacy Policy","Logout"};

    private final Integer[] ImageList = {R.drawable.how_it_work,R.drawable.share,R.drawable.rating,R.drawable.update,
                                            R.drawable.coustomer_support,R.drawable.privacy_policy,R.drawable.logout};

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        mContext = container.getContext();
        // The Facebook SDK is initialised here, before Logout calls LoginManager.
        FacebookSdk.sdkInitialize(mContext);

        FindViewByID();
        Body();
        return view;
    }

    private void FindViewByID() {
        listView = view.findViewById(R.id.ListProfile);
        UserName = view.findViewById(R.id.UserName);
        UserEmail = view.findViewById(R.id.UserEmail);
        UserImage = view.findViewById(R.id.UserImage);
    }

    private void Body() {
        sharedpreferences = mContext.getSharedPreferences(WebServices.PREF_NAME, Context.MODE_PRIVATE);
        String UserID = sharedpreferences.getString("UserID",null);
        // A missing key gives null. TextView.setText shows null as empty text.
        String Email = sharedpreferences.getString("Email",null);
        String Name = sharedpreferences.getString("Name",null);
        String Image = sharedpreferences.getString("Image",null);

        Glide.with(mContext).load(Image).into(UserImage);
        UserName.setText(Name);
        UserEmail.setText(Email);

        ListProfile list = new ListProfile(mContext,NameList,ImageList);
        listView.setAdapter(list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Each branch matches a NameList index: 0 How it work, 1 Share, 2 Rate Us, 3
                // Update, 4 Customer Support, 5 Privacy Policy, 6 Logout.
                if (position == 0) {
                    OpenLink("https://miner.example/how-it-work");
                }else if (position == 1){
                    try
                    {
                        // This builds a plain-text share with the app name as subject and a store
                        // link built from the package name. The chooser lets the user pick the
                        // target app. Any exception is only printed, so a failure shows nothing to
                        // the user.
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareMessage= "\nLet me recommend you this application\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.wd.cryptowallet";
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(intent, "Choose One"));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }else if (position == 2){
                    rateApp();
                }else if (position == 3){
                    // Update takes the same path as Rate Us and opens the app's store page.
                    rateApp();
                }else if (position == 4){
                    OpenLink("https://miner.example/contact-us");
                }else if (position == 5){
                    OpenLink("https://miner.example/privacy-policy");
                }else if (position == 6){
                    // Logout runs only from the positive button. The negative button has a null
                    // listener, so it just dismisses the dialog.
                    new AlertDialog.Builder(mContext)
                            .setIcon(R.drawable.warning)
                            .setTitle(R.string.quit)
                            .setMessage(R.string.really_quit)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Logout();
                                }
                            }).setNegativeButton(R.string.no, null).show();
                }
            }
        });

    }

    /**
     * Facebook logout happens at once, but Google sign-out is asynchronous. The preference
     * removals below run right after the sign-out is requested, before the listener fires. Because
     * commit writes synchronously, the keys are gone before the login screen opens. The Image key
     * is not removed.
     */
    private void Logout(){
        LoginManager.getInstance().logOut();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(mContext,gso);
        signInClient.signOut()
                .addOnCompleteListener((Activity) mContext, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // isComplete is true for both success and failure, so the login screen
                        // opens even when Google sign-out fails.
                        if (task.isComplete()){
                            startActivity(new Intent(mContext,ActivityLogin.class));
                            ((Activity) mContext).finish();
                        }
                    }
                });
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove("Name");
        editor.remove("Email");
        editor.remove("UserID");
        editor.commit();
    }

    /**
     * No handler check is made. If no app can show the URI, startActivity throws
     * ActivityNotFoundException.
     */
    private void OpenLink(String SetLink){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(SetLink));
        startActivity(i);
    }

    /**
     * Rate App
     */
    public void rateApp() {
        // The first attempt targets the store app's market scheme. Only when no app handles it
        // does the code fall back to the web page. That second call is not guarded.
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }


    private Intent rateIntentForUrl(String url) {
        // String.format appends "?id=" plus the app's package, so both the market and web forms
        // point at the same listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "com.wd.cryptowallet")));
        // NO_HISTORY drops the store screen from the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task rather than inside this one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * The adapter's row count comes from NameList, given to the superclass. getView indexes
     * ImageList at the same positions, so ImageList must be at least as long.
     */
    private class ListProfile extends ArrayAdapter {

        private final Context context;
        private final String[] NameList;
        private final Integer[] ImageList;

        public ListProfile(Context context, String[] NameList, Integer[] ImageList) {
            super(context, R.layout.profile, NameList);
            this.context = context;
            this.NameList = NameList;
            this.ImageList = ImageList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getActivity() returns null when the fragment is detached, so rows can only be drawn
            // while it is attached.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A recycled row is reused as it is; a new one is inflated only when the list passes
            // none.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.profile, null, true);
            TextView textView = convertView.findViewById(R.id.Name);
            ImageView imageView = convertView.findViewById(R.id.Image);

            textView.setText(NameList[position]);
            imageView.setImageResource(ImageList[position]);
            return convertView;
        }
    }
}
