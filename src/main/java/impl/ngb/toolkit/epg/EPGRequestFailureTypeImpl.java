/*
 * Lets failure types be built from an integer code, which is passed straight to the superclass.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGRequestFailureType;

public class EPGRequestFailureTypeImpl extends EPGRequestFailureType
{
	public EPGRequestFailureTypeImpl(int code)
	{
		super(code);
	}
}
