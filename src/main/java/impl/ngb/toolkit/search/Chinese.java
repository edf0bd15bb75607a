package impl.ngb.toolkit.search;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Scanner;

/**
 * Stroke counts are loaded once from a file. Line n of the file belongs to code point 0x4E00 + n,
 * counting from 0.
 */
public class Chinese {
	// 映射表, 保存汉字与笔画的映射关系
	 private static Properties strokesMap = new Properties();

	// 从文件中读取所有汉字的笔画数据
	static{
		// Any read error leaves the map partly or fully empty, and lookups then return -1. The
		// stream is closed once reading ends.
		try {
			 FileInputStream input = new FileInputStream(new File("/data/system/Stroke.csv"));
		        Scanner in = new Scanner(input);
		        int i = 0x4E00;
		        while (in.hasNextLine()) {
		            String temp = in.nextLine();
		            strokesMap.setProperty(i++ + "", temp);
		        }
		        in.close();
		} catch (Exception e) {}
	}


	// 根据unicode决定汉字的笔画数
	 public static int stroke(int codepoint) {
	        String result = strokesMap.getProperty(codepoint + "");
	        if (result == null) {
	            // Code points with no entry give -1. A non-numeric line makes Integer.valueOf
	            // throw NumberFormatException.
	            result = "-1";
	        }
	        return Integer.valueOf(result);
	    }

	    public static int stroke(char character) {
	        int codepoint = (character + "").codePointAt(0);
	        return stroke(codepoint);
	    }
}
