/*
 * Holds only constants: input source kinds, key and mouse event types, mouse button values,
 * keyboard key codes and remote control key codes. Fields of an interface are implicitly public,
 * static and final, and these are compile-time constants, so code that reads them gets the value
 * copied in at compile time; changing a value here needs its callers recompiled too. The VK_ and
 * RCK_ codes fall in separate ranges, so one int can be matched against both in the same switch
 * without a VK_ and an RCK_ name sharing a value.
 */
package org.ixnelix.interact;

/**
 * This is a interface with some constant value used to represent the
 * values related with the front panel, keyboard, mouse and remote control.
 * 
 * <p>The keycode definitions of this class are compatible with Java SE(such as
 * values of #VK_, but may be different some).
 */
public interface UserInput
{
    // The type of user input
    public int INPUT_UNKNOWN        = 0; // Unknown
    /**
     * The source kinds run 0 to 5 without gaps, so a value outside that range names none of them.
     */
    public int INPUT_FRONTPANEL     = 1; // The front panel of STB
    public int INPUT_KEYBOARD       = 2; // The keyboard
    public int INPUT_MOUSE          = 3; // The mouse
    public int INPUT_REMOTECTRL     = 4; // The remote control
    public int INPUT_USER           = 5; // User defined
    
    // The types of keyboard input event.
    public int KEY_TYPED            = 400;
    /**
     * Key event types are 400 for typed, 401 for pressed and 402 for released, the same ids
     * java.awt.event.KeyEvent uses, so they never overlap the mouse types below.
     */
    public int KEY_PRESSED          = 401;
    public int KEY_RELEASED         = 402;
    
    // The types of mouse input event.
    public int MOUSE_PRESSED        = 501;
    /**
     * As in java.awt.event.MouseEvent, pressed is 501, released 502 and moved 503; there is no
     * dragged or clicked type here.
     */
    public int MOUSE_RELEASED       = 502;
    public int MOUSE_MOVED          = 503;
    
    // The flags of mouse button
    public int MOUSE_NOBUTTON       = 0x0000;
    /**
     * These are plain values, not independent bits: RBUTTON's 0x0003 equals LBUTTON | MBUTTON, so
     * compare a button value with == rather than testing it with a mask.
     */
    public int MOUSE_LBUTTON        = 0x0001;
    public int MOUSE_MBUTTON        = 0x0002;
    public int MOUSE_RBUTTON        = 0x0003;
    
