// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/**
 * Public fields replace the Play Games getters; only description and cover image are kept.
 */
public final class SnapshotMetadataChange {
    public final String description;
    public final Bitmap coverImage;

    private SnapshotMetadataChange(String description, Bitmap coverImage) {
        this.description = description;
        this.coverImage = coverImage;
    }

    public static final class Builder {
        private String description;
        private Bitmap coverImage;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCoverImage(Bitmap coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description, coverImage);
        }
    }
}
