/*
 * Marks the LanguageControl used for subtitles, so that Player can return it separately from the
 * audio language control.
 */
package org.ixnelix.media;

public interface SubtitleLanguageControl extends LanguageControl{}
