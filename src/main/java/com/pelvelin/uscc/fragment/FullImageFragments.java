/*
 * Shows one image file full screen, reading its path from the fragment arguments under the key
 * "PATH" and loading it into the image view as a file Uri. The back button leaves for the
 * creations screen rather than only popping this fragment.
 */
package com.pelvelin.uscc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.activitys.MyCreationActivitys;

import java.io.File;

public class FullImageFragments extends Fragment {

    public String path;
    public ImageView imageView;
    public ImageView imgback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.show_full_image_fragments, container, false);
        imgback = rootview.findViewById(R.id.imgBack);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the creations screen, plays a slide transition, finishes the host
                // activity, then pops the back stack entry named "fragB" and every entry above it.
                startActivity(new Intent(getActivity(), MyCreationActivitys.class));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                getActivity().finish();
                getActivity().getSupportFragmentManager().popBackStack("fragB", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        imageView = rootview.findViewById(R.id.imageview);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            path = bundle.getString("PATH");
        }

        // Requires a "PATH" argument: with none, path stays null and new File(path) throws a
        // NullPointerException.
        imageView.setImageURI(Uri.fromFile(new File(path)));

        return rootview;
    }
}
