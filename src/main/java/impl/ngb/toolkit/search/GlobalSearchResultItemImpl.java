/*
 * Wraps one global search hit, an arbitrary content object, with a similarity score and a sort
 * mode. compareTo picks the order from the sort mode: titles through a StrokeComparator, program
 * start dates, or content type. It falls back to the score when either item's content is not a
 * ProgramClass or the mode is none of these.
 */
package impl.ngb.toolkit.search;

import java.util.Comparator;
import java.util.Date;

import org.ixnelix.toolkit.search.GlobalSearchResultItem;
import org.ixnelix.toolkit.search.SearchContentType;
import org.ixnelix.toolkit.search.SortCriteria;

public class GlobalSearchResultItemImpl implements GlobalSearchResultItem, Comparable<GlobalSearchResultItemImpl> {

    private Object content;
    private int similar;

    private int sort;// 排序的类型，0：无，1：按标题排序，2：按时间排序，15：按类型排序

    public GlobalSearchResultItemImpl(Object result, int similar,int sort) {
        super();
        this.content = result;
        this.similar = similar;
        this.sort = sort;
    }

    @Override
    public Object getContent() {
        return content;
    }

    @Override
    public int compareTo(GlobalSearchResultItemImpl o) {
        // A new comparator is built on every comparison.
        Comparator<String> com = new StrokeComparator();
        if(sort == SortCriteria.SORT_TYPE_TITLE) {//按标题排序
            if(content instanceof ProgramClass && o.content instanceof ProgramClass)
                return com.compare(((ProgramClass)content).getTitle(), ((ProgramClass)o.content).getTitle());
            else
                return this.similar - o.similar;
        } else if(sort == SortCriteria.SORT_TYPE_START_TIME) {//按时间排序
            if(content instanceof ProgramClass && o.content instanceof ProgramClass)
            return dateSort(((ProgramClass)content).getStartDate(),((ProgramClass)o.content).getStartDate());
            else
                return this.similar - o.similar;
        } else if(sort == SortCriteria.SORT_TYPE_GENRE) {//按类型排序
            if(content instanceof ProgramClass && o.content instanceof ProgramClass)
                return typeSort((ProgramClass)content,(ProgramClass)o.content);
            else
                return this.similar - o.similar;
        } else {
            // Ascending by score, so 2 sorts before 5.
            return this.similar - o.similar;
        }
    }

    /**
     * Earlier dates come first; equal dates compare as 0.
     */
    private int dateSort(Date d1, Date d2) {
        if (d1.before(d2)) {
            return -1;
        } else if(d1.after(d2)) {
            return 1;
        }
        return 0;
    }

    // content type 2 first, then 1 before 0
    private int typeSort(ProgramClass p1,ProgramClass p2)
    {
        // For example, with p1 AUDIO_ONLY and p2 VIDEO_ONLY the checks fall through to 1, so p1
        // sorts after p2.
        if(p1.getContentType()==p2.getContentType())
            return 0;
        else if(p1.getContentType()==SearchContentType.VIDEO_ONLY)
            return -1;
        else if(p1.getContentType()==SearchContentType.AUDIO_ONLY && p2.getContentType()==0)
            return -1;
        else
            return 1;
    }

    @Override
    public String toString() {
        // Delegates to the wrapped content's own toString.
        return getContent().toString();
    }
}