    // Key codes
    public int VK_CANCEL            = 0x0003;
    /**
     * Several control keys reuse ASCII control-character values, for example BACK_SPACE 0x08, TAB
     * 0x09, ENTER 0x0A (line feed) and ESCAPE 0x1B.
     */
    public int VK_BACK_SPACE        = 0x0008;
    public int VK_TAB               = 0x0009;
    public int VK_ENTER             = 0x000A;
    public int VK_CLEAR             = 0x000C;
    public int VK_SHIFT             = 0x0010;
    public int VK_CONTROL           = 0x0011;
    public int VK_ALT               = 0x0012;
    public int VK_PAUSE             = 0x0013;
    public int VK_CAPS_LOCK        = 0x0014;
    public int VK_ESCAPE            = 0x001B;
    public int VK_SPACE             = 0x0020;
    public int VK_PAGE_UP           = 0x0021;
    public int VK_PAGE_DOWN         = 0x0022;
    public int VK_END               = 0x0023;
    public int VK_HOME              = 0x0024;
    /**
     * PAGE_UP through DOWN fill 0x21 to 0x28 in a row; the arrows go left, up, right, down, so
     * code - VK_LEFT gives 0 to 3 in that order, e.g. VK_DOWN 0x28 - 0x25 = 3.
     */
    public int VK_LEFT              = 0x0025;
    public int VK_UP                = 0x0026;
    public int VK_RIGHT             = 0x0027;
    public int VK_DOWN              = 0x0028;
    public int VK_COMMA             = 0x002C;
    public int VK_MINUS             = 0x002D;
    public int VK_PERIOD            = 0x002E;
    public int VK_SLASH             = 0x002F;
    /**
     * Digit keys equal the ASCII codes of '0' to '9', so VK_7 - VK_0 = 0x37 - 0x30 = 7 gives the
     * digit, and (char) VK_7 is '7'.
     */
    public int VK_0                 = 0x0030;
    public int VK_1                 = 0x0031;
    public int VK_2                 = 0x0032;
    public int VK_3                 = 0x0033;
    public int VK_4                 = 0x0034;
    public int VK_5                 = 0x0035;
    public int VK_6                 = 0x0036;
    public int VK_7                 = 0x0037;
    public int VK_8                 = 0x0038;
    public int VK_9                 = 0x0039;
    public int VK_SEMICOLON         = 0x003B;
    public int VK_EQUALS            = 0x003D;
    /**
     * Letter keys equal uppercase ASCII 'A' to 'Z' with no gaps, so VK_A + 2 is VK_C (0x43) and
     * (char) VK_Z is 'Z'; there are no separate lowercase codes.
     */
    public int VK_A                 = 0x0041;
    public int VK_B                 = 0x0042;
    public int VK_C                 = 0x0043;
    public int VK_D                 = 0x0044;
    public int VK_E                 = 0x0045;
    public int VK_F                 = 0x0046;
    public int VK_G                 = 0x0047;
    public int VK_H                 = 0x0048;
    public int VK_I                 = 0x0049;
    public int VK_J                 = 0x004A;
    public int VK_K                 = 0x004B;
    public int VK_L                 = 0x004C;
    public int VK_M                 = 0x004D;
    public int VK_N                 = 0x004E;
    public int VK_O                 = 0x004F;
    public int VK_P                 = 0x0050;
    public int VK_Q                 = 0x0051;
    public int VK_R                 = 0x0052;
    public int VK_S                 = 0x0053;
    public int VK_T                 = 0x0054;
    public int VK_U                 = 0x0055;
    public int VK_V                 = 0x0056;
    public int VK_W                 = 0x0057;
    public int VK_X                 = 0x0058;
    public int VK_Y                 = 0x0059;
    public int VK_Z                 = 0x005A;
    public int VK_OPEN_BRACKET      = 0x005B;
    public int VK_BACK_SLASH        = 0x005C;
    public int VK_CLOSE_BRACKET     = 0x005D;
    /**
     * Numpad digits sit at 0x60 to 0x69, so code - VK_NUMPAD0 gives the digit, e.g. VK_NUMPAD4
     * 0x64 - 0x60 = 4; they differ from VK_0 to VK_9, so a handler taking both must check both
     * ranges.
     */
    public int VK_NUMPAD0           = 0x0060;
    public int VK_NUMPAD1           = 0x0061;
    public int VK_NUMPAD2           = 0x0062;
    public int VK_NUMPAD3           = 0x0063;
    public int VK_NUMPAD4           = 0x0064;
    public int VK_NUMPAD5           = 0x0065;
    public int VK_NUMPAD6           = 0x0066;
    public int VK_NUMPAD7           = 0x0067;
    public int VK_NUMPAD8           = 0x0068;
    public int VK_NUMPAD9           = 0x0069;
    public int VK_MULTIPLY          = 0x006A;
    public int VK_ADD               = 0x006B;
    public int VK_SEPARATOR         = 0x006C;
    public int VK_SUBTRACT          = 0x006D;
    public int VK_DECIMAL           = 0x006E;
    public int VK_DIVIDE            = 0x006F;
    /**
     * F1 to F12 are consecutive, so for n up to 12 Fn is VK_F1 + (n - 1), e.g. VK_F5 = 0x70 + 4 =
     * 0x74; F13 does not follow on from 0x7B.
     */
    public int VK_F1                = 0x0070;
    public int VK_F2                = 0x0071;
    public int VK_F3                = 0x0072;
    public int VK_F4                = 0x0073;
    public int VK_F5                = 0x0074;
    public int VK_F6                = 0x0075;
    public int VK_F7                = 0x0076;
    public int VK_F8                = 0x0077;
    public int VK_F9                = 0x0078;
    public int VK_F10               = 0x0079;
    public int VK_F11               = 0x007A;
    public int VK_F12               = 0x007B;
    public int VK_DELETE            = 0x007F;
    /**
     * From here the codes are no longer contiguous: lock, symbol and editing keys are scattered
     * between 0x90 and 0xDE.
     */
    public int VK_NUM_LOCK         = 0x0090;
    public int VK_SCROLL_LOCK      = 0x0091;
    public int VK_AMPERSAND         = 0x0096;
    public int VK_ASTERISK          = 0x0097;
    public int VK_QUOTEDBL          = 0x0098;
    public int VK_LESS              = 0x0099;
    public int VK_PRINTSCREEN      = 0x009A;
    public int VK_INSERT           = 0x009B;
    public int VK_HELP              = 0x009C;
    public int VK_META              = 0x009D;
    public int VK_GREATER           = 0x00A0;
    public int VK_BRACELEFT        = 0x00A1;
    public int VK_BRACERIGHT       = 0x00A2;
    public int VK_BACK_QUOTE        = 0x00C0;
    public int VK_QUOTES            = 0x00DE;
    /**
     * Symbol keys with no code below 0x100 are numbered one apart from 0x0200 up to CONTEXT_MENU
     * at 0x020D.
     */
    public int VK_AT                = 0x0200;
    public int VK_COLON             = 0x0201;
    public int VK_CIRCUMFLEX        = 0x0202;
    public int VK_DOLLAR            = 0x0203;
    public int VK_EURO_SIGN        = 0x0204;
    public int VK_EXCLAMATION_MARK = 0x0205;
    public int VK_INVERTED_EXCLAMATION_MARK = 0x0206;
    public int VK_LEFT_PARENTHESIS = 0x0207;
    public int VK_NUM_SIGN         = 0x0208;
    public int VK_PLUS              = 0x0209;
    public int VK_RIGHT_PARENTHESIS = 0x020A;
    public int VK_UNDERSCORE        = 0x020B;
    public int VK_WINDOWS           = 0x020C;
    public int VK_CONTEXT_MENU      = 0x020D;
    /**
     * F13 to F24 restart at 0xF000, so for n from 13 to 24 Fn is VK_F13 + (n - 13), e.g. VK_F20 =
     * 0xF000 + 7 = 0xF007; no single formula covers F1 to F24.
     */
    public int VK_F13               = 0xF000;
    public int VK_F14               = 0xF001;
    public int VK_F15               = 0xF002;
    public int VK_F16               = 0xF003;
    public int VK_F17               = 0xF004;
    public int VK_F18               = 0xF005;
    public int VK_F19               = 0xF006;
    public int VK_F20               = 0xF007;
    public int VK_F21               = 0xF008;
    public int VK_F22               = 0xF009;
    public int VK_F23               =  0xF00A;
    public int VK_F24               =   0xF00B;
    
