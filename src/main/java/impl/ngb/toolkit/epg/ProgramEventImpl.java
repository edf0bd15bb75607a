/*
 * Holds one programme event as read-only data: title, description, language, CA lock flag, begin
 * time, duration, genre nibbles, locator and owning service. The end time is derived once in the
 * constructor. The request classes compare these begin and end times when selecting events.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class ProgramEventImpl implements ProgramEvent
{  

	DvbNetworkBoundLocator networkBoundLocator=null;  
	private String title;  
	private String shortDesp;  
	private String languageCode;  
	private boolean caLockMode;  
	private Date beginDate;
	private Date endDate;
	private long duration;
	private ProgramServiceImpl programService=null;
	/**
	 * This default two-byte array is replaced by the constructor argument, which is stored as
	 * given and returned as the same array by getNibbles.
	 */
	private byte[] nibbles=new byte[2];
	public ProgramEventImpl(DvbNetworkBoundLocator eventLocator, ProgramServiceImpl programService,  
			String title, String shortDesp, String languageCode,  
			Date beginDate, long duration, byte[] nibbles, boolean caMode )  
	{  
		this.title = title;  
		this.beginDate = beginDate;  
		this.nibbles = nibbles;  
		this.shortDesp = shortDesp;  
		this.programService = programService;  
		this.caLockMode = caMode;  
		this.languageCode = languageCode;  
		this.duration = duration;  
		// The end is the begin plus duration seconds: a begin at 20:00:00 with duration 1800 gives
		// 20:30:00. With a null begin, endDate stays null.
		if (this.beginDate!=null)
			this.endDate = new Date(this.beginDate.getTime()+this.duration*1000);
		this.networkBoundLocator=eventLocator;
	}  

	public long getDuration() {  
		return this.duration;  
	}  

	public Date getBeginDate() {  
		return this.beginDate;  
	}  

	public Date getEndDate() {  
		return this.endDate;  
	}  

	public String getTitle() {  
		return this.title;  
	}  

	public String getShortDescription() {  
		return this.shortDesp;  
	}   

	public byte[] getNibbles()  
	{  
		return this.nibbles;  
	}  

	public String getLanguageCode() {  
		return this.languageCode;  
	}  

	public boolean getCALockMode() {  
		return this.caLockMode;  
	}  

	public DvbNetworkBoundLocator getDvbLocator() {  
		return this.networkBoundLocator;  
	}  

	public ProgramService getProgramService() {  
		return this.programService;  
	}


}
