/*
 * A File for a carousel path that also keeps its own set of change listeners. The set is created
 * on the first add, so a remove before any add returns at once. The load, prefetch and locator
 * methods have empty bodies or return false or null.
 */
package org.ixnelix.broadcast.dvb.carousel;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.HashSet;

import org.davic.net.Locator;

public class CarouselObject extends File {
	/**
	 * Stays null until addEventListener runs. Being a HashSet, it keeps only one entry when the
	 * same listener is added twice.
	 */
	private HashSet<CarouselObjectChangeEventListener> listenerList;
	private String mPath, mName;
	
	public CarouselObject(String path) {
		super(path);
		mPath = path;
	}
	
	public CarouselObject(String path, String name) {
		super(path, name);
		mPath = path;
		mName = name;
	}
	
	public static void prefetch(CarouselObject dir, String path) {
		
	}
	
	public static void prefetch(String path) {
		
	}
	
	public void addEventListener(CarouselObjectChangeEventListener listener) {
		if(listenerList == null)
		{
			listenerList = new HashSet<CarouselObjectChangeEventListener>();
		}
		listenerList.add(listener);
	}
	
	public void removeEventListener(CarouselObjectChangeEventListener listener) {
		if(listenerList == null) return;
		
		listenerList.remove(listener);
	}
	
	public void asyncLoad(CarouselObjectLoadedEventListener listener) {
		
	}
	
	public void syncLoad() throws InterruptedIOException {
		
	}
	
	public boolean isLoaded() throws NotInCurrentCarouselException{
		return false;
	}
	
	public void unLoad() throws NotLoadedException{
		
	}

	public Locator getLocator() {
		return null;
	}
}
