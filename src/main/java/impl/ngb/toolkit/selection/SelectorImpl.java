/*
 * Presents a broadcast service by driving one media Player through a small state machine and
 * notifying registered listeners of each transition. select creates the player on first use or
 * retargets it with setDataSource, starts it and reports success. stop halts it, and release stops
 * the player, deallocates it, clears the listeners and removes the selector from the factory pool.
 * The state field gates most calls: RELEASED rejects further use, and a select that arrives while
 * PRESENTATION_PENDING only reports an interrupted failure.
 */
package impl.ngb.toolkit.selection;

import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.media.MediaManager;
import org.ixnelix.media.Player;
import org.ixnelix.toolkit.selection.Selector;
import org.ixnelix.toolkit.selection.SelectorEvent;
import org.ixnelix.toolkit.selection.SelectorException;
import org.ixnelix.toolkit.selection.SelectorListener;

/**
 * This class provides functions for control presentation of service - the
 * select service function. It uses the media package for selected services
 */
public class SelectorImpl implements Selector {
  /**
   * States of a selector. select moves NOT_PRESENTING or PRESENTING to PRESENTING, stop moves to
   * NOT_PRESENTING, and release ends in RELEASED, where the selector stays.
   */
  public static final int UNKNOWN = 0;
  public static final int NOT_PRESENTING = 1;
  public static final int PRESENTATION_PENDING = 2;
  public static final int PRESENTING = 3;
  public static final int RELEASED = 4;

  /**
   * Listeners are called in order of registration, and a duplicate registration is called once per
   * entry.
   */
  private Vector<SelectorListener> listenerVector = null;
  private int state = UNKNOWN;
  /**
   * Assigned before the state checks in select, so even a rejected or interrupted call replaces
   * the stored target.
   */
  private Locator dstLocator = null;
  /**
   * Created by the first select and kept across later selections until release deallocates it.
   */
  private Player player = null;

  public SelectorImpl() {
    state = NOT_PRESENTING;
    dstLocator = null;
    listenerVector = new Vector<SelectorListener>();
  }

  /**
   * The factory calls this when reusing a selector; the player field is left untouched.
   */
  protected void init() {
    state = NOT_PRESENTING;
    dstLocator = null;
    listenerVector.clear();
  }

  public void select(Locator locator) throws IllegalStateException,
      InvalidLocatorException, SecurityException {
    System.out
        .println("####################public void select(Locator locator)#########################");
    SelectorEvent se = null;
    SelectorListener sl = null;
    boolean success = true;
    dstLocator = locator;

    // From NOT_PRESENTING the player is created or retargeted and started, then the state becomes
    // PRESENTING and listeners get SELECTION_SUCCEED.
    if (state == NOT_PRESENTING) {
      state = PRESENTATION_PENDING;
      System.out
          .println("####################this.state = PRESENTATION_PENDING;######state="
              + state);

      if (player == null) {
        System.out
            .println("####################createPlayer(dstLocator)######state="
                + state);
        player = MediaManager.getInstance().createPlayer(dstLocator);
      } else {
        player.setDataSource(dstLocator);
      }
      
      // If createPlayer returned null, nothing is started, yet the selector still moves to
      // PRESENTING and reports success.
      if (player != null) {
        player.start();
      } else {
        System.out
            .println("####################player==null too######state=" + state);
      }

      if (success) {
        se = new SelectorEventImpl(SelectorEvent.SELECTION_SUCCEED,
            SelectorEvent.REASON_OTHER, this);
        state = PRESENTING;
        System.out
            .println("####################this.state = PRESENTING;######state="
                + state);
      } else {
        se = new SelectorEventImpl(SelectorEvent.SELECTION_FAILED,
            SelectorEvent.REASON_OTHER, this);
        state = NOT_PRESENTING;
      }

      for (int i = 0; i < listenerVector.size(); i++) {
        sl = listenerVector.get(i);
        sl.processEvent(se);
      }
    } else if (state == PRESENTING) {
      // Switching while presenting stops the running player under its monitor, points it at the
      // new locator and restarts it, so the same Player instance is reused.
      state = PRESENTATION_PENDING;
      if (player != null) {
        synchronized (player) {
          player.stop();
        }
        System.out
            .println("####################setDataSource(dstLocator)######state="
                + state);
        player.setDataSource(dstLocator);
      } else {
        System.out
            .println("####################player==null#########################");
      }

      if (player != null) {
        player.start();
      } else {
        System.out
            .println("####################player==null too######state=" + state);
      }

      if (success) {
        se = new SelectorEventImpl(SelectorEvent.SELECTION_SUCCEED,
            SelectorEvent.REASON_OTHER, this);
        state = PRESENTING;
        System.out
            .println("####################this.state = PRESENTING;######state="
                + state);
      } else {
        se = new SelectorEventImpl(SelectorEvent.SELECTION_FAILED,
            SelectorEvent.REASON_OTHER, this);
        state = NOT_PRESENTING;
      }

      for (int i = 0; i < listenerVector.size(); i++) {
        sl = listenerVector.get(i);
        sl.processEvent(se);
      }
    } else if (state != PRESENTATION_PENDING) {
      throw new IllegalStateException("Selector stay in wrong state");
    } else {
      // A select during PRESENTATION_PENDING leaves the state and player unchanged and only tells
      // listeners that the attempt was interrupted.
      se = new SelectorEventImpl(SelectorEvent.SELECTION_FAILED,
          SelectorEvent.FAILED_REASON_INTERRUPTED, this);
      for (int i = 0; i < listenerVector.size(); i++) {
        sl = listenerVector.get(i);
        sl.processEvent(se);
      }
    }
  }

