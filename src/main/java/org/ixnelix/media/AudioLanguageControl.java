package org.ixnelix.media;

/**
 * This is the interface of language control object for audio. 
 */
public interface AudioLanguageControl
	extends LanguageControl {

}
