package org.ixnelix.tv.picture;

import org.ixnelix.tv.common.IConfigGroup;

/**
 * Interface to Configuration information
 * 
 */
public interface IPictureConfig extends
        IConfigGroup {
}
