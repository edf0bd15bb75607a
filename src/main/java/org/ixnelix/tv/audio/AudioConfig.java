/*
 * Audio settings group; its constructor builds the option tables through init.
 */
package org.ixnelix.tv.audio;

import org.ixnelix.tv.common.AbstractConfigGroup;

public final class AudioConfig  extends AbstractConfigGroup implements IAudioConfig {

	public AudioConfig() {
		init();
	}
}
