/*
 * Declares playback of one media source: start, pause, resume, stop and deallocate, time and rate
 * queries and changes, swapping the data source, and access to audio, language and video controls
 * and event listeners. PlayerImpl implements it by forwarding to native calls by id.
 */
package org.ixnelix.media;

import android.view.Surface;

import org.davic.net.Locator;

public interface Player {
    void setSurface(Surface surface);
    void addListener( PlayerListener listener )throws IllegalStateException;
    void deallocate();
    long getAbsoluteTimePosition();
    AudioControl getAudioControl();
    AudioLanguageControl getAudioLanguageControl();
    DataSource getDataSource();
    long getDuration();
    Locator getLocator();
    float getRate();
    long getRelativeTimePosition();
    SubtitleLanguageControl getSubtitleLanguageControl();
    VideoControl getVideoControl();
    void pause();
    void removeListener( PlayerListener listener ) throws IllegalStateException;
    void resume();
    void seek( long mediatime );
    void setAbsoluteTimePosition( long mediatime );
    void setDataSource(DataSource dataSource );
    void setDataSource( Locator url );
    void setRate( float rate );
    void setRelativeTimePosition( long mediatime);
    void start();
    void stop();
}
