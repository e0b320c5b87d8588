/*
 * Shows the cached private images full screen in a looping pager, opening at the index given by
 * the position extra. It uses the same layout as the public photo viewer but a private-photo
 * adapter. A page indicator is sized from the pager and tracks drag progress. The back image
 * finishes the screen. The intent supplies only the starting index, and the images come from
 * ModelManager's cache.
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
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.views.adapters.BigZoomPrivatePhotoAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class MemberPrivatePhotosViewActivity extends BaseActivity implements View.OnClickListener {
  LoopingViewPager carouselView;
  private PageIndicatorView indicator;
  private Context mContext;
  private ImageView back;
  private BigZoomPrivatePhotoAdapter adapter;
  /**
   * The starting image index; it stays 0 when no position extra is sent.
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
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void setData() {
    Intent intent = getIntent();
    if (Objects.nonNull(intent)) {
      positionItem = intent.getIntExtra("position", 0);
    }
    // The private images come from the shared cache, so they must be cached before this screen
    // opens, or the pager shows whatever list is there.
    ArrayList<PrivateImageModel> models = ModelManager.getInstance().getCacheManager().getPrivateImageList();
    adapter = new BigZoomPrivatePhotoAdapter(MemberPrivatePhotosViewActivity.this, models, true);
    carouselView.setAdapter(adapter);
    // The number of dots comes from the pager, not from the size of models.
    indicator.setCount(carouselView.getIndicatorCount());
    try {
      indicator.setProgress(positionItem, 1f);
      // The pager target is shifted by one relative to the indicator. A position of 0 marks dot 0
      // and moves the pager to item 1.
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
        // Drag progress moves the indicator so its dots track the swipe. Page changes need no
        // extra handling.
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
