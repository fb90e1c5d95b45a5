/*
 * Shows one image, given by its path, in a zoomable PhotoView. getInstance stores the path in the
 * fragment arguments, and onCreateView reads it back and loads it. A tap on the image asks the
 * hosting ImagesPreviewActivity to toggle its bars.
 */
package com.selrevio.photoselector.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvavel.ule.baseframe.view.photoview.OnViewTapListener;
import com.norvavel.ule.baseframe.view.photoview.PhotoView;
import com.selrevio.photoselector.R;

public class ImagePreviewFragment extends Fragment {

    /**
     * Key under which getInstance stores the image path in the arguments bundle.
     */
    public static final String PATH = "path";

    /*
     * 获取预览图片
     * */
    public static ImagePreviewFragment getInstance(String path) {
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        // The path goes in the arguments rather than a field, so it is still there when the
        // framework recreates the fragment.
        imagePreviewFragment.setArguments(bundle);
        return imagePreviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        PhotoView imageView = view.findViewById(R.id.preview_image);
        // With no arguments nothing is loaded, but the tap listener below is still attached.
        if (getArguments() != null) {
            imageView.load(getArguments().getString(PATH));
        }
        imageView.getAttacher().setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The host must be ImagesPreviewActivity, or this cast throws; getActivity() is
                // null once the fragment is detached, and then the tap does nothing.
                ImagesPreviewActivity preViewActivity = (ImagesPreviewActivity) getActivity();
                if (preViewActivity != null) {
                    preViewActivity.switchBarVisibility();
                }
            }
        });
        return view;
    }

}
