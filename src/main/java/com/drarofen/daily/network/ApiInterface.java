/*
 * Declares the app's HTTP calls for Retrofit. The site group returns posts, categories, media,
 * comments, settings and sections as model objects. The last three send their query to a full
 * address given through @Url, which Retrofit uses in place of the base URL. A method only builds a
 * Call, and nothing is sent until execute() or enqueue() runs on it; the Get* classes in this
 * package use enqueue().
 */
package com.drarofen.daily.network;

import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.comment.Comment;
import com.drarofen.daily.models.media.Media;
import com.drarofen.daily.models.playlist.MPlaylists;
import com.drarofen.daily.models.playlistvideos.MPlaylistVideos;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.models.searchPlaylist.PlaylistSearch;
import com.drarofen.daily.models.settings.SectionsItem;
import com.drarofen.daily.models.settings.Setting;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The site's REST calls on ApiClient.BASE_URL, and the YouTube calls on the whole address passed
 * in. A null query value is left out of the request.
 */
public interface ApiInterface {

    /**
     * page is a primitive, so it is always sent. perPage is boxed, so a null leaves the page size
     * to the server. The page count is not in the body; callers read it from the X-WP-TotalPages
     * header of the Response.
     */
    @GET("wp/v2/posts")
    Call<List<Post>> getPosts(@Query("page") int page, @Query("per_page") Integer perPage,
                              @Query("categories") String categories, @Query("search") String search,
                              @Query("exclude") String exclude);

    /**
     * The id fills the path, so post 101 is fetched from wp/v2/posts/101.
     */
    @GET("wp/v2/posts/{id}")
    Call<Post> getPostById(@Path("id") int id);

    @GET("wp/v2/categories")
    Call<List<Category>> getCategories(@Query("page") int page, @Query("hide_empty") Integer hideEmpty);

    @GET("wp/v2/media")
    Call<List<Media>> getMedia(@Query("page") int page);

    /**
     * All three are ints, so post, parent and per_page go out on every call, a parent of 0
     * included.
     */
    @GET("wp/v2/comments")
    Call<List<Comment>> getComments(@Query("post") int post, @Query("parent") int parent,
                                    @Query("per_page") int perPage);

    @FormUrlEncoded
    @POST("wp/v2/comments")
    Call<Comment> postComment(@Field("post") int post, @Field("parent") int parent,
                              @Field("author_name") String authorName,
                              @Field("author_email") String authorEmail,
                              @Field("content") String content);

    @GET("app/v1/settings")
    Call<Setting> getSettings();

    @GET("app/v1/sections")
    Call<List<SectionsItem>> getSections(@Query("categories") String categories, @Query("count") int count);

    /**
     * maxResults is an int, so it is sent on every call.
     */
    @GET
    Call<MPlaylistVideos> getPlaylistVideos(@Url String url, @Query("key") String key,
                                            @Query("channelId") String channelId,
                                            @Query("pageToken") String pageToken,
                                            @Query("playlistId") String playlistId,
                                            @Query("part") String part,
                                            @Query("maxResults") int maxResults);

    @GET
    Call<PlaylistSearch> searchPlaylists(@Url String url, @Query("key") String key, @Query("q") String q,
                                         @Query("channelId") String channelId,
                                         @Query("pageToken") String pageToken,
                                         @Query("part") String part, @Query("type") String type,
                                         @Query("maxResults") int maxResults);

    @GET
    Call<MPlaylists> getPlaylists(@Url String url, @Query("key") String key,
                                  @Query("channelId") String channelId,
                                  @Query("pageToken") String pageToken,
                                  @Query("part") String part, @Query("maxResults") int maxResults);
}
