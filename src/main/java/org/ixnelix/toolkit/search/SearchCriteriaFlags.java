package org.ixnelix.toolkit.search;

/**<p>The SearchCriteriaFlags interface is used by applications to restrict searches in the fields defined in the MHEG-5 and DVB-SI information blocks.</p>
<p>In the case of restrictions related to the SD/HD/3D attributes and clear/scrambled attributes the restrictions may be applied to criteria matching.</p>
 */
public interface SearchCriteriaFlags{

    /**<p>Identifies a search with criteria that has not been set.</p>*/
    public static final int FLAG_NONE = 0x00000000;

    /**<p>Only standard definition event.</p>*/
    public static final int FLAG_SD_EVENT = 0x00000001;

    /**<p>Only high definition content or better.</p>*/
    public static final int FLAG_HD_EVENT = 0x00000002;

    /**<p>Only 3D content.</p>*/
    public static final int FLAG_3D_CONTENT = 0x00000004;

    /**<p>Included only Clear - i.e. non-protected - recorded entries in the PVR.</p>*/
    public static final int FLAG_CLEAR = 0x00000020;

    /**<p>Included only Scrambled - i.e. protected - recorded entries in the PVR.</p>*/
    public static final int FLAG_SCRAMBLED = 0x00000040;

}
