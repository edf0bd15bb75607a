package impl.ngb.toolkit.selection;

import org.ixnelix.toolkit.selection.SelectorEvent;

/**
 * This class implements all logic of selector events is used in Selector
 * objects. And saves it to the classes - ancestors
 */
public class SelectorEventImpl extends SelectorEvent {

  private static final long serialVersionUID = 8992702063245108495L;

  /**
   * Event ids and reason codes are passed to SelectorEvent unchanged, with no checks here.
   */
  protected SelectorEventImpl(int eventId, int reason, Object source) {
    super(eventId, reason, source);
  }
}
