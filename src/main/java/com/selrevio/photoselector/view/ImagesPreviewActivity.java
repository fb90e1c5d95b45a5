/*
 * Shows a list of media items in a full-screen pager, lets the user tick or untick the current
 * item up to a maximum count, and hands the ticked list back to the caller. startPreview puts the
 * full list and the selection into static fields and passes the position and the maximum as
 * extras. initView reads them and builds a thumbnail strip over the selection and a pager over the
 * full list. Page changes, thumbnail clicks and the checkbox then keep the current page, the
 * checked flags on the selection items and the checkbox state in step, matching items by path. The
 * selection list is edited in place and returned when the user leaves through done, the navigation
 * icon or back.
 */
package com.selrevio.photoselector.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.mvp.BaseMvpActivity;
import com.selrevio.photoselector.R;
import com.selrevio.photoselector.adapter.BottomPreviewAdapter;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.utils.ValueUtils;
import com.selrevio.photoselector.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagesPreviewActivity extends BaseMvpActivity {
    private final String TAG = ImagesPreviewActivity.class.getSimpleName();
    public static final String OUTPUT_LIST = "outputList";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    public static final String OUTPUT_ISDONE = "isDone";

    @BindView(R.id.vp_preview)
    PreviewViewPager vpPreview;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_done_ok)
    TextView tvDoneOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_preview_bar)
    LinearLayout llPreviewBar;
    @BindView(R.id.rv_small_image)
    RecyclerView rvSmallImage;
    @BindView(R.id.tv_edit_image)
    TextView tvEditImage;
    @BindView(R.id.cb_select)
    CheckBox cbSelect;
    @BindView(R.id.ll_select_bar)
    LinearLayout llSelectBar;

    /**
     * Static so the static SimpleFragmentAdapter can read it. It is only filled by startPreview,
     * so the activity must be started through that method, or it shows an empty list or the list
     * from an earlier call.
     */
    private static List<LocalMedia> images = new ArrayList<>();
    private int position;
    private BottomPreviewAdapter bottomPreviewAdapter;
    /**
     * Thumbnail index of the item on the current page, or -1 when that item is not in the
     * selection.
     */
    private int index = -1;
    /**
     * True when the selection and the full list hold the same paths in the same order. In that
     * case a pager page and a thumbnail share one index.
     */
    private boolean isFromPreview = false;
    /**
     * While true, the checkbox listener shows no over-limit toast; onImageSwitch sets it around
     * its own setChecked calls.
     */
    private boolean isChangeSelectStatus = false;
    /**
     * Holds the caller's list by reference; initView swaps in a fresh list only when the incoming
     * selection is empty.
     */
    private static List<LocalMedia> selectImages = new ArrayList<>();
    private boolean isShowBar = true;
    private int maxSelectNum;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        registerListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_preview;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void showEmpty(int i) {

    }

    /**
     * 预览
     *
     * @param activity      当前Activity
     * @param imgList       整个图片list
     * @param selectImgList 已选中的图片list
     * @param maxSelectNum  最大可选数量
     * @param position      当前选中的position
     */
    public static void startPreview(Activity activity, List<LocalMedia> imgList, List<LocalMedia> selectImgList, int maxSelectNum, int position) {
        Intent intent = new Intent(activity, ImagesPreviewActivity.class);
        // The lists go through static fields, not extras, so nothing is serialised and a later
        // call replaces what an earlier one stored.
        images = imgList;
        selectImages = selectImgList;
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        activity.startActivityForResult(intent, REQUEST_PREVIEW);
    }


    public void initView() {
        // Missing extras fall back to a maximum of 9 and a start position of 1.
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        position = getIntent().getIntExtra(EXTRA_POSITION, 1);
        Log.e(TAG, "position = " + position + " maxSelectNum= " + maxSelectNum + " selectImages.size()= " + selectImages.size());
        // The title is 1-based: position 0 of 5 items shows "1/5".
        toolbar.setTitle(position + 1 + "/" + images.size());
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // initData runs initView before registerListener, so these programmatic checkbox changes
        // do not reach the checkbox listener.
        onSelectNumChange();
        onImageSwitch(position);
        // 小图集合初始化
        rvSmallImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (!ValueUtils.isListEmpty(selectImages)) {
            // Clears every flag first so that only the item on the current page ends up
            // highlighted in the strip.
            clearSmallImagesSelectedStatus(selectImages);
            // When both lists hold the same paths in the same order, position is used directly as
            // the thumbnail index.
            if (selectImages.size() == images.size() && isSameOrder(selectImages, images)) {
                // With 4 selected items that match all 4 items path by path, page 2 is thumbnail
                // 2.
                selectImages.get(position).setChecked(true);
                index = position;
                isFromPreview = true;
            } else {
                // Otherwise the current item is looked up by path; -1 means it is not selected,
                // and no thumbnail is highlighted.
                index = localMediaInSelected(images.get(position), selectImages);
                if (index != -1) {
                    selectImages.get(index).setChecked(true);
                    Log.e(TAG, "index=" + index);
                }
            }
        } else {
            rvSmallImage.setVisibility(View.GONE);
            tvEditImage.setVisibility(View.GONE);
            // An empty selection gets its own list so that later ticks can add to it while the
            // strip and edit label stay hidden.
            selectImages = new ArrayList<>();
        }
        bottomPreviewAdapter = new BottomPreviewAdapter(this, selectImages);
        rvSmallImage.setAdapter(bottomPreviewAdapter);
        if (ValueUtils.isListNotEmpty(selectImages)) {
            if (index != -1) {
                rvSmallImage.smoothScrollToPosition(index);
            }
        }

        vpPreview.setAdapter(new SimpleFragmentAdapter(getSupportFragmentManager()));
        vpPreview.setCurrentItem(position);
    }

    /**
     * Returns the index of the first item whose path equals that of media, or -1 for an empty
     * list, an empty media or no match.
     */
    private int localMediaInSelected(LocalMedia media, List<LocalMedia> data) {
        int position = -1;
        if (ValueUtils.isListEmpty(data) || ValueUtils.isEmpty(media)) {
            return position;
        }
        for (LocalMedia d : data) {
            if (d.getPath().equals(media.getPath())) {
                position = data.indexOf(d);
                break;
            }
        }
        return position;
    }

    /**
     * Reads b at every index of a, so b must be at least as long as a; initView checks that the
     * sizes are equal first.
     */
    private boolean isSameOrder(List<LocalMedia> a, List<LocalMedia> b) {
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getPath().equals(b.get(i).getPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The parameter hides the field of the same name; only the passed list is changed.
     */
    private void clearSmallImagesSelectedStatus(List<LocalMedia> selectImages) {
        if (ValueUtils.isListEmpty(selectImages)) return;
        for (LocalMedia localMedia : selectImages) {
            localMedia.setChecked(false);
        }
    }

    public void registerListener() {
        vpPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected selectImages.size() =" + selectImages.size());
                toolbar.setTitle(position + 1 + "/" + images.size());
                onImageSwitch(position);
                // This mode relies on both lists having equal length; unticking any item turns it
                // off, so after a removal the path search below is used.
                if (isFromPreview) {
                    clearSmallImagesSelectedStatus(selectImages);
                    selectImages.get(position).setChecked(true);
                    bottomPreviewAdapter.notifyDataSetChanged();
                    rvSmallImage.smoothScrollToPosition(position);
                } else {
                    int index = localMediaInSelected(images.get(position), selectImages);
                    if (index != -1) {
                        clearSmallImagesSelectedStatus(selectImages);
                        selectImages.get(index).setChecked(true);
                        bottomPreviewAdapter.notifyDataSetChanged();
                        rvSmallImage.smoothScrollToPosition(index);
                    } else {
                        // The new page's item is not selected, so no thumbnail stays highlighted.
                        clearSmallImagesSelectedStatus(selectImages);
                        bottomPreviewAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A thumbnail click only moves the pager; the highlight is then set by onPageSelected.
        bottomPreviewAdapter.setOnItemClickListener((position, data) -> {
            Log.e(TAG, "position=" + position + " selectImages.size()=" + selectImages.size() + " isFromPreview = " + isFromPreview);
            if (isFromPreview) {
                vpPreview.setCurrentItem(position, true);
            } else {
                // The thumbnail's item is found in the full list by path; if it is not found, the
                // page does not change.
                int index = localMediaInSelected(data, images);
                if (index != -1) {
                    vpPreview.setCurrentItem(index);
                }
            }
            bottomPreviewAdapter.notifyDataSetChanged();
        });
        // Leaving by the navigation icon returns the selection with isDone false.
        toolbar.setNavigationOnClickListener(v -> onDoneClick(false));
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.e(TAG, "buttonView.isChecked()" + buttonView.isChecked() + " isChecked=" + isChecked + "  selectImages.size()=" + selectImages.size() + " maxSelectNum=" + maxSelectNum);
            // Rejects ticking a new item when the selection is already full. For example, with a
            // maximum of 9 and 9 selected, ticking an unselected item shows the toast and unticks
            // the box. That untick calls this listener again with isChecked false, finds no
            // matching index and removes nothing.
            if (isChecked && selectImages.size() >= maxSelectNum && !isSelected(images.get(vpPreview.getCurrentItem()))) {
                if (!isChangeSelectStatus) {
                    Toast.makeText(this, getString(R.string.message_max_num, String.valueOf(maxSelectNum)), Toast.LENGTH_LONG).show();
                    isChangeSelectStatus = false;
                }
                buttonView.setSelected(false);
                buttonView.setChecked(false);
            } else {
                isChangeSelectStatus = false;
                buttonView.setSelected(isChecked);
                LocalMedia imageBean = images.get(vpPreview.getCurrentItem());
                if (isChecked) {//选中
                    // Only the newly ticked item stays highlighted in the strip.
                    clearSmallImagesSelectedStatus(selectImages);
                    imageBean.setChecked(true);
                    // Adds the item only if its path is not already present, so the selection
                    // holds no duplicate paths, and scrolls to the new last thumbnail.
                    if (localMediaInSelected(imageBean, selectImages) == -1) {
                        selectImages.add(imageBean);
                        rvSmallImage.setVisibility(View.VISIBLE);
                        tvEditImage.setVisibility(View.VISIBLE);
                        rvSmallImage.smoothScrollToPosition(selectImages.size() - 1);
                    } else {
                        int index = localMediaInSelected(imageBean, selectImages);
                        rvSmallImage.smoothScrollToPosition(index);
                    }
                } else {//取消选择
                    int index = localMediaInSelected(imageBean, selectImages);
                    Log.e(TAG, "remove" + index);
                    if (index != -1) {
                        selectImages.get(index).setChecked(false);
                        // Once an item is removed, the two lists no longer line up index by index,
                        // so shared-index mode ends.
                        selectImages.remove(index);
                        isFromPreview = false;
                        // An emptied selection hides the strip and the edit label again.
                        if(selectImages.size()==0){
                            rvSmallImage.setVisibility(View.GONE);
                            tvEditImage.setVisibility(View.GONE);
                        }
                    }
                }
                bottomPreviewAdapter.notifyDataSetChanged();
                // Refreshes the done button count after each change.
                onSelectNumChange();
                Log.e(TAG, isChecked ? "选中之后" : "取消之后，选中的还剩" + selectImages.size() + "个");
            }
        });
    }

    @OnClick({R.id.tv_done_ok, R.id.tv_edit_image})
    public void onViewClicked(View view) {
        // The done button returns the selection with isDone true; the edit label only writes a log
        // line.
        if (view.getId() == R.id.tv_done_ok) {
            onDoneClick(true);
        } else if (view.getId() == R.id.tv_edit_image) {
            Log.d(TAG,"预览界面编辑功能暂时没有添加");
        }
    }

    public void onSelectNumChange() {
        // The done button is disabled with an empty selection; otherwise its label is formatted
        // with the count and the maximum, for example 3 and 9.
        boolean enable = selectImages.size() != 0;
        tvDoneOk.setEnabled(enable);
        if (enable) {
            tvDoneOk.setText(getString(R.string.done_num, String.valueOf(selectImages.size()), String.valueOf(maxSelectNum)));
        } else {
            tvDoneOk.setText(R.string.done);
        }
    }


    public void onImageSwitch(int position) {
        // setChecked calls the checkbox listener at once when the state changes, so the flag is
        // set before the calls and reset after them.
        isChangeSelectStatus = true;
        cbSelect.setSelected(isSelected(images.get(position)));
        cbSelect.setChecked(isSelected(images.get(position)));
        isChangeSelectStatus = false;
    }

    /**
     * 是否选择
     */
    public boolean isSelected(LocalMedia image) {
        // Compares paths, not object identity, one item at a time.
        for (LocalMedia media : selectImages) {
            if (media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 隐藏状态栏标题栏等
     */
    private void hideBar() {
        // Slides the top bar up by its own height and the bottom bar down by its height over 300
        // ms. When the top animation ends, the top bar is made GONE and the status bar is hidden 5
        // ms later.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llPreviewBar, "translationY", 0, -llPreviewBar.getHeight()).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (llPreviewBar != null) {
                    llPreviewBar.setVisibility(View.GONE);
                    llPreviewBar.postDelayed(() -> {
                                setStatusBarVisible(false);
                            }, 5
                    );
                }
            }
        });
        animator.start();
        ObjectAnimator.ofFloat(llSelectBar, "translationY", 0, llSelectBar.getHeight()).setDuration(300).start();
    }

    /**
     * Shows the status bar first, then after 100 ms animates both bars from their current offsets
     * back to 0 over 300 ms, making the top bar visible when its animation starts.
     */
    private void showBar() {
        setStatusBarVisible(true);
        llPreviewBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llPreviewBar != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(llPreviewBar, "translationY", llPreviewBar.getTranslationY(), 0).setDuration(300);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (llPreviewBar != null) {
                                llPreviewBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    animator.start();
                    ObjectAnimator.ofFloat(llSelectBar, "translationY", llSelectBar.getTranslationY(), 0).setDuration(300).start();
                }
            }
        }, 100);
    }

    /**
     * 隐藏或者显示状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    final void setStatusBarVisible(boolean visible) {
        if (visible) {
            // LAYOUT_FULLSCREEN is kept in both states so the content keeps laying out under the
            // status bar; adding FULLSCREEN hides the bar itself.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void switchBarVisibility() {
        if (isShowBar) {
            hideBar();
        } else {
            showBar();
        }
        // The flag changes as soon as an animation starts, not when it ends, so a quick second
        // call starts the opposite animation at once.
        isShowBar = !isShowBar;
    }


    public void onDoneClick(boolean isDone) {
        Intent intent = new Intent();
        // The cast requires the selection to be an ArrayList, or it throws ClassCastException.
        intent.putExtra(OUTPUT_LIST, (ArrayList<LocalMedia>) selectImages);
        intent.putExtra(OUTPUT_ISDONE, isDone);
        // The result code is RESULT_OK on every exit; OUTPUT_ISDONE tells the caller whether done
        // was pressed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handled like the navigation icon: the selection is returned with isDone false
        // and the activity finishes.
        onDoneClick(false);
    }

    /**
     * Builds one preview fragment per item of the static images list, from that item's path.
     */
    static class SimpleFragmentAdapter extends FragmentPagerAdapter {

        SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.getInstance(images.get(position).getPath());
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

    /**
     * Request code that startPreview passes to startActivityForResult.
     */
    public static final int REQUEST_PREVIEW = 0x44;
}
