package org.ixnelix.broadcast.dvb.si;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Carries the results of a successful retrieve call to SIRetrieveListener.
 */
public class SISuccessRetrieveEvent extends SIRetrieveEvent {
	
	
	private static final long serialVersionUID = 8389734527441148000L;
	private List result = null;
	/**
	 * Constructs a SISuccessRetrieveEvent object with the appData and request
	 * of the SI settings.
	 * 
	 * @param appData
	 *            the application data of the SI settings
	 * @param request
	 *            the SIRequest object
	 * @param result
	 * 			  the List of SIElement
	 */
	public SISuccessRetrieveEvent(Object appData, SIRequest request,List result) {
		super(appData, request);
		// The caller's list is stored as is, not copied, so later changes to it show through
		// getResult.
		this.result = result;
	}
	
	public Enumeration getResult(){
		// Each call returns a fresh enumeration. A null result list makes Collections.enumeration
		// throw NullPointerException.
		return Collections.enumeration(result);
	}

}
