/*
 * Wraps the native tuner library and runs each tune asynchronously. A tune call waits briefly for
 * earlier tunes, notifies the interface through Callbacks.tuneStarted and starts the native tune.
 * It then hands off to a TuningThread, which polls the tuner status until it locks or gives up and
 * reports through Callbacks.tuneFinished. mPendingTuningThreads counts tunes whose thread has not
 * yet reported, and each thread decrements it once on whichever path it returns.
 */
package impl.davic.net.tuning;

import android.util.Log;

public class TuningUtils {
  
  /**
   * Status codes from native_getTunerStatus; TUNER_LOCK and TUNER_UNLOCK are also passed to
   * listeners as the tuning result.
   */
  private final static int     TUNER_LOCK      = 0;
  private final static int     TUNER_UNLOCK    = 1;
  private final static int     TUNER_TUNING    = 2;
  private final static String  TAG             = "[ngbj][TuningUtils]";

  /**
   * Raised under the class lock in tune and lowered by each TuningThread; volatile so the wait
   * loops see the latest value.
   */
  private static volatile int mPendingTuningThreads = 0;

  public static void tune(int tunerId, int originalNetworkId,int transportStreanId) {
    Log.d(TAG, "tune in tunerId="+tunerId+", onid="+originalNetworkId+", tsid="+transportStreanId+", mPendingTuningThreads="+mPendingTuningThreads);
    // Listeners hear of the tune after the wait and before the native call, so tuneStarted always
    // comes before tuneFinished.
    // wait up to 2 seconds for a pending tuning thread to finish
    for(int waitCount = 0 ; mPendingTuningThreads > 0; waitCount++) {
      // After 20 sleeps the loop breaks, and this tune goes ahead even if an earlier thread is
      // still pending.
      if(waitCount < 20) {
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          // An interrupt only cuts one sleep short; the loop keeps counting.
          e.printStackTrace();
        }
      } else {
        break;
      }
    }
    Callbacks.tuneStarted(tunerId);
    // Raised before the native call, so a tune entering concurrently waits for this one's thread.
    synchronized (TuningUtils.class) { mPendingTuningThreads++; }
    int ret = native_tuneStream(tunerId, originalNetworkId, transportStreanId);
    // This status is kept only as the thread's oldStatus, which is used just for logging.
    int status = native_getTunerStatus(tunerId);
    // A non-zero native return marks the start as failed, and the thread then reports TUNER_UNLOCK
    // at once.
    new TuningThread(tunerId, status, ret == 0).start();
    Log.d(TAG, "tune out status="+status+", ret="+ret);
  }
  
  /**
   * Same sequence as the stream tune above, but tunes by frequency, modulation and symbol rate
   * through native_tune.
   */
  public static void tune(int tunerId, int frequency, int modulation,
      int symbolRate) {
    Log.d(TAG, "tune 2 in tunerId="+tunerId+", frequency="+frequency+", modulation="+modulation+", symbolRate="+symbolRate+", mPendingTuningThreads="+mPendingTuningThreads);
    
    for(int waitCount = 0 ; mPendingTuningThreads > 0; waitCount++) {
      if(waitCount < 20) {
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      } else {
        break;
      }
    }
    Callbacks.tuneStarted(tunerId);
    synchronized (TuningUtils.class) { mPendingTuningThreads++; }
    int ret = native_tune(tunerId, frequency, modulation, symbolRate);
    int status = native_getTunerStatus(tunerId);
    new TuningThread(tunerId, status, ret == 0).start();
    Log.d(TAG, "tune 2 out status="+status+", ret="+ret);
  }
  
  public static int getSignalIntensity(int tunerId){
    return native_getSignalIntensity(tunerId);
  }
 
  public static int getSignalQuality(int tunerId) {
    return native_getSignalQuality(tunerId);
  }
  
  public static int getTunerStatus(int tunerId) {
    return native_getTunerStatus(tunerId);
  }
  
  public static int[] getAllTuners() {
    return native_getAllTuners();
  }
  
  public static int getDeliverySystemType(int tunerId) {
    return native_getDeliverySystemType(tunerId);
  }
  
  /**
   * Polls one tuner's status after a tune starts and reports the result once through
   * Callbacks.tuneFinished.
   */
  static class TuningThread extends Thread {
    private int tunerId = 0;
    private int oldStatus;
    /**
     * Start time, used only to log the elapsed time on each poll.
     */
    private long startTime;
    private boolean isStartSuccess;
    
    public TuningThread(int tunerId, int oldStatus, boolean isStartSuccess) {
      this.tunerId = tunerId;
      this.oldStatus = oldStatus;
      startTime = System.currentTimeMillis();
      this.isStartSuccess = isStartSuccess;
      Log.d(TAG, "new TuningThread tunerId="+tunerId+", oldStatus="+oldStatus+", startTime="+startTime+" , isStartSuccess="+isStartSuccess);
    }

    @Override
    public void run() {
      Log.d(TAG, "run tun start isStartSuccess="+isStartSuccess+", mPendingTuningThreads="+mPendingTuningThreads);
      if(isStartSuccess == false) {
        Log.d(TAG, "run tun fail 1-1 isStartSuccess="+isStartSuccess);
        Callbacks.tuneFinished(tunerId, TUNER_UNLOCK);
        synchronized (TuningUtils.class) { mPendingTuningThreads--; }
        return;
      }
      
      // Any status other than lock or unlock counts as still tuning and is polled again every 50
      // ms, with no overall time limit.
      while (true) {
        long t1 = System.currentTimeMillis();
        int status = native_getTunerStatus(tunerId);
        Log.d(TAG, "run tun status="+status+", dt="+(t1-startTime));
        if (status == TUNER_LOCK) {
          // tuning done with success
          Callbacks.tuneFinished(tunerId, TUNER_LOCK);
          Log.d(TAG, "run tun success 1-2 mPendingTuningThreads="+mPendingTuningThreads);
          synchronized (TuningUtils.class) { mPendingTuningThreads--; }
          return;
        } else if (status == TUNER_UNLOCK) {
          // unlocked: poll a while longer before reporting failure
          Log.d(TAG, "run tun 1-3 status="+status+", mPendingTuningThreads="+mPendingTuningThreads);
          // Up to 25 polls spaced 100 ms apart, about 2.5 seconds; for example, a lock seen on the
          // 10th poll still reports TUNER_LOCK.
          for(int pollCount = 0 ; pollCount < 25; pollCount++) {
            int status1 = native_getTunerStatus(tunerId);
            if (status1 == TUNER_LOCK) {
              // tuning done with success
              Callbacks.tuneFinished(tunerId, TUNER_LOCK);
              synchronized (TuningUtils.class) { mPendingTuningThreads--; }
              Log.d(TAG, "run tun success 1-4 mPendingTuningThreads="+mPendingTuningThreads+", pollCount="+pollCount);
              return;
            } else {
              try {
                sleep(100);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
          
          Log.d(TAG, "run tun 1-5 mPendingTuningThreads="+mPendingTuningThreads);
          Callbacks.tuneFinished(tunerId, TUNER_UNLOCK);
          synchronized (TuningUtils.class) { mPendingTuningThreads--; }
          return;
        } else {
          try {
            sleep(50);
          } catch (InterruptedException e) {
           e.printStackTrace();
          }
        }
      }
    }
  }
  
  private static native int[] native_getAllTuners();
  private static native int native_getDeliverySystemType(int tunerId);
  private static native int native_tuneStream(int tunerId, int originalNetworkId, int transportStreamId);
  private static native int native_tune(int tunerId, int frequency, int modulation, int symbolRate);
  private static native int native_getSignalIntensity(int tunerId);
  private static native int native_getSignalQuality(int tunerId);
  private static native int native_getTunerStatus(int tunerId);
  
  static {
    // Loads the JNI library when the class is initialized, so the native methods are bound before
    // their first call.
    System.loadLibrary ("ngbj_jni");
  }
  
  /**
   * Forwards tuning events to the NetworkInterfaceImpl for a tuner id; unknown ids are ignored,
   * and exceptions from the interface are printed rather than propagated.
   */
  static class Callbacks {
    
    public static void tuneStarted(int tunerId) {
      NetworkInterfaceManagerImpl manager = NetworkInterfaceManagerImpl.getInstance();
      NetworkInterfaceImpl nwif = manager.getNetworkInterface(tunerId);
      if (nwif != null) {
        try {
          nwif.tuneStarted();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    /**
     * Called from the TuningThread, so listeners receive the over event on that thread rather than
     * on the thread that called tune.
     */
    public static void tuneFinished(int tunerId, int status) {
      NetworkInterfaceManagerImpl manager = NetworkInterfaceManagerImpl.getInstance();
      NetworkInterfaceImpl nwif = manager.getNetworkInterface(tunerId);
      if (nwif != null) {
        try {
          nwif.tuneFinished(status);
        } catch (Exception e) {
        e.printStackTrace();
        }
      }
    }
  }
   
}
