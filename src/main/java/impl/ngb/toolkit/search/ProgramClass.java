package impl.ngb.toolkit.search;

import java.util.Date;

/**
 * One EPG event as the search sees it. SearchManagerImpl fills it: clear is 64 for scrambled
 * services and 32 otherwise, matching criteria bits 0x40 and 0x20. contentNibble packs the event's
 * nibble bytes low byte first. Title, synopsis and language are dereferenced by the search without
 * null checks.
 */
public class ProgramClass {
    private int sourceType;
    private int contentType;
    private String language;
    private int contentNibble;
    private String title;
    private String synopsis;
    private int ishdOrsdOr3d;
    private Date startDate;
    private int clear;
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public int getIshdOrsdOr3d() {
        return ishdOrsdOr3d;
    }
    public void setIshdOrsdOr3d(int ishdOrsdOr3d) {
        this.ishdOrsdOr3d = ishdOrsdOr3d;
    }
    public int getSourceType() {
        return sourceType;
    }
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    public int getContentType() {
        return contentType;
    }
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public int getContentNibble() {
        return contentNibble;
    }
    public void setContentNibble(int contentNibble) {
        this.contentNibble = contentNibble;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSynopsis() {
        return synopsis;
    }
    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
    public int getClear() {
        return clear;
    }
    public void setClear(int clear) {
        this.clear = clear;
    }
    @Override
    public String toString() {
        return "Title:"+title+" Language:"+language+" contentType:"+contentType + " ishdOrsdOr3d:"+ishdOrsdOr3d+", clear="+clear;
    }
    
    
}
