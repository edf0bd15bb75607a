/*
 * Translates key codes into NGB key values through six static HashMaps. The class initializer
 * fills each map once, in the static block that follows its declaration, before any other class
 * can read it. Two maps are keyed by String: UserInput2ValueMap names each NGB value with a VK_ or
 * RCK_ name, and KeyEvent2ValueMap names each input code with a KEYCODE_ name. The other four are
 * keyed by those input codes and return NGB values: keyCodeMap for control and remote keys,
 * keyTypedMap and KBShiftkeyTypedMap for typing keys without and with Shift, and RCKExtraCodeMap
 * for a further set of remote codes. No method joins them, so the caller picks the map, and get
 * returns null for a code that map does not hold.
 */
package impl.ngb.interact;

import java.util.HashMap;
import java.util.Map;

/**
 * User input to actual virtual key map utility class.
 */

public class NgbKeyMap {

	/**
	 * Name-to-value table for the output side. Every value that keyCodeMap returns appears here
	 * under at least one name; for example, 0x13 (KEYCODE_DPAD_UP) gives 0x26, which is VK_UP.
	 * Keys compare with String.equals, so a lookup must match the spelling and case used here,
	 * such as RCK_CALENDER or RCK_FAST_BACKWORD.
	 */
	public static Map<String, Integer> UserInput2ValueMap = new HashMap<String, Integer>();

