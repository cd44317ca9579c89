/*
 * Lists the notifications stored in NotificationsDatabase, reading them when the view is created
 * and again on pull-to-refresh, and deletes one when its row is swiped. notificationsList is the
 * list handed to NotificationAdapter. fetchNotificationsFromDatabase reads every row off the main
 * thread and replaces the list's contents in onPostExecute. removeNotificationFromDatabase deletes
 * a single row in the background after the adapter has dropped it from view. The refresh spinner
 * is stopped only when a fetch completes.
 */
package com.drarofen.daily.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.drarofen.daily.R;
import com.drarofen.daily.adapters.NotificationAdapter;
import com.drarofen.daily.database.NotificationsDatabase;
import com.drarofen.daily.models.Notification;
import com.drarofen.daily.others.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragments extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The fragment never reassigns this list; it is cleared and refilled in place, so the adapter
     * keeps working on the same object it was given.
     */
    private List<Notification> notificationsList = new ArrayList<>();
    private NotificationAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    public NotificationFragments() {
        // Required empty public constructor
    }

    public static NotificationFragments newInstance() {
        return new NotificationFragments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_fragments, container, false);

        recyclerView = view.findViewById(R.id.notificationRecycler);
        swipeRefreshLayout = view.findViewById(R.id.notificationSwipeToRefresh);

        // The refresh spinner cycles through these five colours.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500), getResources().getColor(R.color.md_yellow_500));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the fetch, and onPostExecute replaces whatever rows
                // are there when it arrives.
                notificationsList.clear();
                // The clear is reported at once, so the list empties on screen while the database
                // is read.
                adapter.notifyDataSetChanged();
                new fetchNotificationsFromDatabase().execute();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);


        adapter = new NotificationAdapter(notificationsList, getActivity());
        recyclerView.setAdapter(adapter);

        // The helper gets 0 and ItemTouchHelper.LEFT and reports swipes back through onSwiped on
        // this fragment.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback =
                new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        // The first fetch runs every time the view is created, not only on refresh.
        new fetchNotificationsFromDatabase().execute();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only notification rows react. The Notification is taken from the list before its row is
        // removed, then deleted from the database in the background, so the row leaves the screen
        // without waiting for the delete.
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            // the notification to delete from the database
            Notification notification = notificationsList.get(position);
            // remove the item from recycler view
            adapter.removeItem(viewHolder.getAdapterPosition());
            new removeNotificationFromDatabase().execute(notification);
        }
    }

    /**
     * Reads all stored notifications on a background thread; onPostExecute then runs on the main
     * thread, where the list and adapter are updated.
     */
    private class fetchNotificationsFromDatabase extends AsyncTask<Void, Void, List<Notification>> {

        @Override
        protected List<Notification> doInBackground(Void... voids) {
            return NotificationsDatabase.getAppDatabase(getContext()).notificationsDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            super.onPostExecute(notifications);

            // Each fetch reads every stored notification, so it replaces the rows an earlier fetch
            // (one still running when a refresh began) may have added.
            int shown = notificationsList.size();
            notificationsList.clear();
            adapter.notifyItemRangeRemoved(0, shown);
            notificationsList.addAll(notifications);
            for (Notification notification : notificationsList) {
                // Each fetched id is logged at error level.
                Log.e("Notification", "ID: " + notification.getId());
            }
            // The fetched rows are now the whole list.
            adapter.notifyItemRangeInserted(0, notifications.size());

            // Ends a pull-to-refresh when this fetch served one; on the initial load the layout is
            // not refreshing and nothing changes.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }
    }

    /**
     * Deletes the first notification passed to execute; onSwiped is its only caller and passes
     * exactly one.
     */
    private class removeNotificationFromDatabase extends AsyncTask<Notification, Void, Void> {

        @Override
        protected Void doInBackground(Notification... notifications) {
            NotificationsDatabase.getAppDatabase(getContext()).notificationsDao().deleteNotification(notifications[0]);
            return null;
        }
    }
}
