/*
 * Fetches the site's categories page by page through GetCategories and appends each page to a
 * multiple-choice list. Once the last page is in, it reads the saved sections from
 * CategoryDatabase on a background thread and checks the matching rows. The categories and names
 * lists run in parallel, so row i of the list is categories.get(i). Saving walks those rows and
 * turns each checked one into a Sections with the category's id and name. It then replaces the
 * stored sections in one background task and closes the screen.
 */
package com.drarofen.daily;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.drarofen.daily.database.CategoryDatabase;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.category.Sections;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetCategories;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * Lists the site's categories with check boxes; saving stores the checked ones as the home
 * sections, in place of the ones stored before.
 */
public class AddContentActivity extends AppCompatActivity {

    /**
     * Grows in page order and matches the adapter's rows by index; the save handler and
     * fetchSections rely on that.
     */
    private List<Category> categories = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private GetCategories getCategories;
    /**
     * The page last requested. It starts at 1 and the listener raises it until it reaches the page
     * count reported with each result.
     */
    private int currentPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);

        listView = findViewById(R.id.addContentList);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);

        findViewById(R.id.addContentSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Sections> sections = new ArrayList<>();
                // Positions never touched are absent from the array, and get returns false for
                // them, so unchecked rows are skipped.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < categories.size(); i++) {
                    if (checked.get(i)) {
                        Sections section = new Sections();
                        section.setId(categories.get(i).getId());
                        section.setName(categories.get(i).getName());
                        sections.add(section);
                    }
                }
                new saveSections().execute(sections);
            }
        });

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        getCategories = new GetCategories(apiService, this);
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> category, int pages) {
                categories.addAll(category);
                for (Category c : category) {
                    // Jsoup turns the category name's HTML into plain text for the row label.
                    names.add(Jsoup.parse(c.getName()).text());
                }
                adapter.notifyDataSetChanged();
                // Every page is listed; the stored sections are checked once the last one is in.
                if (currentPageNo < pages) {
                    currentPageNo++;
                    getCategories.setPage(currentPageNo);
                    getCategories.execute();
                } else {
                    // Rows are checked only after the final page, so every stored section has a
                    // row to match. With pages = 3, the listener fetches pages 2 and 3 and then
                    // starts this task. An error on any page stops the chain, and no stored
                    // section is checked.
                    new fetchSections().execute();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(AddContentActivity.this, "Failed " + message, Toast.LENGTH_SHORT).show();
            }
        });
        getCategories.setPage(currentPageNo);
        getCategories.execute();
    }

    private class fetchSections extends AsyncTask<Void, Void, List<Sections>> {

        @Override
        protected List<Sections> doInBackground(Void... voids) {
            return CategoryDatabase.getAppDatabase(AddContentActivity.this).categoryDao().getAllCheckedSections();
        }

        @Override
        protected void onPostExecute(List<Sections> sections) {
            // Each category row is checked when any stored section has the same id; stored ids
            // with no row are ignored.
            for (int i = 0; i < categories.size(); i++) {
                for (Sections section : sections) {
                    if (section.getId() == categories.get(i).getId()) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    private class saveSections extends AsyncTask<List<Sections>, Void, Void> {

        @Override
        protected Void doInBackground(List<Sections>... lists) {
            CategoryDatabase categoryDatabase = CategoryDatabase.getAppDatabase(AddContentActivity.this);
            // Deleting before inserting makes the checked set replace the old one rather than add
            // to it; an empty selection leaves no sections stored.
            categoryDatabase.categoryDao().deleteAllSections();
            categoryDatabase.categoryDao().insertSections(lists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Toast.makeText(AddContentActivity.this, "Saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
