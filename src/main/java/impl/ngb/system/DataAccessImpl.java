/*
 * Keeps a fixed set of settings in an in-memory Properties table that all methods share, storing
 * each value as its JSON text, and mirrors the table to a JSON file. The instance returned by
 * getInstance fills the table from the NVM file when it is built. setProperty stores a value only
 * if it parses as JSON. saveToNvm rebuilds one JSON object from the ten known keys and overwrites
 * the NVM file. restoreDefault loads the same keys from the default file and then saves them, and
 * valueToString turns each parsed value back into JSON text so that saved values load back
 * unchanged.
 */
package impl.ngb.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import org.json.JSONObject;
import org.ixnelix.system.DataAccess;

public class DataAccessImpl extends DataAccess
{
	/**
	 * Created on the first getInstance call; every later call returns the same object.
	 */
	private static DataAccessImpl THE_INSTANCE = null;
	private String nvmFile="/data/app/data_access_nvm.json";
	private String defaultFile="/data/app/data_access_default.json";

	/**
	 * Maps each setting name to its value as JSON text, for example EPGSetting to {"on":true}.
	 * Keys other than the ten known names can be stored, but saveToNvm never writes them.
	 */
	private Properties dataAccess=new Properties();


	protected DataAccessImpl()
	{
		// If the file cannot be read or a known key is missing, the error is printed and the table
		// keeps whatever keys were set before the failure.
		restoreFromNvm();
	}

	public static DataAccessImpl getInstance()
	{
		if(THE_INSTANCE == null)
			THE_INSTANCE = new DataAccessImpl();

		return THE_INSTANCE;
	}

	@Override
	public String getProperty(String strItem)
	{
		// An absent key yields null rather than a default.
		if(dataAccess.containsKey(strItem))
			return dataAccess.getProperty(strItem);
		else
			return null;
	}

	@Override
	public int setProperty(String strItem, String strValue)
	{
		 // the value must be valid JSON
		 String strTmp="{\""+strItem+"\":"+strValue+"}";
		 // Wraps the value in a one-key object so that org.json parses it as a value: for
		 // EPGSetting and {"on":true} the text {"EPGSetting":{"on":true}} parses and the method
		 // goes on. A parse exception returns 1 and leaves the table unchanged.
		 try{
			 new JSONObject(strTmp);
		 }catch(Exception e )	{
			 return 1;
		 }

		 // Reaching here means the check passed, so the value is stored and the method returns 0.
		 dataAccess.setProperty(strItem, strValue);
		 if(dataAccess.containsKey(strItem))
			 {
			 String str=dataAccess.getProperty(strItem);
			 if(str.equals(strValue))
				 return 0;
			 else return 1;
			 }
		 return -1;
	}

