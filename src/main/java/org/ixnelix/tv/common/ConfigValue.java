/*
 * Holds one configuration value whose meaning comes from an int type tag. The tag can mark a plain
 * int, a ranged int, an int enum with its allowed values, an int array, a ranged int array, a byte
 * array, a boolean, a string or nothing. Constructors and getInstance fix the tag. Each setter
 * compares the tag by exact equality and refuses, with a log line, any field the tag does not
 * allow. writeToParcel and readFromParcel move only the fields the tag selects, in one fixed order
 * that both methods must share.
 */
package org.ixnelix.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

/**
 * Class to represent polymorphic values suitable to be stored in IConfigOption
 * implementations.
 * 
 */
public class ConfigValue implements Parcelable {

    /**
     * The type tag decides which of the boxed fields below have meaning and which are written to a
     * parcel. Those fields are boxed so that null can mark a part that is not set.
     */
    private int mType;
    private Integer intValue;
    private String stringValue;
    private byte[] byteArrayValue;
    private Boolean booleanValue;
    private Integer minValue;
    private Integer maxValue;
    private int[] intArrayValue;

    /**
     * Length of the zero-filled arrays that getInstance creates for array types.
     */
    public static final int DEFAULT_ARRAY_LENGTH = 128;

    /**
     * Tags are compared with == in checkType, so a value has exactly one type and tags are never
     * combined.
     */
    public class ConfigValueType {
        public static final int TYPE_VOID = 0; // void value
        public static final int TYPE_INT = 1; // integer value
        public static final int TYPE_RANGED_INT = 7; // integer value with
                                                     // range
        public static final int TYPE_INT_ARRAY = 8; // integer array value
        public static final int TYPE_BYTE_ARRAY = 16; // byte array value
        public static final int TYPE_BOOL = 64; // boolean value
        public static final int TYPE_STRING = 32; // string value
        public static final int TYPE_INT_ENUM = 128; // enum
                                                     // integer
                                                     // value
                                                     // +
                                                     // all
                                                     // possible
                                                     // values
                                                     // in
                                                     // integer
                                                     // array
        public static final int TYPE_RANGED_INT_ARRAY = 14; // array
                                                            // of
                                                            // integer
                                                            // values
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Null is stored as given, and stringValue is not checked for length or content.
     */
    public boolean setStringValue(String v) {
        if (checkType(ConfigValueType.TYPE_STRING)) {
            // Set as is, no checks
            stringValue = v;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setStringValue for value of type: "
                            + mType);
        }
        return false;
    }

    /**
     * Returns 0 when no int is stored, so only hasIntValue can tell an unset value from a stored
     * 0.
     */
    public int getIntValue() {
        return hasIntValue() ? intValue.intValue() : 0;
    }

