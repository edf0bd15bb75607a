/*
 * Represents one broadcast service: its name, logical number, DVB identifiers, CA flag, type and a
 * list of programme events. While isSync is true, getProgramEvents reloads the list from the EPG
 * manager on each call. The request classes instead set isSync to false, clear the list and add a
 * chosen subset, which getProgramEvents then filters and returns. Present and following events are
 * always asked of the manager.
 */
package impl.ngb.toolkit.epg;

import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramEventFilter;
import org.ixnelix.toolkit.epg.ProgramService;

public class ProgramServiceImpl implements ProgramService
{  
	private DvbNetworkBoundLocator boundLocator;  
	private String serviceName;  
	private int logicNum;  
	private int service_id;
	private int transport_stream_id;
	private int original_network_id;
	private int network_id;

	private EPGManagerImpl epgManager=null;
	/**
	 * Protected so the request classes in this package can check its size. It is null until the
	 * full constructor or addProgramEvent creates it.
	 */
	protected Vector<ProgramEvent> eventVector=null;
	private boolean caFreeMode;
	/**
	 * True by default; while true, getProgramEvents replaces the list with the manager's full
	 * event set on each call.
	 */
	private boolean isSync=true;
	private int serviceType=0;  
	/**
	 * Leaves the manager, locator and event list null and every identifier at -1.
	 */
	public ProgramServiceImpl()
	{
		this.epgManager=null;
		this.boundLocator=null;  
		this.serviceName="unknown";  
		this.logicNum=-1;  
		this.service_id=-1;
		this.transport_stream_id=-1;
		this.original_network_id=-1;
		this.network_id=-1;
		this.caFreeMode=false;
	}
	public ProgramServiceImpl(EPGManagerImpl epgManager,String service_name,int logic_num, int service_id,
			int transport_stream_id,
			int original_network_id,
			int network_id,int serviceType,
			boolean ca_free_mode)
	{  
		DvbLocator dvbLocator=null; 
		this.epgManager=epgManager;
		this.serviceName = service_name;  
		this.logicNum = logic_num;  
		this.service_id = service_id;
		this.transport_stream_id = transport_stream_id;
		this.original_network_id = original_network_id;
		this.network_id = network_id;
		this.serviceType = serviceType;
		this.caFreeMode = ca_free_mode;
		// Each locator step prints its failure and carries on, so if the bound locator cannot be
		// built, boundLocator stays null.
		try {
			dvbLocator = new DvbLocator(original_network_id,transport_stream_id,service_id);
		} catch (InvalidLocatorException e) {

			e.printStackTrace();
		} 
		try {
			this.boundLocator = new DvbNetworkBoundLocator(dvbLocator,network_id);
		} catch (InvalidLocatorException e) {

			e.printStackTrace();
		} 
		this.eventVector=new Vector<ProgramEvent>();
	}

	public int getOriginalNetworkID()
	{
		return this.original_network_id;
	}
	public int getTSID()
	{
		return this.transport_stream_id;
	}
	public int getServiceID()
	{
		return this.service_id;
	}
	public EPGManager getEPGManager() 
	{  
		return this.epgManager;  
	}  

	public String getServiceName()
	{  
		return this.serviceName;  
	}  

	public DvbNetworkBoundLocator getDvbLocator ()
	{
		return this.boundLocator;
	}

	public int getNetworkID()
	{
		return this.network_id;
	}

	public int getServiceLogicNumber() 
	{  
		return this.logicNum;  
	}  

	public boolean getCAFreeMode () 
	{
		return this.caFreeMode;
	}

	public ProgramEvent[] getProgramEvents(ProgramEventFilter filter)
	{
		Vector<ProgramEvent> tempEvents =new Vector<ProgramEvent> ();		
		if(isSync)
		{
			this.clearAllProgramEvent();			
			ProgramEvent[] events= epgManager.getAllEvents(this);
			if (events != null) {
                System.out.println("################events != null##############");
				for (int j = 0; j < events.length; j++) {
					this.addProgramEvent(events[j]);
				}
			}
			
		}
		
		// The filter only selects what is copied into a new array; eventVector itself is not
		// changed. A null filter returns every stored event.
		for(int i=0;i<eventVector.size();i++)
		{
			if(filter!=null){
				if (filter.accept(eventVector.get(i)))
				   tempEvents.add(eventVector.get(i));
			}
			else{
				tempEvents.add(eventVector.get(i));
			}
		}		
		return tempEvents.toArray(new ProgramEvent[tempEvents.size()]);
	}  

	public ProgramEvent getPresentProgramEvent() 
	{  
		return this.epgManager.getPresentEvent(this);
	}  

	public ProgramEvent getFollowingProgramEvent() 
	{
		return this.epgManager.getFollowingEvent(this);
	}  

	public void addProgramEvent(ProgramEvent programEvent){		
		// Creates the list on first use, which covers services built with the no-arg constructor.
		if(eventVector==null)
			eventVector=new Vector<ProgramEvent>();
		eventVector.add(programEvent);
	}
	public void setIsSync(boolean isSync){
		this.isSync=isSync;
	}
	public void clearAllProgramEvent(){
		this.eventVector.clear();
	}
	public int getServiceType() {
		// Known service-type constants are returned as they are, values 128 to 255 pass through,
		// and anything else reads as 0. For example, 200 stays 200, while 300, which matches no
		// constant, becomes 0.
		switch(this.serviceType)
		{  
		case SERVICE_TYPE_RESERVED:  
			return SERVICE_TYPE_RESERVED;  
		case SERVICE_TYPE_DIGITAL_TELEVISION: 
			return SERVICE_TYPE_DIGITAL_TELEVISION; 
		case SERVICE_TYPE_DIGITAL_RADIO_SOUND:  
			return SERVICE_TYPE_DIGITAL_RADIO_SOUND;  
		case SERVICE_TYPE_TELETEXT:  
			return SERVICE_TYPE_TELETEXT;  
		case SERVICE_TYPE_NVOD_REFERENCE:  
			return SERVICE_TYPE_NVOD_REFERENCE;  
		case SERVICE_TYPE_NVOD_TIME_SHIFTED:  
			return SERVICE_TYPE_NVOD_TIME_SHIFTED;
		case SERVICE_TYPE_MOSAIC:  
			return SERVICE_TYPE_MOSAIC;
		case SERVICE_TYPE_DATA_BROADCAST:
			return SERVICE_TYPE_DATA_BROADCAST;
		default: 
			// user-defined service types are passed through unchanged
			if( serviceType>=128 && serviceType<=255 ) {
                System.out.println("[ngbj][epg] getServiceType serviceType=" + serviceType);
				return serviceType;
			}
			else {
				return 0;
			}
		}  

	}
}
