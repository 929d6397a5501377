/*
 * Shows a swipeable full-screen pager of images with one PhotoFragment per ThumbViewInfo from the
 * launching intent, each given its path, start bounds and a flag marking the tapped image.
 * onCreate builds the fragment list first and the views second; the adapter serves that prebuilt
 * list. After the first layout the starting page animates in. Back press animates the current page
 * out, then finishes with no window transition. Pause and resume are reported to
 * BackgroundSwitchNotifier.
 */
package com.nordania.xinan.app.customview.imgepreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    private int currentIndex;
    private PhotoViewPager viewPager;
    private boolean exiting = false;
    private List<PhotoFragment> fragments = new ArrayList<>();
    private List<ThumbViewInfo> thumbInfos;
    private TextView indexText;

    /**
     * 启动当前类
     */
    public static void launch(Activity activity, ArrayList<ThumbViewInfo> imgPaths, int startPosition) {
        // The "imagePaths" and "position" keys must match what initFragments reads.
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putParcelableArrayListExtra("imagePaths", imgPaths);
        intent.putExtra("position", startPosition);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imge_preview_photo);
        initFragments();
        initViews();
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initFragments() {
        thumbInfos = getIntent().getParcelableArrayListExtra("imagePaths");
        currentIndex = getIntent().getIntExtra("position", -1);
        if (thumbInfos!=null){
            for (int i = 0; i < thumbInfos.size(); i++) {
                PhotoFragment photoFragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_path", thumbInfos.get(i).getPath());
                bundle.putParcelable("startBounds", thumbInfos.get(i).getBounds());
                // Only the fragment at the start index gets the enter-transition flag; position 2,
                // for example, flags the third fragment.
                bundle.putBoolean("is_trans_photo", currentIndex == i);
                photoFragment.setArguments(bundle);
                fragments.add(photoFragment);
            }
        }else {
            // initViews still runs after this call, which is why it checks for a null list.
            finish();
        }
    }

    private void initViews() {
        // Activity is already finishing when no images were passed
        if (thumbInfos == null) {
            return;
        }
        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        indexText = (TextView) findViewById(R.id.ltAddDot);
        // With one image there is nothing to count, so the counter is hidden.
        if (thumbInfos.size() <= 1) {
            indexText.setVisibility(View.GONE);
        }
        // Converts the zero-based index to one-based text, so index 0 of 3 images shows "1/3".
        indexText.setText((currentIndex + 1) + "/" + thumbInfos.size());
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexText!=null){
                    indexText.setText((position + 1) + "/" + thumbInfos.size());
                }
                // Kept current so the layout listener and transformOut use the page now on screen.
                currentIndex = position;
                viewPager.setCurrentItem(currentIndex, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
        // Set before the first layout so the pager opens on the tapped image.
        viewPager.setCurrentItem(currentIndex);
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the enter animation runs only once, on the first layout, when
                // view sizes are known.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fragments.get(currentIndex).transformIn();
            }
        });
    }

    public void transformOut() {
        // Repeated back presses during the exit animation are ignored.
        if (exiting) {
            return;
        }
        exiting = true;
        int curr = viewPager.getCurrentItem();
        // Only an index inside the list gets the exit animation; otherwise the activity closes at
        // once.
        if (curr < thumbInfos.size()) {
            PhotoFragment photoFragment = fragments.get(curr);
            indexText.setVisibility(View.GONE);
            photoFragment.changeBg(0);
            photoFragment.transformOut(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformCompleted(SmoothImageView.Status status) {
                    // The activity closes only when the image's exit animation has finished.
                    finishWithoutAnimation();
                }
            });
        } else {
            finishWithoutAnimation();
        }

    }

    private void finishWithoutAnimation() {
        finish();
        // Called right after finish, zero resources remove the default window exit animation, so
        // the image's own animation is the last thing seen.
        overridePendingTransition(0, 0);
    }

    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Hands back the instances built in initFragments, which carry the arguments set
            // there.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; closing happens when transformOut's animation completes.
        transformOut();
    }
}
