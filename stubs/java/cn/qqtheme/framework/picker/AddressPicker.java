// Stand-in for the AndroidPicker library (cn.qqtheme.framework): the address picker. A dialog with three
// lists, province, city and county, filled from the provinces it is given (each province holds its cities,
// each city its counties); OK reports the three picked items to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * What the three kinds have in common: an id and a name. The data comes from JSON, so it keeps
     * public getters and setters.
     */
    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private List<City> cities = new ArrayList<>();

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private List<County> counties = new ArrayList<>();

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /**
     * Starts on the items with these names; a name not in the lists starts on the first item.
     */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(currentCities(), city);
        countyIndex = indexOf(currentCounties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    /**
     * The AndroidPicker address picker shows three scrolling wheels in a popup at the bottom of
     * the screen; this stub shows an AlertDialog of three single-choice lists instead, and picking
     * a province or city resets the lists below it to their first item.
     */
    public void show() {
        LinearLayout lists = new LinearLayout(activity);
        final ListView provinceList = newList(lists);
        final ListView cityList = newList(lists);
        final ListView countyList = newList(lists);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, provinces));
        provinceList.setItemChecked(provinceIndex, true);
        showCities(cityList, countyList);
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            provinceIndex = position;
            cityIndex = 0;
            countyIndex = 0;
            showCities(cityList, countyList);
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            cityIndex = position;
            countyIndex = 0;
            showCounties(countyList);
        });
        countyList.setOnItemClickListener((parent, view, position, id) -> countyIndex = position);
        new AlertDialog.Builder(activity)
                .setView(lists)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onAddressPickListener != null) {
                        onAddressPickListener.onAddressPicked(provinces.get(provinceIndex),
                                currentCities().get(cityIndex), currentCounties().get(countyIndex));
                    }
                })
                .show();
    }

    private ListView newList(LinearLayout parent) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private void showCities(ListView cityList, ListView countyList) {
        cityList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, currentCities()));
        cityList.setItemChecked(cityIndex, true);
        showCounties(countyList);
    }

    private void showCounties(ListView countyList) {
        countyList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, currentCounties()));
        countyList.setItemChecked(countyIndex, true);
    }

    private List<City> currentCities() {
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> currentCounties() {
        return currentCities().get(cityIndex).getCounties();
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
