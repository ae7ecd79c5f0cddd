/*
 * Runs the app's home screen. onCreate builds a pager of five pages (card, my coupon, delivery,
 * booking, more), binds it to a TabLayout with custom tab views, and starts a member fetch through
 * HomePresenter. The activity implements HomeView, so the presenter reports back through
 * showMessage and handlePushData. handlePushData saves the member and may open BrowsableActivity
 * from the intent's "data" extra. onResume refreshes the visible page and fetches the member and
 * the user again. A static instance field holds the live activity between onCreate and onDestroy.
 */
package com.pelledex.bevfood;

import adapter.MenuPagerAdapter;

import o.AnalyticsLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import t7.ApiClient;
import t7.ApiCallback;

import r7.BaseActivity;
import base.PagerTabListener;
import base.ProfileCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pelledex.bevfood.customview.CustomViewPager;

import contract.HomeView;

import fragment.BookingFragment;
import fragment.CardFragment;
import fragment.DeliveryFragment;
import fragment.MoreFragment;
import fragment.MyCouponFragment;
import fragment.RefreshableFragment;

import y7.Strings;

import d8.MemberData;

import androidx.viewpager.widget.PagerAdapter;

import presenter.HomePresenter;
import presenter.PresenterCallback;

import com.google.gson.reflect.TypeToken;

import androidx.core.content.res.ResourcesCompat;

import j8.PreferenceStore;

import c2.AnalyticsTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Home activity
 */

