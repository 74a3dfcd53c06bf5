/*
 * Saves view state together with named Bundles through a Parcel. writeToParcel writes the
 * superclass state, a count, the names and then the Bundles, and the private constructor reads
 * them back in that same order; CREATOR calls that constructor, passing along a class loader when
 * one is given.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved view state plus named Bundles, kept by name in a SimpleArrayMap.
 */
public class ExtendableSavedState extends AbsSavedState {
	public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
		@Override
		public ExtendableSavedState createFromParcel(Parcel source) {
			return new ExtendableSavedState(source, null);
		}

		@Override
		public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
			return new ExtendableSavedState(source, loader);
		}

		@Override
		public ExtendableSavedState[] newArray(int size) {
			return new ExtendableSavedState[size];
		}
	};
	public final SimpleArrayMap<String, Bundle> savedStates;

	private ExtendableSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		// The count sizes both arrays before they are filled, so their lengths match what
		// writeToParcel wrote.
		int size = source.readInt();
		String[] names = new String[size];
		source.readStringArray(names);
		Bundle[] bundles = new Bundle[size];
		source.readTypedArray(bundles, Bundle.CREATOR);
		this.savedStates = new SimpleArrayMap<>(size);

		// Names and Bundles pair up by index; a name repeated in the parcel keeps its last Bundle.
		for (int i = 0; i < size; ++i) {
			this.savedStates.put(names[i], bundles[i]);
		}

	}

	@Override
	public String toString() {
		return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.savedStates + "}";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		int size = this.savedStates.size();
		out.writeInt(size);
		String[] names = new String[size];
		Bundle[] bundles = new Bundle[size];

		// keyAt and valueAt share an index, so names[i] always belongs to bundles[i]; e.g. {a=b1,
		// b=b2} writes 2, [a, b], [b1, b2], and an empty map writes 0 and two empty arrays.
		for (int i = 0; i < size; ++i) {
			names[i] = this.savedStates.keyAt(i);
			bundles[i] = this.savedStates.valueAt(i);
		}

		out.writeStringArray(names);
		out.writeTypedArray(bundles, 0);
	}

	public ExtendableSavedState(Parcelable superState) {
		super(superState);
		this.savedStates = new SimpleArrayMap<>();
	}
}
