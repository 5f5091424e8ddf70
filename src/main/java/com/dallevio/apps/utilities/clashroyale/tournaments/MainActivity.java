/*
 * Hosts the app's main screen: a two-page ViewPager with the tournament list and a donation page,
 * inside a navigation drawer, plus the wiring for anonymous Firebase sign-in, Facebook share
 * rewards, notification topic subscriptions and in-app billing. onCreate builds everything in a
 * fixed order: language, Facebook SDK, view binding, preferences, billing setup, pager, then the
 * user record and auth listener. Lifecycle callbacks then close and reopen the Firebase database
 * link and attach or detach the auth listener. The private preference file, always written through
 * the single editor ed, is the shared state holding the ciphered Firebase uid, the notification
 * toggle and the reward and purchase flags. Billing runs in two steps: once the helper's setup
 * succeeds, the store's billing service is bound to read prices for three donation packages, and
 * an inventory query marks owned packages and turns ads off through activeFull.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dallevio.apps.utilities.clashroyale.tournaments.adapters.ViewPagerAdapter;
import com.dallevio.apps.utilities.clashroyale.tournaments.fragments.DonateFragment;
import com.dallevio.apps.utilities.clashroyale.tournaments.fragments.PaidTournamentsFragment;
import com.dallevio.apps.utilities.clashroyale.tournaments.fragments.ShareDialogFragment;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.IabHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.IabResult;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.Inventory;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.CheckUDIDListener;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.FinishFirebaseListener;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.UserUdId;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.CipherAES;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as the drawer's NavigationView listener, but selecting an item there only closes
 * the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private FragmentManager fm;

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until that call and
     * every use must come after it.
     */
    @BindView(R.id.mainTitle)
    TextView mainTitle;

    @BindView(R.id.subTitle)
    TextView subTitle;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R.id.imgOpenMenu)
    ImageView imgOpenMenu;

    @BindView(R.id.txtMenuTournament)
    TextView txtMenuTournament;

    @BindView(R.id.txtMenuDonate)
    TextView txtMenuDonate;

    @BindView(R.id.imgMenuTournament)
    ImageView imgMenuTournament;

    @BindView(R.id.imgMenuDonateus)
    ImageView imgMenuDonateus;

    @BindView(R.id.imgNotificationAlert)
    ImageView imgNotificationAlert;

    @BindView(R.id.viewpagerHome)
    ViewPager viewpagerHome;

    @BindView(R.id.imglanguage)
    ImageView imglanguage;

    /**
     * Holds the two pages in a fixed order, index 0 tournaments and index 1 donation; the page
     * listener and the click handler rely on those indices.
     */
    private ViewPagerAdapter adapter;

    /**
     * The app's private preference file named by R.string.preferences_name; ed is its one editor,
     * and each write in this class ends in commit, which saves synchronously before the next read.
     */
    private SharedPreferences        sharedPrefs;

    /**
     * optionMenuSelected holds the view id of the last menu entry picked, and is 0 until one is
     * picked. Request codes keep to 16 bits, the most that FragmentActivity takes.
     */
    private int TWEET_COMPOSER_REQUEST_CODE  = 106,
                FACEBOOK_REQUEST_CODE        = 64207,
                ACTIVITY_CHANGE_LANGUAGE     = 525,
                optionMenuSelected           = 0;

    /**
     * Request code for a purchase flow: onActivityResult passes results with this code to the
     * billing helper and, on RESULT_OK, queries inventory again. getFinishPurchase exposes it so a
     * purchase can be started with the same code.
     */
    private static final int FINISH_PURCHASE = 10004;


    /**
     * Called with true after checkUDID's callback has run, but only if it has been set.
     */
    private FinishFirebaseListener finishFirebaseListener;
    private PaidTournamentsFragment tournamentsFragment;
    private DonateFragment donateFragment;
    private SharedPreferences.Editor ed;
    /**
     * Created in onCreate only when the Firebase user or the stored uid is missing; onStart adds
     * it and onStop removes it, so null means no auth listening at all.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mAuth;
    private DialogsHelper dialogsHelper;
    /**
     * Drop-down shown under the language icon, built once in onCreate from the language_news_item
     * layout.
     */
    private PopupWindow popupMenuLanguageNews;
    /**
     * Scratch results of the billing service's price query; valsPackage is reused for each of the
     * three packages in turn and only its first element is read.
     */
    private Bundle skuDetailsProducts;
    private String[] valsPackage;

    ShareDialog shareDialog;
    CallbackManager callbackManager;
    /**
     * Assigned in setUpFull after startSetup is called; it is read only in the setup callback and
     * in onActivityResult, so it has to exist before either of them runs.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener;
    /**
     * Set when the bound billing service connects and cleared on disconnect; used only inside
     * onServiceConnected to fetch prices.
     */
    IInAppBillingService billingService;
    private ServiceConnection mServiceConn;

    private FirebaseHelper firebaseHelper;
    private IabHelper mHelper;

    private UserUdId userUdId;

    /**
     * Cached copy of the notification preference; it is reloaded from preferences before each use
     * in onCreate, onResume, the toggle and the language return, not trusted between calls.
     */
    boolean notificationAlertOn;

    /**
     * The billing connection exists only when billing setup succeeded, so unbinding is skipped
     * otherwise. The billing helper releases its own binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mServiceConn != null) {
            unbindService(mServiceConn);
        }
        if(mHelper != null)
            mHelper.dispose();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any configuration change it makes is in place when the
        // layout is inflated.
        Utilities.ChangeLanguage(this);
        // The SDK is initialized before the ShareDialog and CallbackManager are created further
        // down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // GDPR consent passed to InMobi
        JSONObject extras = new JSONObject();


        // A helper may already have been supplied through setFirebaseHelper, so one is created
        // only when absent; mAuth is taken from it.
        if(firebaseHelper == null)
            firebaseHelper = new FirebaseHelper();
        mAuth = firebaseHelper.getFirebaseAuth();



        // Both keys are fixed strings, so the catch is not expected to run; if it did, extras
        // would reach InMobi only partly filled.
        try {
            extras.put("gdpr_consent_available", true);
            extras.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sharedPrefs = this.getSharedPreferences(
                getString(R.string.preferences_name), Context.MODE_PRIVATE);

        ed          = sharedPrefs.edit();

        InMobiConsent.updateGDPRConsent(extras);
        dialogsHelper = new DialogsHelper(this);

        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();

        // Billing setup starts before the pager exists; its asynchronous callbacks later call
        // donateFragment.setPrices, which depends on setupViewPager having run by then.
        setUpFull();


        // The assignment inside the condition caches the stored toggle and picks the icon in one
        // step; the default is off.
        if(notificationAlertOn   = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert),false)){
            imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_on));
        }else{
            imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_off));
        }

        // Only a successful Facebook share grants the one-time reward; cancel and error just log.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareAndGetRewarded();
            }

            @Override
            public void onCancel() {
                Log.d("","");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("","");
            }
        });

        // Creates both fragments that the page listener, billing callbacks and ad methods refer
        // to.
        setupViewPager();
        // Either starts anonymous sign-in when no uid is stored, or checks the stored uid right
        // away; in the first case the auth listener built next finishes the work once sign-in
        // completes.
        setUserUdID();

        // The listener is needed only if the Firebase user or the stored ciphered uid is missing;
        // when both exist, setUserUdID has already checked the stored uid.
        if(!(mAuth.getCurrentUser()!= null && sharedPrefs.contains(getString(R.string.userFirebase)))) {

            mAuthListener = new FirebaseAuth.AuthStateListener() {
                String userUid;

                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    // On sign-in the uid is ciphered and stored so later launches skip sign-in,
                    // then checkUDID runs with the plain uid. If ciphering fails, the error is
                    // logged and the check still runs, but nothing is stored, so the next launch
                    // signs in again.
                    if (firebaseAuth.getCurrentUser() != null) {
                        userUid = firebaseAuth.getCurrentUser().getUid();
                        try {
                            String cipheredUid = CipherAES.cipher(userUid);
                            ed.putString(getString(R.string.userFirebase), cipheredUid);
                            ed.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkUDID(userUid);
                    }
                }
            };
        }


        // Styling is applied in onPageScrolled, which fires repeatedly while dragging and after
        // setCurrentItem; position is the leftmost visible page, so dragging from page 0 toward
        // page 1 keeps reporting 0 until the scroll settles, and tournamentsFragment.onRefresh
        // runs on each such callback.
        viewpagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                switch (position) {
                    case 0:
                        if (tournamentsFragment != null)
                            tournamentsFragment.onRefresh();
                        mainTitle.setText(getString(R.string.TOURNAMENT_TITLE));
                        subTitle.setText(getString(R.string.FINDER_TITLE));
                        txtMenuDonate.setTextColor(getResources()
                                .getColor(android.R.color.white));
                        txtMenuTournament.setTextColor(getResources()
                                .getColor(R.color.colorAccent));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon_active));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));
                        imgNotificationAlert.setVisibility(View.VISIBLE);
                        imglanguage.setVisibility(View.GONE);

                        break;

                    case 1:
                        mainTitle.setText(getString(R.string.donate));
                        subTitle.setText(getString(R.string.us));
                        txtMenuDonate.setTextColor(getResources()
                                .getColor(R.color.colorAccent));
                        txtMenuTournament.setTextColor(getResources()
                                .getColor(android.R.color.white));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon_active));
                        imgNotificationAlert.setVisibility(View.GONE);
                        imglanguage.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // The rate popup appears only if the user has not rated and the love counter is above 2,
        // for example a stored 3; the counter is then reset to 0 and the billing singleton is told
        // a popup is showing.
        if(!sharedPrefs.getBoolean(getString(R.string.preferences_rate),false))
            if(sharedPrefs.getInt(getString(R.string.preferences_count_some_love),0)>2) {
                Popup.RatePopup(this);
                SingletonInAppBilling.Instance().setShowPopUp(true);
                ed.putInt(getString(R.string.preferences_count_some_love), 0);
                ed.commit();
            }

        // A launch extra named tag goes to the interstitial counter once, and is then removed from
        // this intent so a later getIntent read in this instance does not see it.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("tag")!=null){
            Utilities.AddInterstitialWithCount(this, getIntent().getExtras().getString("tag"));
            getIntent().removeExtra("tag");
        }

        // Focusable lets the popup take key presses and outside touches, and the transparent
        // background keeps the item layout's own look.
        popupMenuLanguageNews = new PopupWindow(
                MainActivity.this);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupMenuLanguageView = layoutInflater.inflate(R.layout.language_news_item, null);

        popupMenuLanguageNews.setFocusable(true);
        popupMenuLanguageNews.setContentView(popupMenuLanguageView);
        popupMenuLanguageNews.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Ads start hidden; they become visible again only through showAds, when the drawer
        // closes.
        hideAds();

        // Ads are hidden while the drawer is open and shown again when it closes
        DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {

                if(tournamentsFragment != null && tournamentsFragment.adView!=null)
                    tournamentsFragment.adView.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                showAds();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        };

        // Assign the listener to the drawer
        drawer.addDrawerListener(drawerListener);
    }




    /**
     * Reads the premium flag from a preference file named by the literal preferences_name, under
     * premium_status_key, defaulting to false: premium keeps the ad gone, otherwise it is shown.
     * Does nothing until the tournament fragment has an ad view.
     */
    public void showAds() {
        if(tournamentsFragment!= null && tournamentsFragment.adView!=null){
            SharedPreferences prefs =
                    this.getSharedPreferences("preferences_name", 0);
            if(prefs.getBoolean("premium_status_key",false))
                tournamentsFragment.adView.setVisibility(View.GONE);
            else
                tournamentsFragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Closes the Realtime Database connection while the screen is not in front; onResume
        // reopens it.
        firebaseHelper.getDatabase().goOffline();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Same guarded creation as in onCreate, so goOnline always has a helper to call.
        if(firebaseHelper == null)
            firebaseHelper = new FirebaseHelper();
        firebaseHelper.getDatabase().goOnline();
        // The general topic is subscribed on every resume, the tournaments topic only while the
        // notification preference is on; unsubscribing happens only through the toggle in
        // onViewClicked.
        FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "general_");
        if(notificationAlertOn   = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert),false))
            FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "tournaments_lite_");

        // Resuming on page 0 records the tournament entry as the selected menu option and reloads
        // the tournament list.
        if(viewpagerHome!=null && viewpagerHome.getCurrentItem() == 0) {
            optionMenuSelected = R.id.linMenuTournament;
            if(tournamentsFragment!=null)
                tournamentsFragment.resetTournaments();
        }
    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is attached only while the activity is started; Firebase calls it once on
        // attach with the current state, which covers a sign-in that finished before onStart.
        if (mAuthListener != null)
            mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null)
            mAuth.removeAuthStateListener(mAuthListener);
    }


    @Optional
    @OnClick({  R.id.linTipcalculator, R.id.linFeedback,
            R.id.linPrivacyPolicy, R.id.linCurrency,
            R.id.linQuickConverter,R.id.linRateUs, R.id.linTaxCalculator, R.id.iconInstagram,R.id.iconFacebook,
            R.id.iconTwitter, R.id.imgNotificationAlert, R.id.linRemoveAds, R.id.linLoanCalculator, R.id.linMenuTournament,
            R.id.linMenuDonateUs, R.id.linSharerewarded, R.id.linLanguage, R.id.imgOpenMenu, R.id.imglanguage, R.id.lin52Challenge, R.id.linXpressVote,
            R.id.txtEnglish, R.id.txtFrench, R.id.txtSpanish})
    public void onViewClicked(View view) {

        // Any click first closes an open drawer, so a menu entry acts and closes the drawer in one
        // tap; the imgOpenMenu case opens it again afterwards.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

            switch (view.getId()) {

                case R.id.imgOpenMenu:
                    drawer.openDrawer(GravityCompat.START);
                    break;

                case R.id.linQuickConverter:
                    Utilities.goToLinks(this, getString(R.string.link_quickConverter));

                    break;

                case R.id.linXpressVote:
                    Utilities.goToLinks(this, getString(R.string.link_xpressVote));
                    break;

                case R.id.lin52Challenge:
                    Utilities.goToLinks(this, getString(R.string.link_52Challenge));

                    break;

                case R.id.linTaxCalculator:
                    Utilities.goToLinks(this, getString(R.string.link_TaxCalculator));

                    break;

                case R.id.linTipcalculator:
                    Utilities.goToLinks(this, getString(R.string.link_tipCalculator));

                    break;

                case R.id.linLoanCalculator:
                    Utilities.goToLinks(this, getString(R.string.link_LoanCalulator));

                    break;


                case R.id.linCurrency:
                    Utilities.goToLinks(this, getString(R.string.link_currency));

                    break;

                // Menu entries switch the pager page; Remove ads and Donate both land on page 1,
                // with optionMenuSelected recording which one was picked.
                case R.id.linMenuTournament:
                    optionMenuSelected = R.id.linMenuTournament;
                    viewpagerHome.setCurrentItem(0);
                    break;

                case R.id.linMenuDonateUs:
                    optionMenuSelected = R.id.linMenuDonateUs;
                    viewpagerHome.setCurrentItem(1);
                    break;

                case R.id.linRemoveAds:
                    optionMenuSelected = R.id.linRemoveAds;
                    viewpagerHome.setCurrentItem(1);
                    break;

                // The language screen returns through onActivityResult with
                // ACTIVITY_CHANGE_LANGUAGE, which restarts this activity.
                case R.id.linLanguage:
                    startActivityForResult(new Intent(this,LanguageSettingsActivity.class), ACTIVITY_CHANGE_LANGUAGE);
                    break;

                // The app profile link is tried first with the tweet request code, so coming back
                // from it grants the share reward in onActivityResult; if no app can open it, the
                // web link opens instead and returns no result.
                case R.id.iconTwitter:
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter_profile)));
                        startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
                    }catch (Exception e){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter))));
                    }

                    break;


                // Same fallback as the Twitter entry, but started without a request code, so
                // coming back from it grants nothing.
                case R.id.iconFacebook:
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook_profile))));
                    }catch (Exception e){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook))));
                    }

                    break;


                case R.id.iconInstagram:
                    Utilities.goToLinks(this, getString(R.string.follow_us_instagram));
                    break;


                case R.id.linSharerewarded:

                     fm = getSupportFragmentManager();
                    ShareDialogFragment.newInstance().show(fm, "share dialog");
                    break;

                case R.id.linFeedback:
                    Popup.Feedback(MainActivity.this);

                    break;

                case R.id.linRateUs:
                    Popup.RatePopup(MainActivity.this);

                    break;

                case R.id.linPrivacyPolicy:
                    Utilities.goToLinks(this, getString(R.string.privacy_policy_url));

                    break;

                // Each tap also counts toward an interstitial. The stored value is read into
                // notificationAlertOn, the icon and snackbar show the new state, then the topic
                // subscription and the saved value are set to its inverse; for example stored true
                // gives the off icon, an unsubscribe and false saved.
                case R.id.imgNotificationAlert:
                    Utilities.AddInterstitialWithCount(this);

                    if(notificationAlertOn   = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert),false)) {
                        imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_off));
                        DialogsHelper.showSnackBar(coordinator, getString(R.string.notifications_off_message), getResources().getColor(R.color.alert_snackbar));
                    }else{
                        imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_on));
                        DialogsHelper.showSnackBar(coordinator, getString(R.string.notifications_on_message), getResources().getColor(R.color.colorAccent));
                    }

                   FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, !notificationAlertOn, "tournaments_lite_");
                    ed.putBoolean(getString(R.string.preferences_notification_alert), !notificationAlertOn);
                    ed.commit();
                    break;
                case R.id.imglanguage:
                    popupMenuLanguageNews.showAsDropDown(view);
                    break;

            }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = null;
        if(data != null)
            extras = data.getExtras();


        // For any result code from the language screen, the activity restarts itself without
        // animation so the new language applies; the tournaments topic is renewed first if
        // notifications are on.
        if(requestCode == ACTIVITY_CHANGE_LANGUAGE){
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                notificationAlertOn   = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert),false);
                if(notificationAlertOn)
                    FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "tournaments_lite_");
                finish();
                startActivity(intent);
        }else {

            // Both OK and cancel count here, so just coming back from the Twitter profile, or from
            // a request with the Facebook code, runs the share reward and hides ads.
            if ((requestCode == FACEBOOK_REQUEST_CODE || requestCode == TWEET_COMPOSER_REQUEST_CODE)
                    && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {

                Utilities.shareAndGetRewarded(this, coordinator, true);
                hideAds();

            } else if (requestCode == FINISH_PURCHASE) {
                // Pass on the activity result to the helper for handling

                if (SingletonInAppBilling.getmHelper().handleActivityResult(requestCode, resultCode, data)) {

                } else {
                    // not handled, so handle it ourselves
                    super.onActivityResult(requestCode, resultCode, data);
                }


                // A successful purchase starts a fresh inventory query so the listener can mark
                // the donation and call activeFull; a failure to start it is only logged.
                if (resultCode == RESULT_OK) {
                    try {
                        mHelper.queryInventoryAsync(queryInventoryListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    /**
     * Signs in anonymously unless a Firebase user exists and a ciphered uid is stored; the outcome
     * arrives through mAuthListener, not through a returned value.
     */
    private void authUserToFirebase() {

        if(mAuth!=null)
            if(mAuth.getCurrentUser() !=null &&
                    sharedPrefs.contains(getString(R.string.userFirebase))){

            }else {
                mAuth.signInAnonymously();
            }
    }

    /**
     * Page order fixes index 0 as tournaments and 1 as donation; an offscreen limit of 2 keeps
     * both pages alive, so donateFragment.setPrices can run while the tournament page is showing.
     */
    private void setupViewPager() {

        tournamentsFragment = new PaidTournamentsFragment();
        donateFragment = new DonateFragment();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(tournamentsFragment, getString(R.string.tournament));
        adapter.addFragment(donateFragment, getString(R.string.donate));

        viewpagerHome.setOffscreenPageLimit(2);
        viewpagerHome.setAdapter(adapter);

        tournamentsFragment.resetTournaments();
    }

    /**
     * Passes the uid, the helper, userUdId and this activity to UserUdId.CheckFreeUDIDNode.
     * Whatever isFree is, the callback registers the current FCM token for this uid and then
     * signals finishFirebaseListener if it is set. userUdId must already exist, which setUserUdID
     * makes sure of before calling here.
     */
    public void checkUDID(final String usrUid) {

        UserUdId.CheckFreeUDIDNode(usrUid, firebaseHelper, new CheckUDIDListener() {

            @Override
            public void checkUDIDFromFirebase(boolean isFree) {

                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                userUdId.checkFreeFMCTocken(firebaseHelper, usrUid, refreshedToken);
                if (finishFirebaseListener != null)
                    finishFirebaseListener.finishFirebase(true);

            }
        }, userUdId,this);


    }



    private void hideAds() {

        if(tournamentsFragment!=null && tournamentsFragment.adView!=null)
            tournamentsFragment.adView.setVisibility(View.GONE);

    }

    public CoordinatorLayout getCoordinator() {
        return coordinator;
    }

    /**
     * Hides the loading indicator and shows the internet error snackbar; it does nothing before
     * onCreate has created dialogsHelper.
     */
    public void noInternet(){

        if(dialogsHelper!=null) {
            dialogsHelper.hideLoading();

            DialogsHelper.showSnackBar(coordinator, getResources().getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
        }
    }

    /**
     * Grants the share reward at most once: the key's presence, not its value, marks it as given,
     * so after the first success, or after activeFull stores a ciphered string under the same key,
     * later shares show nothing.
     */
    private void shareAndGetRewarded(){

        if (!sharedPrefs.contains(getString(R.string.shareAndRewarded))) {

            DialogsHelper.showSnackBar(coordinator, getString(R.string.share_success), getResources().getColor(R.color.colorAccent));

            ed.putBoolean(getString(R.string.shareAndRewarded), true);
            ed.commit();
            hideAds();
        }
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public SharedPreferences.Editor getEd() {
        return ed;
    }

    public ViewPager getViewpagerHome() {
        return viewpagerHome;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    /**
     * The request code onActivityResult takes for a tweet, for the share dialog to start it with.
     */
    public int getTweetComposerRequestCode() {
        return TWEET_COMPOSER_REQUEST_CODE;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the connection whose onServiceConnected asks the store for details of the SKU list
     * (API version 3, in-app type), takes each package's price and stores it in the billing
     * singleton, then refreshes the donation page. A null first element leaves that package's
     * stored price unchanged. Called from the billing setup callback, before bindService.
     */
    public void setmServiceConn() {
        this.mServiceConn = new ServiceConnection() {
            @Override public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }

            @Override public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = IInAppBillingService.Stub.asInterface(service);

                if (billingService != null) {
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", SingletonInAppBilling.getSKUList());

                    try {
                        skuDetailsProducts = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageCandy());

                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_CANDY(valsPackage[0]);
                        }

                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageFood());

                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_FOOD(valsPackage[0]);
                        }

                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageDinner());

                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_DINNER(valsPackage[0]);
                        }

                        donateFragment.setPrices();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    /**
     * Creates the billing helper with the key from CipherAES, starts setup, and registers the
     * helper in the billing singleton so FINISH_PURCHASE results reach it. On success the setup
     * callback builds the connection, binds the store's billing service for prices and queries
     * inventory. On failure it only logs and mServiceConn stays null, which onDestroy checks.
     */
    private void setUpFull() {

        mHelper = new IabHelper(this, CipherAES.getBaseKey());

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.i("", "In-app Billing setup failed: " +
                            result.getMessage());
                } else {

                    setmServiceConn();
                    Intent serviceIntent =
                            new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    // Limits the implicit bind intent to the Play Store package; recent Android
                    // versions refuse to bind a service from an implicit intent without one.
                    serviceIntent.setPackage("com.android.vending");
                    try {

                        if(mServiceConn != null) {
                            bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
                            mHelper.queryInventoryAsync(queryInventoryListener);
                        }

                    }catch (Exception e){
                        Log.d("Error Inventory","Error: "+e.getMessage());
                    }

                }
            }
        });

        // A failed query changes nothing. On success, each owned package sets its donation flag in
        // the singleton, owning any one of them calls activeFull, and the donation page prices are
        // refreshed in every successful case.
        queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                if (result.isFailure()) {
                    // Handle failure
                } else {

                    Log.d("jdoe","pro");

                    boolean havePackageCANDY = false, havePackageFOOD = false, havePackageDINNER = false;
                    havePackageCANDY   = inv.hasPurchase(SingletonInAppBilling.getSkuPackageCandy());
                    havePackageFOOD   = inv.hasPurchase(SingletonInAppBilling.getSkuPackageFood());
                    havePackageDINNER = inv.hasPurchase(SingletonInAppBilling.getSkuPackageDinner());

                    if (havePackageCANDY  || havePackageFOOD  || havePackageDINNER) {
                        Log.d("jdoe","pro2");

                        if(havePackageCANDY) {
                            SingletonInAppBilling.setHaveDonationCandy(true);
                        }

                        if(havePackageFOOD) {
                            SingletonInAppBilling.setHaveDonationFood(true);
                        }

                        if(havePackageDINNER) {
                            SingletonInAppBilling.setHaveDonationDinner(true);
                        }

                        activeFull();
                    }

                    donateFragment.setPrices();

                }


            }
        };

        SingletonInAppBilling.Instance();
        SingletonInAppBilling.setmHelper(mHelper);
    }

    /**
     * Marks the user as premium: hides ads, then stores ciphered values under the purchase and
     * share-reward keys. A cipher failure is logged and neither key is saved.
     */
    public void activeFull() {

        hideAds();
        try {

            ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher("OrderID"));
            ed.putString(getString(R.string.shareAndRewarded), CipherAES.cipher("true"));
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the user record from the stored language, or an empty string when none is set, and
     * the current timestamp. With no stored uid it starts anonymous sign-in and leaves the check
     * to the auth listener. With one, it deciphers it, calls checkUDID and also registers the FCM
     * token for that uid; a decipher failure skips both steps.
     */
    public void setUserUdID() {
        userUdId = new UserUdId(sharedPrefs.getString(getResources().getString(R.string.language_settings),""), Utilities.getCurrentTimeStamp());

        if (!(sharedPrefs.contains(getString(R.string.userFirebase))))
            authUserToFirebase();
        else{



            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            String userUuid = sharedPrefs.getString(getString(R.string.userFirebase),"");

            try {
                userUuid = CipherAES.decipher(userUuid);
                this.checkUDID(userUuid);
                userUdId.checkFreeFMCTocken(firebaseHelper, userUuid, refreshedToken);


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public static int getFinishPurchase() {
        return FINISH_PURCHASE;
    }

    public FirebaseHelper getFirebaseHelper() {
        return firebaseHelper;
    }

    /**
     * Lets a helper be supplied from outside; onCreate and onResume build one only when none has
     * been set.
     */
    public void setFirebaseHelper(FirebaseHelper firebaseHelper) {
        this.firebaseHelper = firebaseHelper;
    }

}
