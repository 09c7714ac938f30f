package ddu.app.forzahorizon3trackerfree.common;

import android.view.View;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import ddu.app.forzahorizon3trackerfree.data.dao.models.Car;
import ddu.app.forzahorizon3trackerfree.ui.fragments.AllFragment;
import ddu.app.forzahorizon3trackerfree.ui.fragments.MainFragment;
import ddu.app.forzahorizon3trackerfree.ui.fragments.NotOwnedFragment;
import ddu.app.forzahorizon3trackerfree.ui.fragments.OwnedFragment;
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModel;

/**
 * What the rest of the app may ask of the main screen. Kotlin callers read the getters as the
 * properties navSlider and secondSlider.
 */
public interface MainActivityInterface {
    void clearVPAdapter();

    MaterialDrawerSliderView getNavSlider();

    MaterialDrawerSliderView getSecondSlider();

    AllFragment allFragment();

    OwnedFragment ownedFragment();

    NotOwnedFragment notOwnedFragment();

    MainFragment mainFragment();

    CarViewModel viewModel();

    void updateToolbar(String title, String subtitle);

    void navViewItemResolver(String title);

    void showSpecs(View itemView, Car car, String modelParse);
}
