/*
 * Rebuilds the image list from numbered extras and shows it in a ViewPager. The pager's adapter
 * creates a fresh ImageView for each page and loads it with Glide. Each page's view is its own
 * key, which is what isViewFromObject compares and destroyItem removes. The pager opens at the
 * page given by the index extra.
 */
package com.drarofen.daily;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images given as extras "image_0" to "image_(size-1)", opening at "index".
 */
public class ImageViewerActivity extends AppCompatActivity {

    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // With size 0 or missing, the list stays empty and the pager has no pages; with size 3,
        // the loop reads image_0, image_1 and image_2.
        int size = getIntent().getIntExtra("size", 0);
        for (int i = 0; i < size; i++) {
            images.add(getIntent().getStringExtra("image_" + i));
        }

        ViewPager viewPager = findViewById(R.id.imageViewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewerActivity.this);
                Glide.with(ImageViewerActivity.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
