/*
 * Builds the picture configuration group by running the inherited init from the constructor; the
 * override adds no steps.
 */
package org.ixnelix.tv.picture;

import org.ixnelix.tv.common.AbstractConfigGroup;

/**
 * Configuration information for the Picture Driver
 *
 */
public final class PictureConfig extends AbstractConfigGroup implements
        IPictureConfig {

    public PictureConfig() {
        init();
    }

    @Override
    protected void init() {
        super.init();
    }	
}
