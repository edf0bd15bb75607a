/*
 * Collects whole MPEG/DVB tables through one hardware section filter. startFiltering reserves a
 * filter id from the group, starts it through SectionUtils, clears the sections from the previous
 * run and arms an optional timeout task. receiveSection then parses each delivered buffer and
 * routes it by table_id to an EIT, TDT/TOT, BAT or generic collector, and fires version-change,
 * section-available and end-of-filtering events. getSections blocks until data exists, filtering
 * stops or the timeout fires. Two locks are shared: mutex guards the hardware start/stop state and
 * the timer, and dataMutex guards the collected sections and iState; where both are held, mutex is
 * taken first.
 */
package impl.davic.mpeg.sections;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.FilteringInterruptedException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.IncompleteFilteringEvent;
import org.davic.mpeg.sections.NoDataAvailableException;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.mpeg.sections.VersionChangeDetectedEvent;

/**
 * 基于硬件过滤器资源的表过滤器，收集整张表的section数据
 */
public class TableSectionFilterImpl extends TableSectionFilter implements SectionFilterResource, DavicFilter {
	private static final String TAG = "[ngbj][section][TableSectionFilterImpl]";
    /**
     * One-shot timeout scheduled by startFiltering. Unless it is cancelled, the table is already
     * complete or collection is no longer STARTED, it moves iState to TIMEOUT, wakes getSections
     * and fires a timeout event.
     */
    class TableTimerTask extends NgbTimerTask {
        
        /**
         * Filter reported as the source of the timeout event; startFiltering passes the enclosing
         * filter.
         */
        protected SectionFilter source = null;
        
        protected TableTimerTask(SectionFilter source) {
            super();
            this.source = source;
        }
        
		public void run() {
			Log.d(TAG, "run timeout in receivedWholeTable=" +
					receivedWholeTable+", iState=" + iState+", filterId="+filterId);
			// Cancellation happens under mutex in startFiltering and stopFiltering, so taking
			// mutex here and then checking isCancel also catches a task that began running just
			// before it was cancelled.
			synchronized(mutex) {
				if(isCancel()) {
					Log.d(TAG, "run 1-1 receivedWholeTable=" +
							receivedWholeTable+", iState=" + iState+", filterId="+filterId);
					return;
				}
				synchronized(dataMutex) {
					if(receivedWholeTable) {
						Log.d(TAG, "run 1-2 receivedWholeTable=" +
	                            receivedWholeTable+", iState=" + iState+", filterId="+filterId);
						return;
					}
					if(iState != FilterState.FILTER_STATE_STARTED) {
						Log.d(TAG, "run 1-3 iState=" +
	                            iState+", filterId="+filterId);
						return;
					}
					
	                // Leaving STARTED ends the wait condition in getSections and makes
	                // receiveSection reject further sections.
	                iState = FilterState.FILTER_STATE_TIMEOUT;
					dataMutex.notifyAll();
				}
				// The event is fired after dataMutex is released but while mutex is still held.
				fireEvent(new TimeOutEventImpl(source, appData));
			}
			Log.d(TAG, "run timeout out filterId="+filterId);
		}
	}
    
    /**
     * Owner of the hardware filter resources; it hands out filterId and takes it back through
     * resetFilterResource.
     */
    protected SectionFilterGroupImpl group = null;
    /** Reserved hardware section filter resource id. */
	protected int filterId = -1;
	
	/**
	 * Serializes startFiltering, stopFiltering and the timeout task around the hardware filter and
	 * the timer.
	 */
	private Object mutex = new Object();
	/**
	 * Guards data, the EIT arrays, batSections, receivedWholeTable, the version fields and iState;
	 * it is also the monitor that getSections waits on and that notifyAll wakes.
	 */
	private Object dataMutex = new Object();
	
