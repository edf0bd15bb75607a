/*
 * Names each kind of TV input source as a string constant. As interface fields, these are
 * implicitly public, static and final compile-time constants.
 */
package org.ixnelix.tv;

import org.ixnelix.tv.common.IConfigGroup;

public interface ITvConfig extends IConfigGroup {
	  String  INPUT_SOURCE_NAME_ATV = "ATV";
	  String  INPUT_SOURCE_NAME_DTV = "DTV";
	  String  INPUT_SOURCE_NAME_COMPONENT = "COMPONENT";
	  String  INPUT_SOURCE_NAME_COMPOSITE = "COMPOSITE";
	  String  INPUT_SOURCE_NAME_HDMI = "HDMI";
	  String  INPUT_SOURCE_NAME_SCART = "SCART";
	  String  INPUT_SOURCE_NAME_SVIDEO = "SVIDEO";
	  String  INPUT_SOURCE_NAME_VGA = "VGA";
	  String  INPUT_SOURCE_NAME_CUSTOM = "CUSTOM";
	  String  INPUT_SOURCE_NAME_ANDROID = "ANDROID";
	  String  INPUT_SOURCE_NAME_UNKNOWN = "UNKNOWN";
}
