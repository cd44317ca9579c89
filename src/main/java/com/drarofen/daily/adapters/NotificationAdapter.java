/*
 * Displays notifications from a list shared with the caller, showing the title and message on each
 * row. It lets the caller delete a row by index, which both shrinks that list and animates the
 * removal.
 */
package com.drarofen.daily.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarofen.daily.R;
import com.drarofen.daily.models.Notification;

import java.util.List;

/**
 * Shows the caller's notification list as it is; removeItem takes a row out of that same list.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<Notification> notificationList;
    private Activity activity;

    /**
     * The list is kept by reference, so rows reflect whatever the caller puts in it once the
     * adapter is notified.
     */
    public NotificationAdapter(List<Notification> notificationList, Activity activity) {
        this.notificationList = notificationList;
        this.activity = activity;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.title.setText(notificationList.get(position).getTitle());
        holder.message.setText(notificationList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Only the in-memory list is changed by this method.
     */
    public void removeItem(int position) {
        // The list must shrink before notifyItemRemoved, because RecyclerView reads getItemCount
        // afterwards and expects one row fewer. An index outside the list throws
        // IndexOutOfBoundsException before any notification is sent.
        notificationList.remove(position);
        notifyItemRemoved(position);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView title, message;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notificationTitle);
            message = itemView.findViewById(R.id.notificationMessage);
        }
    }
}