	static {
		// RCK_ values start at 0x901 and VK_ values stop at 0x20D, so the two name groups never
		// share a value. RCK_RETURN is what keyCodeMap gives for 0x04, KEYCODE_BACK.
		UserInput2ValueMap.put("RCK_RETURN", 0x1000);

		// VK_0 to VK_9 run from 0x30 to 0x39. keyTypedMap returns these same values for both the
		// top-row digit keys and the numpad digit keys.
		UserInput2ValueMap.put("VK_0", 0x30);
		UserInput2ValueMap.put("VK_1", 0x31);
		UserInput2ValueMap.put("VK_2", 0x32);
		UserInput2ValueMap.put("VK_3", 0x33);
		UserInput2ValueMap.put("VK_4", 0x34);
		UserInput2ValueMap.put("VK_5", 0x35);
		UserInput2ValueMap.put("VK_6", 0x36);
		UserInput2ValueMap.put("VK_7", 0x37);
		UserInput2ValueMap.put("VK_8", 0x38);
		UserInput2ValueMap.put("VK_9", 0x39);
		// keyTypedMap returns these two values for KEYCODE_STAR (0x11) and KEYCODE_POUND (0x12).
		// RCKExtraCodeMap gives those same two codes 0x90F and 0x910 instead, and neither of those
		// values has a name here.
		UserInput2ValueMap.put("VK_ASTERISK", 0x97);
		UserInput2ValueMap.put("VK_NUM_SIGN", 0x208);

		// The arrow values are not in key order: LEFT is 0x25, UP 0x26, RIGHT 0x27 and DOWN 0x28.
		// keyCodeMap maps the DPAD codes 0x13 to 0x16 onto them one by one, not by a fixed offset.
		UserInput2ValueMap.put("VK_UP", 0x26);
		UserInput2ValueMap.put("VK_DOWN", 0x28);
		UserInput2ValueMap.put("VK_LEFT", 0x25);
		UserInput2ValueMap.put("VK_RIGHT", 0x27);
		UserInput2ValueMap.put("VK_ENTER", 0x0A);

		UserInput2ValueMap.put("RCK_VOLUME_UP", 0x100d);
		UserInput2ValueMap.put("RCK_VOLUME_DOWN", 0x100e);

		UserInput2ValueMap.put("VK_CLEAR", 0x0c);
		// VK_A to VK_Z (0x41 to 0x5A) are what KBShiftkeyTypedMap returns for letters. keyTypedMap
		// returns a value 0x20 higher for the same key: KEYCODE_A (0x1D) gives 0x41 shifted and
		// 0x61 unshifted.
		UserInput2ValueMap.put("VK_A", 0x41);
		UserInput2ValueMap.put("VK_B", 0x42);
		UserInput2ValueMap.put("VK_C", 0x43);
		UserInput2ValueMap.put("VK_D", 0x44);
		UserInput2ValueMap.put("VK_E", 0x45);
		UserInput2ValueMap.put("VK_F", 0x46);
		UserInput2ValueMap.put("VK_G", 0x47);
		UserInput2ValueMap.put("VK_H", 0x48);
		UserInput2ValueMap.put("VK_I", 0x49);
		UserInput2ValueMap.put("VK_J", 0x4A);
		UserInput2ValueMap.put("VK_K", 0x4B);
		UserInput2ValueMap.put("VK_L", 0x4C);
		UserInput2ValueMap.put("VK_M", 0x4D);
		UserInput2ValueMap.put("VK_N", 0x4E);
		UserInput2ValueMap.put("VK_O", 0x4F);
		UserInput2ValueMap.put("VK_P", 0x50);
		UserInput2ValueMap.put("VK_Q", 0x51);
		UserInput2ValueMap.put("VK_R", 0x52);
		UserInput2ValueMap.put("VK_S", 0x53);
		UserInput2ValueMap.put("VK_T", 0x54);
		UserInput2ValueMap.put("VK_U", 0x55);
		UserInput2ValueMap.put("VK_V", 0x56);
		UserInput2ValueMap.put("VK_W", 0x57);
		UserInput2ValueMap.put("VK_X", 0x58);
		UserInput2ValueMap.put("VK_Y", 0x59);
		UserInput2ValueMap.put("VK_Z", 0x5A);

		UserInput2ValueMap.put("VK_COMMA", 0x2C);
		UserInput2ValueMap.put("VK_PERIOD", 0x2E);
		UserInput2ValueMap.put("VK_ALT", 0x12);
		// HashMap.put keeps only the last value for a key. Repeating a name with the same value,
		// as here and in the later repeats, leaves the map as it was, but a repeat with a
		// different value would replace the earlier one.
		UserInput2ValueMap.put("VK_ALT", 0x12);
		UserInput2ValueMap.put("VK_SHIFT", 0x10);
		UserInput2ValueMap.put("VK_SHIFT", 0x10);
		UserInput2ValueMap.put("VK_TAB", 0x09);
		UserInput2ValueMap.put("VK_SPACE", 0x20);

		UserInput2ValueMap.put("RCK_WEB", 0x1078);
		UserInput2ValueMap.put("RCK_EMAIL", 0x1079);

		UserInput2ValueMap.put("VK_ENTER", 0x0A);
		UserInput2ValueMap.put("VK_BACK_SPACE", 0x08);

		UserInput2ValueMap.put("VK_BACK_QUOTE", 0xC0);
		UserInput2ValueMap.put("VK_MINUS", 0x2D);
		UserInput2ValueMap.put("VK_EQUALS", 0x3D);
		UserInput2ValueMap.put("VK_OPEN_BRACKET", 0x5B);
		UserInput2ValueMap.put("VK_CLOSE_BRACKET", 0x5D);
		UserInput2ValueMap.put("VK_BACK_SLASH", 0x5C);
		UserInput2ValueMap.put("VK_SEMICOLON", 0x3B);
		UserInput2ValueMap.put("VK_QUOTES", 0xDE);
		UserInput2ValueMap.put("VK_SLASH", 0x2F);
		// These values are above 0xFF. keyTypedMap returns 0x200 and 0x209 for KEYCODE_AT (0x4D)
		// and KEYCODE_PLUS (0x51), and KBShiftkeyTypedMap returns them for shifted KEYCODE_2 and
		// shifted KEYCODE_EQUALS.
		UserInput2ValueMap.put("VK_AT", 0x200);
		UserInput2ValueMap.put("VK_PLUS", 0x209);

		UserInput2ValueMap.put("VK_CONTEXT_MENU", 0x20D);
		UserInput2ValueMap.put("RCK_SEARCH", 0x1015);
		UserInput2ValueMap.put("RCK_PLAY_PAUSE", 0x103f);
		UserInput2ValueMap.put("RCK_STOP", 0x1041);
		UserInput2ValueMap.put("RCK_NEXT", 0x104e);
		UserInput2ValueMap.put("RCK_PREV", 0x104d);
		UserInput2ValueMap.put("RCK_REWIND", 0x1045);
		UserInput2ValueMap.put("RCK_FAST_FORWARD", 0x1047);

		UserInput2ValueMap.put("VK_PAGE_UP", 0x21);
		UserInput2ValueMap.put("VK_PAGE_DOWN", 0x22);
		UserInput2ValueMap.put("VK_ESCAPE", 0x1B);
		// keyTypedMap gives VK_DELETE for KEYCODE_FORWARD_DEL (0x70), while KEYCODE_DEL (0x43)
		// gives VK_BACK_SPACE (0x08).
		UserInput2ValueMap.put("VK_DELETE", 0x7f);

		UserInput2ValueMap.put("VK_CONTROL", 0x11);
		UserInput2ValueMap.put("VK_CONTROL", 0x11);

		UserInput2ValueMap.put("VK_CAPS_LOCK", 0x14);
		UserInput2ValueMap.put("VK_SCROLL_LOCK", 0x91);
		UserInput2ValueMap.put("VK_META", 0x9D);
		UserInput2ValueMap.put("VK_META", 0x9D);

		UserInput2ValueMap.put("VK_PRINTSCREEN", 0x9A);
		UserInput2ValueMap.put("VK_PAUSE", 0x13);
		UserInput2ValueMap.put("VK_HOME", 0x24);
		UserInput2ValueMap.put("VK_END", 0x23);
		UserInput2ValueMap.put("VK_INSERT", 0x9B);

		UserInput2ValueMap.put("RCK_PLAY", 0x1040);
		UserInput2ValueMap.put("RCK_PAUSE", 0x1042);
		UserInput2ValueMap.put("RCK_EJECT", 0x1054);
		UserInput2ValueMap.put("RCK_RECORD", 0x1046);
		UserInput2ValueMap.put("VK_F1", 0x70);
		UserInput2ValueMap.put("VK_F2", 0x71);
		UserInput2ValueMap.put("VK_F3", 0x72);
		UserInput2ValueMap.put("VK_F4", 0x73);
		UserInput2ValueMap.put("VK_F5", 0x74);
		UserInput2ValueMap.put("VK_F6", 0x75);
		UserInput2ValueMap.put("VK_F7", 0x76);
		UserInput2ValueMap.put("VK_F8", 0x77);
		UserInput2ValueMap.put("VK_F9", 0x78);
		UserInput2ValueMap.put("VK_F10", 0x79);
		UserInput2ValueMap.put("VK_F11", 0x7A);
		UserInput2ValueMap.put("VK_F12", 0x7B);

		UserInput2ValueMap.put("VK_NUM_LOCK", 0x90);
		// keyTypedMap turns the numpad digit codes 0x90 to 0x99 into VK_0 to VK_9 (0x30 to 0x39),
		// not into these VK_NUMPAD values.
		UserInput2ValueMap.put("VK_NUMPAD0", 0x60);
		UserInput2ValueMap.put("VK_NUMPAD1", 0x61);
		UserInput2ValueMap.put("VK_NUMPAD2", 0x62);
		UserInput2ValueMap.put("VK_NUMPAD3", 0x63);
		UserInput2ValueMap.put("VK_NUMPAD4", 0x64);
		UserInput2ValueMap.put("VK_NUMPAD5", 0x65);
		UserInput2ValueMap.put("VK_NUMPAD6", 0x66);
		UserInput2ValueMap.put("VK_NUMPAD7", 0x67);
		UserInput2ValueMap.put("VK_NUMPAD8", 0x68);
		UserInput2ValueMap.put("VK_NUMPAD9", 0x69);

		// keyTypedMap gives these five values for KEYCODE_NUMPAD_DIVIDE, MULTIPLY, SUBTRACT, ADD
		// and DOT, which are 0x9A to 0x9E.
		UserInput2ValueMap.put("VK_DIVIDE", 0x6F);
		UserInput2ValueMap.put("VK_MULTIPLY", 0x6A);
		UserInput2ValueMap.put("VK_SUBTRACT", 0x6D);
		UserInput2ValueMap.put("VK_ADD", 0x6B);
		UserInput2ValueMap.put("VK_DECIMAL", 0x6E);

		UserInput2ValueMap.put("VK_COMMA", 0x2C);
		UserInput2ValueMap.put("VK_ENTER", 0x0A);
		UserInput2ValueMap.put("VK_EQUALS", 0x3D);
		// keyTypedMap returns these two values for the numpad parentheses (0xA2 and 0xA3).
		// KBShiftkeyTypedMap returns them for shifted KEYCODE_9 (0x10) and shifted KEYCODE_0
		// (0x07).
		UserInput2ValueMap.put("VK_LEFT_PARENTHESIS", 0x207);
		UserInput2ValueMap.put("VK_RIGHT_PARENTHESIS", 0x20A);

		// RCK_MUTE is the value for three input codes: keyCodeMap gives it for 0x5B and 0xA4, and
		// RCKExtraCodeMap gives it for 0x105.
		UserInput2ValueMap.put("RCK_MUTE", 0x100C);
		UserInput2ValueMap.put("RCK_INFO", 0x1004);
		UserInput2ValueMap.put("RCK_CHANNEL_UP", 0x100F);
		UserInput2ValueMap.put("RCK_CHANNEL_DOWN", 0x1010);
		UserInput2ValueMap.put("RCK_ZOOM", 0x1052);
		UserInput2ValueMap.put("RCK_TV", 0x1071);

		UserInput2ValueMap.put("VK_WINDOWS", 0x20C);
		UserInput2ValueMap.put("VK_HELP", 0x9C);

		UserInput2ValueMap.put("RCK_BOOKMARK", 0x108D);
		UserInput2ValueMap.put("RCK_SUBTITLE", 0x1009);
		UserInput2ValueMap.put("RCK_SETTING", 0x1005);
		UserInput2ValueMap.put("RCK_LANGUAGE", 0x1007);
		UserInput2ValueMap.put("RCK_CALENDER", 0x107B);
		UserInput2ValueMap.put("RCK_MUSIC", 0x1076);
		UserInput2ValueMap.put("RCK_CACULATOR", 0x107D);

		// keyCodeMap reaches these from KEYCODE_PROG_RED to KEYCODE_PROG_BLUE (0xB7 to 0xBA), and
		// RCKExtraCodeMap reaches them from 0x113 to 0x116.
		UserInput2ValueMap.put("RCK_RED", 0x901);
		UserInput2ValueMap.put("RCK_GREEN", 0x902);
		UserInput2ValueMap.put("RCK_YELLOW", 0x903);
		UserInput2ValueMap.put("RCK_BLUE", 0x904);

		// Of this block, only RCK_FAST_BACKWORD and RCK_STANDBY are new names. Every other line
		// repeats an earlier name with the same value; 0x100f and 0x100F are the same number.
		UserInput2ValueMap.put("RCK_VOLUME_DOWN", 0x100e);
		UserInput2ValueMap.put("RCK_VOLUME_UP", 0x100d);
		UserInput2ValueMap.put("RCK_CHANNEL_UP", 0x100f);
		UserInput2ValueMap.put("RCK_CHANNEL_DOWN", 0x1010);
		UserInput2ValueMap.put("RCK_FAST_BACKWORD", 0x1048);
		UserInput2ValueMap.put("RCK_FAST_FORWARD", 0x1047);
		UserInput2ValueMap.put("RCK_PLAY_PAUSE", 0x103f);
		UserInput2ValueMap.put("RCK_STOP", 0x1041);
		UserInput2ValueMap.put("VK_ENTER", 0x0a);
		UserInput2ValueMap.put("RCK_MUTE", 0x100c);
		UserInput2ValueMap.put("RCK_STANDBY", 0x100A);

		// keyCodeMap gives neither of these values. RCKExtraCodeMap gives 0x1008 for 0x106, and
		// gives 0x1002 for both 0x52 and 0x110.
		UserInput2ValueMap.put("RCK_AUDIO_MODE", 0x1008);
		UserInput2ValueMap.put("RCK_MENU", 0x1002);

		UserInput2ValueMap.put("RCK_VOD", 0x1073);
		UserInput2ValueMap.put("RCK_TV", 0x1071);
		UserInput2ValueMap.put("RCK_MUSIC", 0x1076);
		UserInput2ValueMap.put("RCK_SWITCH", 0x1087);
		// RCKExtraCodeMap returns RCK_HELP for 0xAC, KEYCODE_GUIDE.
		UserInput2ValueMap.put("RCK_HELP", 0x1003);
	}

