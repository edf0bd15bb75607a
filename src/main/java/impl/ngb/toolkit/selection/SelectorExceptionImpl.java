package impl.ngb.toolkit.selection;

import org.ixnelix.toolkit.selection.SelectorException;

/**
 * This class implements all logic of selector exceptions has used in Selector
 * objects. And saves it to the classes - ancestors
 */
public class SelectorExceptionImpl extends SelectorException {
  private static final long serialVersionUID = -7853172074516535150L;
  private int type = 0;
  Object addInfo = null;

  /**
   * These are the values for type; createSelector uses INSUFFICIENT_RESOURCES_EXCEPTION when no
   * selector can be handed out.
   */
  public static final int INSUFFICIENT_RESOURCES_EXCEPTION = 0;
  public static final int SERVICE_COMPONENT_EXCEPTION = 1;

  protected SelectorExceptionImpl(int type, Object additionalInformation,
      String reason) {
    super(type, additionalInformation, reason);
    // Type and extra information are also kept here, and the getters below read these fields.
    this.type = type;
    this.addInfo = additionalInformation;
  }

  public int getType() {
    return this.type;
  }

  public Object getAdditionalInformation() {
    return this.addInfo;
  }
}
