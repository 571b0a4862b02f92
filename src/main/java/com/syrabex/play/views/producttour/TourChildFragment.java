/*
 * Shows one page of the product tour. It reads the page index from its arguments, logs that page,
 * and shows the sign-in button only on the last page. The index is applied in onCreateView right
 * after binding, because that step needs the bound button. Tapping sign-in restores the drawer and
 * toolbar, then broadcasts a sign-in event for the handler of BROADCAST_EVENT_HANDLER.
 */
package com.syrabex.play.views.producttour;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.views.BaseFragment2;

public class TourChildFragment extends BaseFragment2 {

    @BindView(R.id.tour_child_view_background_image)
    ImageView childImageView;

    @BindView(R.id.tour_sign_in_button)
    Button signInButton;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_product_tour_child, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        // This must follow ButterKnife.bind, because updateForPage changes the bound button's
        // visibility.
        updateForPage(getChildIndex());
        signInButton.setText(LocalizedStrings.getString("buttonSignInMultiple"));
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.tour_sign_in_button)
    public void onSignIn() {
        // Restores the drawer and toolbar before broadcasting, the same sequence the launch action
        // of TourBaseFragment uses, but with a different event id.
        setDrawerStateEnabled(View.VISIBLE);
        updateToolbarHeader(3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_ID_BROADCAST", AppConstants.ActionEvent.PRODUCT_TOUR_SIGN_IN);
        AppUtils.sendBroadcast(getActivity(), "BROADCAST_EVENT_HANDLER", bundle);
    }

    private int getChildIndex() {
        Bundle args = getArguments();
        // Both missing arguments and a missing key give 0, which is treated as the first page.
        return args != null ? args.getInt("PRODUCT_TOUR_CHILD_INDEX", 0) : 0;
    }

    private void setChildImage(int resourceId) {
        childImageView.setImageResource(resourceId);
    }

    private void setSignInVisibility(int visibility) {
        signInButton.setVisibility(visibility);
    }

    private void updateForPage(int position) {
        // Indices 0 to 2 hide sign-in and 3 shows it. Any other index logs nothing and leaves the
        // button as the layout declares it.
        switch (position) {
            case 0:
                setSignInVisibility(View.GONE);
                trackEvent("ProductTour", "SignInTourPage");
                break;
            case 1:
                setSignInVisibility(View.GONE);
                trackEvent("ProductTour", "LandingTourPage");
                break;
            case 2:
                setSignInVisibility(View.GONE);
                trackEvent("ProductTour", "DetailsTourPage");
                break;
            case 3:
                setSignInVisibility(View.VISIBLE);
                trackEvent("ProductTour", "EndTourPage");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before binding ever ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void applyFragmentType() {
        // Keeps each tour page in full-screen mode without the toolbar, like its parent tour
        // fragment.
        setFragmentType(AppConstants.FragmentDisplayType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR);
    }
}
