/*
 * Shows reward promotions grouped by category. onCreate sets up three lists: a horizontal category
 * bar, a combined list with one section per category, and a single-category list. It then requests
 * the promotion categories through a CategoriesRequest bound to the presenter. The lists are
 * filled through the view callbacks onCategoriesLoaded, onCategoryItemsLoaded and
 * onShelfItemUpdated. Choosing a category with an id shows the single list; choosing one without
 * an id shows the combined list and loads every section. Opening a promotion starts the detail
 * screen with request code 1104, and an OK result from it finishes this screen with OK too.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.g5_2;
import com.google.gson.GsonBuilder;

import b8.CategoryItem;

import d8.Promotion;
import d8.RewardCategories;
import d8.SavedCards;

import f8.CategoriesRequest;
import f8.RewardPresenter;

import kotlin.jvm.internal.Intrinsics;

import j8.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import p6.DelayedAction;

import r7.BaseActivity;
import r7.CategoryScrollTask;
import r7.ClickListener;

import s7.AllPromotionsAdapter;
import s7.CategoryAdapter;
import s7.PromotionAdapter;
import s7.ShelfItemAdapter;

import t7.ApiClient;
import t7.CategoriesCallback;

import w7.RewardView;

import kotlin.Lazy;
import kotlin.Unit;

import y7.Strings;

public final class RewardActivity extends BaseActivity implements RewardView, CategoryAdapter.Listener, PromotionAdapter.Listener, ShelfItemAdapter.Listener, AllPromotionsAdapter.Listener {
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Created in onCreate. Each read checks for null and throws the Kotlin uninitialised-property
     * exception, so nothing may use it before onCreate.
     */
    public RewardPresenter presenter;
    public CategoryAdapter adapterMenu;
    public AllPromotionsAdapter listAdapter;
    public ShelfItemAdapter shelfItemListAdapter;

    /**
     * Returns the cached view for id, calling findViewById only on a miss; null results are not
     * cached.
     */
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = viewCache;

        View result = (View) linkedHashMap.get(id);
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                linkedHashMap.put(id, result);
            }
        }

        return result;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new ClickListener(16, this));

        // Must exist before the categories request below, which is built around it.
        presenter = new RewardPresenter(this);

        adapterMenu = new CategoryAdapter(this);
        CategoryAdapter categoryAdapter = getAdapterMenu();
        RecyclerView categoryList = (RecyclerView) findCachedView(R.id.recyclerview_cat);
        categoryList.setHasFixedSize(true);
        // Orientation 0 is horizontal, so categories scroll sideways. The two lists below pass 1,
        // which is vertical.
        categoryList.setLayoutManager(new LinearLayoutManager(categoryList.getContext(), 0, false));
        categoryList.setAdapter(categoryAdapter);
        // Category taps come back to onCategorySelected on this activity.
        getAdapterMenu().listener = this;

        listAdapter = new AllPromotionsAdapter(this);
        AllPromotionsAdapter allPromotionsAdapter = getListAdapter();

        RecyclerView allList = (RecyclerView) findCachedView(R.id.recyclerview_all);
        allList.setHasFixedSize(true);
        allList.setLayoutManager(new LinearLayoutManager(allList.getContext(), 1, false));
        allList.setAdapter(allPromotionsAdapter);

        // The combined list shows its header and also takes this activity as its reloadListener,
        // besides its click listener.
        getListAdapter().showHeader = true;
        getListAdapter().listener = this;
        getListAdapter().reloadListener = this;

        shelfItemListAdapter = new ShelfItemAdapter(this);
        ShelfItemAdapter shelfItemAdapter = getShelfItemListAdapter();

        RecyclerView shelfList = (RecyclerView) findCachedView(R.id.recyclerview_list);
        shelfList.setHasFixedSize(true);
        shelfList.setLayoutManager(new LinearLayoutManager(shelfList.getContext(), 1, false));
        shelfList.setAdapter(shelfItemAdapter);
        // The title shown here is the categoryTitle set in onCategoryItemsLoaded.
        getShelfItemListAdapter().showTitle = true;
        getShelfItemListAdapter().listener = this;
        RewardPresenter rewardPresenter = presenter;
        if (rewardPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        String language = CoreApplication.LocaleHelper.getSavedLanguage(this);
        // The localized "all" title goes to the request. onCategorySelected later drops any
        // category with that exact name from the combined list.
        String allTitle = getString(R.string.text_rewards_all);
        CategoriesRequest categoriesRequest = new CategoriesRequest(rewardPresenter, allTitle);
        Lazy api = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        String authorization = ApiClient.bearer();
        // Uses the client id, the saved language and the ApiClient.bearer() header; the reply is
        // handled by CategoriesCallback.
        apiClient.service.getPromotions(apiClient.clientId, language, authorization).enqueue(new CategoriesCallback(categoriesRequest));
        ((ImageView) findCachedView(R.id.select_card)).setVisibility(0);
    }

    public final CategoryAdapter getAdapterMenu() {
        CategoryAdapter adapter = adapterMenu;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterMenu");
            throw null;
        }
        return adapter;
    }

    public final AllPromotionsAdapter getListAdapter() {
        AllPromotionsAdapter adapter = listAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
            throw null;
        }
        return adapter;
    }

    public final ShelfItemAdapter getShelfItemListAdapter() {
        ShelfItemAdapter adapter = shelfItemListAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shelfItemListAdapter");
            throw null;
        }
        return adapter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a card stored under KEY_MEMBER_CARD while this screen was
        // paused shows when it returns. With no stored card, the image is left as it was.
        SavedCards.Card card = (SavedCards.Card) PreferenceStore.get(Strings.get("KEY_MEMBER_CARD"));
        if (card != null) {
            ImageView view = (ImageView) findCachedView(R.id.select_card);
            if (view != null) {
                String imageUrl = card.getImageUrl();
                // A null image URL is replaced with an empty string before the call.
                g5_2.G(view, imageUrl == null ? "" : imageUrl, R.mipmap.layer_1434);
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1104 is the request code openPromotion uses. Only an OK result from that screen closes
        // this one, and it passes OK up to this screen's own caller.
        if (resultCode == RESULT_OK && requestCode == 1104) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onCategorySelected(RewardCategories.Item item) {
        Unit done;
        // A category with an id is loaded alone into the single-category list. done stays null
        // otherwise, which sends control to the combined-list branch.
        if (item.getId() != null) {
            ((RecyclerView) findCachedView(R.id.recyclerview_all)).setVisibility(8);
            ((RecyclerView) findCachedView(R.id.recyclerview_list)).setVisibility(0);
            RewardPresenter rewardPresenter = presenter;
            if (rewardPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // The last argument is false here and true in the combined-list loop below.
            rewardPresenter.loadCategory(CoreApplication.LocaleHelper.getSavedLanguage(this), item, false);
            done = Unit.INSTANCE;
        } else {
            done = null;
        }

        // Without a category id, every category is shown in the combined list.
        if (done == null) {
            ((RecyclerView) findCachedView(R.id.recyclerview_all)).setVisibility(0);
            ((RecyclerView) findCachedView(R.id.recyclerview_list)).setVisibility(8);
            // Builds one section per category, except any named like text_rewards_all. For
            // example, categories [All, Food, Drinks] give the sections Food and Drinks.
            ArrayList<CategoryItem> list = new ArrayList<>();
            for (RewardCategories.Item category : getAdapterMenu().items) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCategory(category);
                if (!Intrinsics.areEqual(category.getName(), getString(R.string.text_rewards_all))) {
                    list.add(categoryItem);
                }
            }

            // Sections are shown before any items arrive. onShelfItemUpdated fills each one later
            // by matching category id.
            getListAdapter().items = list;
            getListAdapter().notifyDataSetChanged();
            RewardPresenter rewardPresenter1 = presenter;
            if (rewardPresenter1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            String savedLanguage = CoreApplication.LocaleHelper.getSavedLanguage(this);

            // One load per section, all in the language read once above; sections without a
            // category are skipped.
            for (CategoryItem categoryItem : list) {
                RewardCategories.Item category = categoryItem.getCategory();
                if (category != null) {
                    rewardPresenter1.loadCategory(savedLanguage, category, true);
                }
            }
        }
    }

    @Override
    public final void scrollToCategory(int position) {
        // The bar scrolls to one past position. CategoryScrollTask is posted to run 100 ms later
        // whether or not a layout manager exists.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findCachedView(R.id.recyclerview_cat)).getLayoutManager();
        if (layoutManager != null) {
            ((RecyclerView) findCachedView(R.id.recyclerview_cat)).smoothScrollToPosition(position + 1);
        }
        new Handler().postDelayed(new CategoryScrollTask(this, position), 100L);
    }

    @Override
    public final void onCategoriesLoaded(ArrayList list) {
        // Replaces the category items and redraws, then posts DelayedAction with code 3 on this
        // activity to run 100 ms later.
        getAdapterMenu().items = list;
        getAdapterMenu().notifyDataSetChanged();
        new Handler().postDelayed(new DelayedAction(3, this), 100L);
    }

    @Override
    public final void onCategoryItemsLoaded(RewardCategories.Item res, ArrayList list) {
        // Fills the single-category list. A missing name shows "Cate" as the title, and a missing
        // code becomes an empty string.
        getShelfItemListAdapter().items = list;
        String name = res.getName();
        getShelfItemListAdapter().categoryTitle = name == null ? "Cate" : name;
        String code = res.getCode();
        getShelfItemListAdapter().categoryCode = code == null ? "" : code;
        getShelfItemListAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onShelfItemUpdated(RewardCategories.Item res, ArrayList list) {
        // Every section whose category id equals res's id gets the new items. areEqual treats two
        // nulls as equal, so sections without a category match a res with a null id.
        for (CategoryItem it : getListAdapter().items) {
            RewardCategories.Item category = it.getCategory();
            if (Intrinsics.areEqual(category != null ? category.getId() : null, res.getId())) {
                it.setItems(list);
            }
        }
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onPromotionClick(Promotion promotion) {
        openPromotion(promotion);
    }

    @Override
    public final void openPromotion(Promotion promotion) {
        // The promotion travels as Gson JSON in the "data" extra with isReward set. Request code
        // 1104 ties the result back to onActivityResult.
        Intent intent = new Intent(this, PromotionDetailActivity.class);
        intent.putExtra("isReward", true);
        intent.putExtra("data", new GsonBuilder().create().toJson(promotion));
        startActivityForResult(intent, 1104);
    }

    @Override
    public final void sharePromotion(Promotion promotion) {
        try {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("text/plain");
            String title = promotion.getTitle();
            share.putExtra("android.intent.extra.SUBJECT", title == null ? "Share" : title);
            // The share text is a fixed line followed by the share URL, and a null title becomes
            // "Share". Any exception while building or starting the chooser is swallowed, and
            // nothing is shown.
            share.putExtra("android.intent.extra.TEXT", "Let Share Promotion\n" + promotion.getShareUrl());
            startActivity(Intent.createChooser(share, "Choose One"));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onShareClick(Promotion promotion) {
        sharePromotion(promotion);
    }
}
