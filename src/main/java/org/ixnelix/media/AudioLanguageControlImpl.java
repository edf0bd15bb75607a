/*
 * Keeps the audio language of one native player, passing LANG_TYPE_AUDIO (1) to MediaManager and
 * caching the last language set or chosen so reads still answer when native code reports none.
 */
package org.ixnelix.media;

import android.util.Log;

class AudioLanguageControlImpl implements AudioLanguageControl {
	private String TAG = "AudioLanguageControlImpl";
	private int nativePlayer;
	private String curLang;
	
    AudioLanguageControlImpl(int player) {
    	nativePlayer = player;
    	curLang = "chi";
    }
    
    AudioLanguageControlImpl(int player, String defaultLang) {
    	nativePlayer = player;
    	curLang = defaultLang;
    }
	
	public String getCurrentLanguage()
	{
		// A null from native code falls back to the cached curLang, which starts as "chi" with the
		// one-argument constructor.
		String lang = MediaManager.getCurrentLanguage(this.nativePlayer);
		if (lang == null) {
			return this.curLang;
		}
		
		return lang;
	}
	
	public String[] listAvailableLanguages()
	{
		/* Call the native code... */
		return MediaManager.listAvailableLanguages(this.nativePlayer, LANG_TYPE_AUDIO);
	}
	
	public String selectDefaultLanguage()
	    throws NotAuthorizedException
	{
		/* Call the native code... */
		Log.d(TAG, "audio selectDefaultlanguage>>>>lklk");
		String language = null;
		language = MediaManager.selectDefaultLanguage(nativePlayer, LANG_TYPE_AUDIO);
		if (language == null) {
			throw new NotAuthorizedException("In default Language.");
		}
		curLang = language;
		return language;
	}

	public void selectLanguage(String lang)
	    throws LanguageNotAvailableException, NotAuthorizedException
	{
		/* Call the native code... */
		int result = MediaManager.selectLanguage(this.nativePlayer, LANG_TYPE_AUDIO, lang);
		// Native result 0 means set and updates the cache; 1 means the language is unavailable;
		// any other value is treated as not authorized.
		if (result == 0) {
			this.curLang = lang;
		} else if (result == 1) {
			throw new LanguageNotAvailableException("Language wrong.");
		} else {
			throw new NotAuthorizedException("Set Language.");
		}
	}
}
