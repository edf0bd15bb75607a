/*
 * Exposes the DAVIC filter-resource exception's no-argument and message constructors to this
 * package; the ring filter throws it.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.FilterResourceException;

public class FilterResourceExceptionImpl extends FilterResourceException {

	protected FilterResourceExceptionImpl() {
		super();
	}

	protected FilterResourceExceptionImpl(String s) {
		super(s);
	}

}
