/*
 * OTAEvent subclass whose constructor, reachable within its package, lets OTAManagerImpl create
 * events.
 */
package impl.ngb.system.ota;

import org.ixnelix.system.ota.OTAEvent;

public class OTAEventExt extends OTAEvent
{

	private static final long serialVersionUID = -3888354718961473640L;

	protected OTAEventExt(int ota_notify_type)
	{
		super(ota_notify_type);
	}

}