	/**
	 * Name-to-code table for the input side; its values are the keys of the four Integer-keyed
	 * maps. A number can mean a different key on each side: 0x30 is KEYCODE_T here but VK_0 in
	 * UserInput2ValueMap, so a lookup must know which side a number comes from.
	 */
	public static Map<String, Integer> KeyEvent2ValueMap = new HashMap<String, Integer>();

	static {
		// keycodes
		KeyEvent2ValueMap.put("KEYCODE_BACK", 0x04);
		// KEYCODE_0 to KEYCODE_9 run from 0x07 to 0x10, and keyTypedMap adds 0x29 to each (0x07 +
		// 0x29 = 0x30, VK_0).
		KeyEvent2ValueMap.put("KEYCODE_0", 0x07);
		KeyEvent2ValueMap.put("KEYCODE_1", 0x08);
		KeyEvent2ValueMap.put("KEYCODE_2", 0x09);
		KeyEvent2ValueMap.put("KEYCODE_3", 0x0A);
		KeyEvent2ValueMap.put("KEYCODE_4", 0x0B);
		KeyEvent2ValueMap.put("KEYCODE_5", 0x0C);
		KeyEvent2ValueMap.put("KEYCODE_6", 0x0D);
		KeyEvent2ValueMap.put("KEYCODE_7", 0x0E);
		KeyEvent2ValueMap.put("KEYCODE_8", 0x0F);
		KeyEvent2ValueMap.put("KEYCODE_9", 0x10);
		KeyEvent2ValueMap.put("KEYCODE_STAR", 0x11);
		KeyEvent2ValueMap.put("KEYCODE_POUND", 0x12);
		KeyEvent2ValueMap.put("KEYCODE_DPAD_UP", 0x13);
		KeyEvent2ValueMap.put("KEYCODE_DPAD_DOWN", 0x14);
		KeyEvent2ValueMap.put("KEYCODE_DPAD_LEFT", 0x15);
		KeyEvent2ValueMap.put("KEYCODE_DPAD_RIGHT", 0x16);
		KeyEvent2ValueMap.put("KEYCODE_DPAD_CENTER", 0x17);
		KeyEvent2ValueMap.put("KEYCODE_VOLUME_UP", 0x18);
		KeyEvent2ValueMap.put("KEYCODE_VOLUME_DOWN", 0x19);
		KeyEvent2ValueMap.put("KEYCODE_CLEAR", 0x1C);
		KeyEvent2ValueMap.put("KEYCODE_A", 0x1D);
		KeyEvent2ValueMap.put("KEYCODE_B", 0x1E);
		KeyEvent2ValueMap.put("KEYCODE_C", 0x1F);
		KeyEvent2ValueMap.put("KEYCODE_D", 0x20);
		KeyEvent2ValueMap.put("KEYCODE_E", 0x21);
		KeyEvent2ValueMap.put("KEYCODE_F", 0x22);
		KeyEvent2ValueMap.put("KEYCODE_G", 0x23);
		KeyEvent2ValueMap.put("KEYCODE_H", 0x24);
		KeyEvent2ValueMap.put("KEYCODE_I", 0x25);
		KeyEvent2ValueMap.put("KEYCODE_J", 0x26);
		KeyEvent2ValueMap.put("KEYCODE_K", 0x27);
		KeyEvent2ValueMap.put("KEYCODE_L", 0x28);
		KeyEvent2ValueMap.put("KEYCODE_M", 0x29);
		KeyEvent2ValueMap.put("KEYCODE_N", 0x2A);
		KeyEvent2ValueMap.put("KEYCODE_O", 0x2B);
		KeyEvent2ValueMap.put("KEYCODE_P", 0x2C);
		KeyEvent2ValueMap.put("KEYCODE_Q", 0x2D);
		KeyEvent2ValueMap.put("KEYCODE_R", 0x2E);
		KeyEvent2ValueMap.put("KEYCODE_S", 0x2F);
		KeyEvent2ValueMap.put("KEYCODE_T", 0x30);
		KeyEvent2ValueMap.put("KEYCODE_U", 0x31);
		KeyEvent2ValueMap.put("KEYCODE_V", 0x32);
		KeyEvent2ValueMap.put("KEYCODE_W", 0x33);
		KeyEvent2ValueMap.put("KEYCODE_X", 0x34);
		KeyEvent2ValueMap.put("KEYCODE_Y", 0x35);
		KeyEvent2ValueMap.put("KEYCODE_Z", 0x36);
		KeyEvent2ValueMap.put("KEYCODE_COMMA", 0x37);
		KeyEvent2ValueMap.put("KEYCODE_PERIOD", 0x38);
		KeyEvent2ValueMap.put("KEYCODE_ALT_LEFT", 0x39);
		KeyEvent2ValueMap.put("KEYCODE_ALT_RIGHT", 0x3A);
		KeyEvent2ValueMap.put("KEYCODE_SHIFT_LEFT", 0x3B);
		KeyEvent2ValueMap.put("KEYCODE_SHIFT_RIGHT", 0x3C);
		KeyEvent2ValueMap.put("KEYCODE_TAB", 0x3D);
		KeyEvent2ValueMap.put("KEYCODE_SPACE", 0x3E);
		KeyEvent2ValueMap.put("KEYCODE_EXPLORER", 0x40);
		KeyEvent2ValueMap.put("KEYCODE_ENVELOPE", 0x41);
		KeyEvent2ValueMap.put("KEYCODE_ENTER", 0x42);
		KeyEvent2ValueMap.put("KEYCODE_GRAVE", 0x44);
		KeyEvent2ValueMap.put("KEYCODE_MINUS", 0x45);
		KeyEvent2ValueMap.put("KEYCODE_EQUALS", 0x46);
		KeyEvent2ValueMap.put("KEYCODE_LEFT_BRACKET", 0x47);
		KeyEvent2ValueMap.put("KEYCODE_RIGHT_BRACKET", 0x48);
		KeyEvent2ValueMap.put("KEYCODE_BACKSLASH", 0x49);
		KeyEvent2ValueMap.put("KEYCODE_SEMICOLON", 0x4A);
		KeyEvent2ValueMap.put("KEYCODE_APOSTROPHE", 0x4B);
		KeyEvent2ValueMap.put("KEYCODE_SLASH", 0x4C);
		KeyEvent2ValueMap.put("KEYCODE_AT", 0x4D);
		KeyEvent2ValueMap.put("KEYCODE_PLUS", 0x51);
		KeyEvent2ValueMap.put("KEYCODE_SEARCH", 0x54);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_PLAY_PAUSE", 0x55);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_STOP", 0x56);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_NEXT", 0x57);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_PREVIOUS", 0x58);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_REWIND", 0x59);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_FAST_FORWARD", 0x5A);
		KeyEvent2ValueMap.put("KEYCODE_PAGE_UP", 0x5C);
		KeyEvent2ValueMap.put("KEYCODE_PAGE_DOWN", 0x5D);
		KeyEvent2ValueMap.put("KEYCODE_ESCAPE", 0x6F);
		KeyEvent2ValueMap.put("KEYCODE_FORWARD_DEL", 0x70);
		KeyEvent2ValueMap.put("KEYCODE_CTRL_LEFT", 0x71);
		KeyEvent2ValueMap.put("KEYCODE_CTRL_RIGHT", 0x72);
		KeyEvent2ValueMap.put("KEYCODE_CAPS_LOCK", 0x73);
		KeyEvent2ValueMap.put("KEYCODE_SCROLL_LOCK", 0x74);
		KeyEvent2ValueMap.put("KEYCODE_META_LEFT", 0x75);
		KeyEvent2ValueMap.put("KEYCODE_META_RIGHT", 0x76);
		KeyEvent2ValueMap.put("KEYCODE_SYSRQ", 0x78);
		KeyEvent2ValueMap.put("KEYCODE_BREAK", 0x79);
		KeyEvent2ValueMap.put("KEYCODE_MOVE_HOME", 0x7A);
		KeyEvent2ValueMap.put("KEYCODE_MOVE_END", 0x7B);
		KeyEvent2ValueMap.put("KEYCODE_INSERT", 0x7C);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_PLAY", 0x7E);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_PAUSE", 0x7F);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_EJECT", 0x81);
		KeyEvent2ValueMap.put("KEYCODE_MEDIA_RECORD", 0x82);
		KeyEvent2ValueMap.put("KEYCODE_F1", 0x83);
		KeyEvent2ValueMap.put("KEYCODE_F2", 0x84);
		KeyEvent2ValueMap.put("KEYCODE_F3", 0x85);
		KeyEvent2ValueMap.put("KEYCODE_F4", 0x86);
		KeyEvent2ValueMap.put("KEYCODE_F5", 0x87);
		KeyEvent2ValueMap.put("KEYCODE_F6", 0x88);
		KeyEvent2ValueMap.put("KEYCODE_F7", 0x89);
		KeyEvent2ValueMap.put("KEYCODE_F8", 0x8A);
		KeyEvent2ValueMap.put("KEYCODE_F9", 0x8B);
		KeyEvent2ValueMap.put("KEYCODE_F10", 0x8C);
		KeyEvent2ValueMap.put("KEYCODE_F11", 0x8D);
		KeyEvent2ValueMap.put("KEYCODE_F12", 0x8E);
		KeyEvent2ValueMap.put("KEYCODE_NUM_LOCK", 0x8F);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_0", 0x90);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_1", 0x91);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_2", 0x92);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_3", 0x93);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_4", 0x94);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_5", 0x95);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_6", 0x96);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_7", 0x97);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_8", 0x98);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_9", 0x99);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_DIVIDE", 0x9A);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_MULTIPLY", 0x9B);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_SUBTRACT", 0x9C);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_ADD", 0x9D);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_DOT", 0x9E);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_COMMA", 0x9F);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_ENTER", 0xA0);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_EQUALS", 0xA1);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_LEFT_PAREN", 0xA2);
		KeyEvent2ValueMap.put("KEYCODE_NUMPAD_RIGHT_PAREN", 0xA3);
		KeyEvent2ValueMap.put("KEYCODE_VOLUME_MUTE", 0xA4);
		KeyEvent2ValueMap.put("KEYCODE_INFO", 0xA5);
		KeyEvent2ValueMap.put("KEYCODE_CHANNEL_UP", 0xA6);
		KeyEvent2ValueMap.put("KEYCODE_CHANNEL_DOWN", 0xA7);
		KeyEvent2ValueMap.put("KEYCODE_ZOOM_IN", 0xA8);
		KeyEvent2ValueMap.put("KEYCODE_ZOOM_OUT", 0xA9);
		KeyEvent2ValueMap.put("KEYCODE_TV", 0xAA);
		KeyEvent2ValueMap.put("KEYCODE_WINDOW", 0xAB);
		KeyEvent2ValueMap.put("KEYCODE_GUIDE", 0xAC);
		KeyEvent2ValueMap.put("KEYCODE_BOOKMARK", 0xAE);
		KeyEvent2ValueMap.put("KEYCODE_CAPTIONS", 0xAF);
		KeyEvent2ValueMap.put("KEYCODE_SETTINGS", 0xB0);
		KeyEvent2ValueMap.put("KEYCODE_LANGUAGE_SWITCH", 0xCC);
		KeyEvent2ValueMap.put("KEYCODE_CALENDAR", 0xD0);
		KeyEvent2ValueMap.put("KEYCODE_CALCULATOR", 0xD2);

		KeyEvent2ValueMap.put("KEYCODE_PROG_RED", 0xB7);
		KeyEvent2ValueMap.put("KEYCODE_PROG_GREEN", 0xB8);
		KeyEvent2ValueMap.put("KEYCODE_PROG_YELLOW", 0xB9);
		KeyEvent2ValueMap.put("KEYCODE_PROG_BLUE", 0xBA);

		KeyEvent2ValueMap.put("KEYCODE_HOME", 0x03);
		KeyEvent2ValueMap.put("KEYCODE_VOLUME_DOWN", 0x19);
		KeyEvent2ValueMap.put("KEYCODE_VOLUME_UP", 0x18);
		KeyEvent2ValueMap.put("KEYCODE_CHANNEL_UP", 0xA6);
		KeyEvent2ValueMap.put("KEYCODE_CHANNEL_DOWN", 0xA7);
		// These four codes are separate from the MEDIA_ codes 0x59, 0x5A, 0x7E and 0x56, and
		// keyCodeMap maps both sets.
		KeyEvent2ValueMap.put("KEYCODE_FAST_REVERSE", 0x194);
		KeyEvent2ValueMap.put("KEYCODE_FAST_FORWARD", 0x197);
		KeyEvent2ValueMap.put("KEYCODE_PLAY", 0x195);
		KeyEvent2ValueMap.put("KEYCODE_STOP", 0x196);
		KeyEvent2ValueMap.put("KEYCODE_ENTER", 0x42);
		KeyEvent2ValueMap.put("KEYCODE_MUTE", 0x5B);
		// None of the Integer-keyed maps has an entry for 0x1A (POWER), 0x03 (HOME), 0x19B, 0x19E
		// or 0x192, or for 0xA9 (ZOOM_OUT), so get returns null for these codes from every map.
		KeyEvent2ValueMap.put("KEYCODE_POWER", 0x1A);
		KeyEvent2ValueMap.put("KEYCODE_SOUND_EFFECT", 0x19B);
		KeyEvent2ValueMap.put("KEYCODE_DEL", 0x43);
		KeyEvent2ValueMap.put("KEYCODE_VOD", 0x11C);
		KeyEvent2ValueMap.put("KEYCODE_TV", 0xAA);
		// keyCodeMap has no entry for KEYCODE_MENU; only RCKExtraCodeMap maps 0x52, giving
		// RCK_MENU 0x1002.
		KeyEvent2ValueMap.put("KEYCODE_MENU", 0x52);
		KeyEvent2ValueMap.put("KEYCODE_MUSIC", 0xD1);
		KeyEvent2ValueMap.put("KEYCODE_REFRESH", 0x19E);
		KeyEvent2ValueMap.put("KEYCODE_SERVICE", 0x192);
	}

	/**
	 * NGB codes of the keys that type no character, keyed like keyTypedMap by the codes from
	 * KeyEvent2ValueMap: each such key that no other map here covers, to the UserInput2ValueMap
	 * key whose name says the same key (0xAF, KEYCODE_CAPTIONS, gives RCK_SUBTITLE). A key that
	 * no NGB name matches, such as 0x19E (KEYCODE_REFRESH), has no entry and is no NGB key.
	 */
	public static Map<Integer, Integer> keyCodeMap = new HashMap<Integer, Integer>();
	static {
		// DPAD_CENTER (0x17) is not in this map; keyTypedMap maps it, to VK_ENTER 0x0A.
		keyCodeMap.put(0x04, 0x1000);
		keyCodeMap.put(0x13, 0x26);
		keyCodeMap.put(0x14, 0x28);
		keyCodeMap.put(0x15, 0x25);
		keyCodeMap.put(0x16, 0x27);
		keyCodeMap.put(0x18, 0x100d);
		keyCodeMap.put(0x19, 0x100e);
		keyCodeMap.put(0x1C, 0x0c);

		// Left and right ALT, SHIFT, CTRL and META each give the one VK_ value of their kind.
		keyCodeMap.put(0x39, 0x12);
		keyCodeMap.put(0x3A, 0x12);
		keyCodeMap.put(0x3B, 0x10);
		keyCodeMap.put(0x3C, 0x10);
		keyCodeMap.put(0x3D, 0x09);
		// 0x40 (KEYCODE_EXPLORER) gives RCK_WEB and 0x41 (KEYCODE_ENVELOPE) gives RCK_EMAIL.
		keyCodeMap.put(0x40, 0x1078);
		keyCodeMap.put(0x41, 0x1079);
		keyCodeMap.put(0x71, 0x11);
		keyCodeMap.put(0x72, 0x11);
		keyCodeMap.put(0x75, 0x9D);
		keyCodeMap.put(0x76, 0x9D);

		keyCodeMap.put(0x54, 0x1015);
		keyCodeMap.put(0x55, 0x103f);
		keyCodeMap.put(0x56, 0x1041);
		keyCodeMap.put(0x57, 0x104e);
		keyCodeMap.put(0x58, 0x104d);
		keyCodeMap.put(0x59, 0x1045);
		keyCodeMap.put(0x5A, 0x1047);
		keyCodeMap.put(0x7E, 0x1040);
		keyCodeMap.put(0x7F, 0x1042);
		keyCodeMap.put(0x81, 0x1054);
		keyCodeMap.put(0x82, 0x1046);

		keyCodeMap.put(0x5C, 0x21);
		keyCodeMap.put(0x5D, 0x22);
		keyCodeMap.put(0x6F, 0x1B);
		keyCodeMap.put(0x73, 0x14);
		keyCodeMap.put(0x74, 0x91);
		keyCodeMap.put(0x78, 0x9A);
		keyCodeMap.put(0x79, 0x13);
		// 0x7A is KEYCODE_MOVE_HOME. 0x03 (KEYCODE_HOME), the home screen key, has no entry.
		keyCodeMap.put(0x7A, 0x24);
		keyCodeMap.put(0x7B, 0x23);
		keyCodeMap.put(0x7C, 0x9B);
		// F1 to F12 (0x83 to 0x8E) each give their code minus 0x13; for example, 0x83 - 0x13 =
		// 0x70, which is VK_F1.
		keyCodeMap.put(0x83, 0x70);
		keyCodeMap.put(0x84, 0x71);
		keyCodeMap.put(0x85, 0x72);
		keyCodeMap.put(0x86, 0x73);
		keyCodeMap.put(0x87, 0x74);
		keyCodeMap.put(0x88, 0x75);
		keyCodeMap.put(0x89, 0x76);
		keyCodeMap.put(0x8A, 0x77);
		keyCodeMap.put(0x8B, 0x78);
		keyCodeMap.put(0x8C, 0x79);
		keyCodeMap.put(0x8D, 0x7A);
		keyCodeMap.put(0x8E, 0x7B);
		// Only NUM_LOCK itself is mapped here. The numpad digit and operator keys that follow it
		// are in keyTypedMap.
		keyCodeMap.put(0x8F, 0x90);

		// 0x5B (KEYCODE_MUTE) and 0xA4 (KEYCODE_VOLUME_MUTE) both give RCK_MUTE.
		keyCodeMap.put(0x5B, 0x100C);
		keyCodeMap.put(0xA4, 0x100C);
		keyCodeMap.put(0xA5, 0x1004);
		keyCodeMap.put(0xA6, 0x100F);
		keyCodeMap.put(0xA7, 0x1010);
		// 0xA8 (ZOOM_IN) gives RCK_ZOOM, and 0xA9 (ZOOM_OUT) has no entry.
		keyCodeMap.put(0xA8, 0x1052);
		keyCodeMap.put(0xAA, 0x1071);
		// 0xAB (KEYCODE_WINDOW) gives a VK_ value, VK_WINDOWS 0x20C, not an RCK_ one.
		keyCodeMap.put(0xAB, 0x20C);
		keyCodeMap.put(0xAE, 0x108D);
		keyCodeMap.put(0xAF, 0x1009);
		keyCodeMap.put(0xB0, 0x1005);
		keyCodeMap.put(0xB7, 0x901);
		keyCodeMap.put(0xB8, 0x902);
		keyCodeMap.put(0xB9, 0x903);
		keyCodeMap.put(0xBA, 0x904);
		keyCodeMap.put(0xCC, 0x1007);
		keyCodeMap.put(0xD0, 0x107B);
		keyCodeMap.put(0xD1, 0x1076);
		keyCodeMap.put(0xD2, 0x107D);

		// The box's own codes: VOD, and the fast reverse, play, stop and fast forward keys.
		keyCodeMap.put(0x11C, 0x1073);
		// 0x194 gives RCK_FAST_BACKWORD 0x1048, whereas 0x59 (MEDIA_REWIND) gives RCK_REWIND
		// 0x1045. 0x195, 0x196 and 0x197 give the same values as 0x7E, 0x56 and 0x5A.
		keyCodeMap.put(0x194, 0x1048);
		keyCodeMap.put(0x195, 0x1040);
		keyCodeMap.put(0x196, 0x1041);
		keyCodeMap.put(0x197, 0x1047);
	}

	/**
	 * Values for the same input codes without Shift; KBShiftkeyTypedMap is its shifted
	 * counterpart. Several codes share a value, so the value alone does not say which key was
	 * used: 0x17, 0x42 and 0xA0 all give VK_ENTER 0x0A, and 0x37 and 0x9F both give 0x2C.
	 */
	public static Map<Integer, Integer> keyTypedMap = new HashMap<Integer, Integer>();
	static {
		keyTypedMap.put(0x07, 0x30);
		keyTypedMap.put(0x08, 0x31);
		keyTypedMap.put(0x09, 0x32);
		keyTypedMap.put(0x0a, 0x33);
		keyTypedMap.put(0x0b, 0x34);
		keyTypedMap.put(0x0c, 0x35);
		keyTypedMap.put(0x0d, 0x36);
		keyTypedMap.put(0x0e, 0x37);
		keyTypedMap.put(0x0f, 0x38);
		keyTypedMap.put(0x10, 0x39);

		keyTypedMap.put(0x11, 0x97);
		keyTypedMap.put(0x12, 0x208);

		keyTypedMap.put(0x17, 0x0A);

		// Letters from 0x1D (KEYCODE_A) to 0x36 (KEYCODE_Z) give their code plus 0x44, so 0x1D
		// becomes 0x61 and 0x36 becomes 0x7A.
		keyTypedMap.put(0x1D, 0x61);
		keyTypedMap.put(0x1E, 0x62);
		keyTypedMap.put(0x1F, 0x63);
		keyTypedMap.put(0x20, 0x64);
		keyTypedMap.put(0x21, 0x65);
		keyTypedMap.put(0x22, 0x66);
		keyTypedMap.put(0x23, 0x67);
		keyTypedMap.put(0x24, 0x68);
		keyTypedMap.put(0x25, 0x69);
		keyTypedMap.put(0x26, 0x6A);
		keyTypedMap.put(0x27, 0x6B);
		keyTypedMap.put(0x28, 0x6C);
		keyTypedMap.put(0x29, 0x6D);
		keyTypedMap.put(0x2A, 0x6E);
		keyTypedMap.put(0x2B, 0x6F);
		keyTypedMap.put(0x2C, 0x70);
		keyTypedMap.put(0x2D, 0x71);
		keyTypedMap.put(0x2E, 0x72);
		keyTypedMap.put(0x2F, 0x73);
		keyTypedMap.put(0x30, 0x74);
		keyTypedMap.put(0x31, 0x75);
		keyTypedMap.put(0x32, 0x76);
		keyTypedMap.put(0x33, 0x77);
		keyTypedMap.put(0x34, 0x78);
		keyTypedMap.put(0x35, 0x79);
		keyTypedMap.put(0x36, 0x7A);

		keyTypedMap.put(0x37, 0x2C);
		keyTypedMap.put(0x38, 0x2E);
		keyTypedMap.put(0x3E, 0x20);
		keyTypedMap.put(0x42, 0x0A);
		// KEYCODE_DEL gives VK_BACK_SPACE 0x08, while FORWARD_DEL (0x70) below gives VK_DELETE
		// 0x7f.
		keyTypedMap.put(0x43, 0x08);

		keyTypedMap.put(0x44, 0xC0);
		keyTypedMap.put(0x45, 0x2D);
		keyTypedMap.put(0x46, 0x3D);
		keyTypedMap.put(0x47, 0x5B);
		keyTypedMap.put(0x48, 0x5D);
		keyTypedMap.put(0x49, 0x5C);
		keyTypedMap.put(0x4A, 0x3B);
		keyTypedMap.put(0x4B, 0xDE);
		keyTypedMap.put(0x4C, 0x2F);
		keyTypedMap.put(0x4D, 0x200);

		keyTypedMap.put(0x51, 0x209);// +

		keyTypedMap.put(0x70, 0x7f);

		// The numpad digits give their code minus 0x60 (0x90 - 0x60 = 0x30), so they match the
		// top-row digits and not VK_NUMPAD0 to VK_NUMPAD9.
		keyTypedMap.put(0x90, 0x30);
		keyTypedMap.put(0x91, 0x31);
		keyTypedMap.put(0x92, 0x32);
		keyTypedMap.put(0x93, 0x33);
		keyTypedMap.put(0x94, 0x34);
		keyTypedMap.put(0x95, 0x35);
		keyTypedMap.put(0x96, 0x36);
		keyTypedMap.put(0x97, 0x37);
		keyTypedMap.put(0x98, 0x38);
		keyTypedMap.put(0x99, 0x39);
		// The numpad operators give VK_DIVIDE, VK_MULTIPLY, VK_SUBTRACT, VK_ADD and VK_DECIMAL, in
		// that order.
		keyTypedMap.put(0x9A, 0x6F);
		keyTypedMap.put(0x9B, 0x6A);
		keyTypedMap.put(0x9C, 0x6D);
		keyTypedMap.put(0x9D, 0x6B);
		keyTypedMap.put(0x9E, 0x6E);
		keyTypedMap.put(0x9F, 0x2C);
		keyTypedMap.put(0xA0, 0x0A);
		keyTypedMap.put(0xA1, 0x3D);
		keyTypedMap.put(0xA2, 0x207);
		keyTypedMap.put(0xA3, 0x20A);
	}

	/**
	 * Shifted values for the same input codes. It covers nine of the ten digits (KEYCODE_5, 0x0C,
	 * is absent), nine punctuation keys and all 26 letters. A missing code, such as 0x0C or
	 * KEYCODE_SLASH 0x4C, gets null from get, and this map does not fall back to keyTypedMap.
	 */
	public static Map<Integer, Integer> KBShiftkeyTypedMap = new HashMap<Integer, Integer>();
	static {
		// Some shifted digits give named values: 2 gives VK_AT, 3 gives VK_NUM_SIGN, 8 gives
		// VK_ASTERISK, 9 gives VK_LEFT_PARENTHESIS and 0 gives VK_RIGHT_PARENTHESIS. The values
		// 0x205, 0x203, 0x202 and 0x96 have no name in UserInput2ValueMap.
		KBShiftkeyTypedMap.put(0x08, 0x205);
		KBShiftkeyTypedMap.put(0x09, 0x200);
		KBShiftkeyTypedMap.put(0x0a, 0x208);
		KBShiftkeyTypedMap.put(0x0b, 0x203);
		KBShiftkeyTypedMap.put(0x0d, 0x202);
		KBShiftkeyTypedMap.put(0x0e, 0x96);
		KBShiftkeyTypedMap.put(0x0f, 0x97);
		KBShiftkeyTypedMap.put(0x10, 0x207);
		KBShiftkeyTypedMap.put(0x07, 0x20A);
		// Shifted EQUALS gives VK_PLUS 0x209. None of the other punctuation values here (0x20B,
		// 0xA1, 0xA2, 0x6C, 0x201, 0x98, 0x99 and 0xA0) is named in UserInput2ValueMap.
		KBShiftkeyTypedMap.put(0x45, 0x20B);
		KBShiftkeyTypedMap.put(0x46, 0x209);
		KBShiftkeyTypedMap.put(0x47, 0xA1);
		KBShiftkeyTypedMap.put(0x48, 0xA2);
		KBShiftkeyTypedMap.put(0x49, 0x6C);
		KBShiftkeyTypedMap.put(0x4a, 0x201);
		KBShiftkeyTypedMap.put(0x4b, 0x98);
		KBShiftkeyTypedMap.put(0x37, 0x99);
		KBShiftkeyTypedMap.put(0x38, 0xA0);

		// Shifted letters give their code plus 0x24 (0x1D + 0x24 = 0x41, VK_A), which is 0x20
		// below the keyTypedMap value for the same key.
		KBShiftkeyTypedMap.put(0x1D, 0x41);
		KBShiftkeyTypedMap.put(0x1E, 0x42);
		KBShiftkeyTypedMap.put(0x1F, 0x43);
		KBShiftkeyTypedMap.put(0x20, 0x44);
		KBShiftkeyTypedMap.put(0x21, 0x45);
		KBShiftkeyTypedMap.put(0x22, 0x46);
		KBShiftkeyTypedMap.put(0x23, 0x47);
		KBShiftkeyTypedMap.put(0x24, 0x48);
		KBShiftkeyTypedMap.put(0x25, 0x49);
		KBShiftkeyTypedMap.put(0x26, 0x4A);
		KBShiftkeyTypedMap.put(0x27, 0x4B);
		KBShiftkeyTypedMap.put(0x28, 0x4C);
		KBShiftkeyTypedMap.put(0x29, 0x4D);
		KBShiftkeyTypedMap.put(0x2A, 0x4E);
		KBShiftkeyTypedMap.put(0x2B, 0x4F);
		KBShiftkeyTypedMap.put(0x2C, 0x50);
		KBShiftkeyTypedMap.put(0x2D, 0x51);
		KBShiftkeyTypedMap.put(0x2E, 0x52);
		KBShiftkeyTypedMap.put(0x2F, 0x53);
		KBShiftkeyTypedMap.put(0x30, 0x54);
		KBShiftkeyTypedMap.put(0x31, 0x55);
		KBShiftkeyTypedMap.put(0x32, 0x56);
		KBShiftkeyTypedMap.put(0x33, 0x57);
		KBShiftkeyTypedMap.put(0x34, 0x58);
		KBShiftkeyTypedMap.put(0x35, 0x59);
		KBShiftkeyTypedMap.put(0x36, 0x5A);
	}

	/**
	 * Extra code-to-value table. The codes 0x100 to 0x11B appear in no other map here, while 0x11,
	 * 0x12, 0x42, 0x52 and 0xAC are KEYCODE_STAR, POUND, ENTER, MENU and GUIDE. keyTypedMap holds
	 * different values for 0x11, 0x12 and 0x42, so the result depends on which map the caller
	 * reads.
	 */
	public static Map<Integer, Integer> RCKExtraCodeMap = new HashMap<Integer, Integer>();

	static {
		// 0x90F, 0x910, 0x1001, 0x1013, 0x1006 and 0x1050 are values this map alone returns, and
		// none of them has a name in UserInput2ValueMap.
		RCKExtraCodeMap.put(0x11, 0x90F);
		RCKExtraCodeMap.put(0x12, 0x910);
		RCKExtraCodeMap.put(0x42, 0x1001);
		// 0x52 (KEYCODE_MENU) and 0x110 both give RCK_MENU, and 0xAC (KEYCODE_GUIDE) gives
		// RCK_HELP.
		RCKExtraCodeMap.put(0x52, 0x1002);
		RCKExtraCodeMap.put(0xAC, 0x1003);
		RCKExtraCodeMap.put(0x11B, 0x1013);
		RCKExtraCodeMap.put(0x119, 0x1006);
		// 0x113 to 0x116 give 0x901 to 0x904 in step (0x113 gives RCK_RED and 0x116 gives
		// RCK_BLUE), even though these lines list them from the top down.
		RCKExtraCodeMap.put(0x116, 0x904);
		RCKExtraCodeMap.put(0x115, 0x903);
		RCKExtraCodeMap.put(0x114, 0x902);
		RCKExtraCodeMap.put(0x113, 0x901);
		RCKExtraCodeMap.put(0x110, 0x1002);
		RCKExtraCodeMap.put(0x10F, 0x1050);
		RCKExtraCodeMap.put(0x10E, 0x1041);
		RCKExtraCodeMap.put(0x10C, 0x1004);
		// 0x109 gives RCK_FAST_BACKWORD, 0x108 gives RCK_FAST_FORWARD, 0x107 gives RCK_PLAY_PAUSE
		// and 0x106 gives RCK_AUDIO_MODE.
		RCKExtraCodeMap.put(0x109, 0x1048);
		RCKExtraCodeMap.put(0x108, 0x1047);
		RCKExtraCodeMap.put(0x107, 0x103F);
		RCKExtraCodeMap.put(0x106, 0x1008);
		RCKExtraCodeMap.put(0x105, 0x100C);
		RCKExtraCodeMap.put(0x104, 0x100E);
		RCKExtraCodeMap.put(0x103, 0x100D);
		RCKExtraCodeMap.put(0x102, 0x1010);
		RCKExtraCodeMap.put(0x101, 0x100F);
		// 0x100 to 0x105 give, in order, RCK_STANDBY, CHANNEL_UP, CHANNEL_DOWN, VOLUME_UP,
		// VOLUME_DOWN and MUTE.
		RCKExtraCodeMap.put(0x100, 0x100A);
	}
}