	/** true：当前所关注的section数据已经接收全了；false：当前所关注的section数据没有接收全。*/
	protected boolean receivedWholeTable = false;
	/**
	 * Version of the table being collected; -1 until the first section arrives, and TDT/TOT force
	 * it to 0.
	 */
	protected int tableVersion = -1;
	/**
	 * Previous version, passed as the original version in VersionChangeDetectedEventEx.
	 */
	protected int old_tableVersion = -1;
	/**
	 * For generic tables this is last_section_number+1; the table is complete when
	 * tableSectionReceived reaches it.
	 */
	protected int tableSectionNumber = -1;
	protected int tableSectionReceived = -1;

	/** 
	 * The following data structure is only used for EIT
	 * [0] -> section 0~7
	 * [1] -> section 8~15
	 */
	protected Section[][] eitSegments = null;
	/**
	 * Expected section count per EIT segment, indexed by section_number/8 and set when the
	 * segment's first section arrives.
	 */
	protected int[] eitSegmentNumber = null;
	/**
	 * Sections stored so far per segment; a segment is done when this equals eitSegmentNumber for
	 * the same index.
	 */
	protected int[] eitSegmentReceived = null;

	/**
	 * Arguments of the latest startFiltering call.
	 */
	int pid;
	int tableID;
	int offset;
	byte[] posFilterDef;
	byte[] posFilterMask;
	byte[] negFilterDef;
	byte[] negFilterMask;

	/**
	 * Tracks only the hardware filter (started or stopped). It is separate from the inherited
	 * iState, which tracks software collection and can also be TIMEOUT.
	 */
	private SectionFilter.FilterState filterState = SectionFilter.FilterState.FILTER_STATE_STOPED;
	
	/**
	 * Passes the group's SectionFilterGroup to the superclass. No hardware filter is reserved
	 * until startFiltering.
	 */
	protected TableSectionFilterImpl(SectionFilterGroupImpl group, int size) {
		super(group.getSectionFilterGroup(), size);

		this.group = group;
		this.filterId = -1;
		this.receivedWholeTable = false;
		this.tableVersion = -1;
		this.tableSectionNumber = -1;
		this.tableSectionReceived = -1;

		eitSegments = null;
		eitSegmentNumber = null;
		eitSegmentReceived = null;
	}

