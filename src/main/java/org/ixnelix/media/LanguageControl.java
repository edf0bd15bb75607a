package org.ixnelix.media;

/**
 * This is the interface of language control object.
 */
public interface LanguageControl 
{
	/** The type of control is audio. */
    int LANG_TYPE_AUDIO = 1;
    
    /** The type of control is subtitle. */
    int LANG_TYPE_SUBTITLE = 2;

	/**
	 * Gets the current language.
	 * @return An ISO-639 language code.
	 */
	String getCurrentLanguage();
	
	/**
	 * Lists all available languages.
	 * @return All available languages.
	 */
	String[] listAvailableLanguages();
	
	/**
	 * Selects the platform default language.
	 * @return An ISO-639 language code.
	 * @throws NotAuthorizedException If no permission.
	 */
	String selectDefaultLanguage()
	    throws NotAuthorizedException;

	/**
	 * Selects a language.
	 * @param languageCode An ISO-639 language code of the language to be selected.
	 * @throws LanguageNotAvailableException If the language is not available.
	 * @throws NotAuthorizedException If no permission.
	 */
	void selectLanguage(String languageCode)
		throws LanguageNotAvailableException, NotAuthorizedException;
}
