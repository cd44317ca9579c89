/*
 * Calls the app's network layer directly under Robolectric: GetRecentPost and GetCategories over
 * ApiClient's ApiInterface, BookServiceProvider's paper list, and a paged playlist search. The
 * posts and categories helpers register a listener that records into a Heard, start the request,
 * then wait in Stand.until for the listener to set done, so each test reads finished results. The
 * last two tests use Retrofit Callbacks that fill a list, and they wait on its size instead.
 */
package com.drarofen.daily;

import com.drarofen.daily.models.CATID;
import com.drarofen.daily.models.NewsById;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.models.searchPlaylist.PlaylistSearch;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetCategories;
import com.drarofen.daily.network.GetRecentPost;
import com.drarofen.daily.rests.BookServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's network classes against the stand-in servers: what they send is what the servers
 * compute the answer from, and what comes back (paging figures included) reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** What one listener heard: the items, the page, the total pages, or an error. */
    private static class Heard<T> {
        /**
         * done is set last in each listener method, after the other fields, and the helpers wait
         * on it; a success leaves error null, and a failure leaves items null.
         */
        List<T> items;
        int page, pages;
        String error;
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Page, page size, category and search are all set before execute; the listener hands back the
     * page it answered and the total page count.
     */
    private static Heard<Post> posts(int page, int perPage, String category, String search) throws Exception {
        final Heard<Post> heard = new Heard<>();
        GetRecentPost get = new GetRecentPost(api(), RuntimeEnvironment.getApplication());
        get.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> posts, int p, int totalPages) {
                heard.items = posts;
                heard.page = p;
                heard.pages = totalPages;
                heard.done = true;
            }

            @Override
            public void onError(String message) {
                heard.error = message;
                heard.done = true;
            }
        });
        get.setPage(page);
        get.setPerPage(perPage);
        get.setCategory(category);
        get.setSearch(search);
        get.execute();
        Stand.until(() -> heard.done);
        return heard;
    }

    private static Heard<Category> categories() throws Exception {
        final Heard<Category> heard = new Heard<>();
        GetCategories get = new GetCategories(api(), RuntimeEnvironment.getApplication());
        get.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> categories, int pages) {
                heard.items = categories;
                heard.pages = pages;
                heard.done = true;
            }

            @Override
            public void onError(String message) {
                heard.error = message;
                heard.done = true;
            }
        });
        // Hide-empty is set to 1, so the answer leaves out categories with no posts, which the
        // test below checks.
        get.setHideEmpty(1);
        get.execute();
        Stand.until(() -> heard.done);
        return heard;
    }

    private static List<Integer> ids(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts) {
            ids.add(post.getId());
        }
        return ids;
    }

    @Test
    public void postsAreFilteredByCategoryPagedAndSearched() throws Exception {
        // category 1 holds six posts, newest first: 113 111 109 107 | 104 101
        Heard<Post> second = posts(2, 4, "1", null);
        assertNull(second.error);
        // Six posts at four a page give two pages (6 / 4 rounded up), so page 2 holds the fifth
        // and sixth posts: 104 and 101.
        assertEquals(2, second.page);
        assertEquals(2, second.pages);
        assertEquals("[104, 101]", ids(second.items).toString());
        assertEquals("Politics", second.items.get(0).getCategoriesDetail().get(0).getName());

        // With no category and the search word "cricket", only post 102 matches, so there is one
        // page.
        Heard<Post> found = posts(1, 10, null, "cricket");
        assertEquals("[102]", ids(found.items).toString());
        assertEquals(1, found.pages);
        assertTrue(found.items.get(0).getTitle().getRendered().startsWith("Cricket"));
    }

    @Test
    public void categoriesLeaveOutEmptyOnesAndTheServerDownReachesOnError() throws Exception {
        Heard<Category> shown = categories();
        List<String> names = new ArrayList<>();
        for (Category c : shown.items) {
            names.add(c.getName());
            assertTrue(c.getCount() > 0);
        }
        // Technology has no posts
        assertEquals("[Business, Cinema, Politics, Sports]", names.toString());
        assertEquals(1, shown.pages);
        // Item 1 is Cinema, whose hide-category field reads "on"; the category list still includes
        // it.
        assertEquals("on", shown.items.get(1).getCmb2().getWordroidFields().getHideCategory());

        // Opening and closing a socket on port 0 yields a free port with nothing listening;
        // pointing ApiClient at it makes the next categories request fail.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiClient.BASE_URL = "http://127.0.0.1:" + closed + "/";
        Heard<Category> down = categories();
        assertNull(down.items);
        // The error text doubles as the assertion message, so a failure shows it; the text must
        // name the closed port.
        assertTrue(down.error, down.error.contains("" + closed));
    }

    @Test
    public void paperListOfACategoryKeepsTheHiddenEntry() throws Exception {
        final List<CATID> papers = new ArrayList<>();
        // The paper list for category "1" keeps every entry, including Old Gazette with status
        // "0", which the paper grid leaves out.
        new BookServiceProvider(RuntimeEnvironment.getApplication()).getBookList("1", new Callback<NewsById>() {
            @Override
            public void onResponse(Call<NewsById> call, Response<NewsById> response) {
                papers.addAll(response.body().getCATID());
            }

            @Override
            public void onFailure(Call<NewsById> call, Throwable t) {
            }
        });
        // onFailure does nothing, so only a successful answer ends this wait.
        Stand.until(() -> !papers.isEmpty());
        List<String> titles = new ArrayList<>();
        for (CATID paper : papers) {
            titles.add(paper.getBookTitle() + " " + paper.getStatus());
            assertEquals("Newspapers", paper.getCategoryName());
        }
        // Only the first four entries are compared; each must have the category name "Newspapers",
        // and the first's file URL is paper1's.
        assertEquals("[Morning Herald 1, Evening Star 1, Old Gazette 0, Coastal Times 1]", titles.subList(0, 4).toString());
        assertEquals(Stand.books.url() + "pdf/paper1_paperdate.pdf", papers.get(0).getBookFileUrl());
    }

    @Test
    public void playlistSearchGoesOnToTheNextPage() throws Exception {
        final List<PlaylistSearch> pages = new ArrayList<>();
        Callback<PlaylistSearch> callback = new Callback<PlaylistSearch>() {
            @Override
            public void onResponse(Call<PlaylistSearch> call, Response<PlaylistSearch> response) {
                pages.add(response.body());
            }

            @Override
            public void onFailure(Call<PlaylistSearch> call, Throwable t) {
            }
        };
        // "t" is in three of the channel's playlist titles: News Bulletins, Sports Highlights, Film Talk
        api().searchPlaylists(Config.YT_SEARCH, "key", "t", Config.CHANNEL_ID, null, "snippet", "playlist", 2).enqueue(callback);
        // The first call, with no page token and 2 as its last argument, returns two of the three
        // matches plus a next-page token.
        Stand.until(() -> pages.size() == 1);
        assertEquals("PLdaily0001", pages.get(0).getItems().get(0).getId().getPlaylistId());
        assertEquals("Sports Highlights", pages.get(0).getItems().get(1).getSnippet().getTitle());
        String next = pages.get(0).getNextPageToken();

        // Passing that token fetches the rest: one item, Film Talk, and no further token.
        api().searchPlaylists(Config.YT_SEARCH, "key", "t", Config.CHANNEL_ID, next, "snippet", "playlist", 2).enqueue(callback);
        Stand.until(() -> pages.size() == 2);
        assertEquals(1, pages.get(1).getItems().size());
        assertEquals("Film Talk", pages.get(1).getItems().get(0).getSnippet().getTitle());
        assertNull(pages.get(1).getNextPageToken());
    }
}
