/*
 * Holds a parsed title, its highlighted stretches and a bitmask of the kinds of parts found, and
 * carries them between processes as a Parcelable. writeToParcel writes the title, the state, a
 * count, then each flag's four fields; the private constructor reads them back in that same order,
 * so the two must change together.
 */
package com.renrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A text with its highlighted stretches (links and emotion tokens), as HighlightSpans parses it.
 * The state is the OR of the kinds of parts found: 1 emotion tokens, 2 plain text or links.
 */
public class HightLightContent implements Parcelable {

	private String title;
	private List<HighLightFlag> flags;
	private byte state;

	public HightLightContent() {
	}

	/**
	 * Bits only accumulate: merging 1 and then 2 leaves the state at 3.
	 */
	public void mergeState(byte part) {
		state |= part;
	}

	public byte getState() {
		return state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setFlags(List<HighLightFlag> flags) {
		this.flags = flags;
	}

	public List<HighLightFlag> getFlags() {
		return flags;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, title);
		dest.writeByte(state);
		if (this.flags == null) {
			// A count of -1 marks a null list, while an empty list writes 0, so each comes back as
			// it was.
			dest.writeInt(-1);
		} else {
			dest.writeInt(this.flags.size());
			for (HighLightFlag flag : this.flags) {
				dest.writeInt(flag.getFrom());
				dest.writeInt(flag.getTo());
				ParcelUtils.writeString(dest, flag.getUrl());
				ParcelUtils.writeString(dest, flag.getText());
			}
		}
	}

	private HightLightContent(Parcel in) {
		title = ParcelUtils.readString(in);
		state = in.readByte();
		int n = in.readInt();
		// A negative count leaves flags null.
		if (n >= 0) {
			flags = new ArrayList<HighLightFlag>(n);
			for (int i = 0; i < n; i++) {
				int from = in.readInt();
				int to = in.readInt();
				String url = ParcelUtils.readString(in);
				// The url is read before the text, the order writeToParcel wrote them.
				flags.add(new HighLightFlag(from, to, url, ParcelUtils.readString(in)));
			}
		}
	}

	public static final Parcelable.Creator<HightLightContent> CREATOR = new Parcelable.Creator<HightLightContent>() {
		@Override
		public HightLightContent createFromParcel(Parcel in) {
			return new HightLightContent(in);
		}

		@Override
		public HightLightContent[] newArray(int size) {
			return new HightLightContent[size];
		}
	};

}
