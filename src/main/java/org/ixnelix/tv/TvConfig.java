package org.ixnelix.tv;

import org.ixnelix.tv.common.AbstractConfigGroup;

/**
 * TV configuration group - this class contains methods to access TV configuration items.
 * <br/>
 */

public final class TvConfig extends AbstractConfigGroup implements ITvConfig {
    
    /**
     * Constructor - basically this class is to provide convenient methods for client-side access
     */
    
    public TvConfig() {
        super();
        // Runs init() once the AbstractConfigGroup constructor has completed.
        init();
    }
}
