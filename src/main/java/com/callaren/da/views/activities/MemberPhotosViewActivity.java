/*
 * Shows the cached user images full screen in a looping pager, opening at the index given by the
 * position extra. A page indicator is sized from the pager and follows drag progress. The back
 * image finishes the screen. All data comes from ModelManager's cache, and the intent supplies
 * only the starting index.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rd.PageIndicatorView;
import com.callaren.da.R;
import com.callaren.da.loopingviewpager.LoopingViewPager;
import com.callaren.da.models.profilemodels.UserImageModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.views.adapters.BigZoomMemberAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class MemberPhotosViewActivity extends BaseActivity implements View.OnClickListener {
  LoopingViewPager carouselView;
  private PageIndicatorView indicator;
  private Context mContext;
  private ImageView back;
  private BigZoomMemberAdapter adapter;
  /**
   * The starting image index; it stays 0 when the extra is absent.
   */
  private int positionItem = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loop_photo);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    init();
    setData();
  }

  private void init() {
    mContext = this;
    carouselView = findViewById(R.id.viewpager);
    indicator = findViewById(R.id.indicator);
    back = findViewById(R.id.back);
    back.setOnClickListener(view -> finish());

  }

  private void setData() {
    Intent intent = getIntent();
    if (Objects.nonNull(intent)) {
      positionItem = intent.getIntExtra("position", 0);
    }
    // The images come from the shared cache, not the intent, so the cache must hold the wanted
    // list before this screen starts.
    ArrayList<UserImageModel> images = ModelManager.getInstance().getCacheManager().getUserImageModelsList();
    adapter = new BigZoomMemberAdapter(MemberPhotosViewActivity.this, images, true);
    carouselView.setAdapter(adapter);
    // The number of dots comes from the pager rather than from the list size.
    indicator.setCount(carouselView.getIndicatorCount());
    try {
      indicator.setProgress(positionItem, 1f);
      // The pager gets positionItem + 1 while the indicator gets positionItem. For position 2, the
      // indicator marks dot 2 and the pager moves to item 3.
      carouselView.setCurrentItem(positionItem + 1, true);
    } catch (IndexOutOfBoundsException e) {
      indicator.setProgress(positionItem, 1f);
      carouselView.setCurrentItem(positionItem, true);
    } catch (Exception e) {
      indicator.setProgress(positionItem, 1f);
      carouselView.setCurrentItem(positionItem, true);
    }
    carouselView.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
      @Override
      public void onIndicatorProgress(int selectingPosition, float progress) {
        // Drag progress drives the indicator, so its dots move with the swipe. The page-change
        // callback does nothing.
        indicator.setProgress(selectingPosition, progress);

      }

      @Override
      public void onIndicatorPageChange(int newIndicatorPosition) {
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

    }
  }
}
