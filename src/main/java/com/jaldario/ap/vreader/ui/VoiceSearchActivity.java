/*
 * Forwards a voice-search intent to ReaderService. onCreate copies the intent's action, query and
 * any media-focus extras. It then builds a MediaBrowserCompat for that service with a
 * VoiceSearchCallback carrying these values, and calls a() on it. onDestroy calls b() on the
 * browser. A failure in either method logs only a fixed tag, not the exception.
 */
package com.jaldario.ap.vreader.ui;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;

import com.jaldario.ap.vreader.ReaderService;

import g.h;

import app.callback.AppLog;

import ui.VoiceSearchCallback;

public class VoiceSearchActivity extends h {

    public MediaBrowserCompat mediaBrowser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            String action = intent.getAction();
            // getStringExtra returns null when the intent carries no query, and that null is
            // passed to the callback unchanged.
            String query = intent.getStringExtra(SearchManager.QUERY);

            Bundle extras = new Bundle();
            // Each extra is copied only if present, so absent keys stay out of the bundle instead
            // of appearing with a null value; an intent that has only an artist yields a one-entry
            // bundle.
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_FOCUS)) {
                extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, intent.getStringExtra(MediaStore.EXTRA_MEDIA_FOCUS));
            }
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_ARTIST)) {
                extras.putString(MediaStore.EXTRA_MEDIA_ARTIST, intent.getStringExtra(MediaStore.EXTRA_MEDIA_ARTIST));
            }
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_ALBUM)) {
                extras.putString(MediaStore.EXTRA_MEDIA_ALBUM, intent.getStringExtra(MediaStore.EXTRA_MEDIA_ALBUM));
            }
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_TITLE)) {
                extras.putString(MediaStore.EXTRA_MEDIA_TITLE, intent.getStringExtra(MediaStore.EXTRA_MEDIA_TITLE));
            }
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_GENRE)) {
                extras.putString(MediaStore.EXTRA_MEDIA_GENRE, intent.getStringExtra(MediaStore.EXTRA_MEDIA_GENRE));
            }
            if (intent.hasExtra(MediaStore.EXTRA_MEDIA_PLAYLIST)) {
                extras.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, intent.getStringExtra(MediaStore.EXTRA_MEDIA_PLAYLIST));
            }

            mediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, ReaderService.class),
                    new VoiceSearchCallback(this,action,query,extras));
            mediaBrowser.a();

        }catch (Exception e){
            AppLog.instance.logInfo("voicesearchac");
        }
    }


    @Override
    public final void onDestroy() {
        try {
            super.onDestroy();
            // The null check covers an onCreate that failed before the browser was assigned.
            if (mediaBrowser != null) mediaBrowser.b();
        }catch(Exception e){
            AppLog.instance.logInfo("voicesearchad");
        }
    }

}
