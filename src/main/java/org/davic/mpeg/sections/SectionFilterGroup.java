/*
 * Public face of a group of section filters that forwards its work to a delegate built from
 * SectionFilterGroupImpl. The public constructors create that delegate with this object as proxy,
 * and listener registration, detach, getClient, getSource and every filter factory call go to it.
 * attach first turns the requested transport stream into a tuner id. It does this through the
 * network interface manager or, failing that, through the first tuner TuningUtils lists, then
 * passes the id with the source to the delegate. Factory methods check sizes and default the
 * section size to 4096.
 */
package org.davic.mpeg.sections;

import android.util.Log;

import impl.davic.mpeg.sections.SectionFilterGroupImpl;
import impl.davic.net.tuning.NetworkInterfaceImpl;
import impl.davic.net.tuning.TuningUtils;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.TuningException;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusListener;

public class SectionFilterGroup implements ResourceProxy, ResourceServer {

	/**
	 * Typed as SectionFilterGroup, so SectionFilterGroupImpl is itself a subclass of this class;
	 * only the public constructors assign it.
	 */
	private SectionFilterGroup impl = null;
	
	protected SectionFilterGroup()
	{
	}

    /**
     * The constructor forwards numberOfFilters and priority to SectionFilterGroupImpl with this
     * group as proxy; attach calls the delegate through this type.
     */
    class SectionFilterGroupImplEx extends SectionFilterGroupImpl {
    	protected SectionFilterGroupImplEx(SectionFilterGroup proxy, int numberOfFilters, boolean priority) throws IllegalArgumentException {
    		super(proxy, numberOfFilters, priority);
    	}
    }
    
    class TuningExceptionEx extends TuningException {
		
		protected TuningExceptionEx()
        { transportStream = null; }
	
		protected TuningExceptionEx(TransportStream source)
		{ transportStream = source; }
    }
         
	/**
	 * Same as the two-argument form with priority set to true.
	 */
	public SectionFilterGroup(int numberOfFilters) throws IllegalArgumentException {
	    Log.d("[ngbj][SectionFilterGroup]", "new1 numberOfFilters=" + numberOfFilters);
	    impl = new SectionFilterGroupImplEx(this, numberOfFilters, true);
	}
	
	public SectionFilterGroup(int numberOfFilters, boolean priority) throws IllegalArgumentException {
	    Log.d("[ngbj][SectionFilterGroup]", "new2 numberOfFilters=" + numberOfFilters);
	    impl = new SectionFilterGroupImplEx(this, numberOfFilters, priority);
	}
	
	/**
	 * Synchronized on this proxy, so add and remove calls from several threads reach the delegate
	 * one at a time.
	 */
	public synchronized void addResourceStatusEventListener(ResourceStatusListener listener) {
	    impl.addResourceStatusEventListener(listener);
	}
	
	public synchronized void removeResourceStatusEventListener(ResourceStatusListener listener) {
	    impl.removeResourceStatusEventListener(listener);
	}
	
	public boolean attach(TransportStream source, ResourceClient object, Object requestData)
		throws FilterResourceException, InvalidSourceException, TuningException {
	    boolean ret = true;
	    int tunerId = 0;
    	NetworkInterfaceImpl nwif = null;
	    // Without a usable stream, fall back to the first network interface
	    if (source == null || source.getTransportStreamId() == -1) {
		    Log.d("[ngbj][SectionFilterGroup]", "attach 1-1 stream=" + source);
	    	nwif = (NetworkInterfaceImpl) NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
	    }
        else {
		    Log.d("[ngbj][SectionFilterGroup]", "attach 1-2 stream=" + source);
	    	nwif = (NetworkInterfaceImpl) NetworkInterfaceManager.getInstance().getNetworkInterface(source);
        }
	    
	    // When no interface is found, the first tuner id from TuningUtils is used and source is
	    // set to null, so the delegate receives no stream. A null or empty tuner list ends in
	    // InvalidSourceException.
	    if (nwif == null) {
	    	int[] tunnerIds = TuningUtils.getAllTuners();
	    	if (tunnerIds == null || tunnerIds.length == 0) {
	    	    Log.d("[ngbj][SectionFilterGroup]", "attach Exception: tunerId is not found!");
	    		throw new InvalidSourceException();
	    	}
	    	tunerId = tunnerIds[0];
	    	source = null;
	    	Log.d("[ngbj][SectionFilterGroup]", "attach 2-2 tunerId=" + tunerId + ", length=" + tunnerIds.length);
	    }
	    else {
	    	// Uses the tuner behind the interface chosen above.
	    	tunerId = nwif.getTunerId();
		    Log.d("[ngbj][SectionFilterGroup]", "attach 2-1 tunerId=" + tunerId);
	    }
	    
	    // True after either public constructor; an impl left null by the protected constructor
	    // fails instanceof and takes the RuntimeException branch.
	    if(impl instanceof SectionFilterGroupImplEx)
	    {    
	    	SectionFilterGroupImplEx myImpl = (SectionFilterGroupImplEx)impl;
	    	ret = myImpl.attach(tunerId, source, object, requestData);
	    }else
	    {
		    Log.d("[ngbj][SectionFilterGroup]", "attach 2-1 Exception impl=" + impl);
	    	throw new RuntimeException("[ngbj][SectionFilterGroup] attach fail, impl=" + impl);
	    }
	    return ret;
	}
	
	public boolean detach() {
		return impl.detach();
	}

	public ResourceClient getClient() {
	    return impl.getClient();
	}
	
	public TransportStream getSource() {
	    return impl.getSource();
	}
	
	/**
	 * Only ringSize is checked here; the section size defaults to 4096.
	 */
	public RingSectionFilter newRingSectionFilter(int ringSize) throws IllegalArgumentException {
	    if (ringSize < 1) {
	        throw new IllegalArgumentException("ringSize的值不能小于1");
	    }
	    return impl.newRingSectionFilter(ringSize, 4096);
	}
	
	/**
	 * sectionSize is checked before ringSize, so when both are below 1 the exception names
	 * sectionSize.
	 */
	public RingSectionFilter newRingSectionFilter(int ringSize, int sectionSize) throws IllegalArgumentException {
	    if (sectionSize < 1) {
	        throw new IllegalArgumentException("sectionSize的值不能小于1");
	    }
	    if (ringSize < 1) {
	        throw new IllegalArgumentException("ringSize的值不能小于1");
	    }
	    return impl.newRingSectionFilter(ringSize, sectionSize);
	}
	
	/**
	 * Takes no argument to check and passes 4096 as the section size.
	 */
	public SimpleSectionFilter newSimpleSectionFilter() {
	    return impl.newSimpleSectionFilter(4096);
	}

	public SimpleSectionFilter newSimpleSectionFilter(int sectionSize) throws IllegalArgumentException {
	    if (sectionSize < 1) {
	        throw new IllegalArgumentException("sectionSize的值不能小于1");
	    }
	    return impl.newSimpleSectionFilter(sectionSize);
	}
	
	/**
	 * Uses the same default section size of 4096 as the other factories.
	 */
	public TableSectionFilter newTableSectionFilter() {
	    return impl.newTableSectionFilter(4096);
	}
	
	public TableSectionFilter newTableSectionFilter(int sectionSize) throws IllegalArgumentException {
	    if (sectionSize < 1) {
	        throw new IllegalArgumentException("sectionSize的值不能小于1");
	    }
	    return impl.newTableSectionFilter(sectionSize);
	}
}
