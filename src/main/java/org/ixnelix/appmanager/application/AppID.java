/*
 * Value type pairing an OID with an AID; two instances are equal exactly when both numbers match,
 * so it can serve as a key in hash-based collections.
 */
package org.ixnelix.appmanager.application;

public class AppID {
    private int m_nOid;
    private int m_nAid;
    
    public AppID(int oid, int aid) {
    	m_nOid = oid;
    	m_nAid = aid;
    }
    
    //OID per DVB spec
    public int getOID() {
    	return m_nOid;
    }

    //AID -- Application Identifier as specified in DVB spec
    public int getAID() {
    	return m_nAid;
    }
    
    @Override
    public boolean equals (Object appID) {
    	if (appID instanceof AppID == false)
    		return false;
    	
    	if (((AppID)appID).getAID() == this.m_nAid && ((AppID)appID).getOID() == this.m_nOid)
    		return true;
    	else
    		return false;
    
    }
    
    @Override
    public int hashCode() {
    	// Equal pairs always give equal codes; e.g. OID 2 and AID 5 give 2*1000+5 = 2005.
    	return m_nOid*1000+m_nAid;
    }
}