    // Remote control color and symbol keys
    public int RCK_RED              = 0x0901;
    public int RCK_GREEN            = 0x0902;
    public int RCK_YELLOW           = 0x0903;
    public int RCK_BLUE             = 0x0904;
    /**
     * 0x0905 to 0x090E are unassigned, so ASTERISK and POUND do not follow on from the colors.
     */
    public int RCK_ASTERISK         = 0x090F;
    public int RCK_POUND            = 0x0910;

    // Remote control function keys
    public int RCK_RETURN           =   0x1000;
    public int RCK_SELECT           =   0x1001;
    public int RCK_MENU             =   0x1002;
    public int RCK_HELP             =   0x1003;
    public int RCK_INFO             =   0x1004;
    public int RCK_SETTING          =   0x1005;
    public int RCK_FAVORITE         =   0x1006;
    public int RCK_LANGUAGE         =   0x1007;
    public int RCK_AUDIO_MODE       =   0x1008;
    public int RCK_SUBTITLE         =   0x1009;
    public int RCK_STANDBY          =   0x100A;
    public int RCK_SHUTDOWN         =   0x100B;
    public int RCK_MUTE             =   0x100C;
    /**
     * VOLUME_UP and VOLUME_DOWN are adjacent (0x100D, 0x100E), as are CHANNEL_UP and CHANNEL_DOWN
     * (0x100F, 0x1010).
     */
    public int RCK_VOLUME_UP        =   0x100D;
    public int RCK_VOLUME_DOWN      =   0x100E;
    public int RCK_CHANNEL_UP       =   0x100F;
    public int RCK_CHANNEL_DOWN     =   0x1010;
    public int RCK_CHANNEL_SWITCH   =   0x1011;
    public int RCK_CHANNEL_POSITION =   0x1012;
    public int RCK_INPUT_METHOD     =   0x1013;
    public int RCK_SOFT_KEYBOARD    =   0x1014;
    public int RCK_SEARCH           =   0x1015;