    /**
     * The int is stored without checking it against minValue or maxValue, even for
     * TYPE_RANGED_INT. Range checks happen in callers such as ConfigValueArrayConfigOption.canSet.
     */
    public boolean setIntValue(int v) {
        if (checkType(ConfigValueType.TYPE_INT)
                || checkType(ConfigValueType.TYPE_RANGED_INT)
                || checkType(ConfigValueType.TYPE_INT_ENUM)) {
            intValue = v;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setIntValue for value of type: "
                            + mType);
        }
        return false;
    }

    public boolean hasIntValue() {
        return null != intValue ? true : false;
    }

    public byte[] getByteArrayValue() {
        return byteArrayValue;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show through this
     * value.
     */
    public boolean setByteArrayValue(byte[] v) {
        if (checkType(ConfigValueType.TYPE_BYTE_ARRAY)) {
            byteArrayValue = v;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setByteArrayValue for value of type: "
                            + mType);
        }
        return false;
    }

    /**
     * Returns false when unset, in the same way that getIntValue returns 0.
     */
    public boolean getBooleanValue() {
        return hasBooleanValue() ? booleanValue.booleanValue() : false;
    }

    public boolean setBooleanValue(boolean v) {
        if (checkType(ConfigValueType.TYPE_BOOL)) {
            booleanValue = v;
            if (v != booleanValue.booleanValue()) {
                Log.w("ConfigValue",
                        "setBooleanValue(): input parameter " + v
                                + " is converted to "
                                + booleanValue.booleanValue());
                booleanValue = new Boolean(v);
            }
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setBooleanValue for value of type: "
                            + mType);
        }
        return false;
    }

    public boolean hasBooleanValue() {
        return null != booleanValue ? true : false;
    }

    /**
     * An unset minimum reads as Integer.MIN_VALUE and an unset maximum as Integer.MAX_VALUE, so a
     * range check against a value with no bounds accepts every int.
     */
    public int getMinValue() {
        return hasMinValue() ? minValue.intValue() : Integer.MIN_VALUE;
    }

    /**
     * Only the two ranged types accept bounds. Other types log an error and return false, and
     * nothing is changed.
     */
    public boolean setMinValue(int v) {
        if (checkType(ConfigValueType.TYPE_RANGED_INT)
                || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            minValue = v;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setMinValue for value of type: "
                            + mType);
        }
        return false;
    }

    public boolean hasMinValue() {
        return null != minValue ? true : false;
    }

    public int getMaxValue() {
        return hasMaxValue() ? maxValue.intValue() : Integer.MAX_VALUE;
    }

    public boolean setMaxValue(int maxValue) {
        if (checkType(ConfigValueType.TYPE_RANGED_INT)
                || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            this.maxValue = maxValue;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setMaxValue for value of type: "
                            + mType);
        }
        return false;
    }

    public boolean hasMaxValue() {
        return null != maxValue ? true : false;
    }

    public int[] getIntArrayValue() {
        return intArrayValue;
    }

    /**
     * Accepted for the enum type, where the array lists the possible values, and for both array
     * types. The array is stored by reference.
     */
    public boolean setIntArrayValue(int[] intArrayValue) {
        if (checkType(ConfigValueType.TYPE_INT_ENUM)
                || checkType(ConfigValueType.TYPE_INT_ARRAY)
                || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            this.intArrayValue = intArrayValue;
            return true;
        } else {
            Log.e("ConfigValue",
                    "Incompatible Type: Cannot setIntArrayValue for value of type: "
                            + mType);
        }
        return false;
    }

    /**
     * Type discriminator
     */
    public int getType() {
        return mType;
    }

    private boolean checkType(int type) {
        return mType == type;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ConfigValue> CREATOR = new Parcelable.Creator<ConfigValue>() {

        public ConfigValue createFromParcel(Parcel source) {
            return new ConfigValue(source);
        }

        public ConfigValue[] newArray(int size) {
            return new ConfigValue[size];
        }
    };

    /**
     * Used by CREATOR, and all state is read from the parcel.
     */
    private ConfigValue(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Primarily intended to create generic instances for polymorphic
     * deserialization operations.
     * 
     * @see ConfigValue#getInstance(int)
     */
    public ConfigValue() {
        mType = ConfigValueType.TYPE_VOID;
    }

    public ConfigValue(int v) {
        intValue = v;
        mType = ConfigValueType.TYPE_INT;
    }

    public ConfigValue(String s) {
        stringValue = s;
        mType = ConfigValueType.TYPE_STRING;
    }

    public ConfigValue(boolean b) {
        booleanValue = b;
        if (b != booleanValue.booleanValue()) {
            Log.w("ConfigValue",
                    "ConfigValue(): input parameter " + b + " is converted to "
                            + booleanValue.booleanValue());
            booleanValue = new Boolean(b);
        }
        mType = ConfigValueType.TYPE_BOOL;
    }

    /**
     * The bounds are stored, but v is not checked against them, so ConfigValue(15, 0, 10) keeps
     * 15.
     */
    public ConfigValue(int v, int min, int max) {
        intValue = v;
        minValue = min;
        maxValue = max;
        mType = ConfigValueType.TYPE_RANGED_INT;
    }

    /**
     * TYPE_INT_ARRAY has no bounds, so getMinValue and getMaxValue return the extreme ints for it.
     */
    public ConfigValue(int[] intArray) {
        intArrayValue = intArray;
        mType = ConfigValueType.TYPE_INT_ARRAY;
    }

    public ConfigValue(byte[] byteArray) {
        byteArrayValue = byteArray;
        mType = ConfigValueType.TYPE_BYTE_ARRAY;
    }

    /**
     * In the enum form, intArray holds the possible values and v holds the current one.
     */
    public ConfigValue(int[] intArray, int v) {
        intArrayValue = intArray;
        intValue = v;
        mType = ConfigValueType.TYPE_INT_ENUM;
    }

    public ConfigValue(int[] intArray, int minValue, int maxValue) {
        intArrayValue = intArray;
        this.minValue = minValue;
        this.maxValue = maxValue;
        mType = ConfigValueType.TYPE_RANGED_INT_ARRAY;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout is the type int followed by the tag's fields in this order: int value, int
        // array, byte array, boolean as 1 or 0, string, then min and max. For TYPE_RANGED_INT with
        // value 5 and range 0..10, the parcel holds 7, 5, 0, 10.
        out.writeInt(mType);

        if ((mType == ConfigValueType.TYPE_INT)
                || (mType == ConfigValueType.TYPE_INT_ENUM)
                || (mType == ConfigValueType.TYPE_RANGED_INT)) {
            out.writeInt(intValue);
        }
        if ((mType == ConfigValueType.TYPE_INT_ENUM)
                || (mType == ConfigValueType.TYPE_INT_ARRAY)
                || (mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            out.writeIntArray(intArrayValue);
        }
        if (mType == ConfigValueType.TYPE_BYTE_ARRAY) {
            out.writeByteArray(byteArrayValue);
        }
        if (mType == ConfigValueType.TYPE_BOOL) {
            out.writeInt(booleanValue.booleanValue() ? 1 : 0);
        }
        if (mType == ConfigValueType.TYPE_STRING) {
            out.writeString(stringValue);
        }
        if ((mType == ConfigValueType.TYPE_RANGED_INT)
                || (mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            // Missing bounds are written as the extreme ints. After a round trip, hasMinValue and
            // hasMaxValue therefore return true with those extremes, and range checks give the
            // same result as before.
            out.writeInt((minValue == null) ? Integer.MIN_VALUE : minValue
                    .intValue());
            out.writeInt((maxValue == null) ? Integer.MAX_VALUE : maxValue
                    .intValue());
        }
    }

    public void readFromParcel(Parcel in) {
        // Reads must follow the order of writeToParcel exactly. If one side changes without the
        // other, every later field is read from the wrong position.
        mType = in.readInt();
        // A void value has nothing after the tag, so reading stops here.
        if (mType == ConfigValueType.TYPE_VOID)
            return;

        if ((mType == ConfigValueType.TYPE_INT)
                || (mType == ConfigValueType.TYPE_INT_ENUM)
                || (mType == ConfigValueType.TYPE_RANGED_INT)) {
            intValue = in.readInt();
        }

        if ((mType == ConfigValueType.TYPE_INT_ENUM)
                || (mType == ConfigValueType.TYPE_INT_ARRAY)
                || (mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            intArrayValue = in.createIntArray();
        }
        if (mType == ConfigValueType.TYPE_BYTE_ARRAY) {
            byteArrayValue = in.createByteArray();
        }
        if (mType == ConfigValueType.TYPE_BOOL) {
            // Any stored int other than 1 reads back as false.
            booleanValue = in.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
        }
        if (mType == ConfigValueType.TYPE_STRING) {
            stringValue = in.readString();
        }
        if ((mType == ConfigValueType.TYPE_RANGED_INT)
                || (mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            minValue = in.readInt();
            maxValue = in.readInt();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConfigValue [type=");
        builder.append(mType);

        // A tag not listed here prints only the type, as TYPE_VOID does.
        switch (mType) {
        case ConfigValueType.TYPE_VOID:
            // do nothing
            break;

        case ConfigValueType.TYPE_BOOL:
            builder.append(", booleanValue=");
            builder.append(booleanValue);
            break;

        case ConfigValueType.TYPE_INT:
            builder.append(", intValue=");
            builder.append(intValue);
            break;

        case ConfigValueType.TYPE_INT_ARRAY:
            builder.append(", intArrayValue=");
            builder.append(Arrays.toString(intArrayValue));
            break;

        case ConfigValueType.TYPE_BYTE_ARRAY:
            builder.append(", byteArrayValue=");
            builder.append(Arrays.toString(byteArrayValue));
            break;

        case ConfigValueType.TYPE_STRING:
            builder.append(", stringValue=");
            builder.append(stringValue);
            break;

        case ConfigValueType.TYPE_RANGED_INT:
            builder.append(", intValue=");
            builder.append(intValue);
            builder.append(", minValue=");
            builder.append(minValue);
            builder.append(", maxValue=");
            builder.append(maxValue);
            break;

        case ConfigValueType.TYPE_INT_ENUM:
            builder.append(", intValue=");
            builder.append(intValue);
            builder.append(", intArrayValue=");
            builder.append(Arrays.toString(intArrayValue));
            break;

        case ConfigValueType.TYPE_RANGED_INT_ARRAY:
            builder.append(", intArrayValue=");
            builder.append(Arrays.toString(intArrayValue));
            builder.append(", minValue=");
            builder.append(minValue);
            builder.append(", maxValue=");
            builder.append(maxValue);
            break;

        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * 
     * @param type
     *            Value of discriminator, type of requested object.
     * @return ConfigValue object of requested type.
     */
    public static ConfigValue getInstance(int type) {
        ConfigValue cv = null;
        // A type not listed below leaves cv null, so callers must handle a null result.
        switch (type) {
        case ConfigValueType.TYPE_BOOL:
            cv = new ConfigValue(false);
            break;

        case ConfigValueType.TYPE_INT:
            cv = new ConfigValue(0);
            break;

        case ConfigValueType.TYPE_INT_ARRAY:
            // construct full-length array, regardless of intent
            cv = new ConfigValue(new int[ConfigValue.DEFAULT_ARRAY_LENGTH]);
            break;

        case ConfigValueType.TYPE_BYTE_ARRAY:
            // construct full-length array, regardless of intent
            cv = new ConfigValue(new byte[ConfigValue.DEFAULT_ARRAY_LENGTH]);
            break;

        case ConfigValueType.TYPE_STRING:
            cv = new ConfigValue("");
            break;

        case ConfigValueType.TYPE_RANGED_INT:
            // The default range is 0..0, so a range check against this default accepts only 0
            // until the bounds are set.
            cv = new ConfigValue(0, 0, 0);
            break;

        case ConfigValueType.TYPE_INT_ENUM:
            // construct full-length array, regardless of intent
            cv = new ConfigValue(new int[ConfigValue.DEFAULT_ARRAY_LENGTH], 0);
            break;

        case ConfigValueType.TYPE_RANGED_INT_ARRAY:
            // construct full-length array, regardless of intent
            cv = new ConfigValue(new int[ConfigValue.DEFAULT_ARRAY_LENGTH], 0,
                    0);
            break;

        case ConfigValueType.TYPE_VOID:
            cv = new ConfigValue();
            break;

        }

        return cv;

    }
}
