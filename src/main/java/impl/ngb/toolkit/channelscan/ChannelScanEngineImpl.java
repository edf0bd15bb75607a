/*
 * Bridges a channel-scan API to native code. startScan checks and copies the tuning parameters,
 * marks the engine as scanning and hands them to the native startScanCall. The native side reports
 * back through setServiceResultCall, setTSResultCall, setCountResultCall and setScanFailureReason,
 * which wrap results in events and pass each to a snapshot of the registered listeners. The shared
 * scanning flag stops a second startScan from starting another native scan. release stops any
 * native scan, drops all listeners and removes the engine from THE_INSTANCES.
 */
package impl.ngb.toolkit.channelscan;

import android.util.Log;

import impl.ngb.broadcast.dvb.si.SIIService;
import impl.ngb.broadcast.dvb.si.SIITransportStream;

import java.util.Vector;

import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.si.SITransportStream;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanListener;
import org.ixnelix.toolkit.channelscan.ChannelScanNITSuccessEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanSuccessEvent;

public class ChannelScanEngineImpl extends ChannelScanEngine {
    private static String TAG = "[ngbj][ChannelScanEngineImpl]";

    private Vector<ChannelScanListener> listenerVector = null;
    private boolean scanning = false;
    private int scanType;
    /**
     * Holds the last accepted parameters; they stay after the scan ends and are replaced by the
     * next accepted startScan.
     */
    private DvbcTuningParameters[] tuningParams = null;

    public ChannelScanEngineImpl() {
        scanning = false;
        listenerVector = new Vector<ChannelScanListener>();
    }

    public void startScan(int type, TuningParameters[] params) throws IllegalArgumentException,
            ResourceException {
        Log.i(TAG, "startScan() in, type = " + type);

        System.out.println("##################startScan################" + "type=" + type);
        boolean validParams = false;

        // A null array, an unknown type, or a count that does not fit the type leaves validParams
        // false and throws below. Manual scans take exactly one parameter and NIT scans one or
        // more.
        if (params != null) {
            if (type == CHANNELSCAN_TYPE_MANUAL) {
                if (params.length == 1) {
                    validParams = true;
                }
            } else if (type == CHANNELSCAN_TYPE_NIT) {
                if (params.length >= 1) {

                    validParams = true;
                }
            } else if (type == CHANNELSCAN_TYPE_ZONE) {
                // full band: start and end frequency, ascending
                if (params.length == 2 && params[0] instanceof DvbcTuningParameters
                        && params[1] instanceof DvbcTuningParameters) {
                    // For a zone scan, start 114000 with end 858000 passes, while equal or
                    // reversed frequencies fail, so the pair must be strictly ascending.
                    if (((DvbcTuningParameters) params[0]).getFrequency()
                            < ((DvbcTuningParameters) params[1]).getFrequency()) {
                        validParams = true;
                    }
                }
            }
        }

        if (validParams) {
            DvbcTuningParameters[] dvbcParams = new DvbcTuningParameters[params.length];
            for (int i = 0; i < params.length; i++) {
                // Null elements pass this check and are copied as null, so manual and NIT scans
                // can reach native code with null entries; zone scans already rejected null
                // through instanceof.
                if (params[i] != null && !(params[i] instanceof DvbcTuningParameters)) {
                    throw new IllegalArgumentException("illegal arguments when start channel scan!");
                }
                dvbcParams[i] = (DvbcTuningParameters) params[i];
            }
            this.scanType = type;

            // The elements are copied into a DvbcTuningParameters[]. An element of another
            // parameter type throws IllegalArgumentException above.
            this.tuningParams = dvbcParams;

            // A call while scanning starts nothing. Only cancel, setCountResultCall or
            // setScanFailureReason clears the flag.
            if (!this.scanning) {
                System.out.println("##################new Thread(this).start();################");
                this.scanning = true;

                // The flag is set before this native call, so a finish or failure callback that
                // arrives during the call leaves it false instead of being overwritten afterwards.
                startScanCall(this.scanType, this.tuningParams, this.tuningParams.length);

                System.out.println("##################startScanCall();end################");
            }
        } else {
            throw new IllegalArgumentException("illegal arguments when start channel scan!");
        }

        Log.i(TAG, "startScan() in, out");
    }

    public boolean saveScanResult() {
        Log.i(TAG, "saveScanResult() in");
        // A native result of 0 gives true; any other value gives false.
        int result = saveScanResultCall();

        if (result == 0) {
            Log.i(TAG, "saveScanResult() out, return true");
            return true;
        } else {
            Log.i(TAG, "saveScanResult() out, return false");
            return false;
        }

    }

    public void cancel() {
        Log.i(TAG, "cancel() in");
        System.out.println("##################Enter public void cancel()################");
        // Without an active scan, nothing is sent to native code.
        if (this.scanning) {
            Log.i(TAG, "scanning == true, stopCall() in");
            System.out.println("#####################cacel scanning==true");
            stopCall();
            this.scanning = false;
            System.out.println("#####################cacel end");
            Log.i(TAG, "scanning == true, stopCall() out");
        }
        System.out.println("##################After public void cancel()################");
        Log.i(TAG, "cancel() out");
    }

    public void release() {
        Log.i(TAG, "release() in");
        System.out.println("##################Enter public void release()################");
        // Either branch stops native scanning, through cancel or a direct stopCall, then clears
        // the listeners so later callbacks reach nobody; a later startScan on this engine would
        // run with no listeners.
        if (this.scanning) {
            cancel();
            this.listenerVector.clear();
            THE_INSTANCES.remove(this);
        } else {
            stopCall();
            this.listenerVector.clear();
            THE_INSTANCES.remove(this);
        }
        System.out.println("##################After public void release()################");
        Log.i(TAG, "release() out");
    }

