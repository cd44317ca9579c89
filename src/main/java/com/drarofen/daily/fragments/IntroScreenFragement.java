/*
 * An intro-slide fragment showing a title, a body text, an optional image and a background colour.
 * Both factory methods store their values in the argument Bundle, onCreate copies them into
 * fields, and onCreateView fills the inflated layout from those fields. The values must therefore
 * be set through newInstance, because a fragment re-created by the system keeps its arguments but
 * not fields set in other ways.
 */
package com.drarofen.daily.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarofen.daily.R;

public class IntroScreenFragement extends Fragment {
    /**
     * Bundle keys shared by the factories and onCreate.
     */
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "body";
    private static final String ARG_PARAM3 = "drawable";
    private static final String ARG_PARAM4 = "background";

    private String title;
    private String body;
    private int drawable;
    private int background;


    public static IntroScreenFragement newInstance(String title, String body,int drawable,int background) {
        IntroScreenFragement fragment = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, body);
        args.putInt(ARG_PARAM3,drawable);
        args.putInt(ARG_PARAM4,background);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Leaves the background key out, so onCreate reads 0 and the view gets the default green
     * background.
     */
    public static IntroScreenFragement newInstance(String title, String body,int drawable) {
        IntroScreenFragement fragment = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, body);
        args.putInt(ARG_PARAM3,drawable);
        fragment.setArguments(args);
        return fragment;
    }


    public IntroScreenFragement() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            body = getArguments().getString(ARG_PARAM2);
            drawable = getArguments().getInt(ARG_PARAM3);
            // The default 0 stands for "no background given".
            background= getArguments().getInt(ARG_PARAM4,0);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_intro_screen_fragement, container, false);
        ImageView image =view.findViewById(R.id.introImageView);
        TextView introTitle = view.findViewById(R.id.introTitle);
        TextView introBody = view.findViewById(R.id.introBody);

        introTitle.setText(title);
        introBody.setText(body);

        // drawable is a drawable resource id; 0 leaves the image view as the layout defines it.
        if(drawable != 0) {
            image.setImageDrawable(getResources().getDrawable(drawable));
        }

        // background is a colour resource id; 0 falls back to the md_green_400 colour.
        if(background==0){
            view.setBackground(getResources().getDrawable(R.color.md_green_400));
        }
        else {
            view.setBackgroundColor(getResources().getColor(background));
        }
        return view;
    }

}
