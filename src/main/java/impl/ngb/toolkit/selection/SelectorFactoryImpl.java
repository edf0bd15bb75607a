/*
 * Keeps a pool of at most three selectors behind a singleton that is created on the first call,
 * and hands out a released selector for reuse before building a new one. createSelector scans the
 * pool for a RELEASED entry and reinitialises it; otherwise it adds a fresh SelectorImpl until the
 * cap is reached. getSelectors reports only the entries that are not released, and removeSelector
 * drops an entry, which SelectorImpl.release calls on itself.
 */
package impl.ngb.toolkit.selection;

import java.util.Vector;

import org.ixnelix.toolkit.selection.Selector;
import org.ixnelix.toolkit.selection.SelectorException;
import org.ixnelix.toolkit.selection.SelectorFactory;

/**
 * This class provides a way to create and support Selector objects. Set of
 * their support functions is in the ancestors
 */
public class SelectorFactoryImpl extends SelectorFactory {
  private static SelectorFactory THE_INSTANCE = null;
  private static int MAX_SELECTORS = 3;
  private Vector<SelectorImpl> selectorVector = null;

  protected SelectorFactoryImpl() {
    selectorVector = new Vector<SelectorImpl>();
  }

  public static SelectorFactory getInstance() {
    if (THE_INSTANCE == null) {
      THE_INSTANCE = new SelectorFactoryImpl();
    }
    return THE_INSTANCE;
  }

  public void removeSelector(Selector sl) {
    if (selectorVector != null) {
      selectorVector.removeElement(sl);
    }
  }

  public Selector createSelector() throws SelectorException {
    SelectorImpl sl = null;

    // Reuse comes first: the first RELEASED entry is reset by init and returned, so it does not
    // count against the cap.
    if (selectorVector.size() > 0) {
      for (int i = 0; i < selectorVector.size(); i++) {
        if (selectorVector.get(i).getState() == SelectorImpl.RELEASED) {
          sl = selectorVector.get(i);
          sl.init();
          break;
        }
      }
    }
    if (sl == null) {
      // This point is reached only when no entry can be reused; with three entries already pooled,
      // a fourth request throws INSUFFICIENT_RESOURCES_EXCEPTION.
      if (selectorVector.size() >= MAX_SELECTORS) {
        throw new SelectorExceptionImpl(
            SelectorExceptionImpl.INSUFFICIENT_RESOURCES_EXCEPTION, null,
            "Insufficient Resources Exception");
      }
      sl = new SelectorImpl();
      selectorVector.add(sl);
    }

    return sl;
  }

  public Selector[] getSelectors() {

    // The result is a snapshot array, so later pool changes do not alter it, and an empty pool
    // yields a zero-length array.
    Vector<SelectorImpl> tempVector = new Vector<SelectorImpl>();
    for (int i = 0; i < selectorVector.size(); i++) {
      if (selectorVector.get(i).getState() != SelectorImpl.RELEASED) {
        tempVector.add(selectorVector.get(i));
      }
    }
    return tempVector.toArray(new SelectorImpl[0]);
  }
}
