package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for AndroidX MediaDescriptionCompat (library): the texts, icon and ids of one media item,
 * turned into the framework MediaDescription where it crosses to the framework browser.
 */
public class MediaDescriptionCompat {
    public final String mMediaId;
    public final CharSequence mTitle;
    public final CharSequence mSubtitle;
    public final CharSequence mDescription;
    public final Bitmap mIcon;
    public final Uri mIconUri;
    public final Bundle mExtras;
    public final Uri mMediaUri;

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle,
            CharSequence description, Bitmap icon, Uri iconUri, Bundle extras, Uri mediaUri) {
        this.mMediaId = mediaId;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mDescription = description;
        this.mIcon = icon;
        this.mIconUri = iconUri;
        this.mExtras = extras;
        this.mMediaUri = mediaUri;
    }

    /** The same description as a framework object, for the framework browser service. */
    public final MediaDescription toFramework() {
        return new MediaDescription.Builder().setMediaId(mMediaId).setTitle(mTitle).setSubtitle(mSubtitle)
                .setDescription(mDescription).setIconBitmap(mIcon).setIconUri(mIconUri).setExtras(mExtras)
                .setMediaUri(mMediaUri).build();
    }

    /** A description copied from a framework one, as a browser client receives it. */
    public static MediaDescriptionCompat from(MediaDescription d) {
        return new MediaDescriptionCompat(d.getMediaId(), d.getTitle(), d.getSubtitle(), d.getDescription(),
                d.getIconBitmap(), d.getIconUri(), d.getExtras(), d.getMediaUri());
    }
}
