/*
 * Describes which SI table a monitor or query targets and with which identifiers. Static factories
 * return anonymous subclasses that override the onGet hooks with the factory arguments. The base
 * constructor calls those hooks once and copies their results into the protected fields, which
 * equals, hashCode and validate then read. Equality needs the same runtime class and the same type
 * code, so constraints made by different factories never compare equal. monitorID starts at -1 and
 * changes only through setMonitorID.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

public class SIConstrains {

	/**
	 * Type codes passed to the constructor and kept in type, where they feed getType, equals and
	 * hashCode. Each factory below uses exactly one of them.
	 */
	public static final int TABLE_BAT = 1;
	
	public static final int TABLE_NIT = 2;

	public static final int TABLE_PAT = 3;

	public static final int TABLE_PMT = 4;

	public static final int TABLE_SDT = 5;

	public static final int TABLE_PFEVENT = 7;
	
	public static final int TABLE_SCHEDULE = 8;
	

	private int type;
	
	/**
	 * Stays -1 until setMonitorID assigns a value, and it takes no part in equals or hashCode.
	 */
	private int monitorID;
	
	/**
	 * These fields are protected so the anonymous subclasses can read them on the other instance
	 * in equals. In this class they are assigned only by the constructor.
	 */
	protected int bouquetID;
	
	protected int networkID;

	protected int originalNetworkID;

	protected int transportStreamID;

	protected int serviceID;

	protected Date startTime;
	
	protected Date endTime; 
	
	/**
	 * Each field is filled by calling its overridable onGet hook. The overridden hooks return the
	 * factory's final parameters. A hook that is not overridden returns the field itself, which is
	 * still 0 or null at this point, so the field stays 0 or null. For example, a BAT constraint
	 * built with network 2 and bouquet 5 ends up with bouquetID 5 and networkID 2. Its
	 * originalNetworkID, transportStreamID and serviceID are 0, and both times are null.
	 */
	public SIConstrains(int constrainsType) {
		
		this.type = constrainsType;
		this.monitorID = -1;
		this.bouquetID = onGetBouquetID();
		this.networkID = onGetNetworkID();
		this.originalNetworkID = onGetOriginalNetworkID();
		this.transportStreamID = onGetTransportStreamID();
		this.serviceID = onGetServiceID();
		this.startTime = onGetStartTime();
		this.endTime = onGetEndTime();
		System.out.println("[ngbj][si] SIConstrains new constrainsType=" + constrainsType +monitorID + ", " + bouquetID + ", "+ networkID +", " + originalNetworkID + ", " + transportStreamID + ", " +  serviceID + ", time " + startTime +  ", " +endTime);
	}
	
	
	
	public int getType() {
		return type;
	}

	public int getMonitorID() {
		return monitorID;
	}
	public void setMonitorID(int monitorID) {
		this.monitorID = monitorID;
	}
		
	/**
	 * These hooks are read during construction. The base versions return the current field, while
	 * the factory subclasses return their arguments. After construction, the fields rather than
	 * these methods hold the values that equals and validate use.
	 */
	public int onGetBouquetID(){
		return bouquetID;		
	}

	public int onGetNetworkID(){
		return networkID;
	}

	public int onGetOriginalNetworkID(){
		 return originalNetworkID;
	}

	public int onGetTransportStreamID(){
		return transportStreamID;
	}


	public int onGetServiceID(){
		return serviceID;
	}

	public Date onGetStartTime(){
		return startTime;
	}

	public Date onGetEndTime(){
		return endTime;
	}	
	
	
	/**
	 * The BAT constraint keys on network and bouquet, and its hashCode folds both into the base
	 * hash. With network 2 and bouquet 5: 31*1+1 = 32, then 31*32+5 = 997, then 31*997+2 = 30909.
	 */
	public static SIConstrains newSIConstrainsBAT( final int _networkID, final int _bouquetID ) {

		return new SIConstrains(TABLE_BAT) {
			
			@Override
			public int onGetBouquetID() {
				return _bouquetID;
			}
			
			@Override
			public int onGetNetworkID() {
				return _networkID;
			}
			
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result + bouquetID;
				result = prime * result + networkID;
				return result;
			}

			@Override
			public boolean equals(Object obj) {
				// super.equals has already checked that obj has exactly this class, so the cast
				// below cannot fail.
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (bouquetID != other.bouquetID)
					return false;
				if (networkID != other.networkID)
					return false;
				return true;
			}
			
			@Override
			public boolean validate() {
				// Every ID must fit in 16 bits, from 0 to 65535, so -1 or 65536 fails.
				if (bouquetID	< 0	|| bouquetID 	> 65535) return false;
				if ( networkID 	< 0	||  networkID 	> 65535) return false;
				return true;
			}
		};
	}

	public static SIConstrains newSIConstrainsNIT( final int _networkID) {
		return new SIConstrains(TABLE_NIT) {
			
			@Override
			public int onGetNetworkID() {
				return _networkID;
			}
			
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result + networkID;
				return result;
			}

			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (networkID != other.networkID)
					return false;
				return true;
			}
			
			@Override
			public boolean validate() {
				if ( networkID	< 0 || networkID     > 65535) return false;
				return true;
			}
		};
	}
	
	/**
	 * PAT uses the plain class with no IDs set, so the base validate returns false for it.
	 */
	public static SIConstrains newSIConstrainsPAT() {
		return new SIConstrains(TABLE_PAT);
	}

	/**
	 * PMT here and PFEvent below use the same four IDs in the same hash order. Their type codes
	 * differ, though, so equal IDs still give different hashes and never compare equal.
	 */
	public static SIConstrains newSIConstrainsPMT( final int _networkID, final int _originalNetworkID, final int _transportStreamID, final int _serviceID) {
		return new SIConstrains(TABLE_PMT) {

			@Override
			public int onGetNetworkID() {
				return _networkID;
			}

			@Override
			public int onGetOriginalNetworkID() {
				return _originalNetworkID;
			}

			@Override
			public int onGetTransportStreamID() {
				return _transportStreamID;
			}

			@Override
			public int onGetServiceID() {
				return _serviceID;
			}

			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result + networkID;
				result = prime * result + originalNetworkID;
				result = prime * result + serviceID;
				result = prime * result + transportStreamID;
				return result;
			}

			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (networkID != other.networkID)
					return false;
				if (originalNetworkID != other.originalNetworkID)
					return false;
				if (serviceID != other.serviceID)
					return false;
				if (transportStreamID != other.transportStreamID)
					return false;
				return true;
			}

			@Override
			public boolean validate() {
				if (networkID	< 0	|| networkID	> 65535) return false;
				if (originalNetworkID < 0 || originalNetworkID > 65535) return false;
				if (transportStreamID < 0 || transportStreamID > 65535) return false;				
				if (serviceID < 0 || serviceID > 65535) return false;
				return true;
			}
			
		};
	}

	/**
	 * SDT keys on network, original network and transport stream. serviceID stays 0 and is neither
	 * compared nor validated.
	 */
	public static SIConstrains newSIConstrainsSDT( final int _networkID, final int _originalNetworkID, final int _transportStreamID) {
		return new SIConstrains(TABLE_SDT) {

			@Override
			public int onGetNetworkID() {
				return _networkID;
			}

			@Override
			public int onGetOriginalNetworkID() {
				return _originalNetworkID;
			}

			@Override
			public int onGetTransportStreamID() {
				return _transportStreamID;
			}

			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result + networkID;
				result = prime * result + originalNetworkID;
				result = prime * result + transportStreamID;
				return result;
			}

			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (networkID != other.networkID)
					return false;
				if (originalNetworkID != other.originalNetworkID)
					return false;
				if (transportStreamID != other.transportStreamID)
					return false;
				return true;
			}

			@Override
			public boolean validate() {
				if (networkID	< 0	|| networkID	> 65535) return false;
				if (originalNetworkID < 0 || originalNetworkID > 65535) return false;
				if (transportStreamID < 0 || transportStreamID > 65535) return false;				
				return true;
			}
			
		};
	}

	public static SIConstrains newSIConstrainsPFEvent( final int _networkID, final int _originalNetworkID, final int _transportStreamID, final int _serviceID) {
		return new SIConstrains(TABLE_PFEVENT) {

			@Override
			public int onGetNetworkID() {
				return _networkID;
			}

			@Override
			public int onGetOriginalNetworkID() {
				return _originalNetworkID;
			}

			@Override
			public int onGetTransportStreamID() {
				return _transportStreamID;
			}

			@Override
			public int onGetServiceID() {
				return _serviceID;
			}
			
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result + networkID;
				result = prime * result + originalNetworkID;
				result = prime * result + serviceID;
				result = prime * result + transportStreamID;
				return result;
			}

			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (networkID != other.networkID)
					return false;
				if (originalNetworkID != other.originalNetworkID)
					return false;
				if (serviceID != other.serviceID)
					return false;
				if (transportStreamID != other.transportStreamID)
					return false;
				return true;
			}

			@Override
			public boolean validate() {
				if (networkID	< 0	|| networkID	> 65535) return false;
				if (originalNetworkID < 0 || originalNetworkID > 65535) return false;
				if (transportStreamID < 0 || transportStreamID > 65535) return false;				
				if (serviceID < 0 || serviceID > 65535) return false;
				return true;
			}
			
		};
	}

	/**
	 * Schedule adds a time window, and null dates are allowed: a null date hashes to 0 and equals
	 * only another null. Non-null dates compare with Date.equals, by millisecond value. validate
	 * checks only the four IDs, not the dates or their order.
	 */
	public static SIConstrains newSIConstrainsSchedule( final int _networkID, final int _originalNetworkID, final int _transportStreamID, final int _serviceID,
			final Date _startTime, final Date _endTime) {
		return new SIConstrains(TABLE_SCHEDULE) {
			
			@Override
			public int onGetNetworkID() {
				return _networkID;
			}
		
			@Override
			public int onGetOriginalNetworkID() {
				return _originalNetworkID;
			}
		
			@Override
			public int onGetTransportStreamID() {
				return _transportStreamID;
			}
		
			@Override
			public int onGetServiceID() {
				return _serviceID;
			}
			
			@Override
			public Date onGetStartTime() {
				return _startTime;
			}
			
			@Override
			public Date onGetEndTime() {
				return _endTime;
			}			
			
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = super.hashCode();
				result = prime * result
						+ ((endTime == null) ? 0 : endTime.hashCode());
				result = prime * result + networkID;
				result = prime * result + originalNetworkID;
				result = prime * result + serviceID;
				result = prime * result
						+ ((startTime == null) ? 0 : startTime.hashCode());
				result = prime * result + transportStreamID;
				return result;
			}
		
			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj))
					return false;
				SIConstrains other = (SIConstrains) obj;
				if (endTime == null) {
					if (other.endTime != null)
						return false;
				} else if (!endTime.equals(other.endTime))
					return false;
				if (networkID != other.networkID)
					return false;
				if (originalNetworkID != other.originalNetworkID)
					return false;
				if (serviceID != other.serviceID)
					return false;
				if (startTime == null) {
					if (other.startTime != null)
						return false;
				} else if (!startTime.equals(other.startTime))
					return false;
				if (transportStreamID != other.transportStreamID)
					return false;
				return true;
			}
		
			@Override
			public boolean validate() {
				if (networkID	< 0	|| networkID	> 65535) return false;
				if (originalNetworkID < 0 || originalNetworkID > 65535) return false;
				if (transportStreamID < 0 || transportStreamID > 65535) return false;				
				if (serviceID < 0 || serviceID > 65535) return false;
				return true;
			}
			
			
		};
	}


	/**
	 * This base answer applies to constraints with no override; of the factories above, only PAT
	 * reaches it.
	 */
	public boolean validate() {
		return false;
	}

	
	/**
	 * Hashes on the type code alone. Each subclass starts from this value and mixes in its IDs.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This uses an exact class match, not instanceof. Each anonymous factory class is its own
		// class, so the check also separates factories, and the subclass equals methods rely on it
		// before casting.
		if (getClass() != obj.getClass())
			return false;
		SIConstrains other = (SIConstrains) obj;
		if (type != other.type)
			return false;
		return true;
	}
}