    public void addChannelScanListener(ChannelScanListener listener) {
        Log.i(TAG, "addChannelScanListener() in, listener = " + listener);

        if (listener != null) {
            // A listener added twice gets each event twice, and Vector.remove drops only its first
            // occurrence.
            this.listenerVector.add(listener);
        }

        Log.i(TAG, "addChannelScanListener() out");
    }

    public void removeChannelScanListener(ChannelScanListener listener) {
        Log.i(TAG, "removeChannelScanListener() in, listener == " + listener);

        if (listener != null) {
            this.listenerVector.remove(listener);
        }

        Log.i(TAG, "removeChannelScanListener() out");
    }

    // called by jni
    public void setServiceResultCall(int freq, SIIService[] services) {
        Log.i(TAG, "setServiceResultCall() in, freq = " + freq);
        System.out.println("##################setServiceResultCall()################" + "services count:" + services.length);
        ChannelScanSuccessEvent event = null;
        ChannelScanListener listener = null;

        // Sends one success event per frequency, holding that frequency's services; listeners can
        // read the frequency through ChannelScanSuccessEventImpl.getFreq.
        event = new ChannelScanSuccessEventImpl(this, freq, services);
        // Listeners are copied to an array first, so a listener that removes itself, or calls
        // release, inside processEvent does not disturb this loop.
        ChannelScanListener[] listeners = this.listenerVector.toArray(new ChannelScanListener[0]);
        for (int i = 0; i < listeners.length; i++) {
            listener = listeners[i];
            listener.processEvent(event);
        }

        Log.i(TAG, "setServiceResultCall() out");
    }

    // called by jni
    public void setTSResultCall(SIITransportStream[] transportStreams) {
        Log.i(TAG, "setTSResultCall() in");
        // A null result from native code becomes an empty array, so listeners get an array here,
        // possibly of length zero.
        if (transportStreams == null) {
            Log.i(TAG, "setTSResultCall() ts == null");
            System.out.println("##################setTSResultCall()" + " ts==null################");
            Vector<SIITransportStream> ts = new Vector<SIITransportStream>();

            ChannelScanNITSuccessEvent nitevent = new ChannelScanNITSuccessEventImpl(this, (SITransportStream[]) ts
                    .toArray(new SIITransportStream[ts.size()]));
            ChannelScanListener listener = null;
            ChannelScanListener[] listeners = this.listenerVector.toArray(new ChannelScanListener[0]);
            for (int i = 0; i < listeners.length; i++) {
                listener = listeners[i];
                listener.processEvent(nitevent);
            }
        } else {
            Log.i(TAG, "setTSResultCall() ts != null");
            System.out.println("##################setTSResultCall()" + "################SITransportStream count:"
                    + transportStreams.length);
            ChannelScanNITSuccessEvent nitevent = new ChannelScanNITSuccessEventImpl(this, transportStreams);
            ChannelScanListener listener = null;
            ChannelScanListener[] listeners = this.listenerVector.toArray(new ChannelScanListener[0]);
            for (int i = 0; i < listeners.length; i++) {
                listener = listeners[i];
                listener.processEvent(nitevent);
            }
        }

        Log.i(TAG, "setTSResultCall() out");
    }

    /**
     * Marks the scan stopped, so that startScan can run again (from a listener too), then sends
     * the finish event.
     */
    public void setCountResultCall(int serviceCount, int tsCount) {
        Log.i(TAG, "setCountResultCall() in, serviceCount = " + serviceCount + " tsCount = " + tsCount);
        System.out.println("##################setCountResultCall()"
                + "################ servicecount:" + serviceCount + " tscount:" + tsCount);
        ChannelScanFinishEvent event = null;
        ChannelScanListener listener = null;

        this.scanning = false;
        // The event constructor takes the stream count first: for serviceCount 120 and tsCount 8
        // the event is built with 8 and then 120.
        event = new ChannelScanFinishEventImpl(this, tsCount, serviceCount);
        ChannelScanListener[] listeners = this.listenerVector.toArray(new ChannelScanListener[0]);
        for (int i = 0; i < listeners.length; i++) {
            listener = listeners[i];
            listener.processEvent(event);
        }

        System.out.println("ChannelScanEngine Implemention run exits.....");

        Log.i(TAG, "setCountResultCall() out");
    }

    /**
     * Marks the scan stopped, so that startScan can run again (from a listener too), then sends
     * the failure event.
     */
    public void setScanFailureReason(int reason) {
        Log.i(TAG, "setScanFailureReason() in, reason = " + reason);
        System.out.println("##################setScanFailureReason()" + "################");
        ChannelScanFailureEvent event = null;
        ChannelScanListener listener = null;

        this.scanning = false;
        // The native reason code reaches the event unchanged.
        event = new ChannelScanFailureEventImpl(this, reason);
        ChannelScanListener[] listeners = this.listenerVector.toArray(new ChannelScanListener[0]);
        for (int i = 0; i < listeners.length; i++) {
            listener = listeners[i];
            listener.processEvent(event);
        }

        Log.i(TAG, "setScanFailureReason() out");
    }

    /**
     * Implemented in the ngbj_jni library; results come back through the callback methods above,
     * not through a return value.
     */
    public native void startScanCall(int type, DvbcTuningParameters[] tuningParams, int paramNumber);

    /**
     * saveScanResult treats a return of 0 as success.
     */
    public native static int saveScanResultCall();

    /**
     * Static, so it takes no engine reference; release calls it even when no scan is running.
     */
    public native static void stopCall();

    static {
        // Runs once, when the class is initialised and before any native method can be called; if
        // the library cannot be found, loading the class fails.
        System.loadLibrary("ngbj_jni");
    }
}
