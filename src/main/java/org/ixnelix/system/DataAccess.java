package org.ixnelix.system;

import impl.ngb.system.DataAccessImpl;

/**
 * Singleton entry point. getInstance hands out the object from DataAccessImpl.getInstance, so that
 * class must extend DataAccess.
 */
public class DataAccess {
    private static DataAccess THE_INSTANCE = null;
    
    protected DataAccess() {
    }
    
    public static DataAccess getInstance() {
        if (THE_INSTANCE == null)
            THE_INSTANCE = DataAccessImpl.getInstance();
        
        return THE_INSTANCE;
    }

   /** 
     * Get property value.
     * 
     * @param strItem the path to property.
     * @return value of property.
     */
    public String getProperty(String strItem) {
        // The base class returns null. Real values come from the subclass returned by getInstance.
        return null;
    }
    
    /** 
     * Set property value.
     * 
     * @param strItem the path to property.
     * @param strValue value of property.
     * @return 0: success 1: fail
     */
    public int setProperty(String strItem, String strValue) {
        // Follows the documented convention: 0 means success, 1 means failure.
        return 0;
    }

   /** 
     * Save property to storage.
     * 
     * @return true: Success false: Failed.
     */
    public boolean saveToNvm() {
        return false;
    }
    
    /** 
     * Restore property from storage.
     * 
     * @return true: Success false: Failed.
     */
    public boolean restoreFromNvm() {
        return false;
    }

    /** 
     * Restore default property to storage.
     * 
     * @return true: Success false: Failed.
     */
    public boolean restoreDefault() {
        return false;
    }

}
