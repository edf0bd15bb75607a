/*
 * Marker type for the audio settings group; it adds nothing to IConfigGroup.
 */
package org.ixnelix.tv.audio;

import org.ixnelix.tv.common.IConfigGroup;

public interface IAudioConfig extends IConfigGroup {
}
