package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;

/**
 * 地点: an address and the place (business or point of interest) at a latitude and longitude.
 */
public class MapLocation implements Parcelable, ModelItem {

	/**
	 * Rebuilds through the Parcel constructor, which must read in writeToParcel's order.
	 */
	public static final Parcelable.Creator<MapLocation> CREATOR = new Parcelable.Creator<MapLocation>() {
		public MapLocation createFromParcel(Parcel in) {
			return new MapLocation(in);
		}

		public MapLocation[] newArray(int size) {
			return new MapLocation[size];
		}
	};

	private String address;
	private String business;
	private double lat;
	private double lng;

	public MapLocation() {

	}

	/**
	 * Reads address, business, lat, lng, the order writeToParcel writes; changing one side alone
	 * mixes up the fields.
	 */
	public MapLocation(Parcel in) {
		address = ParcelUtils.readString(in);
		business = ParcelUtils.readString(in);
		lat = in.readDouble();
		lng = in.readDouble();
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * The position as sent to the server and to the map screen: latitude first, e.g. "39.9,116.3".
	 */
	public String getLoactionStr() {
		// Uses Java's default double text, so whole numbers keep ".0", e.g. "40.0,116.0".
		return lat + "," + lng;
	}

	/**
	 * The text shown for the place: its address, or the place name when there is no address.
	 */
	@Override
	public String toString() {
		// Null when the address is empty and no place name was set.
		return TextUtils.isEmpty(address) ? business : address;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MapLocation)) {
			return false;
		}
		MapLocation other = (MapLocation) o;
		// Coordinates compare with ==, so two locations match only at exactly the same lat and
		// lng.
		return lat == other.lat && lng == other.lng && TextUtils.equals(address, other.address)
				&& TextUtils.equals(business, other.business);
	}

	@Override
	public int hashCode() {
		// The place name is left out of the hash; locations that differ only in it share a hash
		// and are told apart by equals.
		long bits = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lng);
		return (int) (bits ^ (bits >>> 32)) * 31 + (address == null ? 0 : address.hashCode());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor.
		ParcelUtils.writeString(dest, address);
		ParcelUtils.writeString(dest, business);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
	}
}
