/*
 * Shows one picture from the static MyHospitalInfoDetailActivity.imgList in a single ImageView,
 * chosen by the "index" argument read in onCreate.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvevik.frame.BaseFragment;

public class HospitalPicShowFragment extends BaseFragment {
    @ViewInject(R.id.pic_show_img)
    private ImageView pic_show_img;
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments containing "index", which must be a valid position in
        // MyHospitalInfoDetailActivity.imgList by the time the view is built.
        index = getArguments().getInt("index");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
        if (MyHospitalInfoDetailActivity.imgList.get(index).picturePath.startsWith("http")) {
            ImageLoader.getInstance().displayImage(MyHospitalInfoDetailActivity.imgList.get(index).picturePath, pic_show_img);
        } else {
            ImageLoader.getInstance().displayImage("file://" + MyHospitalInfoDetailActivity.imgList.get(index).picturePath, pic_show_img);
        }
    }

    @Override
    public void onTitleLeftClick() {

    }

    @Override
    public void onTitleCenterClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pic_show;
    }


}
