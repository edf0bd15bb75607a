/*
 * Static helpers: calcEndTime adds a second count to a start date, and debug and error print a
 * message tagged with the caller's class, method and thread.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Calendar;
import java.util.Date;

public class SIUtils {
	public static Date calcEndTime(Date startTime, long seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startTime);
		// The cast to int wraps counts above Integer.MAX_VALUE; for example, 10:00:00 plus 90
		// gives 10:01:30.
		calendar.add(Calendar.SECOND, (int) seconds);
		return calendar.getTime();
	}

	public static void debug(Object module, String message)
	{
		long threadID = Thread.currentThread().getId();
	    // Index 2 skips getStackTrace and this method, naming the caller; a null module prints
	    // nothing.
	    String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	    
	    if (module != null) {
	    	String className = module.getClass().getSimpleName();
	    	System.out.println(String.format("SI> %s.%s(thread-%d):", className, methodName, threadID) + message);
	    }
	}
	
	
	public static void error(Object module, String message)
	{
		long threadID = Thread.currentThread().getId();
	    String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	    
	    if (module != null) {
	    	String className = module.getClass().getSimpleName();
	    	System.err.println(String.format("SI> %s.%s(thread-%d):", className, methodName, threadID) + message);
	    }
	}
	
}
