/*
 * Builds, once and lazily, a single manager that copies every event of every service of the first
 * EPG manager into ProgramClass records. Sessions read these records through getPrograms, so later
 * EPG changes are not seen. It also owns the search history list that saveRecentSearchQuery and
 * SearchHistoryListImpl share, and it creates search sessions after checking their arguments. Both
 * accept methods return true, so the EPG hands over all services and events.
 */
package impl.ngb.toolkit.search;

import java.util.ArrayList;
import java.util.Vector;

import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramEventFilter;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.GlobalSearchFilter;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.SearchContentType;
import org.ixnelix.toolkit.search.SearchCriteriaFlags;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchHistoryList;
import org.ixnelix.toolkit.search.SearchManager;
import org.ixnelix.toolkit.search.SortCriteria;
import org.ixnelix.toolkit.search.SourceType;

public class SearchManagerImpl extends SearchManager implements
        ProgramServiceFilter, ProgramEventFilter {
    
    /**
     * Created by the first getInstance call, which pays for the full EPG scan.
     */
    private static SearchManagerImpl THE_INSTANCE = null;
    /**
     * Filled only in the constructor and handed to sessions by reference.
     */
    private Vector<ProgramClass> programs;
    private ArrayList<SearchHistoryItemImpl> list;
    
    private EPGManager epgManager = null;
    protected SearchManagerImpl(){
        this.list = new ArrayList<SearchHistoryItemImpl>();
        this.programs = new Vector<ProgramClass>();
        
        // Only the first EPG manager is read.
        EPGManager[] managers = EPGManager.getEPGManager();
        if (managers != null) {
            this.epgManager = managers[0];
            // Passing this as the filter makes the EPG apply accept, which takes everything.
            ProgramService[] services = epgManager.getServices(this);
            if (services != null) {
                for (int i = 0; i < services.length; i++) {
                    ProgramEvent[] events = services[i].getProgramEvents(this);
                    if (events != null) {
                        for (int j = 0; j < events.length; j++) {

                            
                            ProgramClass program = new ProgramClass();
                            ProgramEvent event = events[j];
                            // 64 for scrambled services (getCAFreeMode is DVB's free_CA_mode), 32
                            // otherwise; searchCriteria tests these as bits 0x40 and 0x20.
                            program.setClear(services[i].getCAFreeMode() ? SearchCriteriaFlags.FLAG_SCRAMBLED
                                        : SearchCriteriaFlags.FLAG_CLEAR);
                            program.setContentNibble(toInt(event.getNibbles()));
                            // Digital radio sound services become AUDIO_ONLY, and every other
                            // service type is VIDEO_ONLY.
                            int sType = SearchContentType.VIDEO_ONLY;
                            if( services[i].getServiceType() == ProgramService.SERVICE_TYPE_DIGITAL_RADIO_SOUND){
                                sType = SearchContentType.AUDIO_ONLY;
                            }
                            program.setContentType(sType);
                            program.setIshdOrsdOr3d(1);
                            program.setLanguage(event.getLanguageCode());
                            // Every program is BROADCAST, so a source filter sharing no bit with
                            // it rejects them all.
                            program.setSourceType(SourceType.BROADCAST);
                            program.setSynopsis(event.getShortDescription());
                            program.setTitle(event.getTitle());
                            program.setStartDate(event.getBeginDate());
                            programs.add(program);

                        }
                    }
                }
            }
        }
    }
    
    public static SearchManagerImpl getInstance() {
        if (THE_INSTANCE == null)
            THE_INSTANCE = new SearchManagerImpl();
        return THE_INSTANCE;
    }
    

    public AutoCompleteSearchSession getAutoCompleteSearchSession(
            AutoCompleteSearchFilter filter, AutoCompleteSearchListener listener)
            throws IllegalArgumentException {
        // For a non-null listener the instanceof test is always true, so it only rejects null; the
        // filter must be the AutoCompleteSearchFilterImpl class.
        if( !( filter instanceof AutoCompleteSearchFilterImpl ) || !( listener instanceof AutoCompleteSearchListener )){
            throw new IllegalArgumentException();
        }
        return new AutoCompleteSearchSessionImpl(filter,listener);
    }

    public GlobalSearchSession getGlobalSearchSession(
            GlobalSearchFilter filter, SortCriteria sortCriteria, GlobalSearchListener listener)
            throws IllegalArgumentException {
        // Same check: the filter must be GlobalSearchFilterImpl, and a null sort criteria or
        // listener is rejected.
        if( !( filter instanceof GlobalSearchFilterImpl ) || !( sortCriteria instanceof SortCriteria ) 
                || !( listener instanceof GlobalSearchListener )){
            
            throw new IllegalArgumentException();
        }
        return new GlobalSearchSessionImpl(filter,sortCriteria,listener);
    }

    /**
     * Each call returns a new view but resets the cursor shared by all views.
     */
    public SearchHistoryList getSearchHistory() throws SearchException {
        return new SearchHistoryListImpl();
    }

    public void clearHistory() throws SearchException {
        list.clear();
        // Resets the cursor shared by all history views.
        getSearchHistory();
        
    }

    protected ArrayList getList(){
        return this.list;
    }
    /**
     * Returns the live Vector, not a copy.
     */
    public Vector getPrograms() {
        return programs;
    }

    /** will search all programs 
     * if sths are filtered in search,use the call back.
     */
    public boolean accept(ProgramService programService) {
        return true;
    }

    public boolean accept(ProgramEvent programEvent) {
        return true;
    }
    
    /**
     * Packs bytes low byte first: {0x23, 0x01} gives 0x23 + (0x01 << 8) = 0x0123, and an empty
     * array gives 0.
     */
    public int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            // Java masks int shift distances to 0–31, so a fifth byte would be added at shift 0
            // again.
            iOutcome += (bLoop & 0xFF) << (8 * i);

        }

        return iOutcome;
    }
}