    /**
     * Returns false without changing anything if the hardware filter is already started. It throws
     * FilterResourceExceptionImpl when the group has no free id or the hardware start fails.
     */
    public boolean startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {
    	Log.d(TAG, "startFiltering in pid="+pid+", tableID="+tableID+", iState="+iState+", filterId="+filterId);
    	synchronized(mutex) {
    		if(filterState == FilterState.FILTER_STATE_STARTED) {
				Log.d(TAG, "startFiltering out fail filterState="+filterState+", filterId="+filterId);
    			return false;
    		}
    		// The superclass call runs before any reservation, so an exception it throws leaves no
    		// hardware filter held.
    		super.startFiltering(appData, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
        	this.appData = appData;
        	this.pid = pid;
        	this.tableID  = tableID;
        	this.offset = offset;
        	this.posFilterDef = posFilterDef;
        	this.posFilterMask = posFilterMask;
        	this.negFilterDef = negFilterDef;
        	this.negFilterMask = negFilterMask;
        	boolean isOk = false;
        	
        	// 1.向Native请求硬件过滤器资源
        	filterId = group.getReservedFilterResource();
        	if(filterId == -1) {
    			Log.d(TAG, "startFiltering fail 1-1 iState filterId=" + filterId);
        		throw new FilterResourceExceptionImpl();
        	}
        	// 1-2.启动硬件过滤器
        	try {
        		isOk = SectionUtils.startFiltering(filterId,  pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
        	} finally {
        		if(!isOk) {
    				Log.d(TAG, "startFiltering fail 1-1-2 FilterResourceExceptionImpl filterId=" + filterId);
        			group.resetFilterResource(filterId);
        			filterId = -1;
        		}
        	}
        	if(!isOk) {
        		throw new FilterResourceExceptionImpl();
        	}
        	// The hardware state is marked only after a successful start; the software state
        	// follows below under dataMutex.
        	filterState = FilterState.FILTER_STATE_STARTED;
        	
        	// 2.改变状态到Section软件过滤器的状态
        	Log.d(TAG, "startFiltering 1-2 sync dataMutex iState filterId=" + filterId);
        	synchronized(dataMutex) {
        		// Sections from the previous run are emptied before the references are dropped,
        		// and batSections is emptied the same way.
        		if(this.data != null) {
        			for(int i = 0; i < data.length; i++) {
        				if(data[i] != null) {
        		        	Log.d(TAG, "startFiltering data i="+i+", setEmpty " +data[i]+", filterId="+filterId);
        					data[i].setEmpty();
        				}
        			}
        		}
            	if(batSections.size() != 0) {
            		Log.d(TAG, "startFiltering batSections size="+batSections.size()+", filterId="+filterId);
            		for(int i = 0; i < batSections.size(); i++) {
        		        Log.d(TAG, "startFiltering batSections i="+i+", setEmpty " +batSections.get(i)+", filterId="+filterId);
        				batSections.get(i).setEmpty();
            		}
            		batSections.clear();
            	}
        		this.data = null;
            	this.receivedWholeTable = false;
            	this.tableVersion = -1;
            	this.tableSectionNumber = -1;
            	this.tableSectionReceived = -1;

            	eitSegments = null;
            	eitSegmentNumber = null;
            	eitSegmentReceived = null;
            	
            	// pid 17, table_id 74 (BAT)
            	if(pid == 17 && tableID == 74) {
            		// While isBat is set, getSections returns the collected batSections instead of
            		// data.
            		isBat = true;
            	}

        		// iState becomes STARTED only after the reset, inside dataMutex, so
        		// receiveSection, which checks iState under the same lock, never adds to arrays
        		// from the last run.
        		iState = FilterState.FILTER_STATE_STARTED;
			}
			// Any earlier timer is cancelled before a new one is made; setCancel(true) makes an
			// already running task stop at its isCancel check.
			if(timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if(timerTask != null) {
				timerTask.cancel();
				timerTask.setCancel(true);
				timerTask = null;
			}
			// A timeout of zero or less schedules nothing, so getSections can block until data
			// arrives or stopFiltering is called.
			if(timeout > 0) {
				timer = new Timer();
				timerTask = new TableSectionFilterImpl.TableTimerTask(this);
				timer.schedule(timerTask, timeout);
			}
    	}
		Log.d(TAG, "startFiltering out pid="+pid+", tableID="+tableID+", timeout="+timeout+", iState="+iState+", filterId="+filterId);
		return true;
	}

	/**
	 * The hardware start happens in startFiltering; this reports success without doing anything.
	 */
	public boolean doStartFilter() throws FilterResourceException, ConnectionLostException, NotAuthorizedException {
		return true;
	}
	
	/**
	 * Returns false if the hardware filter is already stopped. Otherwise it stops and releases the
	 * id, cancels the timer and sets iState to STOPPED. Collected data is kept, so getSections
	 * after a stop still returns it.
	 */
	public boolean stopFiltering() {
        boolean isSuccess = false;
    	Log.d(TAG, "stopFiltering in iState=" + iState+", receivedWholeTable="+receivedWholeTable+", filterId="+filterId);
		
    	synchronized(mutex) {
        	if(filterState == FilterState.FILTER_STATE_STOPED) {
				Log.d(TAG, "stopFiltering 1-0 fail filterId="+filterId);
        		return false;
        	}
    		// With no id held, only the state changes below are applied.
    		if(filterId == -1) {
				Log.d(TAG, "stopFiltering 1-1 fail filterId="+filterId);
    		}
    		else {
    			SectionUtils.stopFiltering(filterId);
    			group.resetFilterResource(filterId);
    			filterId = -1;
    		}
    		filterState = FilterState.FILTER_STATE_STOPED;
    		isSuccess = true;
    		
    		// 停止定时器，改变状态
    		if(timer != null) {
    			timer.cancel();
    			timer.purge();
    			timer = null;
    		}
    		if(timerTask != null) {
    			timerTask.cancel();
    			timerTask.setCancel(true);
    			timerTask = null;
    		}
    		synchronized (dataMutex) {
        		// The notify happens only on a real transition; a blocked getSections then returns
        		// the collected data or throws FilteringInterruptedException.
        		if (iState != FilterState.FILTER_STATE_STOPED) {
        			iState = FilterState.FILTER_STATE_STOPED;
                    dataMutex.notifyAll();
                }
			}
		}

		Log.d(TAG, "stopFiltering out receivedWholeTable=" + receivedWholeTable +", filterId="+filterId);
		return isSuccess;
	}

	public boolean doStopFilter() {
		Log.d(TAG, "doStopFilter  in filterId="+filterId);
		return true;
	}

	public int getSectionFilterId() {
		return filterId;
	}

	/**
	 * Only replaces the stored id; no hardware filter is started, stopped or released.
	 */
	public void setSectioinFilterId(int filterId) {
		Log.d(TAG, "setSectioinFilterId filterId="+filterId+", old filterId="+this.filterId);
		this.filterId = filterId;
	}
	
	public boolean isStarted() {
        // Reads iState rather than filterState, so a filter whose timeout fired still counts as
        // started.
        return iState != FilterState.FILTER_STATE_STOPED;
    }
	
	/**
	 *功能描述 ：
	 *方法名　 ：addEitSection
	 *入参　　 ：sec原始的一帧section数据
	 *出参　　 ：
	 *返回值　 ：int类型，0表示成功添加或者重复接收，1表示section编号无效，2表示版本号变化
	 *抛出异常 ：NoDataAvailableException如果section数据为空时抛出异常
	 *注意 ：EIT表按segment（每8个section）分别处理
	 */
	private int addEitSection(Section sec) throws NoDataAvailableException {
		
		int ret = 0;
		// Byte 13 is read as segment_last_section_number. A section past its segment end or past
		// last_section_number is rejected with 1.
		int segment_last_section_number = sec.getByteAt(13)&0xFF;
		if(sec.section_number() < 0 || sec.section_number() > sec.last_section_number()
				|| segment_last_section_number < sec.section_number()) {
			Log.d(TAG, "addEitSection invalid section_number="+sec.section_number()+", filterId="+filterId);
			return 1;
		}
				
		// Same version and arrays present: the section goes into its segment. For example, section
		// 9 gives index 1 and slot 9-8=1.
		if(eitSegments != null  && sec.version_number() == tableVersion) {
			int index = sec.section_number()/8;
			if(index >= eitSegments.length) {
				return 1;
			}
			if(eitSegments[index] == null) {
				// A segment's array is only created when its first section (number index*8)
				// arrives. Other sections of a segment that is not yet open are dropped with
				// result 0, so they must arrive again in a later repetition.
				if(sec.section_number() == index*8) {
					eitSegmentNumber[index] = segment_last_section_number-sec.section_number()+1;
					eitSegmentReceived[index] = 1;
	
					eitSegments[index] = new Section[eitSegmentNumber[index]];
					eitSegments[index][0] = sec;
					
					// The table is complete only when every segment exists and each one has
					// received its full count.
					boolean isFinish = true;
					for(int i = 0; i < eitSegments.length; i++) {
						if(eitSegments[i]==null || eitSegmentReceived[i] != eitSegmentNumber[i]) {
							isFinish = false;
							break;
						}
					}
					if(isFinish) {
						receivedWholeTable = true;
					}
				}
			}
			else {
				if(sec.section_number() >= index*8) {
					// The segment size comes from its first section, so a later section reporting
					// a larger segment end is rejected here.
					if(sec.section_number()-index*8 >= eitSegments[index].length) {
						return 1;
					}
					// A duplicate is neither stored nor counted, and it still returns 0.
					if(eitSegments[index][sec.section_number()-index*8] == null) {
						eitSegments[index][sec.section_number()-index*8] = sec;
						eitSegmentReceived[index]++;
					}
					boolean isFinish = true;
					for(int i = 0; i < eitSegments.length; i++) {
						if(eitSegments[i]==null || eitSegmentReceived[i] != eitSegmentNumber[i]) {
							isFinish = false;
						}
					}
					if(isFinish) {
						receivedWholeTable = true;
					}
				}
			}
		}
		else {
			// A version change empties every stored segment and returns 2. The very first section,
			// with eitSegments null, builds the arrays but keeps 0.
			if(eitSegments != null && sec.version_number() != tableVersion) {
				for(int k = 0; k < eitSegments.length; k++) {
					if(eitSegments[k] != null) {
						for(int n = 0; n < eitSegments[k].length; n++) {
							if(eitSegments[k][n] != null) {
								eitSegments[k][n].setEmpty();
							}
						}
						eitSegments[k] = null;
					}
				}
				eitSegments = null;
				ret = 2;
				old_tableVersion = tableVersion;
			}
			receivedWholeTable = false;
			tableVersion = sec.version_number();
			// Example: last_section_number 23 gives 23/8+1=3 segments; section 9 with segment end
			// 10 opens segment 1 with 10-8+1=3 slots.
			eitSegmentNumber = new int[sec.last_section_number()/8+1];
			int index = sec.section_number()/8;
			eitSegmentNumber[index] = segment_last_section_number-index*8+1;
			
			eitSegmentReceived = new int[sec.last_section_number()/8+1];
			eitSegmentReceived[index] = 1;

			eitSegments = new Section[sec.last_section_number()/8+1][];
			eitSegments[index] = new Section[eitSegmentNumber[index]];
			eitSegments[index][sec.section_number()-index*8] = sec;
			
			// A table made of a single section completes immediately.
			if((eitSegments.length == 1) && (eitSegments[0].length == 1)) {
				receivedWholeTable = true;	
			}
		}
		return ret;
	}
	
	/**
	 *功能描述 ：
	 *方法名　 ：addTDTorTOTSection
	 *入参　　 ：sec原始的一帧section数据
	 *出参　　 ：
	 *返回值　 ：int类型，0表示成功添加，1表示重复接收
	 *抛出异常 ：NoDataAvailableException如果section数据为空时抛出异常
	 *注意 ：TDT，TOT表按版本号0、只有1个section处理
	 */
	private int addTDTorTOTSection(Section sec) throws NoDataAvailableException {
		int ret = 0;
		// tableVersion is forced to 0, so once data exists a section with version 0 returns 1 and
		// one with any other version replaces data.
		if(data != null && sec.version_number() == tableVersion) {
			ret = 1;
			Log.d(TAG, "addTDTorTOTSection data is not null, filterId="+filterId);
		}
		else {
			this.receivedWholeTable = false;
			this.tableVersion = 0;
			this.tableSectionNumber = 1;
			this.tableSectionReceived = 1;
			this.data = new Section[tableSectionNumber]; 
			this.data[0] = sec;
        	Log.d(TAG, "addTDTorTOTSection - received a new section after null, filterId="+filterId);
			// Both counts are 1 here, so the first TDT/TOT section completes the table and
			// receiveSection accepts no more.
			if(tableSectionNumber == tableSectionReceived) {
				receivedWholeTable = true;
			}
		}
					
		return ret;
	}
	
	/**
	 *功能描述 ：添加普通表的section数据
	 *方法名　 ：addSection
	 *入参　　 ：sec原始的一帧section数据
	 *出参　　 ：
	 *返回值　 ：int类型，0表示成功添加，1表示重复接收，2表示版本号变化
	 *抛出异常 ：NoDataAvailableException如果section数据为空时抛出异常
	 *注意 ：
	 */
    private int addSection(Section sec) throws NoDataAvailableException {
		int ret = 0;
		// Numbers outside 0..last_section_number are rejected with 1, like duplicates.
		if(sec.section_number() < 0 || sec.section_number() > sec.last_section_number()) {
			Log.d(TAG, "addSection invalid section_number="+sec.section_number()+", filterId="+filterId);
			return 1;
		}
		
		// 1.假如第一次调用
		if(data == null) {
			this.receivedWholeTable = false;
			this.tableVersion = sec.version_number();
			this.tableSectionNumber = sec.last_section_number()+1;
			this.tableSectionReceived = 1; 
			this.data = new Section[tableSectionNumber];
			this.data[sec.section_number()] = sec;
        	Log.d(TAG, "addSection 1-1 received a new section after null, filterId="+filterId);
			// 判断是否获取完整的表
			if(tableSectionNumber == tableSectionReceived) {
				receivedWholeTable = true;
			}
			ret = 0;
		}
		else {
			// A different version empties the old sections and rebuilds the array from this
			// section. It returns 2 so receiveSection fires a VersionChangeDetectedEvent.
			if(sec.version_number() != tableVersion) {
		        for(int i = 0; i < data.length; i++) {
			        if(data[i] != null) {
		            	Log.d(TAG, "doStartFilter 2-1 data i="+i+", setEmpty " +data[i]+", filterId="+filterId);
				        data[i].setEmpty();
			        }
		        }
				this.receivedWholeTable = false;
				old_tableVersion = tableVersion;
				this.tableVersion = sec.version_number();
				this.tableSectionNumber = sec.last_section_number()+1;
				this.tableSectionReceived = 1; 
				this.data = new Section[tableSectionNumber];
				this.data[sec.section_number()] = sec;
	        	Log.d(TAG, "addSection 2-2 received a new section after null, filterId="+filterId);
				// 判断是否获取完整的表
				if(tableSectionNumber == tableSectionReceived) {
					receivedWholeTable = true;
				}
				ret = 2;
			}
			else {
				int index = sec.section_number();
				// A later section may report a larger last_section_number than the first one; an
				// index beyond the array is rejected with 1.
				if(index >= data.length) {
					return 1;
				}
				if(data[index] == null) {
					data[sec.section_number()] = sec;
					tableSectionReceived++;
					
					// 判断是否获取完整的表
					if(tableSectionNumber == tableSectionReceived) {
						receivedWholeTable = true;
					}
					ret = 0;
				}
				else {
					ret = 1;
				}
			}
		}
		return ret;
	}
	private boolean isBat = false;
	/**
	 * BAT sections are kept as a flat list keyed by a two-byte id plus section number, not in one
	 * table array.
	 */
	private List<Section> batSections = new ArrayList<Section>();
	
	/**
	 * 因为BAT表规范的缺陷，使得实现起来会变得复杂。
	 * 可首先回忆一下DVB/MPEG标准协议中SI信息约束。对于BAT表，它可以包含多个SECTION，这是毫无疑问的。
	 * 这听起来有点像EIT表一样有多个section，但是与EIT有一个巨大的差别：
	 * 这多个section属于不同的bqueid，而不象EIT/TDT等属于同一个tableid
	 */
	private int addBATSection(Section section) {
		int ret = 0;
		Log.d(TAG, "addBATSection in section="+section+", filterId="+filterId);
		int bid1 = 0;
		int sectionNum1 = 0;
		try {
			Log.d(TAG, "addBATSection 1-0 length="+section.section_length()+", tid="+section.table_id());
		
			// The key is built big-endian from bytes 4 and 5; for example, bytes 0x12 and 0x34
			// give 0x1234.
			bid1 = 0xff&section.getByteAt(4);
			bid1 = (bid1<<8) + (0xff&section.getByteAt(5));
			sectionNum1 = section.section_number();
			// Only the first entry with the same key decides the result: the same section number
			// gives 1 (duplicate), a different version gives 2, and otherwise 0. With no matching
			// key or an empty list, the result stays 0 and the section is appended.
			for(int i = 0 ; i < batSections.size(); i++) {

				int bid2 = 0xff&batSections.get(i).getByteAt(4);
				bid2 = (bid2<<8)+(0xff&batSections.get(i).getByteAt(5));
				int sectionNum2 = batSections.get(i).section_number();
				if(bid1 == bid2) {
					if(sectionNum1 == sectionNum2) {
						ret = 1;
						Log.d(TAG, "addBATSection 1-1 bid1="+bid1+", sectionNum1="+sectionNum1+", filterId="+filterId);
						break;
					}
					if(batSections.get(i).version_number() != section.version_number()) {
						ret = 2;
						old_tableVersion = batSections.get(i).version_number();
						tableVersion = section.version_number();
						Log.d(TAG, "addBATSection 1-1 bid1="+bid1+", old_tableVersion="+old_tableVersion+", tableVersion="+tableVersion+", filterId="+filterId);
						break;
					}
					ret = 0;
					break;
				}
			}
		}
		catch(Exception e) {
			Log.d(TAG, "addBATSection 1-2 fail, filterId="+filterId);
			e.printStackTrace();
			// A section that cannot be read is treated like a duplicate and is not stored.
			ret = 1;
		}
		Log.d(TAG, "addBATSection 1-3 ret="+ret+", bid1="+bid1+", sectionNum1="+sectionNum1+", filterId="+filterId);

		if(ret == 0) {
			batSections.add(section);
		}
		else if(ret == 2) {
			// The clear drops the sections of every key, not only the one whose version changed.
			batSections.clear();
			batSections.add(section);
		}
		Log.d(TAG, "addBATSection out size="+batSections.size()+", filterId="+filterId);
		return ret;
	}
	
    /**
     * Entry point for each buffer delivered by the hardware filter. Events are built under
     * dataMutex and fired after it is released.
     */
    public void receiveSection(byte[] buffer) 
    {	
    	Log.d(TAG, "receiveSection in tid=["+buffer[0]+"] length "+buffer.length+", iState="+iState+", receivedWholeTable="+receivedWholeTable+", filterId="+filterId);

    	try {
    		int addRet = 0;
    		boolean added = false;
    		boolean isVersionChanged = false;
    		boolean isFinish = false;
    		
    		synchronized (dataMutex) {
    			// Sections are accepted only while collection is STARTED and the table is not yet
    			// complete.
    			if(!((iState == FilterState.FILTER_STATE_STARTED) && receivedWholeTable == false)) {
    				Log.d(TAG, "receiveSection not need, iState="+iState+", filterId="+filterId+", receivedWholeTable="+receivedWholeTable);
    				return;
    			}

    			// 1.解析二进制流
    			if(buffer.length > sectionSize) {
    				byte[] backup = buffer;
    				buffer = new byte[sectionSize];
    				System.arraycopy(backup, 0, buffer, 0, sectionSize);
    			}
    			Section sec = new SectionImpl(buffer);

    			//2.按table_id分类添加section
    			try {
    				// table_id 80/81: EIT
    				if((sec.table_id()==80)
    						|| (sec.table_id()==81)) 
    				{
    					addRet = this.addEitSection(sec);
    				}
    				// table_id 112/115: TDT/TOT
    				else if(sec.table_id() == 112
    						|| sec.table_id() == 115)
    				{
    					addRet = this.addTDTorTOTSection(sec);
    				}
    				// table_id 74: BAT
    				else if(sec.table_id() == 74) {
    					addRet = this.addBATSection(sec);
    				}
    				else 
    				{
    					addRet = this.addSection(sec);
    				}
    				
    				// Result 0 means added, 2 means added with a version change, and 1 means
    				// neither event is fired.
    				if(addRet == 0) {
    					added = true;
    				} else if(addRet == 2) {
    					added = true;
    					isVersionChanged = true;
    				}
    				
    				
    				Log.d(TAG, "receiveSection tid="+sec.table_id()+", sec_number" + ", "+ sec.section_number()
    						+", last_sec_number="+sec.last_section_number()
    						+", isOver="+receivedWholeTable+", filterId="+filterId);
    				// addBATSection never sets receivedWholeTable, so BAT collection ends through
    				// stop or timeout rather than here.
    				if(receivedWholeTable) {
    					if(sec.table_id()==80 
    							|| sec.table_id()==81) 
    					{
    						// EIT segments are flattened into data in order; segments of 8 and 3
    						// sections give a data array of 11.
    						int size = 0;
    						for(int i = 0; i < eitSegmentNumber.length; i++) {
    							size += eitSegmentNumber[i];
    						}
    						data = new Section[size];
    						size = 0;
    						for(int i = 0; i < eitSegments.length; i++) {
    							for(int j = 0; j < eitSegments[i].length; j++) {
    								data[size++] = eitSegments[i][j];
    							}
    						}
    					}
    					isFinish = true;
    					// Wakes getSections now that the table is complete.
    					dataMutex.notifyAll();
    					Log.d(TAG, "receiveSection end , filterId="+filterId+", receivedWholeTable="+receivedWholeTable);
    				}
    			} catch (Exception e){
    				e.printStackTrace();
    			}
			}

        	Log.d(TAG, "receiveSection out iState="+iState+", added="+added+", filterId="+filterId+", isFinish="+isFinish);
        	
        	// Events are fired outside dataMutex in this order: version change, section available,
        	// end of filtering. Listeners can therefore call getSections without blocking on the
        	// lock held above.
        	if(isVersionChanged)
	        	fireEvent(new VersionChangeDetectedEventEx(this, appData, old_tableVersion, tableVersion));
        	if(added)
	        	fireEvent(new SectionAvailableEventImpl(this, appData));
        	if(isFinish)
	        	fireEvent(new EndOfFilteringEventImpl(this, appData));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	Log.d(TAG, "receiveSection out iState="+iState+", " +receivedWholeTable+", filterId="+filterId);
    }
    
    public void receiveForceDisconnected() {
    	// The loss is reported to the group's listeners, with the group's SectionFilterGroup as
    	// the source.
    	group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()));
    }
    
    /**
     * Exposes the event's protected constructor to this class.
     */
    class VersionChangeDetectedEventEx extends VersionChangeDetectedEvent {    	
    	protected VersionChangeDetectedEventEx(TableSectionFilter f, Object appData, int originalVersion, int newVersion) {
			super(f, appData, originalVersion, newVersion);
    	}
    }
    
    /**
     * Exposes the event's protected constructor to this class.
     */
    class IncompleteFilteringEventEx extends IncompleteFilteringEvent {    	
    	protected IncompleteFilteringEventEx(SectionFilter f, Object appData) {
			super(f, appData);
    	}
    }
	
	/**
	 * Returns as soon as data is non-null, even if the table is still incomplete, so a caller can
	 * receive a partly filled array with null slots.
	 */
	public Section[] getSections() throws FilteringInterruptedException {
        Log.d(TAG, "getSections in iState="+iState+", timerTask="+timerTask+", filterId="+filterId+", receivedWholeTable="+receivedWholeTable);

		synchronized(dataMutex) {
			// Blocks only while STARTED with no data. It is woken by stopFiltering, by the
			// timeout task, or by receiveSection once the table is complete.
			if(iState == FilterState.FILTER_STATE_STARTED && data == null) {
				try {
					// An interruption is only logged; execution falls through to the checks below.
					dataMutex.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	    	// For BAT, a new array built from the list is returned, and it takes precedence over
	    	// data.
	    	if(isBat && batSections.size() != 0) {
	    		Log.d(TAG, "getSections bat size="+batSections.size()+", filterId="+filterId);
				return batSections.toArray(new Section[0]);
	    	}
	    	
	    	if(data != null) {
	            Log.d(TAG, "getSection out data="+data+", iState="+iState+", filterId="+filterId+", receivedWholeTable="+receivedWholeTable);
				return data;
			}
	    	else {
	    		Log.d(TAG, "getSection Exception: not found section data, data="
	    				+data+", iState="+iState+", filterId="+filterId);
	    		// Reached after a timeout or stop with nothing collected.
	    		throw new FilteringInterruptedException();
	    	}
		}
    }
}
