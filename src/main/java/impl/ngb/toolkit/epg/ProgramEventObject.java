/*
 * Mutable holder for one event's fields. Its begin time is kept as separate year, month, day,
 * hour, minute and second values, and its genre as two char nibbles that are packed into bytes on
 * request.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;

public class ProgramEventObject {
	private String title;  
	private String shortDesp;  
	private String languageCode;  
	private boolean CALockMode;  
	private Date beginDate;
	private long duration;
	private byte[] nibbles=new byte[2];
	private int eventId;
	private int second;
	private int minute;
	private int hour;
	private int day;
	private int month;
	private int year;
	private char content_nibble;
	private char user_nibble;
	

	public int getEventId() {
		return eventId;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	public ProgramEventObject(){
		this.title="";
		this.shortDesp="";
		this.languageCode="";
		this.CALockMode=false;
		// Replaced on every getBeginDate call, so this value is only a placeholder until then.
		this.beginDate = new Date(); 
		this.duration=0;		
	}
	
	
	
public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShortDesp() {
		return shortDesp;
	}
	public void setShortDesp(String shortDesp) {
		this.shortDesp = shortDesp;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public boolean isCALockMode() {
		return CALockMode;
	}
	public void setCALockMode(boolean lockMode) {
		CALockMode = lockMode;
	}
	
	public Date getBeginDate() {
		 // Rebuilt from the parts on each call. year is a full year and month counts from 1, so
		 // both are shifted as the Date constructor expects: month 1 becomes Date month 0, and the
		 // year is stored as year minus 1900.
		 beginDate = new Date(year-1900, month-1, day, hour, minute, second);
		return beginDate;
	}

	public long getDuration() {  
		return this.duration;  
	} 
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public byte[] getNibbles()  
	{  
		// Each char keeps only its low eight bits; the same array is rewritten and returned on
		// every call.
		nibbles[0] = (byte) content_nibble;
		nibbles[1] = (byte) user_nibble;
		
		return this.nibbles;  
	}  
	
	
	
	
	

}
