/*
 * Turns one comment into a list row. The constructor copies the avatar URL, date string, author
 * name, rendered body and reply count out of the Comment, and bindView formats them into the row's
 * views. CommentItemClickEvent hooks the reply button of each row. Depending on the reply count
 * and its allowed flag, it opens either the reply thread or the reply form and passes the
 * comment's ids and text through Intent extras.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.AddCommentActivity;
import com.drarofen.daily.CommentActivity;
import com.drarofen.daily.R;
import com.drarofen.daily.models.comment.Comment;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;

@SuppressWarnings("ALL")
public class CommentItemAdapter extends AbstractItem<CommentItemAdapter, CommentItemAdapter.ViewHolder> {
    private int childCount;
    private String time;
    private Comment comment;
    private String commentBody, authorName, img;
    private Context context;

    /**
     * Nested values are read at construction, so the Comment must already carry its avatar URLs
     * and content when the item is built.
     */
    public CommentItemAdapter(Context context, Comment comment) {
        this.context =context;
        this.comment = comment;
        this.img = comment.getAuthorAvatarUrls().getJsonMember96();
        this.time = comment.getDate();
        this.authorName = comment.getAuthorName();
        this.commentBody = comment.getContent().getRendered();
        this.childCount = comment.getChildCommentCount();

    }


    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);


        // With a null date the timestamp view is not touched.
        if (time != null)
        {
            // Parses only English text shaped as day abbreviation, comma, day, month abbreviation
            // and year; anything else goes to the catch.
            SimpleDateFormat input = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);

            try
            {
                Date date = input.parse(time);
                // Date.toString() renders the parsed day at midnight in the device's default time
                // zone.
                holder.timeStamp.setText(""+date.toString());

            }
            catch (ParseException e)
            {
                e.printStackTrace();
                // On a parse failure the raw date string is shown unchanged.
                holder.timeStamp.setText(time);
            }
        }

        holder.authorName.setText(authorName);
        // Jsoup reduces the rendered HTML to its text, so tags and entities do not show in the
        // row.
        holder.commentBody.setText(Jsoup.parse(commentBody).text());

        if (childCount > 0)
        {
            // The count is joined directly to the string resource, so 3 replies gives "3" followed
            // by that text; any space must come from the resource.
            holder.replyBtn.setText(childCount+context.getString(R.string.replies_text));
        }
        else
        {
            holder.replyBtn.setText(R.string.reply_to_comment);
        }

        Glide.with(context).load(img).into(holder.avatar);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comment_item;
    }

    @Override
    public int getType() {
        return R.id.commentItem;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView authorName, commentBody;
        Button replyBtn;

        CircleImageView avatar;
        TextView timeStamp;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.authorName = itemView.findViewById(R.id.author_title);
            this.commentBody = itemView.findViewById(R.id.commentsBodyTextView);
            this.avatar = itemView.findViewById(R.id.avatar_image);
            this.replyBtn = itemView.findViewById(R.id.replyBtn);
            this.timeStamp = itemView.findViewById(R.id.comment_timestamp);

        }
    }

    public static class CommentItemClickEvent extends ClickEventHook<CommentItemAdapter>{
        boolean allowed;
        public CommentItemClickEvent(boolean allowed) {
            this.allowed = allowed;
        }

        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            // Rows of other holder types get no hook, because returning null gives the hook no
            // view to listen on.
            if (viewHolder instanceof ViewHolder)
            {
                return ((ViewHolder)viewHolder).replyBtn;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<CommentItemAdapter> fastAdapter, CommentItemAdapter item) {
            // A comment with replies opens its thread whatever the allowed flag is; the flag is
            // forwarded to that screen.
            if (item.childCount > 0)
            {
                Intent intent = new Intent(item.context, CommentActivity.class);
                intent.putExtra("comment_post",item.comment.getPost());
                intent.putExtra("comment_parent",item.comment.getId());
                intent.putExtra("allow_comments",allowed);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                item.context.startActivity(intent);
            }
            else
            {
                // A comment without replies opens the reply form only when replying is allowed;
                // otherwise the click does nothing.
                if (allowed){
                    Intent intent = new Intent(item.context, AddCommentActivity.class);
                    intent.putExtra("arg_parent",item.comment.getId());
                    intent.putExtra("comment_post",item.comment.getPost());
                    intent.putExtra("arg_author",item.authorName);
                    intent.putExtra("arg_author_img",item.img);
                    intent.putExtra("arg_comment",item.commentBody);
                    intent.putExtra("arg_time",item.comment.getDate());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    item.context.startActivity(intent);
                }
            }
        }

    }
}
