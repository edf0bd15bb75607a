package org.ixnelix.media;

/**
 * This is the exception of unavailable language.
 */
public class LanguageNotAvailableException
	extends Exception
{

	public LanguageNotAvailableException()
	{
		super();
	}

	/**
	 * AudioLanguageControlImpl.selectLanguage uses this when native reports result 1.
	 */
	public LanguageNotAvailableException(String s)
	{
		super(s);
	}
}