	@Override
	public boolean saveToNvm()
	{
		 // Builds the object text by hand. Each known key that is present adds "key":value and a
		 // comma, with the stored JSON text inserted unquoted, so it must already be valid JSON;
		 // the order of the checks fixes the order in the file.
		 String sets="{\n";

		if(dataAccess.containsKey("DVBMainFrequencyInfo"))
			{
			//get properties as the value

			sets+="\"DVBMainFrequencyInfo\":"+dataAccess.getProperty("DVBMainFrequencyInfo")+",\n";
			}

		if(dataAccess.containsKey("EPGSetting"))
			{
			//get properties as the value
			sets+="\"EPGSetting\":"+dataAccess.getProperty("EPGSetting")+",\n";
			}

		if(dataAccess.containsKey("AudioSetting"))
			{
			//get properties as the value
			sets+="\"AudioSetting\":"+dataAccess.getProperty("AudioSetting")+",\n";
			}

		if(dataAccess.containsKey("VideoSetting"))
			{
			//get properties as the value
			sets+="\"VideoSetting\":"+dataAccess.getProperty("VideoSetting")+",\n";
			}

		if(dataAccess.containsKey("UserPreference"))
			{
			//get properties as the value
			sets+="\"UserPreference\":"+dataAccess.getProperty("UserPreference")+",\n";
			}
		if(dataAccess.containsKey("Portal"))
			{
			//get properties as the value
			sets+="\"Portal\":"+dataAccess.getProperty("Portal")+",\n";
			}
		if(dataAccess.containsKey("NTP"))
			{
			//get properties as the value
			sets+="\"NTP\":"+dataAccess.getProperty("NTP")+",\n";
			}
		if(dataAccess.containsKey("VODChannel"))
			{
			//get properties as the value
			sets+="\"VODChannel\":"+dataAccess.getProperty("VODChannel")+",\n";
			}
		if(dataAccess.containsKey("UserInfo"))
			{
			//get properties as the value
			sets+="\"UserInfo\":"+dataAccess.getProperty("UserInfo")+",\n";
			}
		if(dataAccess.containsKey("Autodeployer"))
			{
			//get properties as the value
			sets+="\"Autodeployer\":"+dataAccess.getProperty("Autodeployer")+",\n";
			}


		// drop the trailing ",\n"
		sets=sets.subSequence(0, sets.length() -2).toString();
        sets+="\n}";

		try
		{
			// On an I/O error the trace is printed and false is returned, and the in-memory table
			// stays as it was.
			writeFile(nvmFile,sets);
			return true;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public boolean restoreFromNvm()
	{
		// readFile returns whatever it read, possibly nothing, when the file cannot be read, so a
		// missing file shows up as a parse failure below.
		String jsonStr= readFile(nvmFile);

		try{
			JSONObject jsonObj=new JSONObject(jsonStr);
			// JSONObject.get throws when a key is absent, so all ten keys must be present. If one
			// is missing, the keys before it in this list are already overwritten and the rest
			// keep their old values.
			dataAccess.setProperty("DVBMainFrequencyInfo",valueToString(jsonObj.get("DVBMainFrequencyInfo")));
			dataAccess.setProperty("EPGSetting",valueToString(jsonObj.get("EPGSetting")));
			dataAccess.setProperty("AudioSetting",valueToString(jsonObj.get("AudioSetting")));
			dataAccess.setProperty("VideoSetting",valueToString(jsonObj.get("VideoSetting")));
			dataAccess.setProperty("UserPreference",valueToString(jsonObj.get("UserPreference")));
			dataAccess.setProperty("Portal",valueToString(jsonObj.get("Portal")));
			dataAccess.setProperty("NTP",valueToString(jsonObj.get("NTP")));
			dataAccess.setProperty("VODChannel",valueToString(jsonObj.get("VODChannel")));
			dataAccess.setProperty("UserInfo",valueToString(jsonObj.get("UserInfo")));
			dataAccess.setProperty("Autodeployer",valueToString(jsonObj.get("Autodeployer")));

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public boolean restoreDefault()
	{
		// Loads exactly as restoreFromNvm does, but from the default file, with the same partial
		// update if a key is missing.
		String jsonStr= readFile(defaultFile);

		try{
			JSONObject jsonObj=new JSONObject(jsonStr);
			dataAccess.setProperty("DVBMainFrequencyInfo",valueToString(jsonObj.get("DVBMainFrequencyInfo")));
			dataAccess.setProperty("EPGSetting",valueToString(jsonObj.get("EPGSetting")));
			dataAccess.setProperty("AudioSetting",valueToString(jsonObj.get("AudioSetting")));
			dataAccess.setProperty("VideoSetting",valueToString(jsonObj.get("VideoSetting")));
			dataAccess.setProperty("UserPreference",valueToString(jsonObj.get("UserPreference")));
			dataAccess.setProperty("Portal",valueToString(jsonObj.get("Portal")));
			dataAccess.setProperty("NTP",valueToString(jsonObj.get("NTP")));
			dataAccess.setProperty("VODChannel",valueToString(jsonObj.get("VODChannel")));
			dataAccess.setProperty("UserInfo",valueToString(jsonObj.get("UserInfo")));
			dataAccess.setProperty("Autodeployer",valueToString(jsonObj.get("Autodeployer")));

			// Persists the defaults so the next restoreFromNvm sees them; its result is not
			// checked, so true only means the defaults were loaded.
			saveToNvm();

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * The JSON text of a parsed value, so a string keeps its quotes.
	 */
	private static String valueToString(Object value)
	{
		// For the parsed string abc this returns "abc" with quotes, and for the number 5 it
		// returns 5; a nested object or array prints as its JSON text.
		return value instanceof String ? JSONObject.quote((String) value) : value.toString();
	}

	private String readFile(String path)
	{
		  File file=new File(path);
	        BufferedReader reader = null;
	        String laststr = "";
	        try {
	            reader = new BufferedReader(new FileReader(file));
	            String tempString = null;
	            // Lines are joined without their line breaks; JSON needs no whitespace between
	            // tokens, so a multi-line file parses the same.
	            while ((tempString = reader.readLine()) != null)
	            {
	                laststr += tempString;
	            }

	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (reader != null) {
	                try {
	                    reader.close();
	                } catch (IOException e1) {
	                }
	            }
	        }
	        return laststr;
	}

	private void writeFile(String filePath, String sets)throws IOException{
	    // FileWriter truncates any existing file, and println adds a final line break after the
	    // text.
	    FileWriter fw = new FileWriter(filePath);
	    PrintWriter out = new PrintWriter(fw);
	    out.write(sets);
	    out.println();
	    fw.close();
	    out.close();
	  }
}
