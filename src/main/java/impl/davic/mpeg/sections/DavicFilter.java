/*
 * Declares one start hook that returns a boolean and may throw DAVIC resource, connection or
 * authorization exceptions.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;

public interface DavicFilter{
	boolean doStartFilter() throws FilterResourceException,ConnectionLostException,NotAuthorizedException;
}
