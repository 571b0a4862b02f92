/*
 * Supplies the four product tour pages, each a new TourChildFragment that receives its page index
 * under "PRODUCT_TOUR_CHILD_INDEX". Returning POSITION_NONE makes the pager recreate every page
 * whenever notifyDataSetChanged is called.
 */
package com.syrabex.play.adapters;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrabex.play.views.producttour.TourChildFragment;

public class ProductTourPagerAdapter extends FragmentStatePagerAdapter {
    public ProductTourPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        TourChildFragment tourFragment = new TourChildFragment();
        Bundle tourBundle = new Bundle();
        tourBundle.putInt("PRODUCT_TOUR_CHILD_INDEX", position);
        tourFragment.setArguments(tourBundle);
        return tourFragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
