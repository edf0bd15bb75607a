/*
 * Drives subtitle language choice on one native player id. It passes type 2 to each native
 * language call and caches the last language that a select accepted.
 */
package org.ixnelix.media;

class SubtitleLanguageControlImpl implements SubtitleLanguageControl {
	
	private String TAG = "SubtitleLanguageControl";
	private int nativePlayer;
	/**
	 * Starts as "chi" and changes only on a successful select; getCurrentLanguage returns it
	 * without asking the native player.
	 */
	private String curLang;
	
	public SubtitleLanguageControlImpl( int nativePlayer ) {
		this.nativePlayer = nativePlayer;
		curLang = "chi" ;		
	}
	
	public String getCurrentLanguage() {
		return curLang;
	}

	public String[] listAvailableLanguages() {
		return MediaManager.listAvailableLanguages(nativePlayer, 2);
    }

	public String selectDefaultLanguage() throws NotAuthorizedException {
		android.util.Log.d(TAG, "^^^^mediamanager  selectDefaultLanaguage");
		String lang = MediaManager.selectDefaultLanguage(nativePlayer, 2);
		android.util.Log.d(TAG, "^^^^after selectDefaultLanguage");
		// A null default from the native player is reported as NotAuthorizedException and leaves
		// curLang unchanged.
		if( lang ==  null ) 
			throw new NotAuthorizedException( "select default failed!" );
		curLang = lang;
		return lang;
	}

	public void selectLanguage(String lang) throws LanguageNotAvailableException , NotAuthorizedException {
		int result = MediaManager.selectLanguage(nativePlayer, 2, lang);
		// Native result 0 selects the language, 1 means it is not available, and any other value
		// is reported as NotAuthorizedException.
		if ( result == 0) {
			curLang = lang;
			return;
		} if( result == 1) {
			throw new LanguageNotAvailableException( "Language wrong." );
		} else {
			throw new NotAuthorizedException( "select failed!" );
		}
	}
}
