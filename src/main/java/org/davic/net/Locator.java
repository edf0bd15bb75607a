package org.davic.net;

/**
 * A locator names a broadcast or media resource by its external (URL) form. Two locators are equal
 * when their external forms are equal.
 */
public class Locator {
	protected String url = null;

	public Locator(String url) {
		this.url = url;
	}

	public String toExternalForm() {
		return url;
	}

	public String toString() {
		return toExternalForm();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Locator)) return false;
		String text = toExternalForm();
		String other = ((Locator) obj).toExternalForm();
		return text == null ? other == null : text.equals(other);
	}

	public int hashCode() {
		String text = toExternalForm();
		return text == null ? 0 : text.hashCode();
	}
}
