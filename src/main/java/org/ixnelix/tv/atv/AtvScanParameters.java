package org.ixnelix.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixnelix.tv.common.ScanParametersBase;

/**
 * Parameters for an ATV scan. The default and system constructors leave mScanType at 1; the
 * frequency-range constructors set it to 2.
 */
public class AtvScanParameters extends ScanParametersBase implements Parcelable {
	
	/**
	 * In Hz, so 48000000 is 48 MHz and the end value is 858 MHz; both fit in an int. The
	 * constructors do not check frequencies against this range.
	 */
	public static final int ATV_SCAN_FREQ_RANGE_START = 48000000; // the scan frequency of ATV Scan should not be less than the Start value Units:Hz
	public static final int ATV_SCAN_FREQ_RANGE_END = 858000000; //the scan frequency of ATV Scan should not be bigger than the End value   Units:Hz	
	protected int atvSystem;
	protected int atvAudioSystem;
	protected int atvColorSystem;
	/**
	 * initDefaultValues does not set this, so it stays 0 unless copied or read from a parcel.
	 */
	protected int atvNegativeDirection;
	protected int atvBroadcastMedium;
	protected int startFreq;
	protected int endFreq;
	protected boolean userInterventionEnabled;
	
	protected int getStartFreq() {
		return startFreq;
	}
	
	protected int getEndFreq() {
		return endFreq;
	}
	
	protected int getTvSystem() {
		return atvSystem;
	}
	
	protected int getAudioSystem() {
		return atvAudioSystem;
	}
	
	protected int getColorSystem() {
		return atvColorSystem;
	}
	
	protected int getBroadcastMediumSystem() {
		return atvBroadcastMedium;
	}
	
	protected boolean getUserInterventionEnabled() {
		return userInterventionEnabled;
	}

	private void initDefaultValues() {
		mScanType = 1;
		// Integer.MIN_VALUE matches entry 0, the AUTO entry, of the option tables.
		atvSystem  = Integer.MIN_VALUE;
		atvAudioSystem = Integer.MIN_VALUE;
		atvColorSystem = Integer.MIN_VALUE;		
		atvBroadcastMedium = 16;
		// Frequencies stay 0 unless a range constructor sets them.
		startFreq = 0;
		endFreq = 0;
		userInterventionEnabled =false;
	}
	
	public AtvScanParameters() {
		initDefaultValues();
	}

	/**
	 * Specify a scan start frequency and a stop frequency.
	 * @param startFreq 
	 * @param endFreq
	 */
	public AtvScanParameters(int startFreq, int endFreq) {
		initDefaultValues();
		this.startFreq = startFreq;
		this.endFreq = endFreq;
		// Set after initDefaultValues, which would otherwise leave it at 1.
		mScanType = 2;
	}

	/**
	 * Specify a scan start frequency and a stop frequency, and whether user intervention is enabled.
	 * @param startFreq
	 * @param endFreq
	 * @param enableUserIntervention a value to indicate whether force TV to manual finetune
	 * setting when there is a channel searched
	 */
	public AtvScanParameters(
			int startFreq, 
			int endFreq, 
			boolean enableUserIntervention) {
		initDefaultValues();
		this.startFreq = startFreq;
		this.endFreq = endFreq;
		userInterventionEnabled = enableUserIntervention;
		mScanType = 2;		
	}


	/**
	 * Scan specified broadcast.
	 * @param atvSystem TV system to be used<br>
	 *                 
	 * @param atvAudioSystem AUDIO system to be used<br>
	 *                    see {@link TvAudioSystemOption}<br>
	 *                    
	 * @param atvColorSystem Color system to be used<br>
	 *                    see {@link ColorSystemOption}<br>
	 *                                    
	 * @param atvBroadcastMedium Broadcast Medium channel map to be used.
	 */
	public AtvScanParameters(
	        int atvSystem, 
	        int atvAudioSystem,
	        int atvColorSystem,
	        int atvBroadcastMedium
			) {
		// Keeps mScanType at 1 and both frequencies at 0.
		initDefaultValues();
		this.atvSystem = atvSystem;
		this.atvAudioSystem = atvAudioSystem;
		this.atvColorSystem = atvColorSystem;
		this.atvBroadcastMedium = atvBroadcastMedium;
	}

	/**
	 * Copies only the fields declared here plus mScanType from originalPara into clonePara. Always
	 * returns 0.
	 */
	public int clone(AtvScanParameters originalPara,
			AtvScanParameters clonePara) {
		clonePara.mScanType = originalPara.mScanType;
		clonePara.atvSystem = originalPara.atvSystem;
		clonePara.atvAudioSystem = originalPara.atvAudioSystem;
		clonePara.atvColorSystem = originalPara.atvColorSystem;
		clonePara.startFreq = originalPara.startFreq;
		clonePara.endFreq = originalPara.endFreq;
		clonePara.userInterventionEnabled = originalPara.userInterventionEnabled;
		clonePara.atvBroadcastMedium = originalPara.atvBroadcastMedium;
		clonePara.atvNegativeDirection = originalPara.atvNegativeDirection;
		return 0;
	}
	
	@Override
	public String toString() {
		return "AtvScanParameters [" +
					"startFreq=" + startFreq +
					", endFreq=" + endFreq +
					", userInterventionEnabled=" + userInterventionEnabled +
					", atvSystem=" + atvSystem +
					", atvAudioSystem=" + atvAudioSystem +
					", atvColorSystem=" + atvColorSystem +
					", atvBroadcastMedium=" + atvBroadcastMedium +
					", atvNegativeDirection=" + atvNegativeDirection +
			"] " + super.toString();
	}
	
	public static final Parcelable.Creator<AtvScanParameters> CREATOR = new Parcelable.Creator<AtvScanParameters>() {

		@Override
		public AtvScanParameters createFromParcel(Parcel source) {
			return new AtvScanParameters(source);
		}

		@Override
		public AtvScanParameters[] newArray(int size) {
			return new AtvScanParameters[size];
		}
		
	};
	
	private AtvScanParameters(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Order must match readFromParcel field for field, after the superclass data.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
		out.writeInt(atvSystem);
		out.writeInt(atvAudioSystem);
		out.writeInt(atvColorSystem);
		out.writeInt(startFreq);
		out.writeInt(endFreq);
		out.writeInt(userInterventionEnabled ? 1 : 0);
		out.writeInt(atvBroadcastMedium);
		out.writeInt(atvNegativeDirection);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		
		atvSystem = in.readInt();
		atvAudioSystem = in.readInt();
		atvColorSystem = in.readInt();
		startFreq = in.readInt();
		endFreq = in.readInt();
		// Only 1 reads as true.
		userInterventionEnabled = in.readInt() == 1;
		atvBroadcastMedium = in.readInt();
		atvNegativeDirection = in.readInt();
	}
}
