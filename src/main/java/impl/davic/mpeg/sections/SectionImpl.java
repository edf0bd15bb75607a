/*
 * Section subclass whose package-level constructors and setData override let this package build
 * sections and set their bytes.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.Section;

public final class SectionImpl extends Section {
           SectionImpl() { }
           
           SectionImpl(byte[] buffer) {
        	   super(buffer);
           }
           
           protected void setData(byte[] buffer) { 
        	   super.setData(buffer);
           }
}