  public void select(SIService service) throws IllegalStateException,
      SecurityException {
    try {
      // The locator is built from the service's DVB locator and network ID; if that is invalid,
      // the stack trace is printed and the call returns with the state unchanged.
      dstLocator =  new DvbNetworkBoundLocator(service.getDvbLocator(), service.getNetworkID());
      if (dstLocator != null) {
        select(dstLocator);
      }
    } catch (InvalidLocatorException ex) {
      ex.printStackTrace();
    }
  }

  public void stop() throws SecurityException, IllegalStateException {
    SelectorEvent se = null;
    SelectorListener sl = null;
    System.out
        .println("####################public void stop()######state=" + state);
    // Stopping a released selector throws, while stopping an idle one does nothing and sends no
    // event.
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    } else if (state == NOT_PRESENTING) {
    } else {
      if (player != null) {
        System.out
            .println("####################before player.stop();######state="
                + state);
        player.stop();
        System.out
            .println("####################after player.stop();######state="
                + state);
      }
      // Any other state, including PRESENTATION_PENDING, ends in NOT_PRESENTING with a
      // USER_STOPPED event, and the player is kept for a later select.
      state = NOT_PRESENTING;
      System.out
          .println("##################if (this.userStop) {########state="
              + state);
      se = new SelectorEventImpl(SelectorEvent.SELECTION_STOPPED,
          SelectorEvent.STOPPED_REASON_USER_STOPPED, this);
      for (int i = 0; i < listenerVector.size(); i++) {
        sl = listenerVector.get(i);
        sl.processEvent(se);
      }
    }
  }

  public void release() throws SecurityException, IllegalStateException {
    System.out.println("####################public void release()######state="
        + state);
    SelectorEvent se = null;
    SelectorListener sl = null;

    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }

    if ((state == PRESENTATION_PENDING) || (state == PRESENTING)) {
      System.out
          .println("####################if ((state == PRESENTATION_PENDING) || (state == PRESENTING))######state="
              + state);
      // An active selector is stopped first, so listeners see SELECTION_STOPPED before
      // SELECTION_RELEASED.
      stop();
    }
    // After the stop above, every state the constructor and methods can set arrives here as
    // NOT_PRESENTING.
    if (state == NOT_PRESENTING) {
      System.out
          .println("####################if (state == NOT_PRESENTING)######state="
              + state);
      if (player != null) {
        System.out
            .println("####################before player.deallocate();######state="
                + state);
        player.deallocate();
        System.out
            .println("####################after player.deallocate();######state="
                + state);
        // Dropping the reference makes a reused selector create a fresh player on its next select.
        player = null;
      }
      state = RELEASED;
      se = new SelectorEventImpl(SelectorEvent.SELECTION_RELEASED,
          SelectorEvent.REASON_OTHER, this);
      for (int i = 0; i < listenerVector.size(); i++) {
        sl = listenerVector.get(i);
        sl.processEvent(se);
      }
      listenerVector.clear();
    }
    // init() clears the locator and listeners, and the state is kept RELEASED before the selector
    // is removed from the factory pool.
    init();
    // Without this assignment, init would leave NOT_PRESENTING and the selector would accept
    // select again.
    state = RELEASED;
    ((SelectorFactoryImpl) SelectorFactoryImpl.getInstance())
        .removeSelector(this);
  }

  public Player getContentPlayer() throws SecurityException,
      IllegalStateException {
    System.out
        .println("####################public org.ixnelix.media.Player getContentPlayer()######state="
            + state);
    // The player is handed out only while PRESENTING; during PRESENTATION_PENDING or after stop
    // the call throws, even though a player may exist.
    if (state == PRESENTING) {
      return player;
    } else {
      throw new IllegalStateException("Selector stay in wrong state");
    }
  }

  public Locator getLocator() {
    // Returns the last requested locator even after stop; init, and therefore release, reset it to
    // null.
    return dstLocator;
  }

  public void addListener(SelectorListener listener) throws SelectorException,
      IllegalStateException {
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }
    // A null listener is ignored rather than rejected.
    if (listener != null) {
      listenerVector.add(listener);
    }
  }

  public void removeListener(SelectorListener listener)
      throws SelectorException, IllegalStateException {
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }
    if (listener != null) {
      // Removes only the first matching entry, as Vector.remove does.
      listenerVector.remove(listener);
    }
  }

  /**
   * The factory reads this to find reusable and live selectors.
   */
  protected int getState() {
    return state;
  }
}
