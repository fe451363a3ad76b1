/*
 * Looks up region IDs by name in lists of province, city and district beans. Each method scans the
 * whole list and returns "" when no entry matches.
 */
package com.brameria.horseman.utils;

import com.brameria.horseman.bean.ChinaCity;
import com.brameria.horseman.bean.ChinaDistrict;
import com.brameria.horseman.bean.ChinaProvince;

import java.util.List;

public class ChinaAreaUtil {

	public static String  getAreaIDbyAreaName(List<ChinaDistrict> data,String cityId, String district) {
		String areaID = "";
		for (ChinaDistrict menu : data) {
			// The same district name can occur in different cities, so the city ID must match as
			// well. The loop does not stop at a hit, so when there are duplicates the last match
			// wins.
			if (menu.getArea().equals(district) && menu.getCityId().equals(cityId)) {
				areaID = menu.getAreaId();
			}
		}
		return areaID;
	}
	
	public static String  getProvinceIDbyProvinceName(List<ChinaProvince> data, String province) {
		String areaID = "";
		for (ChinaProvince menu : data) {
			if (menu.getProvince().equals(province)) {
				areaID = menu.getProvinceId();
			}
		}
		return areaID;
	}
	
	public static String  getCityIdByCityName(List<ChinaCity> data, String city) {
		String areaID = "";
		for (ChinaCity menu : data) {
			if (menu.getCity().equals(city)) {
				areaID = menu.getCityId();
			}
		}
		return areaID;
	}
}
