/*
 * Passes a place chosen from a list on to the WeatherLocationActivity it was built with.
 */
package watch.richface.androidwear.digitalvision.util;

import watch.richface.androidwear.digitalvision.activity.WeatherLocationActivity;
import watch.richface.shared.location.Place;

public class Controller {

    private WeatherLocationActivity mView;

    public Controller(WeatherLocationActivity standaloneMainActivity) {
        mView = standaloneMainActivity;
    }

    /**
     * The activity handles the selection itself; the controller holds no state.
     */
    public void itemSelected(Place selectedPlace) {
        mView.onPlaceSelected(selectedPlace);
    }
}
