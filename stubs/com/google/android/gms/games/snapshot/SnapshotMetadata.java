// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play Games declares SnapshotMetadata as an interface; here it is a parcelable class holding only
 * name, description and cover image.
 */
public final class SnapshotMetadata implements Parcelable {
    private final String uniqueName;
    private final String description;
    private final Bitmap coverImage;

    public SnapshotMetadata(String uniqueName) {
        this(uniqueName, null, null);
    }

    public SnapshotMetadata(String uniqueName, String description, Bitmap coverImage) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.coverImage = coverImage;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uniqueName);
        out.writeString(description);
        out.writeParcelable(coverImage, flags);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString(), in.readString(),
                    in.readParcelable(Bitmap.class.getClassLoader(), Bitmap.class));
        }

        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
