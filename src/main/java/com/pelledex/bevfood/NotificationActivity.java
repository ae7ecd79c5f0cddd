/*
 * Lists the user's notifications and lets a swipe in either direction remove one. onCreate builds
 * the presenter, the adapter and the RecyclerView, then attaches SwipeDeleteCallback. It shows
 * loading and enqueues fetchNotifications with a bearer token read from PreferenceStore. The
 * response passes through NotificationsResponseHandler and NotificationsCallback to the presenter.
 * New lists reach the screen through showNotifications, part of the NotificationView contract. The
 * inner swipe callback reads presenter and getAdapter() from the enclosing activity, so both must
 * be set before any swipe.
 */
package com.pelledex.bevfood;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.NotificationItem;

import presenter.NotificationPresenter;
import presenter.NotificationsCallback;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.ClickListener;

import adapter.NotificationAdapter;

import t7.ApiClient;
import api.NotificationsResponseHandler;

import contract.NotificationView;

import request.NotificationRequest;

import j8.PreferenceStore;

import y7.Strings;

public final class NotificationActivity extends BaseActivity implements NotificationView {
    /**
     * Assigned in onCreate and read through getAdapter, which throws while it is still null.
     */
    public NotificationAdapter adapter;
    /**
     * Created first in onCreate; both the fetch callback and the swipe callback work through it.
     */
    public NotificationPresenter presenter;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_VALUE = 0;

    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object obj = linkedHashMap.get(Integer.valueOf(i));
        if (obj == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                linkedHashMap.put(Integer.valueOf(i), findViewById);
                obj = findViewById;
            } else {
                obj = null;
            }
        }
        return (View) obj;
    }

    /**
     * Returns the adapter, or throws UninitializedPropertyAccessException if onCreate has not yet
     * assigned it.
     */
    public final NotificationAdapter getAdapter() {
        NotificationAdapter notificationAdapter = this.adapter;
        if (notificationAdapter != null) {
            return notificationAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification);
        this.presenter = new NotificationPresenter(this);
        ((ImageView) findCachedViewById(R.id.button_back)).setOnClickListener(new ClickListener(13, this));
        this.adapter = new NotificationAdapter(this);
        final NotificationAdapter adapter = getAdapter();
        final RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerview);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerview");
        recyclerView.setHasFixedSize(true);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Refreshes once with the adapter's initial items, before any data has come back from the
        // server.
        getAdapter().refresh();
        // Row swipes are handled by SwipeDeleteCallback, which uses this activity as the Context
        // for loading the delete icon.
        new ItemTouchHelper(new SwipeDeleteCallback(this)).attachToRecyclerView(recyclerView);
        showLoading();
        final NotificationPresenter notificationPresenter = this.presenter;
        if (notificationPresenter != null) {
            int defaultValue = CoreApplication.defaultCode;
            final String savedLanguage = CoreApplication.LocaleHelper.getSavedLanguage(this);
            final NotificationsCallback notificationsCallback = new NotificationsCallback(notificationPresenter);
            Lazy config = ApiClient.config;
            final ApiClient apiClient = ApiClient.Companion.getInstance();
            // The request body is a NotificationRequest built with no arguments.
            final NotificationRequest notificationRequest = new NotificationRequest();
            apiClient.getClass();
            // The token is read under the key Strings.get returns for AccessToken. If nothing is
            // stored, string concatenation produces "Bearer null".
            final String str3 = "Bearer " + (String) PreferenceStore.get(Strings.get("AccessToken"));
            // enqueue returns at once; the response travels through the handler and callback to
            // the presenter.
            apiClient.service.fetchNotifications("application/json", "YOUR_API_KEY", savedLanguage, str3, notificationRequest).enqueue(new NotificationsResponseHandler(notificationsCallback));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public final void showNotifications(ArrayList<NotificationItem.Entry> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        hideLoading();
        getAdapter().items = arrayList;
        getAdapter().refresh();
    }

    public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
        public final Context context;

        public SwipeDeleteCallback(Context context) {
            // A drag direction of 0 turns dragging off; LEFT | RIGHT allows swipes both ways.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false means rows are never reordered by a drag.
            return false;
        }

        // A swiped notification is deleted on the server; the reply is the list without it.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The id is read from the adapter item at the swiped row's current adapter position.
            presenter.delete(getAdapter().items.get(viewHolder.getAdapterPosition()).id);
        }

        // Draws the delete icon beside the item while it is being swiped.
        @Override
        public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
            Intrinsics.checkNotNullParameter(canvas, "c");
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
            Drawable drawable = this.context.getDrawable(R.mipmap.delete);
            if (drawable == null) {
                return;
            }
            // margin centres the icon vertically and is reused as the horizontal inset. Example: a
            // 120 px row with a 48 px icon gives margin (120 - 48) / 2 = 36. For a row whose top
            // is 240, the icon then spans 276 to 324.
            int margin = (view.getHeight() - drawable.getIntrinsicHeight()) / 2;
            int top = view.getTop();
            int iconTop = ((view.getHeight() - drawable.getIntrinsicHeight()) / 2) + top;
            int iconBottom = drawable.getIntrinsicHeight() + iconTop;
            // A positive dX (swipe to the right) places the icon margin pixels in from the row's
            // left edge. A negative dX places it margin pixels in from the right edge.
            if (f > 0.0f) {
                int iconLeft = view.getLeft() + margin;
                drawable.setBounds(iconLeft, iconTop, drawable.getIntrinsicWidth() + iconLeft, iconBottom);
            } else if (f < 0.0f) {
                drawable.setBounds((view.getRight() - margin) - drawable.getIntrinsicWidth(), iconTop, view.getRight() - margin, iconBottom);
            }
            // When dX is exactly 0, neither branch sets bounds, so the drawable draws with the
            // bounds it already has.
            drawable.draw(canvas);
        }
    }
}