public final class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Created in onCreate before any fetch is started. onCreate and onResume throw through the
     * Kotlin uninitialized-property check if it is still null.
     */
    public HomePresenter presenter;

    /**
     * Holds the home pages in tab order: card (0), my coupon (1), delivery (2), booking (3), more
     * (4). It is set in onCreate and read through getMenuAdapter.
     */
    public MenuPagerAdapter menuFragmentAdapter;

    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press can
     * never exit.
     */
    public long lastBackPressedTime;

    /**
     * Set to the activity in onCreate and cleared in onDestroy, so it is null whenever no home
     * screen exists.
     */
    public static HomeActivity instance = null;

    /**
     * Hides the loading view and shows error messages only, as a long toast. Non-error messages
     * are dropped. The comparison ignores case, so "No Data" and "NO DATA" are silenced just like
     * "no data".
     */
    @Override
    public final void showMessage(String message, boolean isError) {
        Intrinsics.checkNotNullParameter(message, "message");
        hideLoading();
        if (isError) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerCase = message.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (!Intrinsics.areEqual(lowerCase, "no data")) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called with the fetched member. It replaces the stored member and reloads the card page if
     * that tab is selected. It then checks the launch intent's "data" extra, a JSON object, for a
     * promotion to open.
     */
    @Override
    public final void handlePushData(MemberData member) {
        hideLoading();
        PreferenceStore.remove(Strings.get("Member"));
        PreferenceStore.put(member, Strings.get("Member"));
        // Only the selected page is checked, so a card page that is not on screen is not reloaded
        // here.
        Object item = getMenuAdapter().getItem(getCurrentTabIndex());
        if (item instanceof CardFragment) {
            ((CardFragment) item).reloadData();
        }
        // A missing intent or missing extras gives null, which skips the push handling below.
        Intent intent = getIntent();
        Bundle extras;
        String stringExtra;
        if (intent != null && (extras = intent.getExtras()) != null) {
            stringExtra = extras.getString("data");
        } else {
            stringExtra = null;
        }
        if (stringExtra != null && !Intrinsics.areEqual(stringExtra, "")) {
            // This type is only checked for null. The parse below uses PushDataMapTypeToken's
            // type.
            Intrinsics.checkNotNullExpressionValue(new PushDataMapTypeTokenAlt().getType(), "object : TypeToken<HashM\u2026ng?, String?>?>() {}.type");
            TypeToken<HashMap<String, String>> typeToken = new PushDataMapTypeToken();
            // The JSON object becomes a string-to-string map. For example,
            // {"module":"promotion","module_code":"X1"} opens BrowsableActivity, while a "module"
            // of anything else opens nothing.
            HashMap hashMap = (HashMap) new Gson().fromJson(stringExtra, typeToken.getType());
            // A null map fails the first test, so hashMap.get below is never reached on null. A
            // missing or empty module_code opens nothing.
            if (Intrinsics.areEqual(hashMap != null ? (String) hashMap.get("module") : null, "promotion") && !TextUtils.isEmpty((String) hashMap.get("module_code"))) {
                // Removing "data" from the intent means a later call made with the same intent
                // finds no data, so the promotion opens only once.
                Intent intent2 = getIntent();
                if (intent2 != null) {
                    intent2.removeExtra("data");
                    Bundle bundle = intent2.getExtras();
                    if (bundle != null) {
                        intent2.removeExtra("module");
                    }
                }
                Intent intent2_2 = getIntent();
                if (intent2_2 != null) {
                    Bundle bundle = intent2_2.getExtras();
                    if (bundle != null) {
                        intent2_2.removeExtra("module_code");
                    }
                }
                // The module and code are copied from the parsed map, not from the intent extras
                // that were just removed.
                Intent intent3 = new Intent(HomeActivity.this, BrowsableActivity.class);
                intent3.putExtra("module", (String) hashMap.get("module"));
                intent3.putExtra("module_code", (String) hashMap.get("module_code"));
                startActivity(intent3);
            }
        }
    }

    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById.
     */
    public final LinkedHashMap _$_findViewCache = new LinkedHashMap();

    /**
     * Returns the cached view for an id, searching the layout on a miss. Only found views are
     * cached, so an id absent from the layout is searched again on every call and returns null.
     */
    public final View _$_findCachedViewById(int i) {
        LinkedHashMap viewCache = this._$_findViewCache;
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Returns the selected tab's position, or 0 when the TabLayout is not in the layout.
     */
    public final int getCurrentTabIndex() {
        TabLayout tableContent = (TabLayout) _$_findCachedViewById(R.id.tableContent);
        if (tableContent != null) {
            return tableContent.getSelectedTabPosition();
        }
        return 0;
    }

    /**
     * Throws the Kotlin uninitialized-property exception when called before onCreate has created
     * the adapter.
     */
    public final MenuPagerAdapter getMenuAdapter() {
        MenuPagerAdapter menuPagerAdapter = this.menuFragmentAdapter;
        if (menuPagerAdapter != null) {
            return menuPagerAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuFragmentAdapter");
        throw null;
    }

    /**
     * On RESULT_OK the superclass is not called. Request code 1104 switches the pager to page 1,
     * the my coupon page, and other codes do nothing. Any other result code goes to the
     * superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1104) {
                CustomViewPager contentViewpager = (CustomViewPager) _$_findCachedViewById(R.id.contentViewpager);
                if (contentViewpager != null) {
                    contentViewpager.setCurrentItem(1);
                    return;
                }
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exits only on a second press within 2000 ms. Example: a press at 10000 shows the toast and
     * stores 10000. A press at 11500 passes the test, since 12000 > 11500, and exits. A press at
     * 12500 instead shows the toast again.
     */
    @Override
    public final void onBackPressed() {
        if (this.lastBackPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each toast restarts the two-second window.
        this.lastBackPressedTime = System.currentTimeMillis();
    }

    /**
     * Subscribes to the "News" messaging topic, logs a content-view event to two analytics
     * trackers, and builds the pager and tabs. It then selects a page and starts the member fetch.
     * The presenter and adapter must be created before anything reads them.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // Set first so the static reference exists before any fragment or callback runs.
        HomeActivity.instance = this;
        // Subscribe to the "News" topic
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic("News");
        Bundle bundle3 = new Bundle();
        bundle3.putString("ViewContent", "View Content");
        AnalyticsLogger.getInstance(this).logEvent("ViewContent", bundle3);
        AnalyticsTracker.getInstance(this).logEvent("fb_mobile_content_view", null);
        // Must exist before the PresenterCallback built for the member fetch at the end of this
        // method.
        this.presenter = new HomePresenter(this);
        CustomViewPager contentViewpager = (CustomViewPager) _$_findCachedViewById(R.id.contentViewpager);
        Intrinsics.checkNotNullExpressionValue(contentViewpager, "contentViewpager");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Context baseContext = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
        // The fragment manager is passed in so the adapter can host the page fragments.
        this.menuFragmentAdapter = new MenuPagerAdapter(supportFragmentManager, baseContext);
        MenuPagerAdapter menuAdapter = getMenuAdapter();
        String string = getString(R.string.text_card);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_card)");
        CardFragment cardFragment = new CardFragment();
        Bundle cardArguments = new Bundle();
        // Each page carries a MODE and a TITLE argument. The tab loop below reads MODE to pick the
        // icon and TITLE for the label. Card is 0, delivery 1, my coupon 2 and more 4.
        cardArguments.putInt("MODE", 0);
        cardArguments.putString("TITLE", string);
        cardFragment.setArguments(cardArguments);
        menuAdapter.addFragment(cardFragment);
        MenuPagerAdapter menuAdapter2 = getMenuAdapter();
        String string2 = getString(R.string.text_my_coupon);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.text_my_coupon)");
        MyCouponFragment myCouponFragment = new MyCouponFragment();
        Bundle myCouponArguments = new Bundle();
        myCouponArguments.putInt("MODE", 2);
        myCouponArguments.putString("TITLE", string2);
        myCouponFragment.setArguments(myCouponArguments);
        menuAdapter2.addFragment(myCouponFragment);
        MenuPagerAdapter menuAdapter3 = getMenuAdapter();
        String string3 = getString(R.string.text_delivery);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.text_delivery)");
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        Bundle deliveryArguments = new Bundle();
        deliveryArguments.putInt("MODE", 1);
        deliveryArguments.putString("TITLE", string3);
        deliveryFragment.setArguments(deliveryArguments);
        menuAdapter3.addFragment(deliveryFragment);
        MenuPagerAdapter menuAdapter4 = getMenuAdapter();
        String string4 = getString(R.string.text_booking);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.text_booking)");
        // The booking page is built by its own factory, so its MODE argument, if any, comes from
        // newInstance.
        menuAdapter4.addFragment(BookingFragment.Companion.newInstance(string4, false, "", ""));
        MenuPagerAdapter menuAdapter5 = getMenuAdapter();
        String string5 = getString(R.string.text_more);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.text_more)");
        MoreFragment moreFragment = new MoreFragment();
        Bundle moreArguments = new Bundle();
        moreArguments.putInt("MODE", 4);
        moreArguments.putString("TITLE", string5);
        moreFragment.setArguments(moreArguments);
        menuAdapter5.addFragment(moreFragment);
        // Tell the pager and its observers that the fragment list changed
        PagerAdapter menuPagerAdapter = getMenuAdapter();
        // Notified after all five pages are added and before the pager receives the adapter, so
        // the page count is final when tabs are built.
        menuPagerAdapter.notifyDataSetChanged();
        contentViewpager.setAdapter(getMenuAdapter());
        // With paging off, a swipe does not change pages; only tab taps and setCurrentItem calls
        // do.
        contentViewpager.setPagingEnabled(false);
        contentViewpager.setNestedScrollingEnabled(true);
        CustomViewPager customViewPager = (CustomViewPager) _$_findCachedViewById(R.id.contentViewpager);
        if (customViewPager != null) {
            PagerAdapter adapter = customViewPager.getAdapter();
            if (adapter != null) {
                ((TabLayout) _$_findCachedViewById(R.id.tableContent)).setupWithViewPager((CustomViewPager) _$_findCachedViewById(R.id.contentViewpager));
                // Give every tab the custom layout with its title, colour, font and icon
                IntProgression tabRange = RangesKt.step(RangesKt.until(0, adapter.getCount()), 1);
                int i = tabRange.getFirst();
                int last = tabRange.getLast();
                int step = tabRange.getStep();
                // An empty adapter yields last below first, so this test fails and no tab is
                // styled.
                if (step > 0 && i <= last || step < 0 && last <= i) {
                    while (true) {
                        // The view is inflated without a parent, so its layout params are set
                        // explicitly once it is attached to the tab.
                        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.custom_tab, null);
                        TabLayout.Tab tab = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(view);
                        }
                        TabLayout.Tab tab2 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                        View customView;
                        if (tab2 != null) {
                            customView = tab2.getCustomView();
                        } else {
                            customView = null;
                        }
                        if (customView != null) {
                            // MATCH_PARENT both ways, so the custom layout fills the tab.
                            customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        }
                        MenuPagerAdapter menuAdapter6 = (MenuPagerAdapter) adapter;
                        Bundle bundle4 = menuAdapter6.getItem(i).getArguments();
                        // A page with no arguments or no MODE is treated as MODE 0 and gets the
                        // card styling.
                        int i2 = bundle4 != null ? bundle4.getInt("MODE", 0) : 0;
                        TabLayout.Tab tab3 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                        TextView textView;
                        View customView3;
                        if (tab3 != null && (customView3 = tab3.getCustomView()) != null) {
                            textView = (TextView) customView3.findViewById(R.id.tab_text);
                        } else {
                            textView = null;
                        }
                        if (textView != null) {
                            Bundle bundle5 = menuAdapter6.getItem(i).getArguments();
                            textView.setText(bundle5 != null ? bundle5.getString("TITLE") : null);
                        }
                        TabLayout.Tab tab4 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                        if (tab4 != null) {
                            View customView4 = tab4.getCustomView();
                            if (customView4 != null) {
                                TextView textView2 = (TextView) customView4.findViewById(R.id.tab_text);
                                if (textView2 != null) {
                                    // Every tab first gets the normal tab colour. Only MODE 0
                                    // overrides it below.
                                    textView2.setTextColor(getResources().getColor(R.color.color_normal_menu_tab));
                                }
                            }
                        }
                        TabLayout.Tab tab5 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                        TextView textView3;
                        View customView5;
                        if (tab5 != null && (customView5 = tab5.getCustomView()) != null) {
                            textView3 = (TextView) customView5.findViewById(R.id.tab_text);
                        } else {
                            textView3 = null;
                        }
                        if (textView3 != null) {
                            // Every tab label gets the light font whatever its MODE.
                            textView3.setTypeface(ResourcesCompat.getFont(this, R.font.athiti_font_light));
                        }
                        // The icon is chosen by MODE, not by tab position. A MODE outside 0–4
                        // leaves the tab image unset. MODE 0 also gets the salem text colour and
                        // the active card icon.
                        if (i2 == 0) {
                            TabLayout.Tab tab6 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab6 != null) {
                                View customView6 = tab6.getCustomView();
                                if (customView6 != null) {
                                    TextView textView4 = (TextView) customView6.findViewById(R.id.tab_text);
                                    if (textView4 != null) {
                                        textView4.setTextColor(getResources().getColor(R.color.salem));
                                    }
                                }
                            }
                            TabLayout.Tab tab7 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab7 != null) {
                                View customView7 = tab7.getCustomView();
                                if (customView7 != null) {
                                    ImageView imageView = (ImageView) customView7.findViewById(R.id.tab_image);
                                    if (imageView != null) {
                                        g5_2.G(imageView, "", R.drawable.ic_card_active);
                                    }
                                }
                            }
                        } else if (i2 == 1) {
                            TabLayout.Tab tab6 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab6 != null) {
                                View customView6 = tab6.getCustomView();
                                if (customView6 != null) {
                                    ImageView imageView = (ImageView) customView6.findViewById(R.id.tab_image);
                                    if (imageView != null) {
                                        g5_2.G(imageView, "", R.drawable.ic_delivery);
                                    }
                                }
                            }
                        } else if (i2 == 2) {
                            TabLayout.Tab tab6 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab6 != null) {
                                View customView6 = tab6.getCustomView();
                                if (customView6 != null) {
                                    ImageView imageView = (ImageView) customView6.findViewById(R.id.tab_image);
                                    if (imageView != null) {
                                        g5_2.G(imageView, "", R.drawable.ic_my_coupon);
                                    }
                                }
                            }
                        } else if (i2 == 3) {
                            TabLayout.Tab tab6 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab6 != null) {
                                View customView6 = tab6.getCustomView();
                                if (customView6 != null) {
                                    ImageView imageView = (ImageView) customView6.findViewById(R.id.tab_image);
                                    if (imageView != null) {
                                        g5_2.G(imageView, "", R.drawable.ic_booking);
                                    }
                                }
                            }
                        } else if (i2 == 4) {
                            TabLayout.Tab tab6 = ((TabLayout) _$_findCachedViewById(R.id.tableContent)).getTabAt(i);
                            if (tab6 != null) {
                                View customView6 = tab6.getCustomView();
                                if (customView6 != null) {
                                    ImageView imageView = (ImageView) customView6.findViewById(R.id.tab_image);
                                    if (imageView != null) {
                                        g5_2.G(imageView, "", R.drawable.ic_more);
                                    }
                                }
                            }
                        }
                        // Stopping on last before adding the step keeps i from ever stepping past
                        // the range.
                        if (i == last) {
                            break;
                        }
                        i += step;
                    }
                }
                TabLayout tableContent = (TabLayout) _$_findCachedViewById(R.id.tableContent);
                // Added after the custom views exist, so the listener sees styled tabs.
                PagerTabListener pagerTabListener = new PagerTabListener(this);
                tableContent.addOnTabSelectedListener(pagerTabListener);
            }
        }
        CustomViewPager customViewPager2 = (CustomViewPager) _$_findCachedViewById(R.id.contentViewpager);
        if (customViewPager2 != null) {
            // Page 0 is selected first. The "goto_tab" extra read below then overrides it,
            // defaulting to 0 when absent.
            customViewPager2.setCurrentItem(0);
        }
        showLoading();
        // The stored login map supplies the member id. A missing id is sent as an empty string.
        HashMap hashMap = (HashMap) PreferenceStore.get(Strings.get("Login"));
        HomePresenter homePresenter = this.presenter;
        if (homePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        String str = (String) hashMap.get("id");
        if (str == null) {
            str = "";
        }
        PresenterCallback presenterCallback = new PresenterCallback(homePresenter);
        // The language is fixed to "en". The result reaches the presenter through
        // PresenterCallback.
        ApiClient.Companion.getInstance().fetchMember("en", str, presenterCallback);
        int intExtra = getIntent().getIntExtra("goto_tab", 0);
        CustomViewPager customViewPager3 = (CustomViewPager) _$_findCachedViewById(R.id.contentViewpager);
        if (customViewPager3 != null) {
            customViewPager3.setCurrentItem(intExtra);
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared before the superclass teardown so the static field never points at a destroyed
        // activity.
        HomeActivity.instance = null;
        super.onDestroy();
    }

    /**
     * Refreshes the selected page and refetches data each time the screen returns to the
     * foreground. Because onResume follows onCreate, a fresh start sends the member fetch twice.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Object item = getMenuAdapter().getItem(getCurrentTabIndex());
        // My coupon is tested first, so that page refreshes by clicking its button rather than
        // through reloadData.
        if (item instanceof MyCouponFragment) {
            // performClick runs the button's click handler as if the user tapped it. A missing
            // button skips the refresh.
            View btnMyCoupon = (LinearLayout) ((MyCouponFragment) item)._$_findCachedViewById(R.id.my_coupon_btn);
            if (btnMyCoupon != null) {
                btnMyCoupon.performClick();
            }
        } else if (item instanceof RefreshableFragment) {
            ((RefreshableFragment) item).reloadData();
        } else if (item instanceof MoreFragment) {
            ((MoreFragment) item).reloadData();
        }
        HashMap hashMap = (HashMap) PreferenceStore.get(Strings.get("Login"));
        HomePresenter homePresenter = this.presenter;
        if (homePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // A missing id is sent as an empty string, as in onCreate.
        String str2 = (String) hashMap.get("id");
        if (str2 == null) {
            str2 = "";
        }
        String str3 = str2;
        PresenterCallback presenterCallback = new PresenterCallback(homePresenter);
        ApiClient.Companion.getInstance().fetchMember("en", str3, presenterCallback);
        String userKey = getUserKey();
        // Loading is shown again before the user fetch. The ProfileCallback, wrapped in
        // ApiCallback, receives that response.
        showLoading();
        ProfileCallback profileCallback = new ProfileCallback(this);
        ApiClient apiClient = ApiClient.Companion.getInstance();
        String authorization = ApiClient.bearer();
        // The user key and a bearer authorization value go with the request. enqueue runs it
        // asynchronously, so onResume returns before any response.
        apiClient.service.fetchUser(userKey, authorization).enqueue(new ApiCallback(profileCallback));
    }
}