    // media_control keys
    public int RCK_PLAY_PAUSE       =   0x103F;
    public int RCK_PLAY             =   0x1040;
    public int RCK_STOP             =   0x1041;
    public int RCK_PAUSE            =   0x1042;
    public int RCK_RESUME           =   0x1043;
    public int RCK_REVIEW           =   0x1044;
    public int RCK_REWIND           =   0x1045;
    public int RCK_RECORD           =   0x1046;
    public int RCK_FAST_FORWARD     =   0x1047;
    public int RCK_FAST_BACKWORD    =   0x1048;
    public int RCK_STEP_FORWARD     =   0x1049;
    public int RCK_STEP_BACKWARD    =   0x104A;
    public int RCK_GOTO             =   0x104B;
    /**
     * 0x104C is unassigned, so PREV is not GOTO + 1.
     */
    public int RCK_PREV             =   0x104D;
    public int RCK_NEXT             =   0x104E;
    public int RCK_TITLE            =   0x104F;
    public int RCK_POSITION         =   0x1050;
    public int RCK_ANGLE            =   0x1051;
    public int RCK_ZOOM             =   0x1052;
    public int RCK_SLOW             =   0x1053;
    public int RCK_EJECT            =   0x1054;

    /**
     * A new block starts at 0x1060 and runs without gaps to 0x1066.
     */
    public int RCK_EPG              =   0x1060;
    public int RCK_PROGRAM_PARADE   =   0x1061;
    public int RCK_RECOMMEND        =   0x1062;
    public int RCK_DESCRIPTION      =   0x1063;
    public int RCK_DATA_BROADCAST   =   0x1064;
    public int RCK_HISTORY_FORWORD  =   0x1065;
    public int RCK_HISTORY_BACKWORD =   0x1066;

    /**
     * Application and mode keys begin at 0x1070; this block has gaps at 0x1089 and 0x108B.
     */
    public int RCK_TV_RADIO         =   0x1070;
    public int RCK_TV               =   0x1071;
    public int RCK_RADIO            =   0x1072;
    public int RCK_VOD              =   0x1073;
    public int RCK_NVOD             =   0x1074;
    public int RCK_MOVIE            =   0x1075;
    public int RCK_MUSIC            =   0x1076;
    public int RCK_ALBUM            =   0x1077;
    public int RCK_WEB              =   0x1078;
    public int RCK_EMAIL            =   0x1079;
    public int RCK_STOCK            =   0x107A;
    public int RCK_CALENDER         =   0x107B;
    public int RCK_MESSAGING        =   0x107C;
    public int RCK_CACULATOR        =   0x107D;
    public int RCK_READER           =   0x107E;
    public int RCK_GAME             =   0x107F;   
    public int RCK_MOSAIC           =   0x1080;
    public int RCK_LIST             =   0x1081;
    public int RCK_REFRESH          =   0x1082;
    public int RCK_BUSINESS         =   0x1083;
    public int RCK_BUY              =   0x1084;
    public int RCK_ASR              =   0x1085;    
    public int RCK_FORETELL         =   0x1086;
    public int RCK_SWITCH           =   0x1087;
    public int RCK_STATUS           =   0x1088;
    public int RCK_CLASS            =   0x108A;
    public int RCK_DISPLAY          =   0x108C;
    public int RCK_BOOKMARK         =   0x108D;
    public int RCK_APPS             =   0x108E;
}
